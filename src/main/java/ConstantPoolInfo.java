import java.io.DataInputStream;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The constant pool; slot 0 is never filled, matching the one-based pool indices in the format.
 */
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
    // A failed entry stops the read, leaving later slots null; Describe skips nulls.
    for(int i=1; i < count; i++) {
      constants[i] = PoolItem.pullPoolItem(this, dis, this.stats, i);
      if(!constants[i].resolved) break;
      // Long and double entries take two slots, so the following slot stays empty.
      if(constants[i].isDoubleWide()) i++;
    }
  }

  public DefaultMutableTreeNode Describe() {
    DefaultMutableTreeNode me = new DefaultMutableTreeNode("Constant Pool: " + count + " items.");
    for(int i=1; i < count; i++) {
      if(constants[i] == null) continue;
      switch(constants[i].tag) {
        case 1:
          me.add( ((Utf8_info)constants[i]).Describe() );
          break;
        case 2:
          me.add( ((Unicode_info)constants[i]).Describe() );
          break;
        case 3:
          me.add( ((Integer_info)constants[i]).Describe() );
          break;
        case 4:
          me.add( ((Float_info)constants[i]).Describe() );
          break;
        case 5:
          me.add( ((Long_info)constants[i]).Describe() );
          break;
        case 6:
          me.add( ((Double_info)constants[i]).Describe() );
          break;
        case 7:
          me.add( ((Class_info)constants[i]).Describe() );
          break;
        case 8:
          me.add( ((String_info)constants[i]).Describe() );
          break;
        case 9:
          me.add( ((Fieldref_info)constants[i]).Describe() );
          break;
        case 10:
          me.add( ((Methodref_info)constants[i]).Describe() );
          break;
        case 11:
          me.add( ((IMethodref_info)constants[i]).Describe() );
          break;
        case 12:
          me.add( ((NameAndType_info)constants[i]).Describe() );
          break;
        default:          
          me.add( constants[i].Describe() );
      }
    }
    return me;
  }

}
