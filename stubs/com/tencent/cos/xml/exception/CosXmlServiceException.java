// Stand-in for Tencent COS's com.tencent.cos.xml.exception.CosXmlServiceException (the COS SDK is
// not served): the storage service refused a request.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {

    public CosXmlServiceException(String message) {
        super(message);
    }
}
