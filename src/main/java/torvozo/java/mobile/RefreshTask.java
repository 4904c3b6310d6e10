/*
 * Timer task that parses ads from a URL built of the banner's fetch address and ids, and stores
 * them on the banner.
 */
package torvozo.java.mobile;

import java.util.TimerTask;

class RefreshTask
extends TimerTask {
    private final BCAdsClientBanner banner;

    RefreshTask(BCAdsClientBanner banner) {
        this.banner = banner;
    }

    public final void run() {
        try {
            // If fetching or parsing throws, setAds is skipped and the previous ads stay.
            BCAdsClientBanner.setAds(this.banner, BCAdsClientBanner.parseAdsFor(this.banner, BCAdsClientBanner.getFetchUrl(this.banner) + "partnerid=" + BCAdsClientBanner.getPartnerId(this.banner) + "&clientid=" + BCAdsClientBanner.getClientId(this.banner) + "&v=" + "2" + "&mads=1"));
        }
        catch (Exception e) {
        }
    }
}
