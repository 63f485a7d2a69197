/*
 * Constant-pool entry holding a two-byte index of a name entry. Its name, UTF-8 text and label all
 * resolve that index through the pool when asked.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

class Class_info extends PoolItem {
  int index;
  
  public String toString() {
    return "Class: \"" + getName() + '"';
  }

  public String getName() {
    return constants.getUtf8(index);
  }

  public String getUtf8() {
    return constants.getUtf8(index);
  }
  public DefaultMutableTreeNode Describe() {
    stats.setProgressText("Processing Class \"" + toString() + "\"...", num);
    return new DefaultMutableTreeNode(toString());
  }

  public Class_info( ConstantPoolInfo c, 
              int t, 
              DataInputStream dis, 
              StatusKeeper s,
              int n) {
    try {
      stats = s;
      num = n;
      tag = t;
      constants = c;
      // resolved is set only after the index is read, and ConstantPoolInfo stops loading at any
      // entry whose resolved flag is false.
      index = dis.readUnsignedShort();
      resolved = true;
    } catch (IOException e) {
      System.out.println("" + e);
      // A failed read leaves index -1, which the pool lookups treat as out of range.
      index = -1;
    }
  }

}
