/*
 * Maps names to fixed int values that rise as the names rise in code-point order, from
 * abc_action_bar_title_item at 2131492867 to support_simple_spinner_dropdown_item at 2131493359.
 * Each field is a static final int set from a literal, which makes it a compile-time constant.
 * javac copies the number into every class that reads it, so those classes keep an old value until
 * they are recompiled. The fields can also serve as switch case labels.
 */
package com.mitenia.medialib;

public final class LayoutIds {
    /**
     * The 28 abc_ fields form one unbroken run from 2131492867 through 2131492894, each value one
     * more than the last: 2131492894 - 2131492867 + 1 = 28.
     */
    public static final int abc_action_bar_title_item  = 2131492867;

    public static final int abc_action_bar_up_container  = 2131492868;

    public static final int abc_action_menu_item_layout  = 2131492869;

    public static final int abc_action_menu_layout  = 2131492870;

    public static final int abc_action_mode_bar  = 2131492871;

    public static final int abc_action_mode_close_item_material  = 2131492872;

    public static final int abc_activity_chooser_view  = 2131492873;

    public static final int abc_activity_chooser_view_list_item  = 2131492874;

    public static final int abc_alert_dialog_button_bar_material  = 2131492875;

    public static final int abc_alert_dialog_material  = 2131492876;

    public static final int abc_alert_dialog_title_material  = 2131492877;

    public static final int abc_cascading_menu_item_layout  = 2131492878;

    public static final int abc_dialog_title_material  = 2131492879;

    public static final int abc_expanded_menu_layout  = 2131492880;

    public static final int abc_list_menu_item_checkbox  = 2131492881;

    public static final int abc_list_menu_item_icon  = 2131492882;

    public static final int abc_list_menu_item_layout  = 2131492883;

    public static final int abc_list_menu_item_radio  = 2131492884;

    public static final int abc_popup_menu_header_item_layout  = 2131492885;

    public static final int abc_popup_menu_item_layout  = 2131492886;

    public static final int abc_screen_content_include  = 2131492887;

    public static final int abc_screen_simple  = 2131492888;

    public static final int abc_screen_simple_overlay_action_mode  = 2131492889;

    public static final int abc_screen_toolbar  = 2131492890;

    public static final int abc_search_dropdown_item_icons_2line  = 2131492891;

    public static final int abc_search_view  = 2131492892;

    public static final int abc_select_dialog_material  = 2131492893;

    public static final int abc_tooltip  = 2131492894;

    /**
     * act_upload_media takes 2131492895, the very next number after abc_tooltip, so the
     * consecutive run carries on across the change of prefix.
     */
    public static final int act_upload_media = 2131492895;
    /**
     * A gap opens here: 2131492969 - 2131492895 = 74, so this value cannot be reached by adding
     * one to the field before it, and each number has to be read from its own declaration.
     */
    public static final int activity_media_clip_image  = 2131492969;

    public static final int activity_media_multi_selector  = 2131492970;

    public static final int activity_media_photo_preview  = 2131492971;

    public static final int custom_dialog  = 2131493061;
    
    public static final int fragment_media_multi_selector  = 2131493132;

    public static final int include_alertheader  = 2131493162;

    public static final int item_alertbutton  = 2131493164;
    public static final int item_media_camera  = 2131493171;

    public static final int item_media_folder  = 2131493172;
    public static final int item_media_image  = 2131493173;
    public static final int item_media_upload  = 2131493174;

    /**
     * The six jz_ fields run 2131493187 through 2131493192 with no gaps.
     */
    public static final int jz_dialog_brightness  = 2131493187;

    public static final int jz_dialog_progress  = 2131493188;

    public static final int jz_dialog_volume  = 2131493189;

    public static final int jz_layout_clarity  = 2131493190;

    public static final int jz_layout_clarity_item  = 2131493191;

    public static final int jz_layout_std  = 2131493192;

    /**
     * The five layout_alertview fields are consecutive, from 2131493194 to 2131493198. The bare
     * name is a prefix of the others, so it sorts first and gets the lowest value.
     */
    public static final int layout_alertview  = 2131493194;
    public static final int layout_alertview_actionsheet  = 2131493195;
    public static final int layout_alertview_alert  = 2131493196;
    public static final int layout_alertview_alert_horizontal  = 2131493197;
    public static final int layout_alertview_alert_vertical  = 2131493198;

    /**
     * The notification_ values skip numbers: 2131493262 jumps to 2131493269, and 2131493270 jumps
     * to 2131493274. These six fields are therefore not one contiguous block.
     */
    public static final int notification_action  = 2131493261;

    public static final int notification_action_tombstone  = 2131493262;

    public static final int notification_template_custom_big  = 2131493269;

    public static final int notification_template_icon_group  = 2131493270;

    public static final int notification_template_part_chronometer  = 2131493274;

    public static final int notification_template_part_time  = 2131493275;

    public static final int select_dialog_item_material  = 2131493341;

    public static final int select_dialog_multichoice_material  = 2131493342;

    public static final int select_dialog_singlechoice_material  = 2131493343;

    public static final int support_simple_spinner_dropdown_item  = 2131493359;

}
