package unnamed;

import javax.microedition.lcdui.Graphics;

// A page of the game: the one current page is drawn by Game.render.
public abstract class Page
{

    public abstract void paint(Graphics g);

    // Marks the whole page to be drawn again on the next paint.
    public abstract void invalidate(boolean force);
}
