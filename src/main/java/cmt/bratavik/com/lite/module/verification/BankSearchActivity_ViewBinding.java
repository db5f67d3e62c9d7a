/*
 * Connects BankSearchActivity to its layout. The constructor finds the list, the search field and
 * the clear icon in the source view, stores them in the activity's fields and routes clicks on the
 * clear icon to onClearClick through a debouncing listener; unbind reverses this.
 */
package cmt.bratavik.com.lite.module.verification;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class BankSearchActivity_ViewBinding implements Unbinder {
  private BankSearchActivity target;

  private View searchClearView;

  public BankSearchActivity_ViewBinding(BankSearchActivity target) {
    // Without a given view, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public BankSearchActivity_ViewBinding(final BankSearchActivity target, View source) {
    this.target = target;

    target.mBankListView = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'mBankListView'", ListView.class);
    target.mSearchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'mSearchContent'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search_clear, "field 'mSearchClear' and method 'onClearClick'");
    target.mSearchClear = Utils.castView(view, R.id.search_clear, "field 'mSearchClear'", ImageView.class);
    searchClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClick();
      }
    });
  }

  @Override
  public void unbind() {
    BankSearchActivity target = this.target;
    // A second unbind fails here, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBankListView = null;
    target.mSearchContent = null;
    target.mSearchClear = null;

    // Removing the listener stops the clear icon from calling into the activity after unbind.
    searchClearView.setOnClickListener(null);
    searchClearView = null;
  }
}
