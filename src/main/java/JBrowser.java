/*
 * Main Swing window of the class browser: a File menu and a button bar that issue the same four
 * action commands, a tree showing the parsed class, and a status label. Opening hands the chosen
 * file, the tree and the progress dialog's status keepers to ClassReader; saving hands the tree to
 * TreeSaver, either whole or from the selected node.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class JBrowser extends JFrame implements WindowListener, ActionListener
{
	JMenuItem miFileOpen;
	JMenuItem miSaveAll;
	JMenuItem miFileExit;
	JMenuItem miSaveNode;
	JMenuBar mb;
	JMenu mFile;
	JTree tClassTree;
	JScrollPane spMain;
	JPanel tbMain;
	JButton btnOpen;
	JButton btnSaveAll;
	JButton btnExit;
	JButton btnSaveNode;
	JLabel lStatus;
	ProgressDlg pd;

	/**
	 * WindowListener needs all seven methods; only windowClosing acts, and it ends the whole
	 * process.
	 */
	public void windowActivated (WindowEvent e){}
	public void windowDeactivated (WindowEvent e){}
	public void windowIconified (WindowEvent e){}
	public void windowDeiconified (WindowEvent e){}
	public void windowOpened (WindowEvent e){}
	public void windowClosed (WindowEvent e){}
	public void windowClosing (WindowEvent e)
	{
		System.exit(0); 
	}

	/**
	 * Dispatch is on the command string, which for these menu items and buttons defaults to their
	 * label text, so renaming a label without changing this chain leaves that action dead.
	 */
	public void actionPerformed (ActionEvent e)
	{
		String sCmd = e.getActionCommand();
		if (sCmd.equals("Open"))
			OnOpenFile();
		else if (sCmd.equals("Save"))
			OnSaveFile();
		else if (sCmd.equals("Save Branch"))
			OnSaveNode();
		else if (sCmd.equals("Exit"))
			System.exit(0);
	}

	public static void main (String[] args)
	{
		JBrowser jb = new JBrowser ("Java Class Browser");
		jb.setVisible (true);
	}

	private final DefaultMutableTreeNode SetupTreeView()
	{
		return new DefaultMutableTreeNode ("Click \"Open\" to browse a class...");
	}

	/**
	 * An empty name from the dialog means nothing happens; otherwise the progress dialog is shown
	 * before ClassReader starts, and ClassReader receives the second keeper before the first.
	 */
	private final void OnOpenFile()
	{
		String filename = DoFileDialog.GetFileName (this, "Open a class for browsing", FileDialog.LOAD, new SimpleFileFilter ("class", "Java Class Files"));
		if (!filename.equals("")) {
			pd.showProgress();
			new ClassReader (filename, tClassTree, pd.getKeeper2(), pd.getKeeper1());
			btnSaveAll.setEnabled(true);
			btnSaveNode.setEnabled(true);
		}
	}

	private final void OnSaveFile()
	{
		String filename = DoFileDialog.GetFileName (this, "Save a class profile", FileDialog.SAVE, new SimpleFileFilter ("txt", "Class Profiles"));
		// The progress dialog brackets the whole save, shown before the TreeSaver is built and
		// hidden after saveRoot returns.
		if (!filename.equals("")) {
			pd.showProgress();
			TreeSaver clssvr = new TreeSaver (filename, tClassTree, pd.getKeeper1());
			clssvr.saveRoot();
			pd.hideProgress();
		}
	}

	private final void OnSaveNode()
	{
		String filename = DoFileDialog.GetFileName (this, "Save a branch", FileDialog.SAVE, new SimpleFileFilter ("txt", "Class Profile Branch"));
		// a branch can only be saved while a node is selected
		if (!filename.equals("") && tClassTree.getSelectionPath() != null) {
			pd.showProgress();
			TreeSaver clssvr = new TreeSaver (filename, tClassTree, pd.getKeeper1());
			// The last component of the selection path is the selected node itself, so that node
			// is what saveNode receives.
			DefaultMutableTreeNode cpsel = (DefaultMutableTreeNode)tClassTree.getSelectionPath().getLastPathComponent();
			clssvr.saveNode(cpsel);
			pd.hideProgress();
		}
	}

	/**
	 * Creates the parts the constructor needs first, so it must run before menu items are added to
	 * mFile or buttons to tbMain.
	 */
	private final void init()
	{
		mb = new JMenuBar();
		mFile = new JMenu ("File");
		tbMain = new JPanel (new FlowLayout (FlowLayout.LEFT), true);
		lStatus = new JLabel ("Click \"Open\" to browse a class file.");
		pd = new ProgressDlg (this, "Current Task", "Total Progress");
	}

	public JBrowser(String title) 
	{
		super(title);
		init();
		addWindowListener (this);
		getContentPane().setLayout (new BorderLayout());
		miFileOpen = new JMenuItem ("Open", KeyEvent.VK_O);
		miFileOpen.addActionListener (this);
		mFile.add(miFileOpen);
		miSaveAll = new JMenuItem ("Save", KeyEvent.VK_S);
		miSaveAll.addActionListener (this);
		mFile.add(miSaveAll);
		miSaveNode = new JMenuItem ("Save Branch", KeyEvent.VK_N);
		miSaveNode.addActionListener (this);
		mFile.add(miSaveNode);
		miFileExit = new JMenuItem ("Exit", 'x');
		miFileExit.addActionListener (this);
		mFile.add(miFileExit);
		mFile.setMnemonic (KeyEvent.VK_F);

		mb.add(mFile);
		setJMenuBar (mb);

		Dimension ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Sizes the frame to three quarters of the screen and centres it; on a 1920 by 1080 screen
		// that gives 1440 by 810 placed at 240, 135.
		setSize (3 * ScreenSize.width / 4, 3 * ScreenSize.height / 4);
		Dimension sz = getSize();
		setLocation ((ScreenSize.width - sz.width) / 2, (ScreenSize.height - sz.height) / 2);

		tClassTree = new JTree (SetupTreeView());
		tClassTree.setFont(new Font("Monospaced", Font.PLAIN, 12));
		tClassTree.setEditable (false);
		spMain = new JScrollPane (tClassTree);
		getContentPane().add ("Center", spMain);

		btnOpen = new JButton ("Open");
		btnOpen.addActionListener (this);
		tbMain.add(btnOpen);
		btnSaveAll = new JButton ("Save");
		btnSaveAll.addActionListener (this);
		// Saving needs a loaded tree, so both save buttons start disabled and OnOpenFile enables
		// them.
		btnSaveAll.setEnabled (false);
		tbMain.add(btnSaveAll);
		btnSaveNode = new JButton ("Save Branch");
		btnSaveNode.addActionListener (this);
		btnSaveNode.setEnabled (false);
		tbMain.add(btnSaveNode);
		btnExit = new JButton ("Exit");
		btnExit.addActionListener (this);
		tbMain.add(btnExit);
		getContentPane().add ("North", tbMain);

		getContentPane().add ("South", lStatus);

	}
}
