/*
 * Builds request signatures for a gateway. A verb, a content MD5 and a slash-prefixed resource
 * path are joined by newlines, HMAC-SHA1-signed with the secret key through HMACSHA1Encoder, and
 * the Base64 output is URI-encoded. calSignV2 also appends a normalised query string, so the
 * server must filter and sort parameters the same way.
 */
package com.g7e6.clogin.net;

import android.net.Uri;

import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GatewaySign4Customer {

    /**
     * 计算签名
     * @param secretKey SecretKey，SK
     * @param httpVerb 请求方式，GET POST PUT DELETE
     * @param contentMd5 Md5摘要
     * @param resourcePath 当前请求的Path，示例： PATH: http://domain/sample.png 填写 sample.png
     */
    public String calSign(String secretKey,String httpVerb,String contentMd5,String resourcePath){
        // With verb GET and resourcePath "sample.png", the signed text is "GET", newline, the MD5,
        // newline, "/sample.png". The slash is added here, so callers pass the path without it.
        String rawSign = httpVerb +"\n" +
                contentMd5 +"\n" +
                '/' +resourcePath;
        String sig = "";
        try {
            sig = new HMACSHA1Encoder().calculateRFC2104HMAC(secretKey, rawSign);
        } catch (SignatureException e) {
            // The checked SignatureException becomes an unchecked one, so callers need no throws
            // clause.
            throw new RuntimeException("sign failed");
        }
        // Uri.encode percent-escapes the Base64 characters '+', '/' and '=' so the signature can
        // travel in a URL.
        String utf8Sig = Uri.encode(sig);
        return utf8Sig;
    }

    /**
     * 计算签名
     * @param secretKey SecretKey，SK
     * @param httpVerb 请求方式，GET POST PUT DELETE
     * @param contentMd5 Md5摘要
     * @param resourcePath 当前请求的Path，示例： PATH: http://domain/sample.png 填写 sample.png
     */
    public String calSignV2(String secretKey,String httpVerb,String contentMd5,String resourcePath,String queryString){
        String rawSign = httpVerb +"\n" +
                contentMd5 +"\n" +
                '/' +resourcePath;
        rawSign = rawSign +"\n" +  getQuerySignString(queryString);
        String sig = "";
        try {
            sig = new HMACSHA1Encoder().calculateRFC2104HMAC(secretKey, rawSign);
        } catch (SignatureException e) {
            throw new RuntimeException("sign failed");
        }
        String utf8Sig = Uri.encode(sig);
        return utf8Sig;
    }

    /**
     * For example, "b=2&sign=x&a=1" loses "sign=x", its whole pairs are sorted as plain strings,
     * and the result is "a=1&b=2". Null, empty or signature-only input gives "#".
     */
    private String getQuerySignString(String queryString) {
        if(queryString==null||queryString.isEmpty()){
            return "#";
        }
        String[] split = queryString.split("&");
        List<String> list = new ArrayList<>();
        for (String s : split) {
            //去掉签名参数
            if(!s.startsWith("sign=") && !s.startsWith("g7-devcloud-aksk-signature=")){
                list.add(s);
            }
        }
        Collections.sort(list);
        if(list.isEmpty()){
            return "#";
        }else{
            return String.join("&",list);
        }
    }
}
