/*
 * Lists four login methods, each with a numeric code from 1 to 4 and a Chinese display name held
 * in public fields.
 */
package cmt.bratavik.com.lite.entity;

public enum LoginBuriedPointEnum {
    ONE_KEY(1, "一键登录"),
    VERIFY_CODE(2, "验证码登录"),
    PASSWORD(3, "密码登录"),
    WECHAT(4, "微信登录");

    public int code;
    public String name;

    private LoginBuriedPointEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }
}
