/*
 * Reads one field entry in order: access flags, a name index, a descriptor index and its attribute
 * table. The name is resolved when read, but the descriptor is resolved only in Describe, which
 * also reports progress under the field's position.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

class FieldItem implements ElementInfo {
  int access_flags;
  int name_index;
  String name;
  int signature_index;
  ConstantPoolInfo constants;
  AttributeInfo attributes;
  StatusKeeper stats;
  int num;

  public DefaultMutableTreeNode Describe() {
    stats.setProgressText("Processing field \"" + name + "\"...", num);
    DefaultMutableTreeNode me = new DefaultMutableTreeNode(name);
    me.add(new DefaultMutableTreeNode(constants.getUtf8(signature_index)));
    me.add(new DefaultMutableTreeNode(ClassReader.listAccessFlags(access_flags)));
    me.add(attributes.Describe());
    return me;
  }

  public FieldItem(ConstantPoolInfo c, DataInputStream dis, StatusKeeper s, int i) {
    try {
      num = i;
      stats = s;
      constants = c;
      access_flags = dis.readUnsignedShort();
      name_index = dis.readUnsignedShort();
      name = constants.getUtf8(name_index);
      signature_index = dis.readUnsignedShort();
      // The field's attribute table follows directly, so it must be read here to leave the stream
      // at the next field.
      attributes = new AttributeInfo(constants, dis);
    } catch (IOException e) {
      throw new ClassFormatError("" + e);
    }
  }
}
