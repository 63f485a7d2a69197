import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

/**
 * The byte-code decoder's rules, on code arrays laid out by hand.
 */
public class ByteCodeInfoTest {

  /** The listing lines, each cut at its first tab, for a Code body of the given bytes. */
  private static List<String> listing(int... bytes) {
    byte[] in = new byte[4 + bytes.length];
    // The length prefix takes four bytes with only the last one set, so a body here holds at most
    // 255 bytes.
    in[3] = (byte) bytes.length;
    for (int i = 0; i < bytes.length; i++) in[4 + i] = (byte) bytes[i];
    DefaultMutableTreeNode node =
      new ByteCodeInfo(null, new DataInputStream(new ByteArrayInputStream(in))).Describe();
    List<String> res = new ArrayList<String>();
    for (int i = 0; i < node.getChildCount(); i++) res.add(node.getChildAt(i).toString().split("\t")[0]);
    return res;
  }

  @Test public void switchesSkipTheirTablesToTheNextInstruction() {
    // tableswitch at 0, padded to 4: default 20, low 0, high 1, two offsets; return at 24.
    assertEquals("[0 tableswitch default: 20, 24 return]", listing(
      0xAA, 0, 0, 0,  0, 0, 0, 20,  0, 0, 0, 0,  0, 0, 0, 1,  0, 0, 0, 24,  0, 0, 0, 24,
      0xB1).toString());
    // nop, then lookupswitch at 1, padded to 4: default -1, one pair; return at 20.
    assertEquals("[0 nop, 1 lookupswitch default: -1, 20 return]", listing(
      0x00, 0xAB, 0, 0,  0xFF, 0xFF, 0xFF, 0xFF,  0, 0, 0, 1,  0, 0, 0, 7,  0, 0, 0, 19,
      0xB1).toString());
    // A table whose high is below its low has no size to skip: the listing ends there.
    assertEquals("[0 tableswitch default: 0]", listing(
      0xAA, 0, 0, 0,  0, 0, 0, 0,  0, 0, 0, 5,  0, 0, 0, 1,  0xB1).toString());
  }

  @Test public void operandsPastTheEndAreMarkedTruncated() {
    // The goto at 1 needs two operand bytes and finds only one.
    assertEquals("[0 nop, 1  <truncated instruction>]", listing(0x00, 0xA7, 0x00).toString());
  }

  @Test public void wideTakesItsIndexAndConstant() {
    // wide iload 300; wide iinc 300 by -200; return.
    assertEquals("[0 wide 21 300, 4 wide 132 300 -200, 10 return]",
      listing(0xC4, 0x15, 0x01, 0x2C, 0xC4, 0x84, 0x01, 0x2C, 0xFF, 0x38, 0xB1).toString());
  }

  @Test public void pushOperandsAreSigned() {
    // 0xFB reads as -5 and 0xFED4 as -300; read unsigned, they would be 251 and 65236.
    assertEquals("[0 bipush -5, 2 sipush -300, 5 sipush 300]",
      listing(0x10, 0xFB, 0x11, 0xFE, 0xD4, 0x11, 0x01, 0x2C).toString());
  }
}
