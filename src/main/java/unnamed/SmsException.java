package unnamed;

// A billing SMS that could not be sent.
public class SmsException extends Exception
{

    public SmsException(AppMidlet appmidlet, String s, Exception exception)
    {
        super(s);
    }
}
