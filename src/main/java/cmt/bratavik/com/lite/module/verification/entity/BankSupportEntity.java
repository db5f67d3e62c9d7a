/*
 * Holds whether a bank is supported, with the JSON "msg" key mapped onto message.
 */
package cmt.bratavik.com.lite.module.verification.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BankSupportEntity {
    @JsonProperty("support")
    public boolean support;
    @JsonProperty("msg")
    public String message;
}
