/*
 * Holds a bank's name and code, which Jackson binds from JSON keys of the same names.
 */
package cmt.bratavik.com.lite.module.verification.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 银行卡信息实体
 */
public class BankInfoEntity {
    @JsonProperty("name")
    public String name;
    @JsonProperty("code")
    public String code;
}
