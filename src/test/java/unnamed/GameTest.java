/*
 * Checks the start sequence, pause and resume, music when the canvas is hidden and shown, the '*'
 * coin payment, and saving. All tests share one phone started once. Each test starts on the canvas
 * with track 75 playing, and a test that changes shared static state sets it back at its end.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cydevan.rtool.mobile.RMIDlet;
import java.util.Arrays;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class GameTest {
    @BeforeClass
    public static void startPhone() {
        Phone.start();
    }

    @Before
    public void titlePageWithMusic() {
        // settle lets earlier display changes reach their screens before the music and the current
        // screen are checked.
        Phone.settle();
        Phone.waitFor("music 75", () -> Phone.music() == 75);
        assertSame(RMIDlet.gameCanvas, Phone.current());
    }

    @Test
    public void startShowsLogosLoadingThenTitleWithMenuMusic() {
        // Phone.start records each screen once it has stayed half a second, so this is the order
        // the player sees.
        assertEquals(Arrays.asList("logo1", "logo2", "loading", "title"), Phone.started);
        assertEquals(75, GameState.playingMusic);
        assertEquals(75, Game.state.musicId);
        assertSame(RMIDlet.gameCanvas, GameManager.screen);
    }

    @Test
    public void pauseStopsTheLoopAndResumeShowsTheCanvasAgain() throws Exception {
        // Another screen takes the display first, as an incoming call would.
        Phone.show(new Form("a call"));
        RMIDlet.instance.pauseApp();
        Phone.waitFor("the loop to stop", () -> !Phone.loopRunning());
        RMIDlet.instance.startApp();
        Phone.settle();
        assertSame(RMIDlet.gameCanvas, Phone.current());
        Phone.waitFor("the loop to run", Phone::loopRunning);

        // no resume over an open payment dialog
        RMIDlet.selectedIndex = 0;
        RMIDlet.instance.showConfirm();
        Phone.form("提示");
        Displayable confirm = Phone.current();
        RMIDlet.instance.pauseApp();
        RMIDlet.instance.startApp();
        Phone.settle();
        // startApp leaves the open confirm form current, and the loop stays stopped until the form
        // is answered.
        assertSame(confirm, Phone.current());
        Phone.waitFor("the loop to stop", () -> !Phone.loopRunning());
        Phone.press(Command.BACK);
        assertSame(RMIDlet.gameCanvas, Phone.current());
        // Once BACK has given the canvas back, startApp starts the loop again.
        RMIDlet.instance.startApp();
        Phone.waitFor("the loop to run", Phone::loopRunning);
        // MicroEmulator hides a screen that is set current again: give the canvas back for the music
        Phone.show(new Form("a call"));
        Phone.show(RMIDlet.gameCanvas);
    }

    @Test
    public void hidingTheCanvasStopsTheMusicAndShowingItPlaysItAgain() {
        for (int screen : new int[] {5, 0}) {
            Hud.screen = screen;
            // musicId is set to 0 so the test can see whether showing the canvas changes it.
            Game.state.musicId = 0;
            Phone.show(new Form("a call"));
            assertEquals(-1, Phone.music());
            Phone.show(RMIDlet.gameCanvas);
            assertEquals(75, Phone.music());
            // screens 4 to 7 play the menu music themselves; the others resume the game's own
            assertEquals(screen == 5 ? 75 : 0, Game.state.musicId);
        }
        // This restores the title state the other tests expect.
        Game.state.musicId = 75;
    }

    @Test
    public void starOnScreenTwoOpensTheCoinPayment() throws Exception {
        Hud.screen = 2;
        RMIDlet.extraCoinsGiven = true;
        // Key code 42 is '*'.
        RMIDlet.gameCanvas.keyPressed(42);
        assertTrue(Phone.form("提示").startsWith(RMIDlet.confirmMessages[1]));
        assertEquals(1, RMIDlet.selectedIndex);
        // paid stays false, so GameCore's loop does not call showConfirm a second time.
        assertFalse(RMIDlet.paid);
        Phone.press(Command.BACK);
        assertSame(RMIDlet.gameCanvas, Phone.current());
        // Resets the shared static values this test changed.
        Hud.screen = 0;
        RMIDlet.extraCoinsGiven = false;
    }

    @Test
    public void savedGameComesBack() {
        GameState.money = 4321;
        GameState.carsUnlocked[3] = true;
        RMIDlet.hiddenCarPurchased = true;
        RMIDlet.hiddenCarEnabled = false;
        // Every field is set to the opposite value before load, so any field that is not restored
        // fails its assertion.
        GameState.save();
        GameState.money = 0;
        GameState.carsUnlocked[3] = false;
        RMIDlet.hiddenCarPurchased = false;
        RMIDlet.hiddenCarEnabled = true;
        GameState.load();
        assertEquals(4321, GameState.money);
        assertTrue(GameState.carsUnlocked[3]);
        assertTrue(RMIDlet.hiddenCarPurchased);
        assertFalse(RMIDlet.hiddenCarEnabled);
    }
}
