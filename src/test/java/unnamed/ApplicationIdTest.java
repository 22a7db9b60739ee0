/*
 * Starts the phone with a JAD that sets ApplicationID, buys one item, and checks that the sent SMS
 * carries that id in place of the one the other tests see.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.cydevan.rtool.mobile.RMIDlet;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import javax.microedition.lcdui.Command;
import org.junit.Test;

public class ApplicationIdTest {
    @Test
    public void theJadsApplicationIdGoesIntoTheSms() throws Exception {
        File jad = File.createTempFile("game", ".jad");
        jad.deleteOnExit();
        Files.write(jad.toPath(), "ApplicationID: 98765432109876543210\n".getBytes(StandardCharsets.UTF_8));
        Phone.start("--propertiesjad", jad.getPath());
        TestSms sms = TestSms.register();
        // Item 1 costs 3, so the expected message goes to entry 3 of the cmcc number list with
        // command C3. Its fourth field is 0002.
        RMIDlet.selectedIndex = 1;
        RMIDlet.instance.showConfirm();
        Phone.form("提示");
        Phone.press(Command.OK);
        assertEquals("sms://5550103 C3,98765432109876543210,1,0002,,", sms.sent.get(0));
    }
}
