import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter for one extension; directories always pass so the user can browse.
 */
class SimpleFileFilter extends FileFilter
{
	String extension;
	String description;

	public boolean accept (File f)
	{
		// The extension is given without its dot, and the match is case-sensitive: "A.CLASS" fails
		// a "class" filter.
		return f.isDirectory() || f.getName().endsWith("." + extension);
	}

	public String getDescription()
	{
		return description;
	}

	public SimpleFileFilter (String ext, String desc)
	{
		extension = ext;
		description = desc;
	}
}
