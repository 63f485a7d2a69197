/*
 * Decodes one attribute entry. The two-byte name index is looked up in the constant pool, and that
 * name picks a subclass constructor, or this class for any other name. This class reads the
 * four-byte length and skips the body. Describe shows the name and the byte length.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

class AttributeItem implements ElementInfo {
  int type_index;
  int length;
  String id;
  ConstantPoolInfo constants;

  public static AttributeItem extractAttribute(ConstantPoolInfo c, 
                                               DataInputStream dis) {
    AttributeItem extracted;
    int ti;
    String str;
    try {
      // The name index is consumed here, so each constructor below starts reading at the four-byte
      // length field.
      ti = dis.readUnsignedShort();
      str = c.getUtf8(ti);
    } catch (IOException e) {
      // The -1 index routes to the no-arg constructor, which reads nothing more from the stream;
      // an attribute really named "Error" is read like any other.
      ti = -1;
      str = "Error";
    }
    if(str.equals("ConstantValue")) {
      extracted = new ConstantValueAttr(c, ti, str, dis);
    } else if(str.equals("SourceFile")) {
      extracted = new SourceFileAttr(c, ti, str, dis);
    } else if(str.equals("Code")) {
      extracted = new CodeAttr(c, ti, str, dis);
    } else if(str.equals("Exceptions")) {
      extracted = new ExceptionsAttr(c, ti, str, dis);
    } else if(str.equals("LineNumberTable")) {
      extracted = new LineNumberTableAttr(c, ti, str, dis);
    } else if(str.equals("LocalVariableTable")) {
      extracted = new LocalVariableTableAttr(c, ti, str, dis);
    } else if(ti == -1) {
      extracted = new AttributeItem();
    } else {
      extracted = new AttributeItem(c, ti, str, dis);
    }
    return extracted;
  }

  public AttributeItem(ConstantPoolInfo c, int ti, String str, 
                          DataInputStream dis) {
    constants = c;
    type_index = ti;
    id = str;
    try {
      // Skipping the body leaves the stream at whatever follows this attribute.
      length = dis.readInt();
      dis.skipBytes(length);
    } catch (IOException e) {
      throw new ClassFormatError("" + e);
    }
  }

  /**
   * Placeholder used when the name index could not be read; it keeps length 0 and the name "Error"
   * so that Describe still yields a node.
   */
  public AttributeItem() {
    type_index = -1;
    length = 0;
    id = "Error";
  }


  public DefaultMutableTreeNode Describe() {
    return new DefaultMutableTreeNode(id + " [" + length + " bytes]");
  }
}
