/*
 * Constant-pool entry holding an eight-byte double read straight from the stream. It marks itself
 * a basic type and resolved, and Describe reports progress under its slot number before returning
 * a node labelled with the value.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

class Double_info extends PoolItem {
  double value;

  public String toString() {
    return "Double " + value;  
  }

  public DefaultMutableTreeNode Describe() {
    stats.setProgressText("Processing Double \"" + toString() + "\"...", num);
    return new DefaultMutableTreeNode(toString());
  }

  Double_info(ConstantPoolInfo c, 
              int t, 
              DataInputStream dis, 
              StatusKeeper s,
              int n) {
    try {
      stats = s;
      num = n;
      constants = c;
      basicType = true;
      tag = t;
      value = dis.readDouble();
      resolved = true;
    } catch (IOException e) {
      System.out.println("" + e);
      value = -1;
    }
  }

}
