/*
 * Concrete MIDlet that builds an SMS from configuration strings and hands it to the validation
 * dialog. Each configuration value is stored as a prefix, a colon and a value: afterColon strips
 * the prefix, SmsRouting.select picks the variant for the configured operator, and getCsvField
 * picks the entry at the requested index. sendSms joins the command, the application id, a fixed 1
 * and three caller values with commas, stores destination and body through setSmsParams, and runs
 * an SmsTask. The application id comes from the application property, then the JAR manifest, then
 * a built-in default.
 */
package unnamed;

import java.io.DataInputStream;

public class SmsMidlet extends AppMidlet
{

    public SmsMidlet()
    {
        smsController = new SmsValidationDialog(this);
        getConfigText();
    }

    public static String getConfigField(int i)
    {
        String s = afterColon(SmsConfig.fields);
        return getCsvField(s, i);
    }

    // Returns the i-th comma separated field of s.
    private static String getCsvField(String s, int i)
    {
        String s3 = "";
        if(s == null)
            return "";
        if(s.length() == 0)
            return s3;
        int j = s.indexOf(",");
        if(j == -1)
            return s;
        int k = 0;
        int l = j;
        for(int n = 0; n < i && l != -1; n++)
        {
            k = l + 1;
            l = s.indexOf(",", k + 1);
        }

        if(l == -1)
            s3 = s.substring(k, s.length());
        else
            s3 = s.substring(k, l);
        return s3;
    }

    public static String getConfigText()
    {
        return afterColon(SmsConfig.text);
    }

    /**
     * Reads the whole manifest one byte at a time and takes the text from one character past the
     * key up to the next carriage return. It returns null when the key is missing; a read error,
     * or a value with no \r after it, lands in the catch and also yields null.
     */
    private String readManifestAttribute(String s)
    {
        String result = null;
        try
        {
            DataInputStream datainputstream = new DataInputStream(getClass().getResourceAsStream("/META-INF/MANIFEST.MF"));
            int i = 0;
            StringBuffer stringbuffer;
            for(stringbuffer = new StringBuffer(); i != -1; stringbuffer.append((char)i))
                i = datainputstream.read();

            System.out.println(stringbuffer);
            int j = stringbuffer.toString().indexOf(s);
            if(j == -1)
                return null;
            String s1 = stringbuffer.toString().substring(j + s.length() + 1, stringbuffer.length());
            String s2 = s1.substring(0, s1.indexOf("\r"));
            System.out.println(s2);
            result = s2;
            datainputstream.close();
            stringbuffer = null;
            System.out.println("read manifest sucess");
            return result;
        }
        catch(Exception exception)
        {
            System.out.println("read manifest fail");
        }
        return result;
    }

    public static String getMapped(String s, String s1)
    {
        return SmsRouting.select(s, s1);
    }

    public String getApplicationId()
    {
        String s = "00010010010100101010";
        String s1 = getAppProperty("ApplicationID");
        if(s1 == null)
            s1 = readManifestAttribute("ApplicationID");
        if(s1 == null)
            s1 = s;
        return s1;
    }

    /**
     * With no colon, indexOf gives -1 and the whole string is returned.
     */
    public static String afterColon(String s)
    {
        int i = s.indexOf(":");
        return s.substring(i + 1);
    }

    public static String nullToEmpty(String s)
    {
        if(s == null)
            return "";
        else
            return s;
    }

    /**
     * The index i picks both the command and the destination number from their operator-mapped
     * lists, so the two lists must line up by position. The body reads "cmd,id,1,s,s1,s2". Any
     * exception, including one from starting the task, is wrapped in an SmsException that carries
     * its cause.
     */
    public void sendSms(String s, String s1, String s2, int i)
        throws SmsException
    {
        try
        {
            String s3 = afterColon(SmsConfig.operator);
            String s4 = afterColon(SmsConfig.commands);
            s4 = getMapped(s4, s3);
            String s5 = afterColon(SmsConfig.numbers);
            s5 = getMapped(s5, s3);
            StringBuffer stringbuffer = new StringBuffer();
            s4 = getCsvField(s4, i);
            stringbuffer.append(s4);
            stringbuffer.append(",");
            stringbuffer.append(nullToEmpty(getApplicationId()));
            stringbuffer.append(",");
            stringbuffer.append("1");
            stringbuffer.append(",");
            stringbuffer.append(s);
            stringbuffer.append(",");
            stringbuffer.append(s1);
            stringbuffer.append(",");
            stringbuffer.append(s2);
            System.out.println((new StringBuffer()).append("\u53D1\u9001\u5230:").append(s5).toString());
            System.out.println((new StringBuffer()).append("\u53D1\u9001\u5185\u5BB9:").append(stringbuffer.toString()).toString());
            setSmsParams((new StringBuffer()).append("sms://").append(getCsvField(s5, i)).toString(), stringbuffer.toString());
            smsController.lastSentMessage = stringbuffer.toString();
            (new SmsTask(smsController)).execute(0);
        }
        catch(Exception exception)
        {
            throw new SmsException(this, (new StringBuffer()).append("\u77ED\u4FE1\u53D1\u9001\u5931\u8D25\n").append(exception.toString()).toString(), exception);
        }
    }

    /**
     * Sends empty second and third values, so the body ends in two empty fields, e.g.
     * "cmd,id,1,code,,".
     */
    public void sendCode(String s, int i)
        throws SmsException
    {
        sendSms(s, "", "", i);
    }
}
