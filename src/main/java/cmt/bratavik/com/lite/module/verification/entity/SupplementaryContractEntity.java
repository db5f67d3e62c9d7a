/*
 * Holds a supplementary contract's text and whether it must be signed.
 */
package cmt.bratavik.com.lite.module.verification.entity;

public class SupplementaryContractEntity {
    public String content;

    public boolean needSign;
}
