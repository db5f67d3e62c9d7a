// Stand-in for Tencent Cloud's com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider (the
// COS SDK is not served): gives credentials, fetching new ones from the app when there are none or
// they are no longer valid.
package com.tencent.qcloud.core.auth;

public abstract class BasicLifecycleCredentialProvider {
    private QCloudLifecycleCredentials credentials;

    protected abstract QCloudLifecycleCredentials fetchNewCredentials();

    public synchronized QCloudLifecycleCredentials getCredentials() {
        if (credentials == null || !credentials.isValid()) {
            credentials = fetchNewCredentials();
        }
        return credentials;
    }
}
