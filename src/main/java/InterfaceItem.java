import java.io.DataInputStream;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

class InterfaceItem implements ElementInfo
{
	int index;
	String s;
	StatusKeeper stats;
	int num;

	public InterfaceItem (ConstantPoolInfo CP, DataInputStream in, StatusKeeper sk, int ItemNumber)
	{
		try {
			stats = sk;
			num = ItemNumber;
			index = in.readUnsignedShort();
			// The description is taken once at read time; a read error ends the class read.
			s = CP.describe(index);
		} catch (IOException e) {
			throw new ClassFormatError ("" + e);
		}
	}

	public DefaultMutableTreeNode Describe()
	{
		// num is the position within the interface list, used for progress.
		stats.setProgressText ("Processing interface \"" + s + "\"...", num);
		return new DefaultMutableTreeNode (s);
	}
}
