/*
 * Timer task that, on each run, restores the banner's exposures when the banner asks for it and
 * then flushes them.
 */
package torvozo.java.mobile;

import java.io.IOException;
import java.util.TimerTask;

import javax.microedition.rms.RecordStoreException;

class ExposureTask
extends TimerTask {
    private final BCAdsClientBanner banner;

    ExposureTask(BCAdsClientBanner banner) {
        this.banner = banner;
    }

    public final void run() {
        try {
            if (BCAdsClientBanner.needsRestore(this.banner)) {
                BCAdsClientBanner.restoreExposures(this.banner);
                // Clearing the flag after restoring means later runs only flush.
                BCAdsClientBanner.setNeedsRestore(this.banner, false);
            }
            BCAdsClientBanner.flushExposures(this.banner);
        }
        catch (IOException e) {
        }
        catch (RecordStoreException e) {
        }
    }
}
