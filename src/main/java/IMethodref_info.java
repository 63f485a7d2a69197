/*
 * Holds an interface method reference constant: two unsigned 16-bit indexes read at construction
 * and turned into text through the shared constant pool each time toString, getName, getSignature
 * or Describe runs.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

class IMethodref_info extends PoolItem
{
	int class_index;
	int name_index;

	public IMethodref_info (ConstantPoolInfo CPool, int ItemTag, DataInputStream in, StatusKeeper sk, int ItemNumber)
	{
		try {
			stats = sk;
			num = ItemNumber;
			tag = ItemTag;
			constants = CPool;
			class_index = in.readUnsignedShort();
			name_index = in.readUnsignedShort();
			resolved = true;
		} catch (IOException e) {
			System.out.println ("" + e);
			class_index = -1;
			name_index = -1;
		}
	}

	public String toString()
	{
		StringBuffer b = new StringBuffer ("InterfaceMethod: ");
		// The same name_index is passed to both getName and getSignature, and unlike the field
		// form no space separates the name from the signature.
		return b.append(constants.getName(class_index)).append('.').append(constants.getName(name_index)).append(constants.getSignature(name_index)).toString();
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
		stats.setProgressText ("Processing Interface Method Reference\"" + toString() + "\"...", num);
		return new DefaultMutableTreeNode (toString());
	}
}
