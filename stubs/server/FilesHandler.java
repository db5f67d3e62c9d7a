/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): serves
 * the file store at /files/<key>. GET answers the stored bytes (404 when none); PUT or POST of a
 * raw body stores it under the key, the way an object-store client puts an object; a multipart
 * POST (a form upload under a POST-policy grant) stores its "file" part under the form's "key",
 * unless Settings.refuseUploads is set: then it is refused with 403, as an object store refuses a
 * grant it does not accept.
 */
package server;

public final class FilesHandler implements Module {

    public static final class Settings {
        /** The store refuses form uploads (tests set it). */
        public volatile boolean refuseUploads = false;
    }

    @Override
    public void register(Router r, Store s) {
        r.on(Host.FILES, "*", req -> {
            if ("POST".equals(req.method) && !req.files.isEmpty() && !Request.isEmpty(req.form.get("key"))) {
                if (s.part(Settings.class).refuseUploads) {
                    return Reply.json(403, Envelope.gateway(403, "AccessDenied"));
                }
                // a form upload under a POST-policy grant: the object key is the form's "key" field
                Request.Part part = req.file("file") != null ? req.file("file") : req.files.get(0);
                s.files.put(req.form.get("key"), part.contentType, part.bytes);
                return Reply.json(200, Envelope.ok(Json.obj("key", req.form.get("key"))));
            }
            String key = req.path;
            if (key.isEmpty()) {
                return Reply.json(404, Envelope.gateway(404, "no file"));
            }
            if ("PUT".equals(req.method) || ("POST".equals(req.method) && req.files.isEmpty())) {
                s.files.put(key, req.header("Content-Type"), req.body);
                return Envelope.ok(Json.obj("key", key, "url", FileStore.url(req.serverBase, key)));
            }
            FileStore.StoredFile f = s.files.get(key);
            if (f == null) {
                return Reply.json(404, Envelope.gateway(404, "no file: " + key));
            }
            return new Reply(200, f.contentType, f.bytes);
        }).open();
    }
}
