/*
 * One exception-table entry: four two-byte values giving the protected bytecode range, the handler
 * offset and a pool index of the caught class. Describe shows it as a node named after that class.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

class ExceptionItem implements ElementInfo {
  int start_pc;
  int end_pc;
  int handler_pc;
  int catch_type;
  ConstantPoolInfo constants;

  public DefaultMutableTreeNode Describe() {
    // A catch_type of 0 marks a handler for every exception, as used for finally blocks, so only
    // that label is shown, without offsets.
    if(catch_type == 0) return new DefaultMutableTreeNode("All exceptions.");
    DefaultMutableTreeNode me = new DefaultMutableTreeNode(
      constants.getName(catch_type)
    );
    me.add(new DefaultMutableTreeNode("start_pc = " + start_pc));
    me.add(new DefaultMutableTreeNode("end_pc = " + end_pc));
    me.add(new DefaultMutableTreeNode("handler_pc = " + handler_pc));
    return me;
  }

  public ExceptionItem(ConstantPoolInfo c, DataInputStream dis) {
    constants = c;
    try {
      start_pc = dis.readUnsignedShort();
      end_pc = dis.readUnsignedShort();
      handler_pc = dis.readUnsignedShort();
      catch_type = dis.readUnsignedShort();
    } catch (IOException e) {
      throw new ClassFormatError("" + e);
    }
  } 
}
