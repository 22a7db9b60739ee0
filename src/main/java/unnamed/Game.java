package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class Game
{

    // Paints the current page.
    public static void render(Graphics g)
    {
        if(page != null)
            page.paint(g);
    }

    // key is the game's key id, type 1 pressed and 2 released. The right soft key opens the
    // "more games" page, which MainCanvas draws and handles.
    public static void onKey(int key, int type)
    {
        if(type == 1 && key == 6)
            adScreen = true;
    }

    // Ends the "more games" page, and with it the game.
    public static void closeAdScreen()
    {
        adScreen = false;
        GameManager.destroy();
        app.notifyDestroyed();
    }

    // 12 pauses the game, 11 resumes it.
    public static void onEvent(int event)
    {
        if(event == 12)
            SoundPlayer.stopMusic();
        else
        if(event == 11)
        {
            SoundPlayer.play(GameState.playingMusic, -1);
            if(page != null)
                page.invalidate(true);
        }
    }

    public static boolean adScreen = false;
    public static boolean dialogOpen = false;
    public static MIDlet app;
    public static GameState state = new GameState();
    public static Page page;
}
