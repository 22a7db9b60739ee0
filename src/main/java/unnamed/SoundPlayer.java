/*
 * Static MIDI player that keeps parallel arrays of track bytes and track ids and has at most one
 * Player alive at a time. addTrack appends a track, loading it from a resource when no bytes are
 * given. play looks up an id, stops the current player and starts a new one, and the soundOn flag
 * gates both playback and stopping.
 */
package unnamed;

import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class SoundPlayer
{

    public static void addTrack(byte data[], int trackId, String resource)
    {
        if(data == null)
        {
            try
            {
            	// Any failure while reading the resource returns without registering the track.
            	data = StreamUtil.readAll(Game.app.getClass().getResourceAsStream(resource), -1);
            }catch(Exception e){ return; }
        }

        // An entry with the same id is blanked rather than removed, so the arrays only grow.
        // Lookups then find the appended entry, because the old id is now -1.
        for(int j = 0; j < multiTrackId.length; j++)
            if(multiTrackId[j] == trackId)
            {
                midiTracks[j] = null;
                multiTrackId[j] = -1;
            }

        byte tracks[][] = new byte[midiTracks.length + 1][];
        System.arraycopy(midiTracks, 0, tracks, 0, midiTracks.length);
        midiTracks = tracks;
        midiTracks[midiTracks.length - 1] = data;
        int ids[] = new int[multiTrackId.length + 1];
        System.arraycopy(multiTrackId, 0, ids, 0, multiTrackId.length);
        multiTrackId = ids;
        multiTrackId[multiTrackId.length - 1] = trackId;
    }

    public static void removeTrack(int trackId)
    {
        // Blanks only the first match and leaves its slot in place.
        for(int j = 0; j < multiTrackId.length; j++)
            if(multiTrackId[j] == trackId)
            {
                midiTracks[j] = null;
                multiTrackId[j] = -1;
                return;
            }

    }

    public static void play(int trackId, int count)
    {
        int arrayPos = -1;
        for(int j = 0; j < multiTrackId.length; j++)
        {
            if(multiTrackId[j] != trackId)
                continue;
            arrayPos = j;
            break;
        }

        // An unknown id returns before anything already playing is stopped.
        if(arrayPos == -1)
            return;
        stopPlayer();
        if(!soundOn)
            return;
        try
        {
            player = Manager.createPlayer(new ByteArrayInputStream(midiTracks[arrayPos]), "audio/midi");
            player.prefetch();
            VolumeControl volumecontrol = (VolumeControl)player.getControl("VolumeControl");
            if(volumecontrol != null)
                volumecontrol.setLevel(volume);
            // A count of -1 loops without end and is recorded in playingId; finite counts leave
            // playingId as stopPlayer left it.
            if(count == -1)
                playingId = trackId;
            player.setLoopCount(count);
            player.start();
        }
        catch(Exception e){}
    }

    public static void stopMusic()
    {
        stopPlayer();
    }

    public static void stopPlayer()
    {
        // With sound off, nothing is stopped, which is why setSoundOn(false) stops the player
        // before clearing the flag.
        if(!soundOn)
            return;
        if(player != null)
        {
            try
            {
                player.stop();
                player.deallocate();
                player.close();
            }
            catch(Exception e){}
            playingId = -1;
            player = null;
        }
    }

    public static void setSoundOn(boolean on)
    {
        if(!on)
            stopPlayer();
        soundOn = on;
    }

    public static boolean isSoundOn()
    {
        return soundOn;
    }

    private static boolean soundOn = true;
    private static Player player = null;
    /**
     * Level on the 0..100 scale of VolumeControl.setLevel.
     */
    private static int volume = 60;
    private static byte midiTracks[][] = new byte[0][];
    private static int multiTrackId[] = new int[0];
    private static int playingId = -1;
    private static boolean paused = true;

}
