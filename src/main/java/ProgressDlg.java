import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * The browser's progress window: two titled sections, each a status line over a progress bar,
 * reported through one StatusKeeper apiece. It is not modal, so showProgress returns at once and
 * the reader thread does the work while it shows.
 */
class ProgressDlg extends JDialog
{
	StatusKeeper keeper1;
	StatusKeeper keeper2;

	public StatusKeeper getKeeper1() {return keeper1;}
	public StatusKeeper getKeeper2() {return keeper2;}

	public void showProgress()
	{
		// Centred on the owner each time it is shown, so it follows the frame if that has moved.
		setLocationRelativeTo (getOwner());
		setVisible (true);
	}

	public void hideProgress()
	{
		setVisible (false);
	}

	// The label and bar share a container, whose layout StatusKeeper redoes on each step.
	private final StatusKeeper addSection (String title)
	{
		JPanel section = new JPanel (new GridLayout (2, 1));
		section.setBorder (BorderFactory.createTitledBorder (title));
		JLabel status = new JLabel (" ");
		JProgressBar progress = new JProgressBar();
		section.add (status);
		section.add (progress);
		getContentPane().add (section);
		return new StatusKeeper (progress, status, true, this);
	}

	public ProgressDlg (JFrame owner, String title1, String title2)
	{
		super (owner, false);
		// Two equal rows; the section added first, keeper1's, is the upper one.
		getContentPane().setLayout (new GridLayout (2, 1));
		keeper1 = addSection (title1);
		keeper2 = addSection (title2);
		// A fixed size, of which each section gets half the content pane's height.
		setSize (450, 180);
	}
}
