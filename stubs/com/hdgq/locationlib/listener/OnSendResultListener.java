// Stand-in for the national freight-platform location SDK's
// com.hdgq.locationlib.listener.OnSendResultListener (the SDK is not served).
package com.hdgq.locationlib.listener;

import com.hdgq.locationlib.entity.ShippingNoteInfo;

import java.util.List;

public interface OnSendResultListener {

    void onSuccess(List<ShippingNoteInfo> result);

    void onFailure(String code, String msg, List<ShippingNoteInfo> result);
}
