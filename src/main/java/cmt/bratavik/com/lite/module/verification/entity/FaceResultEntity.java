/*
 * Jackson model of a face-verification result: an optional material block with video, face-image
 * and id-card details, a comparison score, and a status string. isSuccess is the only logic and
 * compares the status with "1".
 */
package cmt.bratavik.com.lite.module.verification.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class FaceResultEntity {

    @JsonProperty("material")
    public Material material;

    /**
     * The score is kept as the raw JSON string and is never parsed here.
     */
    @JsonProperty("authorityComparisionScore")
    public String score;

    /**
     * 认证结果：1 为认证成功
     */
    @JsonProperty("verifyStatus")
    public String verifyStatus;

    /**
     * Uses an exact string match with the literal first, so a null status returns false instead of
     * throwing. "01" or " 1" also return false.
     */
    public boolean isSuccess() {
        return "1".equals(verifyStatus);
    }

    /**
     * Static nested class, so Jackson can instantiate it without an outer FaceResultEntity.
     */
    public static final class Material {
        /**
         * 认证视频
         */
        @JsonProperty("videoUrls")
        public List<String> videoUrls;

        /**
         * 纠偏人脸
         */
        @JsonProperty("faceImageUrl")
        public String faceImageUrl;

        @JsonProperty("idCardInfo")
        public IdCardInfo idCardInfo;

        @JsonProperty("idCardName")
        public String idCardName;

        @JsonProperty("idCardNumber")
        public String idCardNumber;

    }

    /**
     * Every id-card field, including the dates, is a raw string with no parsing or validation.
     */
    public static final class IdCardInfo {
        @JsonProperty("birth")
        public String birth;
        @JsonProperty("frontImageUrl")
        public String frontImageUrl;
        @JsonProperty("address")
        public String address;
        @JsonProperty("backImageUrl")
        public String backImageUrl;
        @JsonProperty("sex")
        public String sex;
        @JsonProperty("startDate")
        public String startDate;
        @JsonProperty("number")
        public String number;
        @JsonProperty("endDate")
        public String endDate;
        @JsonProperty("name")
        public String name;
        @JsonProperty("nationality")
        public String nationality;
        /**
         * 签发机关
         */
        @JsonProperty("authority")
        public String authority;
    }

}
