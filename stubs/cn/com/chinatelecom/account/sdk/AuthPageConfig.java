// Stand-in for the China Telecom account SDK's cn.com.chinatelecom.account.sdk.AuthPageConfig (the
// SDK is not served): the layouts and view ids of the authorisation page, its privacy dialog and
// its privacy web page, as the app gives them.
package cn.com.chinatelecom.account.sdk;

public class AuthPageConfig {
    private final Builder builder;

    private AuthPageConfig(Builder builder) {
        this.builder = builder;
    }

    public int getAuthActivityLayoutId() {
        return builder.authActivityLayoutId;
    }

    public int[] getAuthActivityViewIds() {
        return builder.authActivityViewIds;
    }

    public static class Builder {
        private int authActivityLayoutId;
        private int[] authActivityViewIds = new int[0];
        private int privacyDialogLayoutId;
        private int[] privacyDialogViewIds = new int[0];
        private int webviewActivityLayoutId;
        private int[] webviewActivityViewIds = new int[0];

        public Builder setAuthActivityLayoutId(int layoutId) {
            authActivityLayoutId = layoutId;
            return this;
        }

        public Builder setAuthActivityViewIds(int... viewIds) {
            authActivityViewIds = viewIds;
            return this;
        }

        public Builder setPrivacyDialogLayoutId(int layoutId) {
            privacyDialogLayoutId = layoutId;
            return this;
        }

        public Builder setPrivacyDialogViewIds(int... viewIds) {
            privacyDialogViewIds = viewIds;
            return this;
        }

        public Builder setWebviewActivityLayoutId(int layoutId) {
            webviewActivityLayoutId = layoutId;
            return this;
        }

        public Builder setWebviewActivityViewIds(int... viewIds) {
            webviewActivityViewIds = viewIds;
            return this;
        }

        public AuthPageConfig build() {
            return new AuthPageConfig(this);
        }
    }
}
