/*
 * Full-screen game canvas that paints two splash images on successive paint calls and then hands
 * every later paint to Game.render, or draws a text ad screen while Game.adScreen is set. Key and
 * pointer input is turned into the game's own key ids and passed to Game.onKey, with 1 for a press
 * and 2 for a release. Visibility changes pause and resume the game through Game.onEvent, except
 * on Hud screens 4 to 7, where they only stop or restart music. None of this happens while
 * RMIDlet.dialogShowing is set.
 */
package unnamed;

import com.cydevan.rtool.mobile.RMIDlet;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class MainCanvas extends GameCanvas
{
    /**
     * Each splash flag is cleared the first time its logo is painted, so logo1, then logo2, then
     * the game appear on three consecutive paints.
     */
    public boolean showLogo1 = true;
    public boolean showLogo2 = true;
    public Image logoImage = null;
    public Image logo2Image = null;
    public int paintCount = 0;
    
    public MainCanvas(){
        super(false);
        super.setFullScreenMode(true);
    }

    /**
     * Registers this canvas as core.canvas; the display and displayable arguments are not used.
     */
    public MainCanvas(Display display, GameCore core, Displayable displayable)
    {
        this();
        core.canvas = this;
    }
    
    /**
     * Off-screen path: draws into the GameCanvas buffer and flushes it, whereas paint draws onto
     * the Graphics it is given.
     */
    public void renderFrame()
    {
        Game.render(getGraphics());
        flushGraphics();
    }
	
    public void paint(Graphics g)
    {
        setFullScreenMode(true);
        // The ad screen blackens a band 320 pixels tall and draws five lines centred at x 120, one
        // every 18 pixels from y 6 (6, 24, 42, 60, 78).
        if(Game.adScreen)
        {
            g.setColor(0);
            g.fillRect(0, 0, RMIDlet.screenWidth, 320);
            g.setColor(0xffffff);
            String short_ads[] = {
                                    "\u66f4\u591a\u7cbe\u5f69\u6e38\u620f\u8bf7",
                                    "\u8bbf\u95ee\u661f\u5149\u4e92\u52a8",
                                    "wap.starlight.example", 
                                    "WEB\u8bf7\u8bbf\u95ee",
                                    "www.starlight.example"
                                };
            for(int i = 0; i < short_ads.length; i++)
                g.drawString(short_ads[i], 120, 6 + 18 * i, Graphics.TOP | Graphics.HCENTER);

            Hud.drawSoftKeys(g, false, false, 7, 5);
        }else
        if(showLogo1){
            try{
            paintCount++;
            // The flag is cleared before the image loads, so a failed load still moves on to logo2
            // at the next paint.
            showLogo1 = false;
            System.out.println("****************this is logo1******************* ");
            logoImage = Image.createImage("/logo1.png");
            g.setColor(0xFFFFFF);
            // The clip is reset from the origin at its current size, and the image is centred in
            // it: a 240x320 clip with a 100x50 image draws at (70, 135).
            g.setClip(0,0,g.getClipWidth(),g.getClipHeight());
            g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
            g.drawImage(logoImage,
                    (g.getClipWidth()-logoImage.getWidth())/2,
                    (g.getClipHeight()-logoImage.getHeight())/2,
                    0);
            }catch(Exception e){
                System.out.println("there is a error : "+e.toString());
            }
        }else
        if(showLogo2){
            showLogo2 = false;
            // Drops the first logo so it can be collected. logo2 is loaded once and kept until the
            // first game frame clears it.
            logoImage = null;
            System.out.println("****************this is logo2******************* ");
            try{
            g.setColor(0xFFFFFF);
            g.setClip(0,0,g.getClipWidth(),g.getClipHeight());
            g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
            if(logo2Image == null)
                logo2Image = Image.createImage("/logo2.png");
            g.drawImage(logo2Image,
                    (g.getClipWidth()-logo2Image.getWidth())/2,
                    (g.getClipHeight()-logo2Image.getHeight())/2,
                    0);
            }catch(Exception e){
                System.out.println("there is a error : "+e.toString());
            }
        }
        else
        {
            logo2Image = null;
            Game.render(g);
        }
    }

    /**
     * Only touches below y 270 count, and they act as soft keys. The band x 110..130 gives the
     * star key when extraCoinsGiven is set; otherwise the left half gives -6 and the right half
     * -7. On the ad screen these go through keyPressed so the ad handling runs.
     */
    public void pointerPressed(int x, int y)
    {
        if(y>270)
        {
          if(RMIDlet.extraCoinsGiven && x>110 && x<130)
        {
             keyPressed(KEY_STAR);
        System.out.println("QQQQQQQQQQQQQQQQQQQQQQq");
        }
     else
       if(x < 120)
            {
                if(Game.adScreen)
                    keyPressed(-6);
                else
                    Game.onKey(mapKeyCode(-6), 1);
            } else
            {
                if(Game.adScreen)
                    keyPressed(-7);
                else
                    Game.onKey(mapKeyCode(-7), 1);
            }   
        }            
    }

    public void keyPressed(int code)
    {
        // On the ad screen, -6 and -5 open the website and then close the ad, while -7 only closes
        // it; other codes are ignored.
        if (Game.adScreen)
        {
            if (code == -6 || code == -5) 
            {
                RMIDlet.instance.openWebsite();
            }
            if (code == -6 || code == -5 || code == -7)
            {
                Game.closeAdScreen();
            }
        } 
        else 
          if(code==KEY_STAR && RMIDlet.extraCoinsGiven && Hud.screen==2)
       {
       // Star on Hud screen 2 with extraCoinsGiven sets the paid flag and selected index 1 instead
       // of passing the key to the game.
       RMIDlet.paid=true;                      
       RMIDlet.selectedIndex=1;
                   
       }
    else
            Game.onKey(mapKeyCode(code), 1);
    }

    public void keyReleased(int key)
    {
        Game.onKey(mapKeyCode(key), 2);
    }

    public void resumeGame()
    {
        // Hud screens 4 to 7 get no resume event; they restart track 75 looping without end (count
        // -1) and record it as the playing music.
        if(Hud.screen != 6 && Hud.screen != 7 && Hud.screen != 5 && Hud.screen != 4)
            Game.onEvent(11);
        else {
            Game.state.musicId = 75;
            SoundPlayer.play(Game.state.musicId, -1);
            GameState.playingMusic = (short)Game.state.musicId;
        }
    }

    public void showNotify()
    {
        // While a dialog is showing, visibility changes leave game and music state untouched.
        if(RMIDlet.dialogShowing)
            return;
        else
        {
            resumeGame();
            return;
        }
    }

    public void pauseGame()
    {
        if(Hud.screen != 6 && Hud.screen != 7 && Hud.screen != 5 && Hud.screen != 4)
            Game.onEvent(12);
        else
            SoundPlayer.stopMusic();
    }

    public void hideNotify()
    {
        // A pending game dialog is dismissed with a simulated -7 key before the pause runs.
        if(Game.dialogOpen)
        {
            Game.dialogOpen = false;
            keyPressed(-7);
        }
        if(RMIDlet.dialogShowing)
            return;
        else
        {
            pauseGame();
            return;
        }
    }

    // Maps a device key code to the game's own key id, or -1 if it has none.
    private int mapKeyCode(int keyCode)
    {
        // Negative device codes come first: -6 maps to 5, -7 to 6, -5 to 7, -8 to 23 and -11 to
        // 24.
        if(keyCode == -6)
            return 5;
        if(keyCode == -7)
            return 6;
        if(keyCode == -5)
            return 7;
        if(keyCode == -8)
            return 23;
        if(keyCode == -11)
            return 24;
        // Digit keys 0..9 map to 10..19 in order, star maps to 20 and pound to 21.
        switch(keyCode)
        {
        case KEY_NUM0:
            return 10;

        case KEY_NUM1:
            return 11;

        case KEY_NUM2:
            return 12;

        case KEY_NUM3:
            return 13;

        case KEY_NUM4:
            return 14;

        case KEY_NUM5:
            return 15;

        case KEY_NUM6:
            return 16;

        case KEY_NUM7:
            return 17;

        case KEY_NUM8:
            return 18;

        case KEY_NUM9:
            return 19;

        case KEY_POUND:
            return 21;

        case KEY_STAR:
            return 20;
        }
        // Remaining codes go through the platform's game-action lookup, giving directions 1 to 4.
        // getGameAction throws IllegalArgumentException for a code it does not know, which yields
        // -1 like any unmapped action.
        try
        {
            switch(getGameAction(keyCode))
            {
            case UP:
                return 1;

            case DOWN:
                return 2;

            case LEFT:
                return 3;

            case RIGHT:
                return 4;
            }
        }
        catch(IllegalArgumentException e)
        {
            return -1;
        }
        return -1;
    }
    /**
     * Multi-tap table indexed by digit key 0..9; each row ends with its own digit, and the last
     * two rows are empty.
     */
    public static final char multiTapChars[][] = {
        {
            '0'
        }, new char[] {
            '.', ',', '?', '!', '\'', '-', '(', ')', '@', '/',
            ':', '_', '1'
        }, new char[] {
            'a', 'b', 'c', 'a', 'a', '2'
        }, new char[] {
            'd', 'e', 'f', '3'
        }, new char[] {
            'g', 'h', 'i', '4'
        }, new char[] {
            'j', 'k', 'l', '5'
        }, new char[] {
            'm', 'n', 'o', 'o', '6'
        }, new char[] {
            'p', 'q', 'r', 's', '7'
        }, new char[] {
            't', 'u', 'v', '8'
        }, new char[] {
            'w', 'x', 'y', 'z', '9'
        }, new char[0], new char[0]
    };
}
