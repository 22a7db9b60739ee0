package unnamed;

import com.cydevan.rtool.mobile.RMIDlet;

import javax.microedition.lcdui.Graphics;

public class Hud
{

    // Draws the soft-key labels, the sprites left and right, at the bottom corners of the screen.
    // The two flags change nothing in this drawing; the only caller passes false for both.
    public static void drawSoftKeys(Graphics g, boolean flag, boolean flag1, int left, int right)
    {
        Sprites.draw(Sprites.getInfo(left, 2), 320 - Sprites.getInfo(left, 1) + Sprites.getInfo(left, 3), left, g);
        Sprites.draw(RMIDlet.screenWidth - Sprites.getInfo(right, 0) + Sprites.getInfo(right, 2), 320 - Sprites.getInfo(right, 1) + Sprites.getInfo(right, 3), right, g);
    }

    // The current screen id, set by the game; its loading and title pages are screen 0.
    public static int screen;
}
