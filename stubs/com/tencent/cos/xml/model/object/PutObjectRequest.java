// Stand-in for Tencent COS's com.tencent.cos.xml.model.object.PutObjectRequest (the COS SDK is not
// served): put a local file under a path of a bucket, with x-cos-meta headers and a progress
// listener.
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.model.CosXmlRequest;

import java.util.LinkedHashMap;
import java.util.Map;

public class PutObjectRequest extends CosXmlRequest {
    private final String srcPath;
    private final Map<String, String> metas = new LinkedHashMap<>();
    private CosXmlProgressListener progressListener;

    public PutObjectRequest(String bucket, String cosPath, String srcPath) {
        super(bucket, cosPath);
        this.srcPath = srcPath;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public void setProgressListener(CosXmlProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public CosXmlProgressListener getProgressListener() {
        return progressListener;
    }

    /** Sets the header x-cos-meta-{@code key}. */
    public void setXCOSMeta(String key, String value) {
        metas.put(key, value);
    }

    public Map<String, String> getXCOSMetas() {
        return metas;
    }
}
