// Stand-in for the Flutter embedding's io.flutter.plugin.common.MethodCall (no Flutter engine here).
package io.flutter.plugin.common;

import java.util.Map;

/** One call on a method channel: a method name and its arguments (usually a map). */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T arguments() {
        return (T) arguments;
    }

    /** The value under {@code key} when the arguments are a map; null otherwise. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments instanceof Map) {
            return (T) ((Map<?, ?>) arguments).get(key);
        }
        return null;
    }
}
