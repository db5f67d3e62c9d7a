/*
 * Runs a security-question step for a phone number taken from the starting intent. Loading the
 * questions fills three QuestionFragment pages in a ViewPager, each with a list listener that
 * records its page's choice and calls checkSelect, which enables confirm once all three pages have
 * one. Confirm sends the three answers as JSON and, on a "success" result, hands the same intent
 * to SetPwdActivity and closes; other results open ErrorMsgActivity. Request failures show a
 * network hint whose text depends on whether a network is available.
 */
package cmt.chinaway.com.lite.module.password;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.chinaway.com.lite.module.ErrorMsgActivity;
import cmt.chinaway.com.lite.module.password.entity.AnswerQuestionEntity;
import cmt.chinaway.com.lite.module.password.entity.AnswerResponseData;
import cmt.chinaway.com.lite.module.password.entity.QuestionDataEntity;
import cmt.chinaway.com.lite.module.password.fragment.QuestionFragment;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.bratavik.com.lite.utils.ActivityManager;
import cmt.bratavik.com.lite.util.JsonUtils;
import cmt.bratavik.com.lite.utils.LogUtils;
import com.bratavik.android.utils.NetworkUtils;
import cmt.bratavik.com.lite.ui.activity.BaseActivity;
import cmt.chinaway.com.lite.ui.view.SimpleViewPagerIndicator;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ForgetPwdQuestionActivity extends BaseActivity {
    private static final boolean DEBUG = false;

    @BindView(R.id.viewPager) ViewPager mPager;
    @BindView(R.id.vp_indicator) SimpleViewPagerIndicator mIndicator;
    @BindView(R.id.btn_confirm) Button mConfirmBtn;
    @BindView(R.id.network_hint_view) View mNetWorkHintView;
    @BindView(R.id.network_hint_tv) TextView mNetworkHintTv;

    private String mPhone;


    private List<QuestionFragment> mFragments = new ArrayList<QuestionFragment>();
    QuestionFragment mFirstPage = new QuestionFragment();
    QuestionFragment mSecPage = new QuestionFragment();
    QuestionFragment mThirdPage = new QuestionFragment();

    /**
     * Positions map straight onto mFragments, so the page count is zero until setQuestionData
     * fills the list and sets this adapter on the pager.
     */
    private FragmentPagerAdapter mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd_question);
        initData();
        // Registers this activity with the shared ActivityManager under the key "register".
        ActivityManager.getInstance().addActivity("register", this);
    }

    @Override
    protected String getCurrentTitleName() {
        return getString(R.string.forget_passwd_btn);
    }

    @Override
    protected void titleRightBtnOnClick() {

    }

    @Override
    protected void titleLeftBtnOnClick() {
        finish();
    }

    private void initData() {
        // mPhone is null if the extra is absent; it is passed as it is to both requests.
        mPhone = getIntent().getStringExtra("phone");
        getQuestion();
    }

    // 获取问题
    private void getQuestion() {
        showLoadingDialog();
        RequestUtils.getQuestion(mPhone, new Consumer<BaseResponseEntity<QuestionDataEntity>>() {
            @Override
            public void accept(BaseResponseEntity<QuestionDataEntity> baseResponseEntity) throws Exception {
                dismissLoading();
                // Only a subCode of 0 with data present builds the pages; any other response
                // leaves the pager empty and shows the hint view with its current text.
                if (baseResponseEntity.getSubCode() == 0 && baseResponseEntity.getData() != null) {
                    setQuestionData(baseResponseEntity.getData());
                } else {
                    mNetWorkHintView.setVisibility(View.VISIBLE);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissLoading();
                showNetworkHint();
                mNetWorkHintView.setVisibility(View.VISIBLE);
                // For example, a failure while connected shows complete_error, and with no
                // connection it shows helper_network_error.
                if (NetworkUtils.isNetworkAvailable(ForgetPwdQuestionActivity.this)) {
                    mNetworkHintTv.setText(R.string.complete_error);
                } else {
                    mNetworkHintTv.setText(R.string.helper_network_error);
                }
            }
        });
    }

    private void setQuestionData(QuestionDataEntity object) {
        // Clearing first keeps the list at exactly three pages even if this runs again.
        mFragments.clear();
        mFragments.add(mFirstPage);
        mFragments.add(mSecPage);
        mFragments.add(mThirdPage);
        // Each page gets its own listener carrying index 0, 1 or 2, matching the page order in
        // mFragments.
        mFirstPage.setQuestionGroup(object.getFirstGroup(), new FirstQuestionListener(this,0));
        mSecPage.setQuestionGroup(object.getSecondGroup(), new SecondQuestionListener(this, 1));
        mThirdPage.setQuestionGroup(object.getThirdGroup(), new ThirdQuestionListener(this, 2));
        mPager.setAdapter(mPagerAdapter);
        mIndicator.setViewPager(mPager);
        mIndicator.refresh();
    }

    /**
     * Inner, not static, so subclasses in other files must supply an enclosing activity;
     * onItemClick forwards each tap with the fixed index given at construction.
     */
    abstract class IndexedItemClickListener implements AdapterView.OnItemClickListener {
        private int index;

        public IndexedItemClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onIndexedItemClick(parent, view, position, id, index);
        }

        abstract void onIndexedItemClick(AdapterView<?> parent, View view, int position, long id, int index);
    }

    final void checkSelect() {
        // A page whose selected position is -1 has no choice yet; for example, picks on pages 0
        // and 2 only leave the button disabled until page 1 is chosen.
        boolean result = true;
        for (QuestionFragment fragment : mFragments) {
            if (fragment.getSelectedPosition() == -1) {
                result = false;
            }
        }
        mConfirmBtn.setEnabled(result);
    }

    @OnClick(R.id.btn_confirm)
    void OnConfirm() {
        checkAnswer();
    }

    private void checkAnswer() {
        showLoadingDialog();
        String answerOne = mFirstPage.getSelectedAnswer();
        String answerTwo = mSecPage.getSelectedAnswer();
        String answerThree = mThirdPage.getSelectedAnswer();

        AnswerQuestionEntity entity = new AnswerQuestionEntity();
        entity.setPhone(mPhone);
        entity.setAnswerOne(answerOne);
        entity.setAnswerTwo(answerTwo);
        entity.setAnswerThree(answerThree);

        try {
            // JsonUtils.toJson can throw IOException, caught below; failures of the request itself
            // arrive in the second consumer.
            RequestUtils.answerQuestion(JsonUtils.toJson(entity),
                    new Consumer<BaseResponseEntity<AnswerResponseData>>() {
                        @Override
                        public void accept(BaseResponseEntity<AnswerResponseData> baseResponseEntity) throws Exception {
                            dismissLoading();
                            // Reusing the starting intent carries its extras, including the phone,
                            // to the next activity; only the target class changes.
                            Intent intent = getIntent();
                            if (baseResponseEntity.getData() != null) {
                                if (baseResponseEntity.getData().getResult().equals("success")) {
                                    intent.setClass(ForgetPwdQuestionActivity.this, SetPwdActivity.class);
                                    startActivity(intent);
                                    // Finishing only on success leaves this screen under
                                    // ErrorMsgActivity, so backing out of that screen returns
                                    // here.
                                    finish();
                                } else {
                                    intent.setClass(ForgetPwdQuestionActivity.this, ErrorMsgActivity.class);
                                    startActivity(intent);
                                }
                            }
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            dismissLoading();
                            showNetworkHint();
                        }
                    });
        } catch (IOException e) {
            LogUtils.e(TAG, "got IOException when parse AnswerQuestionEntity", e);
        }
    }
}
