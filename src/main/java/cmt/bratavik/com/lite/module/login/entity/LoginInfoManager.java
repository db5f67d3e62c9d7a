/*
 * Keeps one process-wide copy of the latest login info and pushes each new value to registered
 * observers. onLoginInfoChanged stores the entity before notifying anyone. An observer that calls
 * getLoginInfoEntity during its callback therefore already sees the new value.
 */
package cmt.bratavik.com.lite.module.login.entity;

import java.util.ArrayList;
import java.util.List;

public class LoginInfoManager {
    /**
     * volatile lets the double-checked getInstance publish a fully constructed instance to other
     * threads.
     */
    private static volatile LoginInfoManager instance;

    private List<LoginInfoObserver> observers = new ArrayList<>();
    private LoginInfoEntity loginInfoEntity;

    private LoginInfoManager() {

    }

    public static LoginInfoManager getInstance() {
        if (instance == null) {
            synchronized (LoginInfoManager.class) {
                if (instance == null) {
                    instance = new LoginInfoManager();
                }
            }
        }
        return instance;
    }

    public LoginInfoEntity getLoginInfoEntity() {
        return loginInfoEntity;
    }

    public void registerObserver(LoginInfoObserver observer) {
        // Duplicates, judged by equals, are ignored, so an observer registered twice is still
        // notified once per change.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterObserver(LoginInfoObserver observer) {
        observers.remove(observer);
    }

    public void onLoginInfoChanged(LoginInfoEntity entity) {
        loginInfoEntity = entity;
        for (LoginInfoObserver observer : observers) {
            observer.onLoginInfoChanged(entity);
        }
    }

    public boolean isDriver() {
        // The comparison ignores case, unlike LoginInfoEntity.isDriver. It returns false before
        // any info has been stored.
        return null != loginInfoEntity ? LoginInfoEntity.ROLE_DRIVER.equalsIgnoreCase(loginInfoEntity.role) : false;
    }
}
