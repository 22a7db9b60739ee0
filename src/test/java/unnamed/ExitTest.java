/*
 * Opens the more-games page with the right soft key (-7), then presses the left soft key (-6)
 * there. It checks that a web page request reaches MicroEmulator's message listener, the page
 * closes, the loop stops, the music stops and RMIDlet is no longer the current MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydevan.rtool.mobile.RMIDlet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

public class ExitTest {
    @Test
    public void rightSoftKeyOpensMoreGamesAndLeftSoftKeyThereAsksForTheWebPageAndExits() {
        Phone.start();
        Phone.waitFor("music 75", () -> Phone.music() == 75);
        List<String> requests = new CopyOnWriteArrayList<>();
        // MicroEmulator reports the platform request as a message, and the listener collects its
        // text.
        Message.addListener((level, title, text, error) -> requests.add(text));

        RMIDlet.gameCanvas.keyPressed(-7);
        assertTrue(Game.adScreen);
        RMIDlet.gameCanvas.keyPressed(-6);
        Phone.waitFor("the web page request", () -> !requests.isEmpty());
        assertTrue(requests.get(0).endsWith("http://wap.example"));
        assertFalse(Game.adScreen);
        Phone.waitFor("the loop to stop", () -> !Phone.loopRunning());
        // -1 means no track is looping, since GameManager.destroy stops the music.
        assertEquals(-1, Phone.music());
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof RMIDlet);
    }
}
