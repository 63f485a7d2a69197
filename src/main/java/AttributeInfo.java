/*
 * Reads a class-file attribute table: a two-byte count, then that many attributes, each parsed by
 * AttributeItem.extractAttribute against the shared constant pool. Describe returns a summary node
 * with each attribute's own node as a child.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

public class AttributeInfo implements ElementInfo {
  int count;
  ConstantPoolInfo constants;
  AttributeItem[] attributes;

  public AttributeInfo(ConstantPoolInfo pool, DataInputStream dis) {
    try {
      constants = pool;
      count = dis.readUnsignedShort();
      // With zero attributes the array stays null, and Describe checks count first so it never
      // touches the array.
      if(count == 0) return;
      attributes = new AttributeItem[count];
      for(int i=0; i < count; i++) {
        attributes[i] = AttributeItem.extractAttribute(constants, dis);
      }
    } catch (IOException e) {
      throw new ClassFormatError("" + e);
    }
  }

  public DefaultMutableTreeNode Describe() {
    if(count == 0) return new DefaultMutableTreeNode("No attributes.");
    DefaultMutableTreeNode me = new DefaultMutableTreeNode(
      "Attributes: " + count + " items."
    );
    for(int i=0; i < attributes.length; i++)
      me.add(attributes[i].Describe());
    return me;
  }
}
