// Stand-in for PictureSelector 2.x com.luck.picture.lib.engine.CacheResourcesEngine (v2 only; the
// served v3.11.1 has no such type, so it does not clash).
package com.luck.picture.lib.engine;

import android.content.Context;

/** Gives a local cached copy's path for a remote picture. */
public interface CacheResourcesEngine {
    String onCachePath(Context context, String url);
}
