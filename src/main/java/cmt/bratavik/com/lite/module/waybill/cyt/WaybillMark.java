/*
 * Maps a string code to an enum constant that carries a drawable resource id, with NONE and
 * resource id 0 as the fallback for any code that matches no constant.
 */
package cmt.bratavik.com.lite.module.waybill.cyt;

import android.text.TextUtils;

import cmt.bratavik.com.lite.R;

public enum WaybillMark {
    NONE("0", 0),
    GAN("1", R.mipmap.icon_cyt_gan),
    TI("3", R.mipmap.icon_cyt_bo),
    SONG("5", R.mipmap.icon_cyt_song),
    BO("7", R.mipmap.icon_cyt_ti);

    public String mark;
    public int drawableId;

    WaybillMark(String mark, int drawableId) {
        this.mark = mark;
        this.drawableId = drawableId;
    }

    /**
     * Scans values() in declaration order; since every constant has a non-null mark, a null
     * argument or an unknown code such as "2" returns NONE rather than null.
     */
    public static WaybillMark find(String mark) {
        for (WaybillMark waybillMark : WaybillMark.values()) {
            if (TextUtils.equals(waybillMark.mark, mark)) {
                return waybillMark;
            }
        }
        return NONE;
    }
}
