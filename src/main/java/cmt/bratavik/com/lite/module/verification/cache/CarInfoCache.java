/*
 * Wraps one car info entity in a Serializable holder; serialVersionUID stays at 1 so copies
 * written earlier still match this class.
 */
package cmt.bratavik.com.lite.module.verification.cache;

import cmt.bratavik.com.lite.module.verification.entity.CarInfoEntity;

import java.io.Serializable;

public class CarInfoCache implements Serializable {

    private static final long serialVersionUID = 1;
    public CarInfoEntity info;

    @Override
    public String toString() {
        return "CarInfoCache{" +
                "info=" + info +
                '}';
    }
}
