/*
 * Constant-pool entry read as an unsigned-short count followed by that many 16-bit values, each
 * shown as one char in its label.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

//-----------------------------------------
class Unicode_info extends PoolItem
{

	int length;
	short[] contents;


	public String toString()
	{
		StringBuffer chars = new StringBuffer();
		for (int i=0;i<length;i++)
			chars.append((char)contents[i]);
		return "Unicode: ["+length+"] "+chars;
	}

	public DefaultMutableTreeNode Describe()
	{
		stats.setProgressText("Processing Unicode \""+toString()+"\"...",num);
		return new DefaultMutableTreeNode(toString());
	}

	public Unicode_info(ConstantPoolInfo cpool,int tag,DataInputStream input,StatusKeeper stts,int n)
	{
		//Unicode_info
		try
		{
			stats = stts;
			num 	  = n;
			constants = cpool;
			this.tag  = tag;
			basicType = true;
			length = input.readUnsignedShort();
			contents = new short[length];
			for (int i=0;i<length;i++)
				contents[i] = input.readShort();
			resolved=true;
		}
		catch(IOException ex)
		{
			System.out.println(""+ex);
			// Length is reset to 0 after a failure, so toString prints no characters.
			length = 0;
		}
	}

}
