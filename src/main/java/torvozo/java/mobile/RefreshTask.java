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
            BCAdsClientBanner.setAds(this.banner, BCAdsClientBanner.parseAdsFor(this.banner, new StringBuffer().append(BCAdsClientBanner.getFetchUrl(this.banner)).append("partnerid=").append(BCAdsClientBanner.getPartnerId(this.banner)).append("&clientid=").append(BCAdsClientBanner.getClientId(this.banner)).append("&v=").append("2").append("&mads=1").toString()));
        }
        catch (Exception e) {
        }
    }
}
