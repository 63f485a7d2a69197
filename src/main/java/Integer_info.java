/*
 * Holds an int constant read as four big-endian bytes and shown as a leaf tree node labelled with
 * its value.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

class Integer_info extends PoolItem
{
	int value;

	public String toString()
	{
		return "Integer: " + value;
	}

	Integer_info (ConstantPoolInfo CPool, int ItemTag, DataInputStream in, StatusKeeper sk, int ItemNumber)
	{
		try {
			stats = sk;
			num = ItemNumber;
			constants = CPool;
			tag = ItemTag;
			basicType = true;
			value = in.readInt();
			resolved = true;
		} catch (IOException e) {
			System.out.println ("" + e);
			// On a failed read resolved stays false, which is what separates this -1 from a real
			// stored -1.
			value = -1;
		}
	}
	public  DefaultMutableTreeNode Describe()
	{
		stats.setProgressText ("Processing Integer \"" + toString() + "\"...", num);
		return new DefaultMutableTreeNode (toString());
	}
}
