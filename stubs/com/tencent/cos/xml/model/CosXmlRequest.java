// Stand-in for Tencent COS's com.tencent.cos.xml.model.CosXmlRequest (the COS SDK is not served):
// a request on one object (bucket and path) of the storage.
package com.tencent.cos.xml.model;

public abstract class CosXmlRequest {
    private final String bucket;
    private final String cosPath;

    protected CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
    }

    public String getBucket() {
        return bucket;
    }

    public String getCosPath() {
        return cosPath;
    }
}
