/*
 * Reads the class's field table: a two-byte count, then one FieldItem per field, all sharing the
 * pool and the status keeper. Describe lists the fields under a node giving the count.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

public class FieldInfo implements ElementInfo {
  int count;
  ConstantPoolInfo constants;
  FieldItem[] fields;
  boolean expanded;
  StatusKeeper stats;

  public DefaultMutableTreeNode Describe() {
      DefaultMutableTreeNode me;
      me = new DefaultMutableTreeNode("Fields: " + count + " items.");
      // The loop runs on count, so with count 0 it never runs and the null array is never touched.
      for(int i=0; i < count; i++) {
        me.add(fields[i].Describe());
      }
      return me;
  }

  private final void initFields() {
    expanded = false;
    return;
  }

  public FieldInfo(ConstantPoolInfo c, DataInputStream dis, StatusKeeper s) {
    initFields();
    try {
      stats = s;
      constants = c;
      count = dis.readUnsignedShort();
      if(count == 0) return;
      fields = new FieldItem[count];
      for(int i=0; i < count; i++) {
        fields[i] = new FieldItem(c, dis, stats, i);
      }
    } catch (IOException e) {
      throw new ClassFormatError("" + e);
    }
  }

}
