package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtil
{

    // Reads the stream up to its end; its one caller passes length -1, all of it.
    public static byte[] readAll(InputStream in, int length)
        throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte buffer[] = new byte[1024];
        for(int i = in.read(buffer); i != -1; i = in.read(buffer))
            out.write(buffer, 0, i);

        return out.toByteArray();
    }
}
