/*
 * Treated as a generic attribute, so its body is only skipped.
 */
import java.io.DataInputStream;

class ConstantValueAttr extends AttributeItem {
  public ConstantValueAttr(ConstantPoolInfo c, int ti, String i, 
                              DataInputStream dis) {
    super(c, ti, i, dis);
  }
}
