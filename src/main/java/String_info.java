/*
 * Constant-pool string entry: stores a pool index read as an unsigned short and shows the UTF-8
 * text it points to, reporting num as progress when described.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

//-----------------------------------------
class String_info extends PoolItem
{

	int index;
	
	public String toString()
	{
		return "String #"+index+" -> \""+constants.getUtf8(index)+'"';
	}

	public DefaultMutableTreeNode Describe()
	{
		stats.setProgressText("Processing String \""+toString()+"\"...",num);
		return new DefaultMutableTreeNode(toString());
	}

	String_info(ConstantPoolInfo cpool,int tag,DataInputStream input,StatusKeeper stts,int n)
	{
		//String_info
		try
		{
			stats = stts;
			num   = n;
			 this.tag = tag;
			this.constants = cpool;
			basicType = true;
			index = input.readUnsignedShort();
			resolved=true;
		}
		catch(IOException ex)
		{
			System.out.println(""+ex);
			// On a read failure the index becomes -1 and resolved is not set to true.
			index = -1;
		}
	}

}
