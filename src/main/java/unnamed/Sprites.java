package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// The game's sprites: one image resource a sprite id, /sprite<id>.png, drawn with no offset.
public class Sprites
{

    // n 0 is the width, 1 the height, 2 and 3 the x and y offsets.
    public static int getInfo(int id, int n)
    {
        Image image = image(id);
        if(n == 0)
            return image.getWidth();
        if(n == 1)
            return image.getHeight();
        return 0;
    }

    public static void draw(int x, int y, int id, Graphics g)
    {
        g.drawImage(image(id), x, y, Graphics.TOP | Graphics.LEFT);
    }

    private static Image image(int id)
    {
        Integer key = new Integer(id);
        Image image = (Image)images.get(key);
        if(image == null)
        {
            try
            {
                image = Image.createImage("/sprite" + id + ".png");
            }
            catch(java.io.IOException e)
            {
                throw new IllegalArgumentException("no sprite " + id);
            }
            images.put(key, image);
        }
        return image;
    }

    private static Hashtable images = new Hashtable();
}
