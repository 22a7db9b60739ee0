package unnamed;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

// Sends the dialog's prepared message: smsParams[0] the sms:// address, smsParams[1] the text.
public class SmsTask
    implements Runnable
{

    public SmsTask(SmsValidationDialog smsvalidationdialog)
    {
        dialog = smsvalidationdialog;
    }

    public void execute(int i)
        throws Exception
    {
        MessageConnection messageconnection = (MessageConnection)Connector.open(dialog.smsParams[0]);
        try
        {
            TextMessage textmessage = (TextMessage)messageconnection.newMessage(MessageConnection.TEXT_MESSAGE);
            textmessage.setPayloadText(dialog.smsParams[1]);
            messageconnection.send(textmessage);
        }
        finally
        {
            if(messageconnection != null)
                messageconnection.close();
        }
    }

    // Sends on a thread of its own and tells the midlet how it went.
    public void start()
    {
        (new Thread(this)).start();
    }

    public void run()
    {
        try
        {
            execute(0);
            dialog.midlet.showReceiveStatus(0);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            dialog.midlet.showSendStatus(2);
        }
    }

    private SmsValidationDialog dialog;
}
