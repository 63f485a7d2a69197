/*
 * Holds a long constant read as eight bytes and shown as a leaf tree node.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

class Long_info extends PoolItem
{
	long value;

	public String toString()
	{
		return "Long " + value;
	}

	Long_info (ConstantPoolInfo CPool, int ItemTag, DataInputStream in, StatusKeeper sk, int ItemNumber)
	{
		try {
			stats = sk;
			num = ItemNumber;
			constants = CPool;
			basicType = true;
			// Tag 5 makes isDoubleWide return true, marking an entry that takes two constant pool
			// slots; a failed read leaves value -1 and resolved false.
			tag = ItemTag;
			value = in.readLong();
			resolved = true;
		} catch (IOException e) {
			System.out.println ("" + e);
			value = -1;
		}
	}

	public DefaultMutableTreeNode Describe()
	{
		stats.setProgressText ("Processing Long \"" + toString() + "\"...", num);
		return new DefaultMutableTreeNode (toString());
	}
}
