// Stand-in for Tencent COS's com.tencent.cos.xml.exception.CosXmlClientException (the COS SDK is
// not served): an upload failed on this side (e.g. the local file cannot be read).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {

    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
