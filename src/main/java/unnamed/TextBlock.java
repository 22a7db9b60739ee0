package unnamed;

import javax.microedition.lcdui.Graphics;

// ProgressPanel's label. Nothing in this program sets one, so it holds no text to draw.
public class TextBlock
{

    public void draw(Graphics g, int x, int y, int color, int anchor)
    {
    }

    public int height;
}
