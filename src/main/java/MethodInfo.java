/*
 * Reads the method table, an unsigned 16-bit count followed by that many MethodItem records in
 * stream order, and builds one tree node per method.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

class MethodInfo implements ElementInfo
{
	int count;
	MethodItem [] methods;
	ConstantPoolInfo constants;
	StatusKeeper stats;

	public DefaultMutableTreeNode Describe()
	{
		// The bar is reset and sized to count, and each MethodItem reports its index, so progress
		// runs from 0 to count - 1.
		stats.initProgressBar();
		stats.setMax(count);
		DefaultMutableTreeNode root = new DefaultMutableTreeNode ("Methods: " + count + " items.");
		for (int i = 0; i < count; i++)
			root.add(methods[i].Describe());
		return root;
	}

	public MethodInfo (ConstantPoolInfo CP, DataInputStream in, StatusKeeper sk)
	{
		try {
			stats = sk;
			constants = CP;
			count = in.readUnsignedShort();
			if (count != 0) {
				methods = new MethodItem [count];
				for (int i = 0; i < count; i++)
					methods[i] = new MethodItem (CP, in, i, stats);
			}
		} catch (IOException e) {
			throw new ClassFormatError ("" + e);
		}
	}
}
