/*
 * Runs the screens of the SMS validation flow and the listening connection. Prompt, error and info
 * forms are rebuilt each time they are shown and dispatched through commandAction, which either
 * routes back to the midlet or starts an SmsTask. openConnection listens on the port set in
 * initialize. Each incoming message starts this Runnable on a new thread, which receives the
 * message, checks its text through midlet.validateCode and reports status 1, 3 or 4 back to the
 * midlet. restore shows previousDisplayable again and drops every form.
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

public class SmsValidationDialog
    implements CommandListener, Runnable, MessageListener
{

    /**
     * display can only be fetched once midlet is set; initialize then fills in the URL, the params
     * array and the commands.
     */
    public SmsValidationDialog(AppMidlet appmidlet)
    {
        state = 1;
        midlet = appmidlet;
        display = Display.getDisplay(midlet);
        initialize();
    }

    /**
     * Passing true also closes the listening connection: restoreMain passes true and
     * restoreValidator passes false.
     */
    public void restore(boolean flag)
    {
        if(flag)
            closeConnection();
        display.setCurrent(previousDisplayable);
        clearForms();
    }

    public void closeConnection()
    {
        if(msgConnection != null)
        {
            try
            {
                msgConnection.close();
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            msgConnection = null;
        }
    }

    /**
     * Forms are told apart by the displayable passed in. OK on the prompt starts an SmsTask thread
     * and any other command returns to the main screen. Back on the error form re-prompts for a
     * retry, back on the info form restores while keeping the connection, and back on the success
     * form restores and closes it.
     */
    public void commandAction(Command command, Displayable displayable)
    {
        if(displayable.equals(promptForm))
        {
            if(command.equals(cmdOk))
                (new SmsTask(this)).start();
            else
                midlet.restoreMain();
            return;
        }
        if(displayable.equals(retryForm))
        {
            if(command.equals(cmdBack))
                showPrompt("\u662F\u5426\u91CD\u8BD5\u4E00\u6B21\uFF1F");
            return;
        }
        if(displayable.equals(infoForm))
        {
            if(command.equals(cmdBack))
                midlet.restoreValidator();
            return;
        }
        if(displayable.equals(successForm) && command.equals(cmdBack))
            restore(true);
    }

    /**
     * Closes any current connection first so only one listener stays registered; open failures are
     * only printed.
     */
    public void openConnection()
    {
        try
        {
            if(msgConnection != null)
                closeConnection();
            msgConnection = (MessageConnection)Connector.open(smsUrl);
            msgConnection.setMessageListener(this);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    private void initialize()
    {
        portSuffix = ":5000";
        // A URL with only a port opens a server connection that receives messages on port 5000.
        smsUrl = (new StringBuffer()).append("sms://").append(portSuffix).toString();
        smsParams = new String[2];
        cmdOk = new Command("\u786E\u5B9A", Command.OK, 1);
        cmdBack = new Command("\u8FD4\u56DE", Command.BACK, 1);
    }

    public void notifyIncomingMessage(MessageConnection messageconnection)
    {
        // Notifications from any connection other than the current one are ignored; the blocking
        // receive runs on its own thread rather than inside this callback.
        if(messageconnection == msgConnection)
        {
            System.out.println("Get Receive Msg!");
            (new Thread(this)).start();
        }
    }

    private void clearForms()
    {
        // Clearing the references lets the forms be collected before System.gc is requested.
        midlet.setActive(true);
        retryForm = null;
        successForm = null;
        infoForm = null;
        promptForm = null;
        System.gc();
    }

    public void run()
    {
        try
        {
            // receive blocks until a message arrives. Non-text messages end the thread with no
            // status, and any exception reports status 3.
            receivedMessage = msgConnection.receive();
            if(receivedMessage != null && (receivedMessage instanceof TextMessage))
            {
                if(midlet.validateCode(((TextMessage)receivedMessage).getPayloadText()))
                {
                    System.out.println("Right ValidateCode!");
                    midlet.showReceiveStatus(1);
                } else
                {
                    System.out.println("Wrong ValidateCode!");
                    midlet.showSendStatus(4);
                }
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            midlet.showSendStatus(3);
        }
    }

    public void showError(String message)
    {
        // Each show method replaces the previous form of its kind with a new one carrying the
        // message, registers this listener and makes the form current.
        if(retryForm != null)
        {
            retryForm = null;
            System.gc();
        }
        retryForm = new Form("\u9519\u8BEF");
        retryForm.append(message);
        retryForm.addCommand(cmdBack);
        retryForm.setCommandListener(this);
        display.setCurrent(retryForm);
    }

    public void showPrompt(String message)
    {
        if(promptForm != null)
        {
            promptForm = null;
            System.gc();
        }
        promptForm = new Form("\u63D0\u793A");
        promptForm.append(message);
        promptForm.addCommand(cmdOk);
        promptForm.addCommand(cmdBack);
        promptForm.setCommandListener(this);
        display.setCurrent(promptForm);
    }

    public void showInfo(String message)
    {
        if(successForm != null)
        {
            successForm = null;
            System.gc();
        }
        successForm = new Form("\u63D0\u793A");
        successForm.append(message);
        successForm.addCommand(cmdBack);
        successForm.setCommandListener(this);
        display.setCurrent(successForm);
    }

    public AppMidlet midlet;
    public Display display;
    /**
     * Not assigned in this class; restore shows whatever a caller stored here.
     */
    public Displayable previousDisplayable;
    public String smsUrl;
    public String portSuffix;
    public String smsParams[];
    public int state;
    public int retryCount;
    public String lastSentMessage;
    private Command cmdOk;
    private Command cmdBack;
    private Form retryForm;
    private Form infoForm;
    private Form promptForm;
    private Form successForm;
    private MessageConnection msgConnection;
    private Message receivedMessage;
}
