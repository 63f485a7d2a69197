/*
 * Holds a field reference constant: the constructor reads a class index and a name index, each an
 * unsigned 16-bit value, and the other methods resolve them through the shared constant pool on
 * demand.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

class Fieldref_info extends PoolItem
{
	int class_index;
	int name_index;

	public Fieldref_info (ConstantPoolInfo CPool, int ItemTag, DataInputStream in, StatusKeeper sk, int ItemNumber)
	{
		try {
			stats = sk;
			num = ItemNumber;
			tag = ItemTag;
			constants = CPool;
			class_index = in.readUnsignedShort();
			name_index = in.readUnsignedShort();
			// Reached only when both reads succeed; a failed read leaves this false from the
			// implicit PoolItem() call and sets both indexes to -1.
			resolved = true;
		} catch (IOException e) {
			System.out.println ("" + e);
			class_index = -1;
			name_index = -1;
		}
	}

	public String toString()
	{
		StringBuffer b = new StringBuffer("Field: ");
		return b.append(constants.getName(class_index)).append('.').append(constants.getName(name_index)).append(' ').append(constants.getSignature(name_index)).toString();
	}

	public String getName()
	{
		return (constants.getName(name_index));
	}

	public String getSignature()
	{
		return (constants.getSignature(name_index));
	}

	public DefaultMutableTreeNode Describe()
	{
		stats.setProgressText ("Processing Field \"" + toString() + "\"...", num);
		return new DefaultMutableTreeNode (toString());
	}
}
