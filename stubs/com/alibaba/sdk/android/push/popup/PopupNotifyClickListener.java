// Stand-in for Aliyun mobile push's com.alibaba.sdk.android.push.popup.PopupNotifyClickListener
// (the push SDK is not served): told when a system notice from a vendor channel was opened.
package com.alibaba.sdk.android.push.popup;

import java.util.Map;

public interface PopupNotifyClickListener {

    void onSysNoticeOpened(String title, String summary, Map<String, String> extMap);
}
