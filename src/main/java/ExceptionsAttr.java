/*
 * Treated as a generic attribute, so its body is only skipped.
 */
import java.io.DataInputStream;

class ExceptionsAttr extends AttributeItem {
  public ExceptionsAttr(ConstantPoolInfo c, int ti, String i,
                        DataInputStream dis) {
    super(c, ti, i, dis);
  }
}
