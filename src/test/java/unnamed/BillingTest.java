package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cydevan.rtool.mobile.RMIDlet;
import java.util.Collections;
import javax.microedition.lcdui.Command;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class BillingTest {
    private TestSms sms;

    /**
     * All tests share one phone, so static state such as GameState.money carries over; each test
     * reads the money first and compares against that value.
     */
    @BeforeClass
    public static void startPhone() {
        Phone.start();
    }

    /**
     * Unregistering means a test that registers no TestSms sends through MicroEmulator's own
     * connection.
     */
    @After
    public void unregister() {
        if (sms != null) {
            sms.unregister();
        }
    }

    @Test
    public void eachItemIsBoughtBySmsAndItsRewardSaved() throws Exception {
        sms = TestSms.register();
        String[] prices = {"3", "3", "6"};
        String[] success = {"购买成功，玩家可选择隐藏赛车进行游戏。", "购买成功，玩家金钱数增加20000，继续游戏。", "购买成功，玩家可继续游戏。"};
        int money = GameState.money;
        for (int item = 0; item < 3; item++) {
            RMIDlet.selectedIndex = item;
            RMIDlet.instance.showConfirm();
            assertEquals(RMIDlet.confirmMessages[item] + prices[item] + RMIDlet.priceUnits[item], Phone.form("提示"));
            Phone.press(Command.OK);
            assertEquals("sms://555010" + prices[item] + " C" + prices[item] + ",00010010010100101010,1,000" + (item + 1) + ",,",
                    sms.sent.get(item));
            assertEquals(success[item], Phone.form("发送结果"));
            Phone.press(Command.OK);
            assertSame(RMIDlet.gameCanvas, Phone.current());
        }
        // Memory is cleared and then reloaded, which proves the rewards were saved, not only held.
        // hiddenCarEnabled starts true so that load must overwrite it with the stored false.
        GameState.money = 0;
        GameState.carsUnlocked[3] = false;
        RMIDlet.hiddenCarEnabled = true;
        GameState.load();
        assertTrue(GameState.carsUnlocked[3]);
        assertEquals(money + 20000, GameState.money);
        assertFalse(RMIDlet.hiddenCarEnabled);
    }

    @Test
    public void withMicroEmulatorsOwnConnectionThePurchaseFailsAndGivesNothing() throws Exception {
        int money = GameState.money;
        RMIDlet.selectedIndex = 2;
        // The flag starts false so the test can see both the failed send and the BACK answer set
        // it true again.
        RMIDlet.hiddenCarEnabled = false;
        RMIDlet.instance.showConfirm();
        Phone.form("提示");
        Phone.press(Command.OK);
        assertEquals("购买失败！", Phone.form("发送结果"));
        Phone.press(Command.OK);
        assertSame(RMIDlet.gameCanvas, Phone.current());
        assertTrue(RMIDlet.hiddenCarEnabled);
        assertEquals(money, GameState.money);

        RMIDlet.hiddenCarEnabled = false;
        RMIDlet.instance.showConfirm();
        Phone.form("提示");
        Phone.press(Command.BACK);
        assertSame(RMIDlet.gameCanvas, Phone.current());
        assertTrue(RMIDlet.hiddenCarEnabled);
    }

    @Test
    public void aFailedSendOffersARetryThatSendsAgainOrGoesBack() throws Exception {
        SmsValidationDialog dialog = RMIDlet.instance.smsController;
        RMIDlet.selectedIndex = 1;
        // The dialog's address and text are set directly, so SmsTask sends without the confirm
        // step.
        RMIDlet.instance.setSmsParams("sms://5550103", "again");
        int money = GameState.money;
        // The sms field starts null in each test, so the first round fails and BACK sends nothing.
        // In the second round TestSms is registered just before OK, so only the retry goes through
        // it.
        for (int command : new int[] {Command.BACK, Command.OK}) {
            new SmsTask(dialog).start();
            assertEquals("发送失败", Phone.form("错误"));
            Phone.press(Command.BACK);
            assertEquals("是否重试一次？", Phone.form("提示"));
            if (command == Command.OK) {
                sms = TestSms.register();
            }
            Phone.press(command);
            Phone.waitFor("the canvas", () -> Phone.current() == RMIDlet.gameCanvas);
        }
        assertEquals(Collections.singletonList("sms://5550103 again"), sms.sent);
        // Item 1 is the coin item, worth 20000, and it was paid for once.
        assertEquals(money + 20000, GameState.money);
    }

    @Test
    public void aMessageArrivingOnTheOpenConnectionIsValidatedAndRewarded() {
        sms = TestSms.register();
        RMIDlet.selectedIndex = 0;
        GameState.carsUnlocked[3] = false;
        // deliver calls the listener the dialog set when it opened the connection, so
        // openConnection must come first.
        RMIDlet.instance.smsController.openConnection();
        sms.deliver("1234");
        // The test polls for the reward rather than asserting right after delivery.
        Phone.waitFor("the reward", () -> GameState.carsUnlocked[3]);
    }
}
