/*
 * Runs the game's start, pause and resume, and swaps the loading page for the title page. Start
 * loads the saved game, shows the canvas, builds the loading page and starts GameCore's loop. That
 * loop calls advance(500) on the loading page each frame once the logos are gone. onPageEvent puts
 * up the title page and the menu music only for the LOADED id and only while the loading page is
 * still current.
 */
package unnamed;

import com.cydevan.rtool.mobile.RMIDlet;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class GameManager
{

    // 1 starts the game, 2 pauses it, 3 resumes it.
    public static void changeState(int state)
    {
        switch(state)
        {
        case 1:
            // Game.closeAdScreen calls notifyDestroyed on Game.app, so it must be set before the
            // more-games page can be closed.
            Game.app = midlet;
            // Loading happens before the loop starts, so the saved coins and cars are in place
            // before any page is drawn.
            GameState.load();
            screen = RMIDlet.gameCanvas;
            Display.getDisplay(midlet).setCurrent(screen);
            loadingPage = ProgressPanel.withBar(LOADING_ICON);
            loadingPage.setDoneId(LOADED);
            loadingPage.setMax(4000);
            Game.page = loadingPage;
            // start makes a thread only when none is running, so a second start with the loop
            // alive does nothing.
            RMIDlet.gameCore.start();
            break;

        case 2:
            // stop only clears GameCore's thread field; the loop leaves at its next check, not at
            // once.
            RMIDlet.gameCore.stop();
            break;

        case 3:
            Display.getDisplay(midlet).setCurrent(screen);
            RMIDlet.gameCore.start();
            break;
        }
    }

    public static void destroy()
    {
        RMIDlet.gameCore.stop();
        SoundPlayer.stopMusic();
    }

    // When the loading page is done, the title page follows with the menu music.
    public static void onPageEvent(int id, Page page)
    {
        // Events with other ids, or from a page that is no longer current, are ignored, so the
        // title page cannot be built twice.
        if(id != LOADED || page != Game.page)
            return;
        Game.page = ProgressPanel.withIconAndColor(TITLE_ICON, 0);
        Game.state.musicId = 75;
        SoundPlayer.play(Game.state.musicId, -1);
        // playingMusic is the track Game.onEvent(11) plays again when the game resumes.
        GameState.playingMusic = (short)Game.state.musicId;
    }

    private static final int LOADED = 1;
    private static final int LOADING_ICON = 0;
    private static final int TITLE_ICON = 1;
    public static MIDlet midlet = null;
    public static Displayable screen = null;
    // The page shown while GameCore loads the game.
    static ProgressPanel loadingPage;
}
