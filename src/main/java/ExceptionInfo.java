/*
 * Reads a Code attribute's exception table: a two-byte count, then that many handler entries.
 * Describe shows them as children of a summary node.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

class ExceptionInfo implements ElementInfo {
  int count;
  ExceptionItem[] exceptions;

  public DefaultMutableTreeNode Describe() {
    if(count == 0) return new DefaultMutableTreeNode("No exceptions.");
    DefaultMutableTreeNode me = new DefaultMutableTreeNode(
      "Exceptions: " + count + " items."
    );
    for(int i=0; i < exceptions.length; i++)
      me.add(exceptions[i].Describe());
    return me;
  }

  public ExceptionInfo(ConstantPoolInfo c, DataInputStream dis) {
    try {
      count = dis.readUnsignedShort();
      // A zero count leaves the array null, which Describe avoids by checking count before
      // looping.
      if(count == 0) return;
      exceptions = new ExceptionItem[count];
      for(int i=0; i < count; i++) { 
        exceptions[i] = new ExceptionItem(c, dis);
      }
    } catch (IOException e) {
      throw new ClassFormatError("" + e);
    }
  } 
}
