/*
 * Reads a class-file attribute holding a constant-pool index and shows the UTF-8 string at that
 * index as a tree node labelled with the attribute id.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

/////////////////////////////////////////////////////////////////
//SourceFile_attr
class SourceFileAttr extends AttributeItem
{

	int file_index;
	

	
	public DefaultMutableTreeNode Describe()
	{
		
		return new DefaultMutableTreeNode(id+'('+constants.getUtf8(file_index)+')');
	}

	public SourceFileAttr(ConstantPoolInfo cpool,int l,String id,DataInputStream input)
	{
		this.constants = cpool;
		this.id = id;
		try
		{
			length = input.readInt();
			// Read after the 4-byte length; any read failure becomes a ClassFormatError.
			file_index = input.readUnsignedShort(); 
		}
		catch(IOException ex)
		{
			throw new ClassFormatError(""+ex);
		}
	}

}

/////////////////////////////////////////////////////////////////////////////////
