package cmt.chinaway.com.lite.oss;

import java.util.Locale;

/**
 * Enum which represents OSS URI scheme-related stuff.
 */
public enum OssScheme {
    OSS("oss"),
    UNKNOWN("");

    private String prefix;
    private String prefixWithSlashes;

    private OssScheme(String prefix) {
        this.prefix = prefix;
        this.prefixWithSlashes = prefix + "://";
    }

    private boolean startsWithPrefix(String str) {
        return str.toLowerCase(Locale.US).startsWith(prefixWithSlashes);
    }

    /**
     * Returns UNKNOWN for null or when no scheme prefix matches.
     */
    public static OssScheme fromUri(String str) {
        if (str != null) {
            for (OssScheme scheme : OssScheme.values()) {
                if (scheme.startsWithPrefix(str)) {
                    return scheme;
                }
            }
        }
        return UNKNOWN;
    }

    public String strip (String str) {
        if (!startsWithPrefix(str)) {
            throw new IllegalArgumentException(String.format("URI [%1$s] doesn't have expected scheme [%2$s]",
                    str, prefix));
        }
        return str.substring(prefixWithSlashes.length());
    }

    /**
     * Idempotent, but the check is case-sensitive, unlike strip. Null yields the bare prefix.
     */
    public String wrap(String keyPath) {
        if (keyPath == null) {
            return prefixWithSlashes;
        } else if (keyPath.startsWith(prefixWithSlashes)) {
            return keyPath;
        } else {
            return prefixWithSlashes + keyPath;
        }
    }
}
