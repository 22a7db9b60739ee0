package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtil
{

    // Reads length bytes of the stream, or all of it up to its end when length is -1.
    public static byte[] readAll(InputStream in, int length)
        throws IOException
    {
        if(length != -1)
        {
            byte abyte0[] = new byte[length];
            (new DataInputStream(in)).readFully(abyte0);
            return abyte0;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte buffer[] = new byte[1024];
        for(int i = in.read(buffer); i != -1; i = in.read(buffer))
            out.write(buffer, 0, i);

        return out.toByteArray();
    }
}
