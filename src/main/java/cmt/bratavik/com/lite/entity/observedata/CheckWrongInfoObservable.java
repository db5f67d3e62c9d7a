/*
 * Sends observers a Boolean that is true only while the wrong-info flag is set and the current
 * page is 3. Each setter and reset recomputes this value and notifies at once.
 */
package cmt.bratavik.com.lite.entity.observedata;

/**
 * Describe 判断有无运单资料异常
 */

public class CheckWrongInfoObservable extends DataObservable<Boolean> {
    private boolean hasWrongInfo = false;
    private int mCurrentPage = 0;

    public CheckWrongInfoObservable() {
    }

    /**
     * 设置是否有异常运单
     */
    public void setHasWrongInfo(boolean hasWrongInfo) {
        this.hasWrongInfo = hasWrongInfo;
        notifyObserver(filterData());
    }

    public void setCurrentPage(int page) {
        this.mCurrentPage = page;
        notifyObserver(filterData());
    }

    /**
     * 重置hasWrongInfo为false
     */
    public void reset() {
        hasWrongInfo = false;
        notifyObserver(filterData());
    }

    @Override
    Boolean filterData() {
        // Example: with the flag true on page 2 this gives false, and moving to page 3 with the
        // flag still set sends true.
        return hasWrongInfo && mCurrentPage == 3;
    }

}
