/*
 * An activity with an empty title and no behavior of its own.
 */
package cmt.bratavik.com.lite.ui.activity;

public class BridgeActivity extends BaseActivity {

    @Override
    protected String getCurrentTitleName() {
        return "";
    }
}
