/*
 * Parses a Code attribute instead of skipping it: after the length come the stack and local
 * limits, the bytecode, the exception table and nested attributes. They are read in that order
 * because each reader continues where the previous one stopped. Describe nests the same parts
 * under the attribute name.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

class CodeAttr extends AttributeItem {
  int max_stack;
  int max_locals;
  int code_length;
  ByteCodeInfo code;
  AttributeInfo attributes;
  ExceptionInfo exceptions;

  public CodeAttr(ConstantPoolInfo c, int ti, String i, DataInputStream dis) {
    constants = c;
    id = i;
    try {
      length = dis.readInt();
      max_stack = dis.readUnsignedShort();
      max_locals = dis.readUnsignedShort();
      code = new ByteCodeInfo(constants, dis);
      exceptions = new ExceptionInfo(constants, dis);
      attributes = new AttributeInfo(constants, dis);
    } catch (IOException e) {
      throw new ClassFormatError(""+e);
    }
  }

  public DefaultMutableTreeNode Describe() {
    DefaultMutableTreeNode me = new DefaultMutableTreeNode(id);
    me.add(new DefaultMutableTreeNode("max_stack = " + max_stack));
    me.add(new DefaultMutableTreeNode("max_locals = " + max_locals));
    me.add(code.Describe());
    me.add(exceptions.Describe());
    me.add(attributes.Describe());
    return me;
  }

}
