/*
 * Line number table attribute that hands all its reading to the AttributeItem constructor.
 */
import java.io.DataInputStream;

class LineNumberTableAttr extends AttributeItem
{
	public LineNumberTableAttr (ConstantPoolInfo constants, int attribute_name_index, String s, DataInputStream in)
	{
		super (constants, attribute_name_index, s, in);
	}
}
