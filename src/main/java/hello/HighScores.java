package hello;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Best score of each level: the fewest clicks that won it, 0 for none yet. Kept in the record
 * store, one record a level (record id = level).
 */
public class HighScores {

    private static RecordStore openScores() throws RecordStoreException {
        RecordStore store = RecordStore.openRecordStore("scores", true);
        while (store.getNumRecords() < 6) {
            store.addRecord("0".getBytes(), 0, 1);
        }
        return store;
    }

    private static void write(RecordStore store, int level, int score) throws RecordStoreException {
        byte[] data = String.valueOf(score).getBytes();
        store.setRecord(level, data, 0, data.length);
    }

    public static int getHighScore(int level) {
        int score = 0;
        try {
            RecordStore store = openScores();
            try {
                score = Integer.parseInt(new String(store.getRecord(level)));
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
        }
        return score;
    }

    /**
     * Keeps score as the level's best when the level has none or score is lower. name and mode
     * are not stored.
     */
    public static void setHighScore(int level, int score, String name, int mode) {
        try {
            RecordStore store = openScores();
            try {
                int best = Integer.parseInt(new String(store.getRecord(level)));
                if (best == 0 || score < best) {
                    write(store, level, score);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
        }
    }

    public static void resetScores() {
        try {
            RecordStore store = openScores();
            try {
                for (int level = 1; level <= 6; level++) {
                    write(store, level, 0);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception e) {
        }
    }
}
