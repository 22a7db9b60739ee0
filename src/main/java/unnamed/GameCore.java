package unnamed;

import com.cydevan.rtool.mobile.RMIDlet;

import javax.microedition.midlet.MIDlet;

// The game loop: it drives the canvas, the loading page's work and the '*' payment dialog.
public class GameCore
    implements Runnable
{

    public GameCore(MIDlet midlet)
    {
        this.midlet = midlet;
    }

    public void setProductCode(String productCode)
    {
        this.productCode = productCode;
    }

    public void setMode(int mode, int subMode)
    {
        this.mode = mode;
        this.subMode = subMode;
    }

    void start()
    {
        if(thread == null)
        {
            thread = new Thread(this);
            thread.start();
        }
    }

    // The loop ends at its next frame.
    void stop()
    {
        thread = null;
    }

    public void run()
    {
        while(thread == Thread.currentThread())
        {
            int logos = (canvas.showLogo1 ? 1 : 0) + (canvas.showLogo2 ? 2 : 0);
            if(logos != logosLeft)
            {
                // MainCanvas has just painted a logo: it stays on screen for 1.5 s.
                logosLeft = logos;
                sleep(1500L);
                continue;
            }
            canvas.repaint();
            if(RMIDlet.paid)
            {
                RMIDlet.paid = false;
                RMIDlet.instance.showConfirm();
            }
            if(logos == 0 && Game.page == GameManager.loadingPage)
            {
                if(!trackLoaded)
                {
                    SoundPlayer.addTrack(null, 75, "/music75.mid");
                    trackLoaded = true;
                }
                GameManager.loadingPage.advance(500);
            }
            sleep(50L);
        }
    }

    private static void sleep(long ms)
    {
        try
        {
            Thread.sleep(ms);
        }
        catch(InterruptedException e) { }
    }

    public MIDlet midlet;
    public String productCode;
    public int mode;
    public int subMode;
    // The canvas that this loop drives; MainCanvas hands itself over.
    MainCanvas canvas;
    private volatile Thread thread;
    private boolean trackLoaded = false;
    // The logos MainCanvas has still to paint: 1 the first, 2 the second.
    private int logosLeft = 3;
}
