/*
 * Carries a role string; ifDriver is true only when that string equals "DRIVER" exactly, and false
 * for null.
 */
package cmt.bratavik.com.lite.module.waybill.event;

public class UserRoleUpdateEvent {

    public String mRole;

    public UserRoleUpdateEvent(String role) {
        this.mRole = role;
    }

    public boolean ifDriver() {
        return "DRIVER".equals(mRole);
    }
}
