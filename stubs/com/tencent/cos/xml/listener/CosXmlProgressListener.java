// Stand-in for Tencent COS's com.tencent.cos.xml.listener.CosXmlProgressListener (the COS SDK is not
// served): bytes sent so far of the total.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {

    void onProgress(long complete, long target);
}
