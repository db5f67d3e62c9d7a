/*
 * Wraps a single appParams string, exposed only through its getter.
 */
package cmt.bratavik.com.lite.module.waybill.entity;

public class AppParamEntity {
    private String appParams;

    public String getAppParams() {
        return appParams;
    }
}
