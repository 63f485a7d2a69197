/*
 * Reads and holds the constant pool, whose entries are numbered from 1, so slot 0 stays empty.
 * Each entry is built by PoolItem.pullPoolItem with this pool passed in so it can look up others
 * later. The lookups return fixed placeholder strings for an index without an entry.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

public class ConstantPoolInfo implements ElementInfo {

  private int count;
  private PoolItem[] constants;
  private StatusKeeper stats;

  // A negative index, as left by a failed read, or an empty slot such as 0 has no entry.
  private boolean holds(int i) {
    return i >= 0 && i < constants.length && constants[i] != null;
  }

  public String getUtf8(int i) {
    if(holds(i))
      return constants[i].getUtf8();
    return "";
  }

  public String describe(int i) {
      if(holds(i))
          return constants[i].toString();
      return "Invalid Index";
  }

  public String getName(int i) {
      if(holds(i))
          return constants[i].getName();
      return "InvalidIndex";
  }

  public String getSignature(int i) {
      if(holds(i))
          return constants[i].getSignature();
      return "InvalidIndex";
  }

  public ConstantPoolInfo(DataInputStream dis, StatusKeeper stats)
    throws IOException {
    this.stats = stats;
    count = dis.readUnsignedShort();
    constants = new PoolItem[count];
    // read pool items
    this.stats.initProgressBar();
    this.stats.setMax(count);
    // Loading stops at the first unresolved entry, and a double-wide entry such as a Double takes
    // two slots; a Double at slot 5 leaves slot 6 null and puts the next entry at 7.
    for(int i=1; i < count; i++) {
      constants[i] = PoolItem.pullPoolItem(this, dis, this.stats, i);
      if(!constants[i].resolved) break;
      if(constants[i].isDoubleWide()) i++;
    }
  }

  public DefaultMutableTreeNode Describe() {
    DefaultMutableTreeNode me = new DefaultMutableTreeNode("Constant Pool: " + count + " items.");
    for(int i=1; i < count; i++) {
      if(constants[i] == null) continue;
      me.add(constants[i].Describe());
    }
    return me;
  }

}
