/*
 * Paints a StatusBar into an image before and after text is written and cleared, and requires the
 * cleared bar to leave the same pixels as one that was never written.
 */
import static org.junit.Assert.assertArrayEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * The status bar's painting.
 */
public class StatusBarTest {

  /**
   * update paints over whatever the given image already holds, so leftover glyphs would show.
   */
  private static int[] painted(StatusBar bar, BufferedImage image) {
    java.awt.Graphics g = image.getGraphics();
    g.setColor(Color.blue);
    bar.update(g);
    g.dispose();
    return image.getRGB(0, 0, 200, 22, null, 0, 200);
  }

  @Test public void newTextReplacesTheOld() {
    StatusBar bar = new StatusBar("");
    bar.setSize(200, 22);
    int[] blank = painted(bar, new BufferedImage(200, 22, BufferedImage.TYPE_INT_RGB));
    BufferedImage image = new BufferedImage(200, 22, BufferedImage.TYPE_INT_RGB);
    bar.setText("WWWWWWWWWW");
    painted(bar, image);
    bar.setText("");
    assertArrayEquals(blank, painted(bar, image));
  }
}
