// Stand-in for the China Telecom account SDK's cn.com.chinatelecom.account.sdk.AuthViewConfig (the
// SDK is not served): the privacy text, the privacy web page's title views and the views whose
// clicks go to the app's listener.
package cn.com.chinatelecom.account.sdk;

import android.view.View;

import cn.com.chinatelecom.account.sdk.inter.UiHandler;

import java.util.ArrayList;
import java.util.List;

public class AuthViewConfig {

    /** Gets the clicks of the listed views of the authorisation page. */
    public interface OnViewClickListener {
        void onClick(View view, UiHandler uiHandler);
    }

    private final Builder builder;

    private AuthViewConfig(Builder builder) {
        this.builder = builder;
    }

    public CharSequence getPrivacyText() {
        return builder.privacyText;
    }

    public List<Integer> getClickViewIds() {
        return builder.clickViewIds;
    }

    public OnViewClickListener getViewClickListener() {
        return builder.viewClickListener;
    }

    public static class Builder {
        private int privacyTextViewId;
        private CharSequence privacyText;
        private int webviewNavLayoutId;
        private int webviewTitleViewId;
        private List<Integer> clickViewIds = new ArrayList<>();
        private OnViewClickListener viewClickListener;

        public Builder setPrivacyTextView(int viewId, CharSequence text) {
            privacyTextViewId = viewId;
            privacyText = text;
            return this;
        }

        public Builder setPrivacyWebviewActivity(int navLayoutId, int titleViewId) {
            webviewNavLayoutId = navLayoutId;
            webviewTitleViewId = titleViewId;
            return this;
        }

        public Builder setViewClickListener(List<Integer> viewIds, OnViewClickListener listener) {
            clickViewIds = new ArrayList<>(viewIds);
            viewClickListener = listener;
            return this;
        }

        public AuthViewConfig build() {
            return new AuthViewConfig(this);
        }
    }
}
