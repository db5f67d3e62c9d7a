/*
 * Records a tap in the first question page as that page's selection, then rechecks all pages.
 */
package cmt.chinaway.com.lite.module.password;

import android.view.View;
import android.widget.AdapterView;

class FirstQuestionListener extends ForgetPwdQuestionActivity.IndexedItemClickListener {
    final ForgetPwdQuestionActivity activity;

    FirstQuestionListener(ForgetPwdQuestionActivity activity, int index) {
        // activity.super is required because the base class is an inner class of the activity and
        // needs an enclosing instance.
        activity.super(index);
        this.activity = activity;
    }

    @Override
    void onIndexedItemClick(AdapterView<?> parent, View view, int position, long id, int index) {
        activity.mFirstPage.setSelectedPosition(position);
        activity.checkSelect();
    }
}
