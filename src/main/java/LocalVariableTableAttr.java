/*
 * Local variable table attribute whose constructor passes every argument unchanged to
 * AttributeItem.
 */
import java.io.DataInputStream;

class LocalVariableTableAttr extends AttributeItem
{
	public LocalVariableTableAttr (ConstantPoolInfo constants, int attribute_name_index, String s, DataInputStream in)
	{
		super (constants, attribute_name_index, s, in);
	}
}
