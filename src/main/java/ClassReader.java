/*
 * Parses a Java class file on a background thread and shows it in a Swing tree. The constructor
 * stores the file name, the tree and two status keepers, then starts the thread. run drives a
 * sixteen-step progress bar while ReadClass reads the sections in class-file order. Every later
 * section shares one ConstantPoolInfo. ReadClass then nests each section's Describe node under a
 * root and installs the new model on the event thread. Read and format errors are printed and
 * shown in a dialog.
 */
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class ClassReader implements ElementInfo, Runnable {
  /**
   * Bit masks tested by listAccessFlags; each flag has its own bit, so several can be set in one
   * word.
   */
  public static final int
           ACC_PUBLIC       = 0x0001,
           ACC_PRIVATE      = 0x0002,
           ACC_PROTECTED    = 0x0004,
           ACC_STATIC       = 0x0008,
           ACC_FINAL        = 0x0010,
           ACC_SYNCHRONIZED = 0x0020,
           ACC_THREADSAFE   = 0x0040,
           ACC_TRANSIENT    = 0x0080,
           ACC_NATIVE       = 0x0100,
           ACC_INTERFACE    = 0x0200,
           ACC_ABSTRACT     = 0x0400;
  private String fname;
  private int[] magic;
  private int[] version;
  private int constant_pool_count;
  private int access_flags;
  private int this_class;
  private int super_class;
  private InterfaceInfo interfaces;
  private FieldInfo fields;
  private MethodInfo methods;
  private AttributeInfo attributes;
  private ConstantPoolInfo constants;
  private JTree tree;
  /**
   * stats tracks the sixteen top-level steps, and stats2 is passed to the section readers for
   * their per-item progress.
   */
  private StatusKeeper stats;
  private StatusKeeper stats2;
  private Thread th;

  public void run() {
    stats.initProgressBar();
    stats.showProgressBar();
    // Sixteen matches the step numbers that ReadClass passes to setProgressText, from 1 for
    // verification to 16 on completion.
    stats.setMax(16);
    ReadClass();
    // This is reached after a failure too, because ReadClass catches IO and class-format errors
    // itself.
    stats.hideProgressBar();
    stats.hideWindow();
  }

  private final void ReadClass() throws ClassFormatError {
    stats.setStatus("Opening class \"" + fname + "\"...");
    try (FileInputStream fis = new FileInputStream(fname)) {
      DataInputStream dis = new DataInputStream(new BufferedInputStream(fis));
      stats.setProgressText("Verifying class file integrity...",1);
      magic[0] = dis.readUnsignedShort();
      magic[1] = dis.readUnsignedShort();
      // A class file starts with the 32-bit magic 0xCAFEBABE, read here as two 16-bit halves;
      // anything else stops parsing before the version is read.
      if(magic[0] != 0xCAFE ||
         magic[1] != 0xBABE) {
        throw new ClassFormatError("The file you selected is not " + 
                                   "a valid Java class file.");
      }
      stats.setProgressText("Reading class version...",2);
      // The minor number comes first, so version[0] is minor and version[1] is major, and Describe
      // prints major.minor.
      version[0] = dis.readUnsignedShort();
      version[1] = dis.readUnsignedShort();
      stats.setProgressText("Reading constant pool...",3);
      // The pool must be read before every later section, since they all resolve names and
      // signatures through it.
      constants = new ConstantPoolInfo(dis, stats2);
      stats.setProgressText("Reading class info...",4);
      access_flags = dis.readUnsignedShort();
      // Both are pool indices resolved in Describe through constants.describe, so a super_class of
      // 0 (slot 0 is never filled) shows as "Invalid Index".
      this_class = dis.readUnsignedShort();
      super_class = dis.readUnsignedShort();
      stats.setProgressText("Reading Interface info...",5);
      interfaces = new InterfaceInfo(constants, dis, stats2);
      stats.setProgressText("Reading Field pool...",6);
      fields = new FieldInfo(constants, dis, stats2);
      stats.setProgressText("Reading & Disassembling Methods...",7);
      methods = new MethodInfo(constants, dis, stats2);
      stats.setProgressText("Reading class attributes...",8);
      attributes = new AttributeInfo(constants, dis);
      stats.setProgressText("Formatting class info...",9);
      DefaultMutableTreeNode r = new DefaultMutableTreeNode("Class: " + fname);
      r.add(Describe());
      stats.setProgressText("Formatting constant pool...",10);
      r.add(constants.Describe());
      stats.setProgressText("Formatting Interface info...",11);
      r.add(interfaces.Describe());
      stats.setProgressText("Formatting Field pool...",12);
      r.add(fields.Describe());
      stats.setProgressText("Formatting Method disassembly...",13);
      r.add(methods.Describe());
      stats.setProgressText("Formatting class attributes...",14);
      r.add(attributes.Describe());
      stats.setProgressText("Changing tree contents...",15);
      final DefaultTreeModel newtree = new DefaultTreeModel(r);
      // The model is swapped on the event thread, which paints the tree and handles its input.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() { tree.setModel(newtree); }
      });
      stats.setProgressText("Class disassembly complete.",16);
    } catch (IOException | ClassFormatError e) {
      e.printStackTrace();
      final String message = "Could not read \"" + fname + "\":\n" + e;
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          JOptionPane.showMessageDialog(tree, message, "Cannot Browse Class", JOptionPane.ERROR_MESSAGE);
        }
      });
    }
  }

  public DefaultMutableTreeNode Describe() {
    DefaultMutableTreeNode me = new DefaultMutableTreeNode("General Class Info");
    // Each half prints in lowercase hex, so 0xCAFE and 0xBABE join as "0xcafebabe".
    me.add(new DefaultMutableTreeNode("Magic Number: 0x" +
                                      Integer.toString(magic[0], 16) +
                                      Integer.toString(magic[1], 16)));
    me.add(new DefaultMutableTreeNode("Class Version: " +
                                      Integer.toString(version[1], 10) + '.' +
                                      Integer.toString(version[0], 10)));
    me.add(new DefaultMutableTreeNode("Access Specifiers: " +
                              listAccessFlags(access_flags)));
    me.add(new DefaultMutableTreeNode("this: " +
                                      constants.describe(this_class)));
    me.add(new DefaultMutableTreeNode("parent: " + 
                                      constants.describe(super_class)));
    return me;
  }

  public static String listAccessFlags(int a) {
    StringBuffer res = new StringBuffer("");
    if((a & ACC_PUBLIC) != 0)
      res.append("PUBLIC ");
    if((a & ACC_PRIVATE) != 0)
      res.append("PRIVATE ");
    if((a & ACC_PROTECTED) != 0)
      res.append("PROTECTED ");
    if((a & ACC_STATIC) != 0)
      res.append("STATIC ");
    if((a & ACC_FINAL) != 0)
      res.append("FINAL ");
    if((a & ACC_SYNCHRONIZED) != 0)
      res.append("SYNCHRONIZED ");
    if((a & ACC_THREADSAFE) != 0)
      res.append("THREADSAFE ");
    if((a & ACC_TRANSIENT) != 0)
      res.append("TRANSIENT ");
    if((a & ACC_NATIVE) != 0)
      res.append("NATIVE ");
    if((a & ACC_INTERFACE) != 0)
      res.append("INTERFACE ");
    if((a & ACC_ABSTRACT) != 0)
      res.append("ABSTRACT ");
    // Every flag name plus its space is at least six characters, so a length under five means no
    // tested bit was set; 0x0000 and 0x1000 both give "DEFAULT".
    if(res.length() < 5) res.append("DEFAULT");
    return res.toString();
  }

  private final void initFields() {
    fname = "";
    magic = new int[2];
    version = new int[2];
    return; 
  }

  public ClassReader(String filename, JTree t, StatusKeeper s1, StatusKeeper s2) {
    initFields();
    fname = filename;
    tree = t;
    stats = s1;
    stats2 = s2;
    // The thread starts at once and run reads these fields, so all of them must be set before this
    // point; priority 3 is below Thread.NORM_PRIORITY.
    th = new Thread(this);
    th.setPriority(3);
    th.start();
  }

}
