/*
 * Contract for parsed class-file parts: Describe returns their display tree node.
 */
import javax.swing.tree.DefaultMutableTreeNode;

interface ElementInfo {
  public boolean resolved = false;
  public DefaultMutableTreeNode Describe();
}
