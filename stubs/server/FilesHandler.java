/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): serves
 * the file store at /files/<key>. GET answers the stored bytes (404 when none); PUT or POST of a
 * raw body stores it under the key, the way an object-store client puts an object.
 */
package server;

public final class FilesHandler implements Module {

    @Override
    public void register(Router r, Store s) {
        r.on(Host.FILES, "*", req -> {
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
