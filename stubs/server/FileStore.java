/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the file
 * store behind uploads (OSS, COS, head picture, receipts). Bytes are kept in memory under a key
 * and served back at http://localhost:<port>/files/<key>. Handlers store what a multipart upload
 * carries with save(); a raw PUT (or POST) of bytes to /files/<key>, the way an object-store
 * client puts an object, stores them under that key (FilesHandler).
 */
package server;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FileStore {

    public static final class StoredFile {
        public final String key;
        public final String contentType;
        public final byte[] bytes;

        StoredFile(String key, String contentType, byte[] bytes) {
            this.key = key;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    private long next = 1;

    /** Stores bytes under a key (a path below /files/, no leading "/"). */
    public synchronized StoredFile put(String key, String contentType, byte[] bytes) {
        StoredFile f = new StoredFile(key, contentType == null ? guessType(key) : contentType, bytes);
        files.put(key, f);
        return f;
    }

    /** Stores an uploaded file under a new key that keeps its file name; returns the key. */
    public synchronized String save(String filename, String contentType, byte[] bytes) {
        String name = filename == null || filename.isEmpty() ? "file" : filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String key = "upload/" + (next++) + "/" + name;
        put(key, contentType, bytes);
        return key;
    }

    /** Stores a multipart file part of a call and returns the URL it is served at. */
    public String saveUpload(Request req, Request.Part part) {
        return url(req.serverBase, save(part.filename, part.contentType, part.bytes));
    }

    public synchronized StoredFile get(String key) {
        return files.get(key);
    }

    /** The keys stored so far, oldest first (for tests that read the store). */
    public synchronized java.util.List<String> keys() {
        return new java.util.ArrayList<>(files.keySet());
    }

    /** The URL at which the server at this base ("http://localhost:port/") serves the key. */
    public static String url(String serverBase, String key) {
        return serverBase + Host.FILES.prefix + "/" + key;
    }

    static String guessType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".gif")) {
            return "image/gif";
        }
        if (n.endsWith(".mp4")) {
            return "video/mp4";
        }
        if (n.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        if (n.endsWith(".json")) {
            return "application/json";
        }
        if (n.endsWith(".pdf")) {
            return "application/pdf";
        }
        return "application/octet-stream";
    }
}
