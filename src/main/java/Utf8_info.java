/*
 * Constant-pool UTF-8 entry: reads the length-prefixed bytes, decodes them into chars, and keeps a
 * display string s in which each newline is replaced by "<crlf>". getUtf8 returns that display
 * form.
 */
import java.io.ByteArrayInputStream;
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
			input.readFully(contents);
			// The bytes are modified UTF-8, decoded the way readUTF decodes them behind their length.
			byte[] utf = new byte[length+2];
			// Big-endian length prefix, as readUTF expects: length 300 gives the bytes 1 and 44.
			utf[0] = (byte)(length>>8);
			utf[1] = (byte)length;
			System.arraycopy(contents,0,utf,2,length);
			String ts = new DataInputStream(new ByteArrayInputStream(utf)).readUTF();
			content = ts.toCharArray();
			s = "";
			// Only s gets the replacement; content keeps the decoded chars as they are.
			for (int i=0;i<ts.length();i++)
				if (ts.charAt(i)=='\n')
				s+="<crlf>";
				else
				s+=ts.charAt(i);
			resolved=true;
		}
		catch(IOException ex)
		{
			System.out.println(""+ex);
			// Malformed bytes make readUTF throw, which also lands here, leaving length 0 and an
			// empty string.
			length = 0;
			s  = "";
		}
	}

}
