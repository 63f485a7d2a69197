/*
 * Holds a name-and-type constant: two unsigned 16-bit indexes, read name first and signature
 * second, that are looked up directly as Utf8 entries rather than through getName and getSignature
 * of the pool.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

class NameAndType_info extends PoolItem
{
	int signature_index;
	int name_index;

	public NameAndType_info (ConstantPoolInfo CPool, int ItemTag, DataInputStream in, StatusKeeper sk, int ItemNumber)
	{
		try {
			stats = sk;
			num = ItemNumber;
			tag = ItemTag;
			constants = CPool;
			// Flagged as a basic type like the numeric constants; on a failed read both indexes
			// become -1 and resolved stays false.
			basicType = true;
			name_index = in.readUnsignedShort();
			signature_index = in.readUnsignedShort();
			resolved = true;
		} catch (IOException e) {
			System.out.println ("" + e);
			signature_index = -1;
			name_index = -1;
		}
	}

	public String toString()
	{
		StringBuffer b = new StringBuffer ("NameAndType: ");
		return b.append(constants.getUtf8(name_index)).append(' ').append(constants.getUtf8(signature_index)).toString();
	}

	public String getName()
	{
		return (constants.getUtf8(name_index));
	}

	public String getSignature()
	{
		return (constants.getUtf8(signature_index));
	}

	public DefaultMutableTreeNode Describe()
	{
		stats.setProgressText ("Processing Name & Type \"" + toString() + "\"...", num);
		return new DefaultMutableTreeNode (toString());
	}
}
