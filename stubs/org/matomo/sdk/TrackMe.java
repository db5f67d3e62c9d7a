// Stand-in for the Matomo Android SDK's org.matomo.sdk.TrackMe (the SDK is not served): the
// parameters of one tracking hit, by Matomo's HTTP API names (url, action_name, e_c, e_a, e_n,
// dimensionN, cvar, uid, _id, idsite).
package org.matomo.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrackMe {
    private final Map<String, String> params = new LinkedHashMap<>();

    public TrackMe() {
    }

    public TrackMe(TrackMe base) {
        params.putAll(base.params);
    }

    public synchronized TrackMe set(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return this;
    }

    public synchronized String get(String key) {
        return params.get(key);
    }

    public synchronized Map<String, String> toMap() {
        return new LinkedHashMap<>(params);
    }
}
