import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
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

import javax.swing.JTree;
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
    static final int LIMIT = 40000;
    protected long total;

    public void run() {
      for (int i = 0; i < LIMIT; i++) {
        switch (i % 3) {
          case 0: total += i; break;
          case 1: total -= 2; break;
          default: total *= 3;
        }
      }
      try {
        total = total / (total - total);
      } catch (ArithmeticException e) {
        total = -1;
      }
    }
  }

  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  JBrowser jb;

  @Before public void build() {
    jb = new JBrowser("Java Class Browser");
  }

  @After public void close() {
    jb.pd.dispose();
    jb.dispose();
  }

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

  private String fixturePath() {
    return new File("target/test-classes/JBrowserTest$Fixture.class").getAbsolutePath();
  }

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
    for (String line : lines) offsets.add(Integer.valueOf(line.substring(0, line.indexOf(' '))));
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
    assertEquals(lines.toString(), 1, backwards);
    assertTrue(lines.toString(), lines.toString().contains(" <Integer: 40000>"));
    DefaultMutableTreeNode handler = child(child(code, "Exceptions: 1 items."), "java/lang/ArithmeticException");
    assertTrue(texts(handler).toString(), texts(handler).get(0).startsWith("start_pc = "));

    assertTrue(texts(child(root, "Attributes:")).contains("SourceFile(JBrowserTest.java)"));
  }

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
    return new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
  }

  @Test public void saveWritesEveryNodeOnce() throws Exception {
    DefaultMutableTreeNode root = open(fixturePath());
    File file = new File(tmp.getRoot(), "profile.txt");
    jb.pd.showProgress();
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
    jb.tClassTree.setSelectionPath(new javax.swing.tree.TreePath(fields.getPath()));
    File file = new File(tmp.getRoot(), "branch.txt");
    jb.pd.showProgress();
    new TreeSaver(file.getPath(), jb.tClassTree, jb.pd.getKeeper1())
        .saveNode((DefaultMutableTreeNode) jb.tClassTree.getSelectionPath().getLastPathComponent());
    jb.pd.hideProgress();
    String text = saved(file);
    assertTrue(text.startsWith("  |--Fields: 2 items.\r\n  |  |--LIMIT\r\n"));
    assertEquals(profile(fields), text);
  }

  @Test public void fileWithoutMagicLeavesTheTreeAsItWas() throws Exception {
    File bad = tmp.newFile("NotAClass.class");
    FileOutputStream out = new FileOutputStream(bad);
    out.write(new byte[] {(byte) 0xCA, (byte) 0xFE, (byte) 0xBA, (byte) 0xBF, 0, 0, 0, 52});
    out.close();
    TreeModel before = jb.tClassTree.getModel();
    final CountDownLatch refused = new CountDownLatch(1);
    Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
      public void uncaughtException(Thread t, Throwable e) {
        if (e instanceof ClassFormatError) refused.countDown();
      }
    });
    try {
      jb.pd.showProgress();
      new ClassReader(bad.getPath(), jb.tClassTree, jb.pd.getKeeper2(), jb.pd.getKeeper1());
      assertTrue(refused.await(20, TimeUnit.SECONDS));
    } finally {
      Thread.setDefaultUncaughtExceptionHandler(old);
    }
    assertTrue(before == jb.tClassTree.getModel());
  }

  @Test public void noFlagListsDefault() {
    assertEquals("DEFAULT", ClassReader.listAccessFlags(0));
    assertEquals("PUBLIC STATIC ", ClassReader.listAccessFlags(0x0009));
  }
}
