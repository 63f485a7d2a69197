/*
 * Routes status text and progress values to an optional label and progress bar, and can copy each
 * update as a CRLF-terminated line to a dump stream. Every status and progress method does nothing
 * while the enabled flag is false, and most also return early when their component is missing. The
 * window methods only toggle the parent window's visibility.
 */
import java.awt.Window;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

public class StatusKeeper
{

	//---------------------------------------------------------------------
	private JProgressBar 	progress;	
	private JLabel 		status;
	private boolean 	enabled ;
	private Window parent;
	/**
	 * Dump stream for logged updates; null, as set by initFields, turns logging off.
	 */
	private DataOutputStream	os;


	public void setDumpFile(DataOutputStream ostream)
	{
		os = ostream;
	}

	public void hideWindow()
	{
		parent.setVisible(false);
	}

	public void showWindow()
	{
		parent.setVisible(true);
	}


//gets and sets -------------------------------------------------------------
	public boolean getEnabled() {return enabled;}
	public void setEnabled(boolean enable) {enabled = enable;}
	//---------------------------------------------------------------------


//Status methods  ---------------------------------------------------------
	public void showProgressBar()
	{ 
		if (!enabled) return; 
		if (progress == null) return;
		progress.setVisible(true);
		// The relayout is skipped when the bar is not yet inside a container.
		if (progress.getParent() == null) return;
		progress.getParent().doLayout();
	}

	//---------------------------------------------------------------------
	public void setProgressText(String msg,int progressPoint)
	{
		if (!enabled) return;
		setStatus(msg);
		setProgress(progressPoint);
		// The label is written before the bar, so with a dump stream the status line comes before
		// the progress line.
		progress.getParent().doLayout();
	}

	//---------------------------------------------------------------------
	public void setMax(int max)
	{
		if (!enabled) return;
		if (progress != null)
			progress.setMaximum(max);
	}
	//---------------------------------------------------------------------
	public void initProgressBar()
	{
		if (!enabled) return;
		if (progress == null) return;
		progress.setMinimum(0);
		progress.setValue(0);
	}
	//---------------------------------------------------------------------
	public void hideProgressBar()
	{
		if (!enabled) return;
		if (progress == null) return;
		progress.setVisible(false);
		if (progress.getParent() == null) return;
		progress.getParent().doLayout();
	}


	//---------------------------------------------------------------------
	public void setStatus(String msg)
	{
		try
		{
			if (!enabled) return;
			if (status == null) return;
			status.setText(msg);
			// A label that is not in a container returns here, so neither the repaint nor the
			// dump-file line happens for it.
			if (status.getParent() == null) return;
			status.repaint();

			if (os != null)
			{
				os.writeBytes(msg+"\r\n");
				// Flushed after every line, so the dump shows each message as soon as it is set.
				os.flush();
			}


		}
		catch(IOException ex)
		{
			// Write failures are printed and swallowed; callers never see them.
			ex.printStackTrace();
		}

	}
	//---------------------------------------------------------------------
	public void setProgress(int progressPoint)
	{
		try
		{
			if (!enabled) return;
			if (progress == null) return;
			progress.setValue(progressPoint);
			progress.repaint();

			if (os != null)
			{
				// Example: value 5 with maximum 20 logs "Progress at 5 of 20".
				os.writeBytes("Progress at "+progressPoint+" of "+progress.getMaximum()+"\r\n");
				os.flush();
			}


		}
		catch(IOException ex)
		{
			ex.printStackTrace();
		}


	}

//Constructors  -----------------------------------------------------------
	private final void initFields()
	{
		enabled = true;
		os = null;
	}

	//---------------------------------------------------------------------
	public StatusKeeper(JProgressBar progressBar,
				JLabel statusLabel,
				boolean enable,Window fParent)
	{
		initFields();
		progress = progressBar;
		// The passed flag replaces the true set by initFields, so the keeper can start disabled.
		enabled = enable;
		this.status = statusLabel;
		parent = fParent;
	}

}
