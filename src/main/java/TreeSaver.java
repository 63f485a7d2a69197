/*
 * Writes a JTree's nodes to a text file as an indented outline, one line per node, while a
 * background thread feeds progress to a StatusKeeper. Each save first counts the lines it will
 * write to set the progress maximum, then writes them. The writer increments Saved, and a timer
 * thread, started for each export and interrupted at its end, polls that count every 100 ms.
 */
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class TreeSaver  implements Runnable
{

	String		fname;
	JTree		tTree;
	DefaultTreeModel tmModel;
	StatusKeeper	stats;
	/**
	 * Count and Saved follow the same traversal: DumpNodeCount adds one for each line DumpNode
	 * writes, so Saved reaches Count when the export finishes.
	 */
	private int	Count;
	private int	Saved;



	/**
	 * Runs on the timer thread; an interrupt during the sleep ends the loop.
	 */
	public void run()
	{
	//polls the number of saved nodes and updates the progress bar until interrupted
		while(true)
		{
			stats.setProgress(Saved);  	
			try{Thread.sleep(100);}
			catch(InterruptedException ex) {return;}
		}
	}


	public void saveNode(DefaultMutableTreeNode node)
	{

		// Counting must come before setMax so the bar's maximum matches the number of lines
		// DoExport writes.
		DoExportCount(node);

		stats.setEnabled(true);
		stats.setMax(Count);
		stats.initProgressBar();
		stats.showProgressBar();
		stats.setStatus("Saving disassembly to \""+fname+"\"...");
		DoExport(node);
		stats.hideProgressBar();
		stats.setStatus("Saved disassembly to \""+fname+"\"...");


	}

	public void saveRoot()
	{
		
		DoRootExportCount();

		stats.setEnabled(true);
		stats.setMax(Count);
		stats.initProgressBar();
		stats.showProgressBar();
		stats.setStatus("Saving disassembly to \""+fname+"\"...");
		DoRootExport();
		stats.hideProgressBar();
		stats.setStatus("Saved disassembly to \""+fname+"\"...");


	}

	private final void DoExport(DefaultMutableTreeNode node)
	{

		Saved = 0;
		Thread timer = new Thread(this);
		// Daemon and minimum priority, so the poller neither keeps the JVM running nor competes
		// with the writer.
		timer.setDaemon(true);
		timer.setPriority(Thread.MIN_PRIORITY);
		timer.start();		

		try (FileOutputStream fos = new FileOutputStream(fname))
		{
			DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(fos));
			DumpNode(node,dos);
			// fos is closed after dos has been flushed, and also when an IOException occurs.
			dos.flush();

		}
		catch(IOException ex)
		{
			ex.printStackTrace();
			// The error dialog uses the tree as its parent; the timer is still stopped afterwards.
			JOptionPane.showMessageDialog(tTree, "Could not save \""+fname+"\":\n"+ex, "Save Failed", JOptionPane.ERROR_MESSAGE);
		}

		timer.interrupt();
		timer=null;

	}


	private final void DoRootExport()
	{

		Saved = 0;
		Thread timer = new Thread(this);
		timer.setDaemon(true);
		timer.setPriority(Thread.MIN_PRIORITY);
		timer.start();		


		try (FileOutputStream fos = new FileOutputStream(fname))
		{
			DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(fos));

			DefaultMutableTreeNode root = (DefaultMutableTreeNode) tmModel.getRoot();
			DefaultMutableTreeNode sibling;

			DumpNode(root,dos);

			while ((sibling = root.getNextSibling()) != null)
					DumpNode(sibling,dos);

			dos.flush();

		}
		catch(IOException ex)
		{
			ex.printStackTrace();
			JOptionPane.showMessageDialog(tTree, "Could not save \""+fname+"\":\n"+ex, "Save Failed", JOptionPane.ERROR_MESSAGE);
		}


		timer.interrupt();
		timer=null;
	}


	private final void DumpNode(DefaultMutableTreeNode node,DataOutputStream dos)
							throws IOException
		{

		int level = node.getLevel();

		// Each level adds "  |", then "--" and the node text in UTF-8: a root with leaves a and b
		// gives "--root", "  |--a", "  |--b".
		for (int i=0;i<level;i++)
			dos.writeBytes("  |");
		
		dos.writeBytes("--");
		dos.write(node.toString().getBytes("UTF-8"));
		dos.writeBytes("\r\n");

		Saved++;

		if (node.getChildCount() == 0) return;

		DefaultMutableTreeNode subnode = (DefaultMutableTreeNode) node.getFirstChild();

		do
		{

			// Children with their own children recurse; leaves are written inline in the same
			// format, so the output matches a plain pre-order walk.
			if (subnode.getChildCount()>0)
				DumpNode(subnode,dos);
			else
			{
				level = subnode.getLevel();

				for (int i=0;i<level;i++)
					dos.writeBytes("  |");
		
				dos.writeBytes("--");
				dos.write(subnode.toString().getBytes("UTF-8"));
				dos.writeBytes("\r\n");
				Saved++;
			}

		} while ((subnode = (DefaultMutableTreeNode) node.getChildAfter(subnode))!=null);

	}



	private final void DoRootExportCount()
	{
		Count = 0;

		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tmModel.getRoot();
		DefaultMutableTreeNode sibling;

		DumpNodeCount(root);

		while ((sibling = root.getNextSibling()) != null)
				DumpNodeCount(sibling);

	}

	private final void DoExportCount(DefaultMutableTreeNode node)
	{
		Count = 0;
		DumpNodeCount(node);
	}

	private final void DumpNodeCount(DefaultMutableTreeNode node)
	{
		Count++;

		if (node.getChildCount() == 0) return;

		DefaultMutableTreeNode subnode = (DefaultMutableTreeNode) node.getFirstChild();

		do
		{

			if (subnode.getChildCount()>0)
				DumpNodeCount(subnode);
			else
			{
				// Counts a leaf child here just as DumpNode writes it inline, keeping the totals
				// equal; the three-node example above gives 3.
				Count++;
			}

		} while ((subnode = (DefaultMutableTreeNode) node.getChildAfter(subnode))!=null);
	}


//Constructors  -----------------------------------------------------------
	public TreeSaver(String name,JTree tree,StatusKeeper stats)
	{
		fname		= name;
		tTree		= tree;
		this.stats	= stats;
		// The tree must use a DefaultTreeModel, or this cast throws ClassCastException.
		tmModel 	= (DefaultTreeModel) tTree.getModel();
	}


}
