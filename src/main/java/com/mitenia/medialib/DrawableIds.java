/*
 * Holds nine named int constants whose values ascend in the same order as their names, so callers
 * can use each number by name instead of as a literal.
 */
package com.mitenia.medialib;

public final class DrawableIds {

    public static final int btn_black_back  = 2131623940;
    public static final int btn_delete_media  = 2131623942;
    public static final int btn_retry_upload_media  = 2131623943;
    public static final int btn_start_upload_media  = 2131623944;

    public static final int btn_upload_media_place = 2131623945;
    public static final int icon_play_time  = 2131624234;

    public static final int select_icon  = 2131624323;
    public static final int unselect_icon  = 2131624349;
    public static final int upload_photo_place_holder = 2131624350;
}
