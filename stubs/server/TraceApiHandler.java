/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * legacy trace upload of cmt.chinaway.com.lite.trace.upload (TraceUploader, UploadClient,
 * ConfigService).
 *
 * State (Traces, per run): the upload switch of each channel (the front-monitor config; the
 * app's channel "standard" is on) and the entries received, oldest first. Tests read them with
 * Traces.entries() and turn a channel with Traces.setSwitch. Traces.setDown(true) makes the tracer
 * answer every upload with a server error (500) and keep nothing; Traces.refusals() counts them.
 *
 *   TRACER_SWITCHER config?path=frontMonitor   {code 0, data: channel -> Boolean, message}
 *   TRACER (POST, JSON array of entries)       keeps each entry (a JSON object); refuses a body
 *                                              that is not an array of objects (400)
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TraceApiHandler implements Module {

    /** The switches and the received entries, for one run of the server. */
    public static final class Traces {
        final Map<String, Boolean> switches = new LinkedHashMap<>();
        final List<Map<String, Object>> entries = new ArrayList<>();
        boolean down;
        int refusals;

        public Traces() {
            switches.put("standard", true);
        }

        public synchronized void setSwitch(String channel, boolean on) {
            switches.put(channel, on);
        }

        public synchronized List<Map<String, Object>> entries() {
            return new ArrayList<>(entries);
        }

        public synchronized void setDown(boolean down) {
            this.down = down;
        }

        public synchronized int refusals() {
            return refusals;
        }

        synchronized boolean refuseWhenDown() {
            if (down) {
                refusals++;
            }
            return down;
        }

        synchronized Map<String, Boolean> switches() {
            return new LinkedHashMap<>(switches);
        }

        synchronized void add(Map<String, Object> entry) {
            entries.add(entry);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void register(Router r, Store s) {
        r.on(Host.TRACER_SWITCHER, "config?path=frontMonitor", req -> {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("code", 0);
            out.put("data", s.part(Traces.class).switches());
            out.put("message", "success");
            return out;
        }).open();
        r.on(Host.TRACER, "", req -> {
            if (s.part(Traces.class).refuseWhenDown()) {
                return Reply.json(500, Envelope.gateway(500, "tracer unavailable"));
            }
            if (!(req.json instanceof List)) {
                return Reply.json(400, Envelope.gateway(400, "entries expected"));
            }
            List<Object> list = (List<Object>) req.json;
            for (Object o : list) {
                if (!(o instanceof Map)) {
                    return Reply.json(400, Envelope.gateway(400, "entry is not an object: " + o));
                }
            }
            for (Object o : list) {
                s.part(Traces.class).add((Map<String, Object>) o);
            }
            return Envelope.ok(null);
        }).open();
    }
}
