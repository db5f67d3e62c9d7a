/*
 * Carries a wrong-info flag, false by default, changed only through its setter.
 */
package cmt.bratavik.com.lite.module.event;

public class ShowCheckWrongInfo {

    private boolean hasWrongInfo = false;

    private int currentPage = 0;

    public void setHasWrongInfo(boolean hasWrongInfo) {
        this.hasWrongInfo = hasWrongInfo;
    }

}
