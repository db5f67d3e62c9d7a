/*
 * Pairs names with fixed int values that rise in step with the names' code-point order, from
 * abc_action_bar_home_description at 2131820564 up to video_loading_failed at 2131821893. Only a
 * few groups are consecutive, and elsewhere the gaps mean a value cannot be worked out from its
 * neighbour. As static final ints set from literals, these are compile-time constants that javac
 * inlines into the classes that read them.
 */
package com.mitenia.medialib;

public final class StringIds {
    /**
     * The 27 abc_ fields are one unbroken run from 2131820564 to 2131820590, since 2131820590 -
     * 2131820564 + 1 = 27.
     */
    public static final int abc_action_bar_home_description  = 2131820564;

    public static final int abc_action_bar_up_description  = 2131820565;

    public static final int abc_action_menu_overflow_description  = 2131820566;

    public static final int abc_action_mode_done  = 2131820567;

    public static final int abc_activity_chooser_view_see_all  = 2131820568;

    public static final int abc_activitychooserview_choose_application  = 2131820569;

    public static final int abc_capital_off  = 2131820570;

    public static final int abc_capital_on  = 2131820571;

    public static final int abc_menu_alt_shortcut_label  = 2131820572;

    public static final int abc_menu_ctrl_shortcut_label  = 2131820573;

    public static final int abc_menu_delete_shortcut_label  = 2131820574;

    public static final int abc_menu_enter_shortcut_label  = 2131820575;

    public static final int abc_menu_function_shortcut_label  = 2131820576;

    public static final int abc_menu_meta_shortcut_label  = 2131820577;

    public static final int abc_menu_shift_shortcut_label  = 2131820578;

    public static final int abc_menu_space_shortcut_label  = 2131820579;

    public static final int abc_menu_sym_shortcut_label  = 2131820580;

    public static final int abc_prepend_shortcut_label  = 2131820581;

    public static final int abc_search_hint  = 2131820582;

    public static final int abc_searchview_description_clear  = 2131820583;

    public static final int abc_searchview_description_query  = 2131820584;

    public static final int abc_searchview_description_search  = 2131820585;

    public static final int abc_searchview_description_submit  = 2131820586;

    public static final int abc_searchview_description_voice  = 2131820587;

    public static final int abc_shareactionprovider_share_with  = 2131820588;

    public static final int abc_shareactionprovider_share_with_application  = 2131820589;

    public static final int abc_toolbar_collapse_description  = 2131820590;

    /**
     * app_name jumps 34 past the last abc_ value: 2131820624 - 2131820590 = 34.
     */
    public static final int app_name = 2131820624;

    public static final int click_to_restart  = 2131820767;

    /**
     * folder_all_picture and folder_all_video are neighbours at 2131821027 and 2131821028.
     */
    public static final int folder_all_picture = 2131821027;
    public static final int folder_all_video = 2131821028;

    /**
     * media_pic, media_preview and media_video run from 2131821228 to 2131821230. Because 'i'
     * sorts before 'r', media_pic takes the lowest number.
     */
    public static final int media_pic = 2131821228;
    public static final int media_preview = 2131821229;
    public static final int media_video = 2131821230;

    public static final int msg_amount_limit = 2131821250;
    public static final int msg_size_limit = 2131821251;

    public static final int no_url  = 2131821345;

    public static final int replay  = 2131821636;
    public static final int search_menu_title  = 2131821682;
    public static final int shoot_picture = 2131821709;
    public static final int shoot_video = 2131821710;

    public static final int status_bar_notification_info_overflow  = 2131821717;

    /**
     * tips_not_wifi at 2131821805 is a prefix of the next two names, so it comes first, and
     * _cancel and _confirm follow at 2131821806 and 2131821807.
     */
    public static final int tips_not_wifi  = 2131821805;
    public static final int tips_not_wifi_cancel  = 2131821806;
    public static final int tips_not_wifi_confirm  = 2131821807;

    public static final int upload_picture = 2131821880;
    public static final int upload_video = 2131821881;
    /**
     * video_loading_failed holds the largest value in this class, 12 above upload_video.
     */
    public static final int video_loading_failed  = 2131821893;

}
