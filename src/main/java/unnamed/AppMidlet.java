/*
 * MIDlet base that owns an SMS validation dialog controller and turns numeric status codes into
 * its error or info screens, then restores either the validator screen or the main screen.
 * Subclasses must assign smsController before any of these methods run, because only destroyApp
 * checks it for null.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

public class AppMidlet extends MIDlet
{

    public AppMidlet()
    {
        ready = false;
        ready = true;
        active = true;
    }

    public void restoreValidator()
    {
        if(ready)
            smsController.restore(false);
    }

    /**
     * Codes 2, 3 and 4 each open the error form with their own message, and any other value shows
     * nothing. The dialog reports 3 when receiving fails and 4 when a reply is rejected.
     */
    public void showSendStatus(int i)
    {
        if(i == 2)
            smsController.showError("\u53D1\u9001\u5931\u8D25");
        if(i == 3)
            smsController.showError("\u63A5\u6536\u5931\u8D25");
        if(i == 4)
            smsController.showError("\u9A8C\u8BC1\u7801\u9519\u8BEF");
    }

    /**
     * Codes 0 and 1 open the info form; the dialog sends 1 when a reply passes validateCode, and
     * other values are ignored.
     */
    public void showReceiveStatus(int i)
    {
        if(i == 0)
            smsController.showInfo("\u53D1\u9001\u6210\u529F");
        if(i == 1)
            smsController.showInfo("\u6536\u5230\u786E\u8BA4\u4FE1\u606F");
    }

    public void restoreMain()
    {
        smsController.restore(true);
    }

    public void startApp()
    {
    }

    public void pauseApp()
    {
    }

    /**
     * Closes the listening SMS connection on shutdown; the null check covers a controller that was
     * never assigned.
     */
    public void destroyApp(boolean flag)
    {
        if(smsController != null)
            smsController.closeConnection();
    }

    public String getTitle()
    {
        return title;
    }

    public boolean isReady()
    {
        return ready;
    }

    public void setActive(boolean flag)
    {
        active = flag;
    }

    /**
     * Slot 0 holds the destination URL and slot 1 the message body; the array is created if it is
     * absent.
     */
    public void setSmsParams(String s, String s1)
    {
        if(smsController.smsParams == null)
            smsController.smsParams = new String[2];
        smsController.smsParams[0] = s;
        smsController.smsParams[1] = s1;
    }

    /**
     * Accepts every payload, so the dialog's receive thread always reports status 1 for a text
     * reply.
     */
    public boolean validateCode(String s)
    {
        return true;
    }

    public SmsValidationDialog smsController;
    private String title;
    private boolean active;
    private boolean ready;
}
