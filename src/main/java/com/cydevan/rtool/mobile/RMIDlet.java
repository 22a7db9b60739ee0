/*
 * The MIDlet entry point, which starts the game once and runs a confirm-then-charge purchase flow
 * on top of it. The parallel arrays `prices`, `confirmMessages`, `priceUnits`, `successMessages`
 * and `failMessages` are all indexed by the static `selectedIndex`, so that index must be set
 * before `showConfirm` is called. Pressing OK on the confirm form calls `purchase`, which sends
 * the charge and shows a result form. OK on the result form then either applies the reward through
 * `showReceiveStatus` or undoes state through `restoreMain`. Both of those end in `resetState`,
 * which returns to `GameManager.screen` and clears the dialog flag.
 */
package com.cydevan.rtool.mobile;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;

import unnamed.GameCore;
import unnamed.GameManager;
import unnamed.GameState;
import unnamed.MainCanvas;
import unnamed.SmsMidlet;

public class RMIDlet extends SmsMidlet implements CommandListener {
    public static RMIDlet instance; // 游戏唯一实例
    public static Display display; // Display对象
    public static String channelId;
    private Form confirmForm = null;
    private Form resultForm = null;

    /**
     * Read by `startApp`, so that a resume while a purchase form is open does not change the game
     * state.
     */
    public static boolean dialogShowing = false;
    public static boolean hiddenCarPurchased = false;
    public static boolean purchaseSucceeded = false;
    public static boolean soundOn = true;
    public static boolean hiddenCarEnabled = true;
    public static boolean paid = false;
    public static boolean extraCoinsGiven = false;

    // 各商品价格
    public static final int[] prices = { 3, 3, 6 };
    // 计费失败后显示的信息
    private String[] failMessages = { "购买失败！", "购买失败！", "购买失败！" };

    // 计费成功后显示的信息
    private String[] successMessages = { "购买成功，玩家可选择隐藏赛车进行游戏。",
            "购买成功，玩家金钱数增加20000，继续游戏。", "购买成功，玩家可继续游戏。" };

    // 计费确认对话框内显示的信息
    public static final String[] confirmMessages = {
            "您不满足使用隐藏赛车的条件，按确认键购买隐藏赛车，本次收费",
            "按确认键购买20000游戏币，本次收费",
            "敬爱的用户，游戏目前为试用版，按确认键将激活为正式版；收费" };

    // 计费确认对话框内显示的信息
    public static final String[] priceUnits = { "元，不会产生其他费用。",
            "元，不会产生其他费用。", "元，不会产生其他费用。", };

    /**
     * Each array it indexes holds three entries, so only 0 to 2 are valid.
     */
    public static int selectedIndex = 0; // 付费类型索引值（隐藏赛车=0, 游戏币=1，试用版=2）

    public static int screenWidth = 240;

    public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
            Font.SIZE_SMALL);
    public static int fontHeight = font.getHeight();

    public static Display midletDisplay = null;

    public static Displayable currentDisplayable = null;

    public static RMIDlet midlet = null;
    public static Command okCommand, backCommand;

    public static String productCode = "0004";
    public static MainCanvas gameCanvas = null;
    public static GameCore gameCore = null;

    public RMIDlet() {
        // The MIDlet title serves as the channel id, and a null title is replaced so `channelId`
        // is never null afterwards.
        channelId = this.getTitle();
        if (channelId == null) {
            channelId = "";
        }

        instance = this;
        display = Display.getDisplay(this);

        // 创建命令按钮
        okCommand = new Command("确定", Command.OK, 0);
        backCommand = new Command("返回", Command.BACK, 1);
    }

    /**
     * 显示确认对话框
     */
    public void showConfirm() {
        try {
            setActive(false);
            dialogShowing = true;
            // The old form reference is dropped before `gc()` so the previous form can be
            // reclaimed before a new one is built.
            if (confirmForm != null) {
                confirmForm = null;
                System.gc();
            }
            confirmForm = new Form("提示");

            // For example, index 1 joins the coin prompt, the formatted value of `prices[1]` (3)
            // and the unit suffix into one line.
            String message = confirmMessages[selectedIndex];

            // 添加计费信息
            confirmForm.append(message + getConfigField(prices[selectedIndex])
                    + priceUnits[selectedIndex]);
            confirmForm.addCommand(okCommand);
            confirmForm.addCommand(backCommand);
            confirmForm.setCommandListener(this);
            display.setCurrent(confirmForm);
        } catch (Exception e) {
            System.out.println("this is a error:" + e.toString());
        }
    }

    public void commandAction(Command c, Displayable d) {
        // The forms are compared by identity of content. After `resetState` nulls both forms,
        // commands from a stale form match neither branch and are ignored.
        if (d.equals(confirmForm)) {
            if (c == okCommand) {
                // 按OK按钮进行计费
                purchase();
            } else if (c == backCommand) {
                // 按返回按钮，返回主页面
                restoreMain();
            }
        } else if (d.equals(resultForm)) {
            if (c == okCommand) {
                // 按OK按钮后，返回主页面
                smsController.previousDisplayable = GameManager.screen;
                // Set by `purchase` before this form could be confirmed, it chooses between
                // granting the item and restoring the prior state.
                if (purchaseSucceeded) {
                    showReceiveStatus(selectedIndex);
                } else {
                    restoreMain();
                }
            }
        }

    }

    /**
     * 进行计费
     */
    private void purchase() {
        try {
            String price = getConfigField(prices[selectedIndex]);
            String content = getConfigText();
            System.out.println("price=" + price);
            System.out.println(content);
            // 发送计费数据
            sendCode("000" + (selectedIndex + 1), prices[selectedIndex]);
            showResult(successMessages[selectedIndex]);
            purchaseSucceeded = true;
        } catch (Exception e) {
            purchaseSucceeded = false;
            System.out.print("send fail");
            e.printStackTrace();
            showResult(failMessages[selectedIndex]);
        }
    }

    /**
     * 显示结果对话框
     */
    private void showResult(String msg) {
        if (resultForm != null) {
            resultForm = null;
            System.gc();
        }

        resultForm = new Form("发送结果");
        try {
            resultForm.deleteAll();
            resultForm.append(msg);
            resultForm.addCommand(okCommand);
            // Shown through the controller's display rather than the `display` field used
            // elsewhere.
            smsController.display.setCurrent(resultForm);
            resultForm.setCommandListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 应用程序开始
     */
    public void startApp() {
        // A null `GameManager.midlet` marks the first start, so `initGame` runs only once. Later
        // calls to `startApp` are treated as resumes.
        if (GameManager.midlet == null) {
            GameManager.midlet = this;
            midlet = this;
            midletDisplay = Display.getDisplay(this);
            initGame();
            GameManager.changeState(1);
        } else {
            if (!dialogShowing) {
                GameManager.changeState(3);
            }
        }
    }

    /**
     * 中断应用程序
     */
    public void pauseApp() {
        // The game state changes before `notifyPaused` tells the platform the MIDlet is paused.
        GameManager.changeState(2);
        notifyPaused();

    }

    /**
     * 销毁应用程序
     */
    public void destroyApp(boolean unconditional) {
        GameManager.destroy();
    }

    /**
     * 购买成功后的处理
     */
    public void showReceiveStatus(int index) {
        // The switch reads the static `selectedIndex` rather than `index`, and `commandAction`
        // passes the same value.
        switch (selectedIndex) {
        case 0:
            hiddenCarPurchased = true;
            // Index 0 unlocks car slot 3 and saves, so the unlock persists.
            GameState.carsUnlocked[3] = true;
            GameState.save();
            break;
        case 1:
            hiddenCarPurchased = true;
            // Index 1 adds the 20000 coins named in its success message.
            GameState.money += 20000;
            GameState.save();
            extraCoinsGiven = false;
            break;
        case 2:
            // Index 2 clears `hiddenCarEnabled`. `restoreMain` sets it back to true if this
            // purchase is cancelled or fails.
            hiddenCarEnabled = false;
            GameState.save();
            break;
        default:
            break;
        }
        resetState();
    }

    /**
     * 购买取消或失败后的处理
     */
    public void restoreMain() {
        // Only index 2 has a flag that needs restoring on cancel or failure.
        switch (selectedIndex) {
        case 2:
            hiddenCarEnabled = true;
            break;
        }
        resetState();
    }

    /**
     * Returns to the game screen and drops both form references so `commandAction` stops matching
     * them. Clearing `dialogShowing` lets later `startApp` calls resume the game.
     */
    private void resetState() {
        display.setCurrent(GameManager.screen);
        confirmForm = null;
        resultForm = null;
        dialogShowing = false;
    }

    public final void openWebsite() {
        try {
            // `platformRequest` can throw, for example when the request cannot be handled, so any
            // exception is caught and printed.
            platformRequest("http://wap.example");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initGame() {
        // This relies on `midlet` and `midletDisplay` already being set, as `startApp` does
        // immediately before calling it.
        gameCore = new GameCore(midlet);
        gameCore.setProductCode(productCode);
        gameCore.setMode(1, 1);
        gameCanvas = new MainCanvas(midletDisplay, gameCore, currentDisplayable);
    }
}
