// Stand-in for the Matomo Android SDK's org.matomo.sdk.extra.TrackHelper (the SDK is not served):
// builds screen views and events; dimensions set on the helper go into every hit it builds.
package org.matomo.sdk.extra;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.matomo.sdk.TrackMe;
import org.matomo.sdk.Tracker;

public class TrackHelper {
    private final TrackMe base = new TrackMe();

    private TrackHelper() {
    }

    public static TrackHelper track() {
        return new TrackHelper();
    }

    public TrackHelper dimension(int id, String value) {
        base.set("dimension" + id, value);
        return this;
    }

    public Screen screen(String path) {
        return new Screen(new TrackMe(base), path);
    }

    public EventBuilder event(String category, String action) {
        return new EventBuilder(new TrackMe(base), category, action);
    }

    /** A screen view. */
    public static class Screen {
        private final TrackMe trackMe;
        private final JSONObject variables = new JSONObject();

        Screen(TrackMe trackMe, String path) {
            this.trackMe = trackMe.set("url", path);
        }

        public Screen title(String title) {
            trackMe.set("action_name", title);
            return this;
        }

        public Screen dimension(int id, String value) {
            trackMe.set("dimension" + id, value);
            return this;
        }

        /** A custom variable of the screen view, in slot {@code index}. */
        public Screen variable(int index, String name, String value) {
            try {
                variables.put(String.valueOf(index), new JSONArray().put(name).put(value));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            trackMe.set("cvar", variables.toString());
            return this;
        }

        public void with(Tracker tracker) {
            tracker.track(trackMe);
        }
    }

    /** An event. */
    public static class EventBuilder {
        private final TrackMe trackMe;

        EventBuilder(TrackMe trackMe, String category, String action) {
            this.trackMe = trackMe.set("e_c", category).set("e_a", action);
        }

        public EventBuilder name(String name) {
            trackMe.set("e_n", name);
            return this;
        }

        public void with(Tracker tracker) {
            tracker.track(trackMe);
        }
    }
}
