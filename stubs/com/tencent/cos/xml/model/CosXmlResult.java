// Stand-in for Tencent COS's com.tencent.cos.xml.model.CosXmlResult (the COS SDK is not served):
// the answer to a request: status, response headers and the URL of the object.
package com.tencent.cos.xml.model;

import java.util.List;
import java.util.Map;

public class CosXmlResult {
    public int httpCode;
    public String httpMessage;
    public Map<String, List<String>> headers;
    public String accessUrl;
}
