// Stand-in for DoKit's com.didichuxing.doraemonkit.kit.AbstractKit (DoKit is not served): one tool
// of the debug panel, with a name, an icon and what a tap on it does.
package com.didichuxing.doraemonkit.kit;

import android.app.Activity;
import android.content.Context;

public abstract class AbstractKit {

    /** The tool's name, a string resource. */
    public abstract int getName();

    /** The tool's icon, a drawable resource. */
    public abstract int getIcon();

    /** A tap on the tool in the panel; true when it was handled. */
    public abstract boolean onClickWithReturn(Activity activity);

    public abstract void onAppInit(Context context);

    public boolean isInnerKit() {
        return false;
    }
}
