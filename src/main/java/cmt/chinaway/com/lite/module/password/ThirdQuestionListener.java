/*
 * Records a tap in the third question page as that page's selection, then rechecks all pages.
 */
package cmt.chinaway.com.lite.module.password;

import android.view.View;
import android.widget.AdapterView;

class ThirdQuestionListener extends ForgetPwdQuestionActivity.IndexedItemClickListener {
    final ForgetPwdQuestionActivity activity;

    ThirdQuestionListener(ForgetPwdQuestionActivity activity, int index) {
        // activity.super supplies the enclosing instance that the inner base class requires.
        activity.super(index);
        this.activity = activity;
    }

    @Override
    void onIndexedItemClick(AdapterView<?> parent, View view, int position, long id, int index) {
        activity.mThirdPage.setSelectedPosition(position);
        activity.checkSelect();
    }
}
