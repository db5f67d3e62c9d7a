/*
 * Stores a remembered login made up of phone, password, remember flag and creation time. Equality
 * and hash use only phone, so a HashSet keeps one entry per phone. compareTo orders entries by
 * opTime, newest first.
 */
package cmt.bratavik.com.lite.entity;

import java.util.Objects;

public class LoginLocalInfo implements Comparable<LoginLocalInfo> {
    public String pwd;
    public String phone;
    public boolean isRemember;
    public long opTime;

    public LoginLocalInfo(String phone, String pwd, boolean isRemember) {
        this.pwd = pwd;
        this.phone = phone;
        this.isRemember = isRemember;
        // Only this constructor sets opTime to the current time. The no-arg constructor leaves it
        // at 0, which sorts last.
        this.opTime = System.currentTimeMillis();
    }

    public LoginLocalInfo() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LoginLocalInfo userInfo = (LoginLocalInfo) o;
        // This object's phone must be non-null, otherwise this call throws NullPointerException.
        return phone.equals(userInfo.phone);
    }

    @Override
    public int hashCode() {
        return Objects.hash(phone);
    }

    // Most recently used entries sort first
    @Override
    public int compareTo(LoginLocalInfo loginUserInfo) {
        // Example: if this.opTime is 100 and the other is 200, the result is 1, so the other entry
        // sorts first.
        if (loginUserInfo.opTime > opTime) {
            return 1;
        } else if (loginUserInfo.opTime < opTime) {
            return -1;
        } else {
            return 0;
        }
    }
}
