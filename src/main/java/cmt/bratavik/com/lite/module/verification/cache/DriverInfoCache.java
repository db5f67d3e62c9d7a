/*
 * Serializable holder for one driver entity with a fixed serialVersionUID of 1, so serialized
 * forms stay compatible while the fields are unchanged.
 */
package cmt.bratavik.com.lite.module.verification.cache;

import cmt.bratavik.com.lite.module.verification.entity.DriverInfoEntity;

import java.io.Serializable;

public class DriverInfoCache implements Serializable {

    private static final long serialVersionUID = 1;
    public DriverInfoEntity info;

    @Override
    public String toString() {
        return "DriverInfoCache{" +
                "info=" + info +
                '}';
    }
}
