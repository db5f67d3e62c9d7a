/*
 * Maps a type string to one of three shared JumpType instances, built once when the class loads,
 * and falls back to normal routing.
 */
package cmt.bratavik.com.lite.module.splash.type;

import java.util.HashMap;
import java.util.Map;

public class JumpTypeFactory {

    private static final Map<String, JumpType> jumpTypes = new HashMap<>();

    static {
        jumpTypes.put(JumpType.TYPE_NORMAL, new NormalJumpType());
        jumpTypes.put(JumpType.TYPE_NOTIFICATION, new NotificationJumpType());
        jumpTypes.put(JumpType.TYPE_URI, new UriJumpType());
    }

    public JumpType createJumpType(String type) {
        // A null or unknown type gets a fresh NormalJumpType, so callers never receive null.
        return jumpTypes.get(type) == null ? new NormalJumpType() : jumpTypes.get(type);
    }
}
