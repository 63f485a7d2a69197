/*
 * Reads the class file's interface list, an unsigned 16-bit count followed by that many
 * InterfaceItem entries, which Describe gathers under one tree node.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

public class InterfaceInfo implements ElementInfo
{
	int count;
	InterfaceItem [] interfaces;

	ConstantPoolInfo constants;
	StatusKeeper stats;

	public DefaultMutableTreeNode Describe()
	{
		// With a count of zero the array is never allocated, so this early return keeps the loop
		// away from the null array.
		if (count ==0) return new DefaultMutableTreeNode ("No Interfaces");
		DefaultMutableTreeNode root = new DefaultMutableTreeNode ("Interfaces: " + count + " items.");
		for (int i = 0; i < count; i++)
			root.add(interfaces[i].Describe());
		return root;
	}


	public InterfaceInfo (ConstantPoolInfo CP, DataInputStream in, StatusKeeper sk)
	{
		try {
			stats = sk;
			constants = CP;
			count = in.readUnsignedShort();
			if (count !=0) {
				interfaces = new InterfaceItem [count];
				for (int i = 0; i < count; i++)
					interfaces[i] = new InterfaceItem (CP, in, stats, i);
			}
		} catch (IOException e) {
			throw new ClassFormatError ("" + e);
		}
	}
}
