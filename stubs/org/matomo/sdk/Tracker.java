// Stand-in for the Matomo Android SDK's org.matomo.sdk.Tracker (the SDK is not served; nothing is
// sent to a Matomo server). It keeps what it is sent: each hit gets the site id, user id and
// visitor id, passes the app's tracking callbacks (a callback answering null drops it), and waits
// in the queue until dispatch() moves it to the dispatched hits.
//
// Entries for tests: getQueuedHits(), getDispatchedHits(), getApiUrl(), getSiteId().
package org.matomo.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class Tracker {

    /** Sees, and may change or drop (null), every hit before it is queued. */
    public interface Callback {
        TrackMe onTrack(TrackMe trackMe);
    }

    private final Matomo matomo;
    private final String apiUrl;
    private final int siteId;
    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private final List<TrackMe> queued = new ArrayList<>();
    private final List<TrackMe> dispatched = new ArrayList<>();
    private String userId;
    private String visitorId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);

    Tracker(Matomo matomo, String apiUrl, int siteId) {
        this.matomo = matomo;
        this.apiUrl = apiUrl;
        this.siteId = siteId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVisitorId() {
        return visitorId;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

    public void addTrackingCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void removeTrackingCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public void track(TrackMe trackMe) {
        TrackMe hit = new TrackMe(trackMe)
                .set("idsite", String.valueOf(siteId))
                .set("uid", userId)
                .set("_id", visitorId);
        for (Callback callback : callbacks) {
            hit = callback.onTrack(hit);
            if (hit == null) {
                return;
            }
        }
        synchronized (this) {
            queued.add(hit);
        }
    }

    public synchronized void dispatch() {
        dispatched.addAll(queued);
        queued.clear();
    }

    public synchronized List<TrackMe> getQueuedHits() {
        return new ArrayList<>(queued);
    }

    public synchronized List<TrackMe> getDispatchedHits() {
        return new ArrayList<>(dispatched);
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public int getSiteId() {
        return siteId;
    }
}
