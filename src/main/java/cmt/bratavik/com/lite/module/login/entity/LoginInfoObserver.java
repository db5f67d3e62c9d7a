/*
 * Callback that LoginInfoManager calls with each new login info.
 */
package cmt.bratavik.com.lite.module.login.entity;

public interface LoginInfoObserver {
    void onLoginInfoChanged(LoginInfoEntity loginInfoEntity);
}
