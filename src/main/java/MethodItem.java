/*
 * Reads one method record and turns it into a tree node holding its name, signature, access flags
 * and attributes.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

class MethodItem implements ElementInfo
{
	int access_flags;
	int name_index;
	String name;
	int signature_index;
	AttributeInfo attributes;

	ConstantPoolInfo constants;
	int num;
	StatusKeeper stats;

	public DefaultMutableTreeNode Describe()
	{
		stats.setProgressText ("Processing method \"" + name + "\"...", num);
		DefaultMutableTreeNode root = new DefaultMutableTreeNode (name);
		// The name is looked up when the record is read, the signature only here, each through
		// getUtf8 on the pool.
		DefaultMutableTreeNode child = new DefaultMutableTreeNode (constants.getUtf8(signature_index));
		root.add(child);
		child = new DefaultMutableTreeNode (ClassReader.listAccessFlags(access_flags));
		root.add(child);
		root.add(attributes.Describe());
		return root;
	}

	public MethodItem (ConstantPoolInfo CP, DataInputStream in, int ItemNumber, StatusKeeper sk)
	{
		try {
			stats = sk;
			num = ItemNumber;
			constants = CP;
			// The three 16-bit reads and the attribute table must stay in this order, since they
			// consume the record's bytes in sequence from the shared stream.
			access_flags = in.readUnsignedShort();
			name_index = in.readUnsignedShort();
			name = CP.getUtf8(name_index);
			signature_index = in.readUnsignedShort();
			attributes = new AttributeInfo (CP, in);
		} catch (IOException e) {
			throw new ClassFormatError ("" + e);
		}
	}
}
