/*
 * Opens a compiled nested class through ClassReader and checks the tree it builds, saves that tree
 * or one branch with TreeSaver, and feeds the reader bad files. Each test gets a new JBrowser and
 * uses its class tree and progress dialog. The reader finishes in the background, so tests wait
 * either for the tree's model to be replaced or for the reader's error box to appear. Saved text
 * is checked against a profile built from the same nodes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The browser's jobs, driven through its own frame, tree and progress dialog the way its Open,
 * Save and Save Branch handlers drive them.
 */
public class JBrowserTest {

  /** The class the tests open: a constant, a field, an interface, a loop, a switch, a try/catch. */
  static class Fixture implements Runnable {
    /**
     * 40000 is above the signed 16-bit range of sipush, so the loop bound has to be loaded from
     * the constant pool; the open test looks for it as an Integer constant in the listing.
     */
    static final int LIMIT = 40000;
    protected long total;

    public void run() {
      for (int i = 0; i < LIMIT; i++) {
        // Gives run a switch instruction, so the listing must step over a jump table.
        switch (i % 3) {
          case 0: total += i; break;
          case 1: total -= 2; break;
          default: total *= 3;
        }
      }
      try {
        // total - total is zero, so the long division throws, and the catch block adds an
        // exception-table entry.
        total = total / (total - total);
      } catch (ArithmeticException e) {
        // The characters take two, three and, for the surrogate pair, six bytes each in the class
        // file's modified UTF-8, so the pool entry tests multi-byte decoding.
        total = "gr\u00fc\u00dfe \u65e5\u672c \ud83d\ude00".length();
      }
    }
  }

  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  JBrowser jb;

  /**
   * Each test gets a new frame, so no tree model or selection carries over.
   */
  @Before public void build() {
    jb = new JBrowser("Java Class Browser");
  }

  /**
   * Both windows are disposed because refused() scans every window for the error box.
   */
  @After public void close() {
    jb.pd.dispose();
    jb.dispose();
  }

  /**
   * The listener is added before the reader starts, so a model swap that happens quickly is still
   * caught; the test fails after 20 seconds without one.
   */
  private DefaultMutableTreeNode open(String path) throws Exception {
    final CountDownLatch changed = new CountDownLatch(1);
    jb.tClassTree.addPropertyChangeListener(JTree.TREE_MODEL_PROPERTY, new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) { changed.countDown(); }
    });
    jb.pd.showProgress();
    new ClassReader(path, jb.tClassTree, jb.pd.getKeeper2(), jb.pd.getKeeper1());
    assertTrue("the tree was not replaced", changed.await(20, TimeUnit.SECONDS));
    return (DefaultMutableTreeNode) jb.tClassTree.getModel().getRoot();
  }

  /** Opens a file the reader must refuse; closes its error box, and returns the box's text. */
  private String refused(File file) throws Exception {
    // Kept to prove that a refused file leaves the old model in place.
    TreeModel before = jb.tClassTree.getModel();
    jb.pd.showProgress();
    new ClassReader(file.getPath(), jb.tClassTree, jb.pd.getKeeper2(), jb.pd.getKeeper1());
    String text = null;
    // Polls for at most 400 × 50 ms = 20 s, and goes on until the box is found and the progress
    // dialog is hidden, since these can happen in either order.
    for (int i = 0; i < 400 && (text == null || jb.pd.isVisible()); i++) {
      Thread.sleep(50);
      for (final Window w : Window.getWindows()) {
        if (w.isShowing() && w instanceof JDialog && "Cannot Browse Class".equals(((JDialog) w).getTitle())) {
          // The option pane is the dialog's first content component; its message is the text the
          // test returns.
          text = ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage().toString();
          // Disposing on the event thread keeps Swing's threading rule.
          SwingUtilities.invokeAndWait(new Runnable() {
            public void run() { w.dispose(); }
          });
        }
      }
    }
    assertTrue("no error was shown", text != null);
    assertTrue("the progress stayed shown", !jb.pd.isVisible());
    assertTrue(before == jb.tClassTree.getModel());
    return text;
  }

  /**
   * Writes only the first length bytes, so the same buffer can produce truncated copies.
   */
  private File write(String name, byte[] bytes, int length) throws Exception {
    File file = new File(tmp.getRoot(), name);
    FileOutputStream out = new FileOutputStream(file);
    out.write(bytes, 0, length);
    out.close();
    return file;
  }

  private String fixturePath() {
    // Assumes the tests run from the project root with compiled tests under target/test-classes.
    return new File("target/test-classes/JBrowserTest$Fixture.class").getAbsolutePath();
  }

  /**
   * Returns the first child whose text starts with prefix and fails the test if there is none; the
   * return null is never reached.
   */
  private static DefaultMutableTreeNode child(DefaultMutableTreeNode node, String prefix) {
    for (int i = 0; i < node.getChildCount(); i++) {
      DefaultMutableTreeNode c = (DefaultMutableTreeNode) node.getChildAt(i);
      if (c.toString().startsWith(prefix)) return c;
    }
    fail("no \"" + prefix + "\" under \"" + node + "\"");
    return null;
  }

  private static List<String> texts(DefaultMutableTreeNode node) {
    List<String> res = new ArrayList<String>();
    for (int i = 0; i < node.getChildCount(); i++) res.add(node.getChildAt(i).toString());
    return res;
  }

  @Test public void openShowsTheClass() throws Exception {
    String path = fixturePath();
    DefaultMutableTreeNode root = open(path);
    assertEquals("Class: " + path, root.toString());

    List<String> general = texts(child(root, "General Class Info"));
    assertTrue(general.contains("Magic Number: 0xcafebabe"));
    // Holds only when the tests are compiled for class version 52.
    assertTrue(general.contains("Class Version: 52.0"));
    assertTrue(general.contains("this: Class: \"JBrowserTest$Fixture\""));
    assertTrue(general.contains("parent: Class: \"java/lang/Object\""));

    DefaultMutableTreeNode interfaces = child(root, "Interfaces: 1 items.");
    assertEquals("Class: \"java/lang/Runnable\"", interfaces.getChildAt(0).toString());

    DefaultMutableTreeNode fields = child(root, "Fields: 2 items.");
    assertEquals("[I, STATIC FINAL , Attributes: 1 items.]", texts(child(fields, "LIMIT")).toString());
    assertEquals("[J, PROTECTED , No attributes.]", texts(child(fields, "total")).toString());

    DefaultMutableTreeNode code = child(child(child(child(root, "Methods:"), "run"), "Attributes"), "Code");
    List<String> lines = texts(child(code, "Byte Codes:"));
    assertTrue(lines.toString(), lines.toString().contains("switch default:"));
    List<Integer> offsets = new ArrayList<Integer>();
    // An offset is the text before the first space of each listing line.
    for (String line : lines) offsets.add(Integer.valueOf(line.substring(0, line.indexOf(' '))));
    // Only whole lines with a plain goto match, so other jumps are not counted.
    Pattern jump = Pattern.compile("(\\d+) goto (-?\\d+)");
    int backwards = 0;
    for (String line : lines) {
      Matcher m = jump.matcher(line);
      if (!m.matches()) continue;
      // Targets are absolute offsets of listed instructions; the loop's goto leads back to its test.
      int target = Integer.parseInt(m.group(2));
      assertTrue(line, offsets.contains(target));
      if (target < Integer.parseInt(m.group(1))) backwards++;
    }
    // Exactly one goto jumps backwards: the one from the for loop's end to its test.
    assertEquals(lines.toString(), 1, backwards);
    assertTrue(lines.toString(), lines.toString().contains(" <Integer: 40000>"));
    DefaultMutableTreeNode handler = child(child(code, "Exceptions: 1 items."), "java/lang/ArithmeticException");
    assertTrue(texts(handler).toString(), texts(handler).get(0).startsWith("start_pc = "));

    assertTrue(texts(child(root, "Attributes:")).contains("SourceFile(JBrowserTest.java)"));
    assertTrue(texts(child(root, "Constant Pool:")).contains("Utf8: [21] \"gr\u00fc\u00dfe \u65e5\u672c \ud83d\ude00\""));
  }

  /**
   * Builds the save format: for each node in preorder, "  |" once per level of absolute depth,
   * then "--", its text and CRLF. The root, at level 0, has no prefix.
   */
  private static String profile(DefaultMutableTreeNode node) {
    StringBuffer res = new StringBuffer();
    Enumeration<?> all = node.preorderEnumeration();
    while (all.hasMoreElements()) {
      DefaultMutableTreeNode n = (DefaultMutableTreeNode) all.nextElement();
      for (int i = 0; i < n.getLevel(); i++) res.append("  |");
      res.append("--").append(n.toString()).append("\r\n");
    }
    return res.toString();
  }

  private String saved(File file) throws Exception {
    return new String(Files.readAllBytes(file.toPath()), "UTF-8");
  }

  @Test public void saveWritesEveryNodeOnce() throws Exception {
    DefaultMutableTreeNode root = open(fixturePath());
    File file = new File(tmp.getRoot(), "profile.txt");
    jb.pd.showProgress();
    // Saving the root must write every node exactly once, in preorder.
    new TreeSaver(file.getPath(), jb.tClassTree, jb.pd.getKeeper1()).saveRoot();
    jb.pd.hideProgress();
    String text = saved(file);
    assertTrue(text.startsWith("--Class: "));
    assertTrue(text.contains("\r\n  |--General Class Info\r\n  |  |--Magic Number: 0xcafebabe\r\n"));
    assertEquals(profile(root), text);
  }

  @Test public void saveBranchWritesOnlyThatSubtree() throws Exception {
    DefaultMutableTreeNode root = open(fixturePath());
    DefaultMutableTreeNode fields = child(root, "Fields:");
    // The selection is set the way a user would set it, and the saved node is taken back from that
    // selection.
    jb.tClassTree.setSelectionPath(new javax.swing.tree.TreePath(fields.getPath()));
    File file = new File(tmp.getRoot(), "branch.txt");
    jb.pd.showProgress();
    new TreeSaver(file.getPath(), jb.tClassTree, jb.pd.getKeeper1())
        .saveNode((DefaultMutableTreeNode) jb.tClassTree.getSelectionPath().getLastPathComponent());
    jb.pd.hideProgress();
    String text = saved(file);
    assertTrue(text.startsWith("  |--Fields: 2 items.\r\n  |  |--LIMIT\r\n"));
    // Levels are absolute, so the branch keeps its depth-1 indent: "  |--Fields".
    assertEquals(profile(fields), text);
  }

  @Test public void fileWithoutMagicLeavesTheTreeAsItWas() throws Exception {
    // Differs from 0xCAFEBABE only in the last byte, so a magic check rejects it before anything
    // else is read.
    byte[] bad = {(byte) 0xCA, (byte) 0xFE, (byte) 0xBA, (byte) 0xBF, 0, 0, 0, 52};
    assertTrue(refused(write("NotAClass.class", bad, bad.length)).contains("not a valid Java class file"));
  }

  @Test public void truncatedFilesAreRefused() throws Exception {
    byte[] bytes = Files.readAllBytes(new File(fixturePath()).toPath());
    // The pool opens with a method reference at 10 and a class entry at 15.
    assertEquals(7, bytes[15]);
    // Scans forward until the four-byte run of run's code is found; without a match the index runs
    // past the array and the test errors.
    int code = -1;  // run's code: iconst_0, istore_1, iload_1, ldc
    for (int i = 0; code < 0; i++) {
      if (bytes[i] == 0x03 && bytes[i + 1] == 0x3C && bytes[i + 2] == 0x1B && bytes[i + 3] == 0x12) code = i;
    }
    // The code comes after max_stack, max_locals and a four-byte length, so code - 5 keeps one
    // byte of max_locals and code + 2 keeps two code bytes.
    int[] cuts = {17, code - 5, code + 2};  // in the class entry's name, in max_locals, in the code
    for (int cut : cuts) {
      assertTrue(refused(write("Cut" + cut + ".class", bytes, cut)).contains("EOFException"));
    }
  }

  @Test public void indexOfAnEmptySlotReadsAsInvalid() throws Exception {
    // java/lang/Object has no parent: its super_class is 0, the pool's empty slot.
    File object = new File(tmp.getRoot(), "Object.class");
    // Object.class is copied from the running platform into a real file, since the reader takes a
    // path.
    Files.copy(Object.class.getResourceAsStream("Object.class"), object.toPath());
    assertTrue(texts(child(open(object.getPath()), "General Class Info")).contains("parent: Invalid Index"));
  }

  @Test public void noFlagListsDefault() {
    // Zero flags give "DEFAULT"; otherwise each set flag's name is followed by a space, and 0x0009
    // is PUBLIC 0x0001 plus STATIC 0x0008.
    assertEquals("DEFAULT", ClassReader.listAccessFlags(0));
    assertEquals("PUBLIC STATIC ", ClassReader.listAccessFlags(0x0009));
  }
}
