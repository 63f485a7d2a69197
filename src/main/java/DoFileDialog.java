/*
 * Shows a Swing file chooser as soon as it is constructed and keeps the chosen absolute path, or
 * an empty string when the user cancels. The static GetFileName helpers build one and return that
 * path directly. mode picks an open or a save dialog, and an optional filter limits the files
 * listed.
 */
import java.awt.Component;
import java.awt.FileDialog;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

class DoFileDialog {
  JFileChooser fd;
  int mode;
  Component parent;
  String fname;

  public boolean showDialog() {
    boolean res = false;
    if(fd == null) return res;
    // FileDialog.LOAD shows an open dialog; any other mode shows a save dialog.
    if(mode == FileDialog.LOAD) {
      if(fd.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION)
        res = true;
      else res = false;
    } else {
      if(fd.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION)
        res = true;
      else res = false;
    }
    if(res) {
      // Only an approved choice replaces fname; on cancel it keeps the empty string set by
      // initFields.
      fname = realGetPath();
    }
    return res;
  }

  public static String GetFileName(Component p, String t, int m) {
    DoFileDialog dfd = new DoFileDialog(p,t,m);
    return dfd.getPath();
  }

  public static String GetFileName(Component p, String t, int m, FileFilter f) {
    DoFileDialog dfd = new DoFileDialog(p,t,m,f);
    return dfd.getPath();
  }

  public String getPath() {
    return fname;
  }

  private final String realGetPath() {
    if(fd == null) return "";
    File f = fd.getSelectedFile();
    String path = f.getAbsolutePath();
    if(path != null)
      return path;
    return "";
  }

  private final void initFields() {
    fd = null;
    mode = FileDialog.LOAD;
    parent = null;
    fname = "";
    return;
  }
  
  public DoFileDialog(Component p) {
    // With no title or mode given, the dialog is titled "Open a file" and opens for loading.
    this(p, "Open a file", FileDialog.LOAD);
  }

  public DoFileDialog(Component p, String t) {
    this(p, t, FileDialog.LOAD);
  }

  public DoFileDialog(Component p, String t, int m)  {
    initFields();
    fd = new JFileChooser();
    mode = m;
    parent = p;
    fd.setDialogTitle(t);
    showDialog();
  }

  public DoFileDialog(Component p, String t, int m, FileFilter f)  {
    initFields();
    fd = new JFileChooser();
    mode = m;
    parent = p;
    fd.setFileFilter(f);
    fd.setDialogTitle(t);
    showDialog();
  }

}
