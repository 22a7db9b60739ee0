/*
 * Keeps the saved game in one record of the "save" record store. save writes money, then one
 * boolean per car in array order, then RMIDlet's two hidden-car flags. load reads them back in
 * exactly that order. Both methods close the store themselves, and both only print a failure, so
 * the game goes on with whatever is in memory.
 */
package unnamed;

import com.cydevan.rtool.mobile.RMIDlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

// The saved game: coins, unlocked cars and what the purchases gave, kept in a record store.
public class GameState
{

    public static void save()
    {
        RecordStore store = null;
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(money);
            // The record layout follows carsUnlocked.length. With a different length, records
            // written before the change would be read out of step.
            for(int i = 0; i < carsUnlocked.length; i++)
                out.writeBoolean(carsUnlocked[i]);

            out.writeBoolean(RMIDlet.hiddenCarPurchased);
            out.writeBoolean(RMIDlet.hiddenCarEnabled);
            byte data[] = bytes.toByteArray();
            store = RecordStore.openRecordStore(STORE_NAME, true);
            // The first record added to a store gets id 1 in MIDP, and both methods use that id
            // from then on.
            if(store.getNumRecords() == 0)
                store.addRecord(data, 0, data.length);
            else
                store.setRecord(1, data, 0, data.length);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        // Because the catch swallows every exception, close runs after both success and failure.
        close(store);
    }

    // Reads the saved game back, if there is one.
    public static void load()
    {
        RecordStore store = null;
        try
        {
            store = RecordStore.openRecordStore(STORE_NAME, true);
            // A store that the open call has just created holds no record, so the values already
            // in memory stay.
            if(store.getNumRecords() > 0)
            {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                // A record shorter than this layout throws part-way through, and the fields read
                // before that point stay overwritten.
                money = in.readInt();
                for(int i = 0; i < carsUnlocked.length; i++)
                    carsUnlocked[i] = in.readBoolean();

                RMIDlet.hiddenCarPurchased = in.readBoolean();
                RMIDlet.hiddenCarEnabled = in.readBoolean();
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        close(store);
    }

    private static void close(RecordStore store)
    {
        if(store != null)
            try
            {
                store.closeRecordStore();
            }
            catch(Exception exception) { }
    }

    private static final String STORE_NAME = "save";
    // Four cars; the hidden one, bought by SMS, is at index 3.
    public static boolean carsUnlocked[] = {
        true, false, false, false
    };
    public static int money;
    public static short playingMusic = -1;
    /**
     * Unlike the static fields, musicId belongs to the Game.state instance and is not saved.
     */
    public int musicId;
}
