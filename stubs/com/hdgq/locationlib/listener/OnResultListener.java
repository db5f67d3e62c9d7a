// Stand-in for the national freight-platform location SDK's
// com.hdgq.locationlib.listener.OnResultListener (the SDK is not served).
package com.hdgq.locationlib.listener;

import com.hdgq.locationlib.entity.ShippingNoteInfo;

import java.util.List;

public interface OnResultListener {

    void onSuccess(List<ShippingNoteInfo> result);

    void onFailure(String code, String msg);
}
