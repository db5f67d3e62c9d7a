/*
 * Connects BankSearchActivity to its layout. The constructor finds the three views by id, stores
 * them in the activity's package-visible fields, and routes taps on the clear icon to
 * onClearClick. unbind reverses this once: it nulls the fields and the listener, and a second call
 * throws.
 */
package cmt.chinaway.com.lite.module.verification;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.chinaway.com.lite.R;

public class BankSearchActivity_ViewBinding implements Unbinder {
    private BankSearchActivity target;

    private View sourceView;

    public BankSearchActivity_ViewBinding(BankSearchActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view is of another type; the
        // description string names the field in that error.
        target.mBankListView = Utils.findRequiredViewAsType(source, R.id.verification_bank_lv, "field 'mBankListView'", ListView.class);
        target.mSearchContent = Utils.findRequiredViewAsType(source, R.id.search_content_et, "field 'mSearchContent'", EditText.class);
        View view;
        // Fetched as a plain View so the same instance can be cast into mSearchClear and also
        // carry the click listener.
        view = Utils.findRequiredView(source, R.id.search_clear_iv, "field 'mSearchClear' and method 'onClearClick'");
        target.mSearchClear = Utils.castView(view, R.id.search_clear_iv, "field 'mSearchClear'", ImageView.class);
        // Kept so unbind can remove the listener it sets below.
        sourceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearClick();
            }
        });
    }

    @Override
    public void unbind() {
        BankSearchActivity target = this.target;
        // target is nulled by the first call, so a repeated unbind fails here instead of touching
        // released views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBankListView = null;
        target.mSearchContent = null;
        target.mSearchClear = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        sourceView.setOnClickListener(null);
        sourceView = null;
    }
}
