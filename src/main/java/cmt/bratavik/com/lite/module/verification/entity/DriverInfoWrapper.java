/*
 * Accumulates driver info. The first non-null entity passed to merge is stored as-is; later ones
 * are merged into it, and null input is ignored.
 */
package cmt.bratavik.com.lite.module.verification.entity;

public class DriverInfoWrapper {

    public DriverInfoEntity driverInfoEntity;

    public void merge(DriverInfoEntity entity) {
        if (null == entity) {
            return;
        }

        if (null == driverInfoEntity) {
            driverInfoEntity = entity;
        } else {
            driverInfoEntity.merge(entity);
        }
    }
}
