/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * splash-ad service that AdService fetches through SplashADApi
 * (router?method=capacity-scraping.AdPromoteService.getPromote), a plain stand-in of an ad
 * service. Ads are published into Ads (picture URL, jump URL, time window); the answer is
 * SplashAdDataEntity {adPic, adUrl} of the first ad whose window holds the current time, or no
 * data when none does.
 */
package server;

import java.util.ArrayList;
import java.util.List;

public final class SplashAdApiHandler implements Module {

    public static final class Ad {
        public final String adPic;
        public final String adUrl;
        public final long from;
        public final long until;

        Ad(String adPic, String adUrl, long from, long until) {
            this.adPic = adPic;
            this.adUrl = adUrl;
            this.from = from;
            this.until = until;
        }
    }

    public static final class Ads {
        final List<Ad> list = new ArrayList<>();

        /** Publishes an ad shown from now on. */
        public synchronized Ad publish(String adPic, String adUrl) {
            return publish(adPic, adUrl, 0, Long.MAX_VALUE);
        }

        public synchronized Ad publish(String adPic, String adUrl, long from, long until) {
            Ad ad = new Ad(adPic, adUrl, from, until);
            list.add(ad);
            return ad;
        }

        public synchronized void clear() {
            list.clear();
        }

        synchronized Ad current(long now) {
            for (Ad ad : list) {
                if (ad.from <= now && now < ad.until) {
                    return ad;
                }
            }
            return null;
        }
    }

    @Override
    public void register(Router r, Store s) {
        r.on("router?method=capacity-scraping.AdPromoteService.getPromote", req -> {
            Ad ad = s.part(Ads.class).current(s.now());
            return Envelope.ok(ad == null ? null : Json.obj("adPic", ad.adPic, "adUrl", ad.adUrl));
        }).open();
    }
}
