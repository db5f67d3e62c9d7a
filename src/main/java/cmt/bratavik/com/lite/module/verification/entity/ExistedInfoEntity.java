/*
 * Plain holder for a captain's name, card number and two id-card image strings; it has no logic.
 */
package cmt.bratavik.com.lite.module.verification.entity;

/**
 * 核裁鉴已有的信息
 */
public class ExistedInfoEntity {

    public String captainName;
    public String captainCard;
    public String idCardFront;
    public String idCardBack;
}
