import java.io.DataInputStream;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

//-----------------------------------------
class Utf8_info extends PoolItem
{

	int length;
	byte[] contents;
	char[] content;
	String s;
	


	public String getUtf8()
	{
		return s;
	}

	public String toString()
	{
		return "Utf8: ["+length+"] \""+s+'"';
	}

	public DefaultMutableTreeNode Describe()
	{
		stats.setProgressText("Processing UTF8 \""+toString()+"\"...",num);
		return new DefaultMutableTreeNode(toString());
	}

	public Utf8_info(ConstantPoolInfo cpool,int tag,DataInputStream input,StatusKeeper stts,int n)
	{
		//Utf8_info
		try
		{
			stats = stts;
			num 	  = n;
			constants = cpool;
			this.tag  = tag;
			basicType = true;
			length = input.readUnsignedShort();
			contents = new byte[length];
			content = new char[length];
			input.readFully(contents);
			for (int i=0;i<length;i++)
				content[i] = (char)(contents[i]&0x00ff);
			String ts = new String(content); 
			s = "";
			for (int i=0;i<length;i++)
				if (ts.charAt(i)=='\n')
				s+="<crlf>";
				else
				s+=ts.charAt(i);
		}
		catch(IOException ex)
		{
			System.out.println(""+ex);
			length = 0;
			// On failure the text is empty rather than null, so getUtf8 callers never get null
			// from a failed read.
			s  = "";
		}
		resolved=true;
	}

}
