/*
 * Holds a float constant read as four bytes by the constructor and shown as a leaf tree node.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

class Float_info extends PoolItem
{
	float value;

	public String toString()
	{
		return "Float " + value;
	}

	Float_info (ConstantPoolInfo CPool, int ItemTag, DataInputStream in, StatusKeeper sk, int ItemNumber)
	{
		try {
			stats = sk;
			num = ItemNumber;
			constants = CPool;
			// Marks the entry as a plain value rather than a reference; a failed read leaves
			// resolved false and value -1.
			basicType = true;
			tag = ItemTag;
			value = in.readFloat();
			resolved = true;
		} catch (IOException e) {
			System.out.println ("" + e);
			value = -1;
		}
	}

	public  DefaultMutableTreeNode Describe()
	{
		stats.setProgressText ("Processing Float \"" + toString() + "\"...", num);
		return new DefaultMutableTreeNode (toString());
	}
}
