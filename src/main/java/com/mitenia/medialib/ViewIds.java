/*
 * Gives fixed int values to names used as identifiers, ordered so that values rise as the names
 * rise in code-point order: digits sort before capitals, capitals before underscores, and
 * underscores before lowercase letters. The range goes from accessibility_action_clickable_span at
 * 2131296311 to wrap_content at 2131298312. The numbers have many gaps, so a field can be found
 * from another by arithmetic only inside the consecutive runs noted below. Each static final int
 * initialized from a literal is a compile-time constant, so a changed value reaches classes that
 * read it only when those classes are recompiled.
 */
package com.mitenia.medialib;

public final class ViewIds {
    /**
     * accessibility_action_clickable_span sits at 2131296311, one below the first
     * accessibility_custom_action field, so the two prefixes form a single run of consecutive
     * numbers.
     */
    public static final int accessibility_action_clickable_span  = 2131296311;

    /**
     * The 32 accessibility_custom_action fields hold 2131296312 through 2131296343 in the order
     * their suffixes sort as text, not as numbers: _0, _1, _10 to _19, _2, _20 to _29, _3, _30,
     * _31, _4 to _9. Adding N to accessibility_custom_action_0 therefore does not give
     * accessibility_custom_action_N. For example, 2131296312 + 2 = 2131296314, which is
     * accessibility_custom_action_10.
     */
    public static final int accessibility_custom_action_0  = 2131296312;
    public static final int accessibility_custom_action_1  = 2131296313;
    public static final int accessibility_custom_action_10  = 2131296314;
    public static final int accessibility_custom_action_11  = 2131296315;
    public static final int accessibility_custom_action_12  = 2131296316;
    public static final int accessibility_custom_action_13  = 2131296317;
    public static final int accessibility_custom_action_14  = 2131296318;
    public static final int accessibility_custom_action_15  = 2131296319;
    public static final int accessibility_custom_action_16  = 2131296320;
    public static final int accessibility_custom_action_17  = 2131296321;
    public static final int accessibility_custom_action_18  = 2131296322;
    public static final int accessibility_custom_action_19  = 2131296323;
    /**
     * accessibility_custom_action_2 is twelve places after _0 in text order, so its value is
     * 2131296312 + 12 = 2131296324.
     */
    public static final int accessibility_custom_action_2  = 2131296324;
    public static final int accessibility_custom_action_20  = 2131296325;
    public static final int accessibility_custom_action_21  = 2131296326;
    public static final int accessibility_custom_action_22  = 2131296327;
    public static final int accessibility_custom_action_23  = 2131296328;
    public static final int accessibility_custom_action_24  = 2131296329;
    public static final int accessibility_custom_action_25  = 2131296330;
    public static final int accessibility_custom_action_26  = 2131296331;
    public static final int accessibility_custom_action_27  = 2131296332;
    public static final int accessibility_custom_action_28  = 2131296333;
    public static final int accessibility_custom_action_29  = 2131296334;
    /**
     * _3 lands at 2131296335 because the ten fields _20 to _29, at 2131296325 to 2131296334, sort
     * between _2 and _3.
     */
    public static final int accessibility_custom_action_3  = 2131296335;
    public static final int accessibility_custom_action_30  = 2131296336;
    public static final int accessibility_custom_action_31  = 2131296337;
    public static final int accessibility_custom_action_4  = 2131296338;
    public static final int accessibility_custom_action_5  = 2131296339;
    public static final int accessibility_custom_action_6  = 2131296340;
    public static final int accessibility_custom_action_7  = 2131296341;
    public static final int accessibility_custom_action_8  = 2131296342;
    public static final int accessibility_custom_action_9  = 2131296343;

    /**
     * No field in this class uses 2131296344 or 2131296345. From action_bar at 2131296346 the
     * values climb by exactly one per field through activity_chooser_view_content at 2131296364.
     */
    public static final int action_bar  = 2131296346;

    public static final int action_bar_activity_content  = 2131296347;
    public static final int action_bar_container  = 2131296348;
    public static final int action_bar_root  = 2131296349;
    public static final int action_bar_spinner  = 2131296350;
    public static final int action_bar_subtitle  = 2131296351;
    public static final int action_bar_title  = 2131296352;
    public static final int action_container  = 2131296353;

    public static final int action_context_bar  = 2131296354;
    public static final int action_divider  = 2131296355;
    public static final int action_image  = 2131296356;
    public static final int action_menu_divider  = 2131296357;
    public static final int action_menu_presenter  = 2131296358;
    public static final int action_mode_bar  = 2131296359;
    public static final int action_mode_bar_stub  = 2131296360;
    public static final int action_mode_close_button  = 2131296361;
    public static final int action_text  = 2131296362;

    /**
     * actions comes after every action_ field because '_' sorts before 's', so it takes
     * 2131296363, one above action_text.
     */
    public static final int actions  = 2131296363;
    public static final int activity_chooser_view_content  = 2131296364;

    /**
     * add at 2131296366 leaves 2131296365 unused, and the next field jumps by 15 to 2131296381.
     */
    public static final int add  = 2131296366;
    public static final int alertButtonListView  = 2131296381;
    public static final int alertTitle  = 2131296382;

    public static final int async  = 2131296392;

    public static final int back  = 2131296398;

    public static final int back_tiny  = 2131296400;

    public static final int battery_level  = 2131296407;
    public static final int battery_time_layout  = 2131296408;

    public static final int blocking  = 2131296413;

    public static final int bottom  = 2131296417;

    public static final int bottom_progress  = 2131296427;

    public static final int bottom_seek_progress  = 2131296431;

    public static final int brightness_progressbar  = 2131296435;

    public static final int btn_back  = 2131296453;

    public static final int btn_submit  = 2131296468;

    public static final int butt  = 2131296469;
    /**
     * buttonPanel at 2131296470 comes before button_back at 2131296471 because capital P sorts
     * ahead of '_'. butt at 2131296469 is a prefix of both, so it comes first.
     */
    public static final int buttonPanel  = 2131296470;

    public static final int button_back  = 2131296471;

    public static final int category_btn  = 2131296610;

    public static final int checkbox  = 2131296633;
    public static final int checked  = 2131296634;

    public static final int chronometer  = 2131296637;

    public static final int clarity  = 2131296640;

    public static final int clipImageLayout  = 2131296645;

    public static final int commit  = 2131296663;

    /**
     * content, contentPanel and content_container are 2131296678, 2131296682 and 2131296687: four
     * and five apart, even though no field here sits between them.
     */
    public static final int content  = 2131296678;
    public static final int contentPanel  = 2131296682;

    public static final int content_container  = 2131296687;

    public static final int cover  = 2131296702;
    public static final int cp_uploading  = 2131296703;

    public static final int current  = 2131296733;

    public static final int custom  = 2131296737;
    public static final int customPanel  = 2131296738;

    public static final int decor_content_parent  = 2131296758;

    public static final int default_activity_button  = 2131296759;

    public static final int dialog_button  = 2131296785;
    public static final int duration_image_tip  = 2131296826;

    public static final int duration_progressbar  = 2131296827;

    public static final int edit_query  = 2131296829;

    public static final int end  = 2131296847;

    public static final int expand_activities_button  = 2131296894;

    public static final int expanded_menu  = 2131296895;

    public static final int fake_status_bar  = 2131296899;
    public static final int fl_uploading  = 2131296926;

    public static final int floating_window  = 2131296935;
    public static final int footer  = 2131296938;
    public static final int forever  = 2131296939;

    public static final int fullscreen  = 2131296956;

    public static final int glide_custom_view_target_tag  = 2131296963;

    public static final int gone  = 2131296973;

    public static final int group_divider  = 2131296990;

    public static final int home  = 2131297028;

    public static final int icon  = 2131297042;
    public static final int icon_group  = 2131297044;

    public static final int image  = 2131297058;
    public static final int imageViewPreview  = 2131297069;
    public static final int image_grid  = 2131297071;

    public static final int indicator  = 2131297092;

    public static final int info  = 2131297093;

    public static final int inner  = 2131297194;

    public static final int invisible  = 2131297204;
    public static final int italic  = 2131297208;
    public static final int item_touch_helper_previous_elevation  = 2131297233;

    /**
     * The five iv_ fields hold 2131297252, 2131297261, 2131297267, 2131297268 and 2131297269, so
     * only iv_play, iv_play_time and iv_retry are consecutive.
     */
    public static final int iv_clear  = 2131297252;
    public static final int iv_img  = 2131297261;
    public static final int iv_play  = 2131297267;
    public static final int iv_play_time  = 2131297268;
    public static final int iv_retry  = 2131297269;

    public static final int layout_bottom  = 2131297292;
    public static final int layout_top  = 2131297295;

    public static final int left  = 2131297307;
    public static final int line  = 2131297315;
    /**
     * line1 and line3 hold neighbouring values, 2131297316 and 2131297317, so a skipped digit in
     * the names does not mean a skipped number. linear follows at 2131297318 because digits sort
     * before letters.
     */
    public static final int line1  = 2131297316;
    public static final int line3  = 2131297317;
    public static final int linear  = 2131297318;

    public static final int listMode  = 2131297321;
    public static final int list_item  = 2131297323;

    public static final int ll_play_time  = 2131297346;
    public static final int ll_retry  = 2131297347;

    /**
     * loAlertButtons and loAlertHeader, at 2131297357 and 2131297358, sort before loading because
     * capital A precedes lowercase a.
     */
    public static final int loAlertButtons  = 2131297357;
    public static final int loAlertHeader  = 2131297358;

    public static final int loading  = 2131297367;

    public static final int mask  = 2131297388;
    public static final int message  = 2131297412;
    public static final int multiply  = 2131297465;

    public static final int name  = 2131297468;

    public static final int none  = 2131297492;
    public static final int normal  = 2131297493;

    public static final int notification_background  = 2131297497;
    public static final int notification_main_column  = 2131297498;
    public static final int notification_main_column_container  = 2131297499;

    /**
     * off and on are three apart, at 2131297512 and 2131297515, so on cannot be computed as off +
     * 1.
     */
    public static final int off  = 2131297512;
    public static final int on  = 2131297515;

    public static final int outer  = 2131297526;

    public static final int outmost_container  = 2131297528;

    public static final int packed  = 2131297531;

    public static final int parent  = 2131297536;
    public static final int parentPanel  = 2131297537;

    public static final int percent  = 2131297560;

    public static final int poster  = 2131297602;
    public static final int preview  = 2131297605;
    public static final int progress_circular  = 2131297609;
    public static final int progress_horizontal  = 2131297610;

    public static final int radial  = 2131297671;

    public static final int radio  = 2131297672;

    public static final int replay_text  = 2131297718;

    public static final int retry_btn  = 2131297722;
    public static final int retry_layout  = 2131297724;

    public static final int right  = 2131297729;
    public static final int right_icon  = 2131297731;
    public static final int right_side  = 2131297734;

    public static final int round  = 2131297761;

    public static final int rv_grid  = 2131297777;
    public static final int rv_image_list  = 2131297780;

    public static final int screen  = 2131297800;

    public static final int scrollIndicatorDown  = 2131297802;
    public static final int scrollIndicatorUp  = 2131297803;

    public static final int scrollView  = 2131297804;

    /**
     * The ten search_ fields spread over 2131297807 to 2131297823 with gaps; for instance,
     * search_bar at 2131297808 is followed by search_button at 2131297811. They cannot be walked
     * by counting up from search_badge.
     */
    public static final int search_badge  = 2131297807;
    public static final int search_bar  = 2131297808;
    public static final int search_button  = 2131297811;
    public static final int search_close_btn  = 2131297814;
    public static final int search_edit_frame  = 2131297817;
    public static final int search_go_btn  = 2131297818;
    public static final int search_mag_icon  = 2131297820;
    public static final int search_plate  = 2131297821;
    public static final int search_src_text  = 2131297822;
    public static final int search_voice_btn  = 2131297823;

    public static final int select_dialog_listview  = 2131297829;

    public static final int shortcut  = 2131297848;

    public static final int size  = 2131297857;

    public static final int solid  = 2131297868;
    public static final int solid_line  = 2131297869;
    public static final int spacer  = 2131297870;

    public static final int split_action_bar  = 2131297872;

    public static final int spread  = 2131297874;
    public static final int spread_inside  = 2131297875;
    public static final int square  = 2131297876;
    public static final int src_atop  = 2131297877;
    public static final int src_in  = 2131297878;
    public static final int src_over  = 2131297879;

    public static final int start  = 2131297882;

    public static final int start_layout  = 2131297886;

    public static final int submenuarrow  = 2131297908;
    public static final int submit_area  = 2131297909;

    public static final int surface_container  = 2131297916;

    public static final int sweep  = 2131297917;
    public static final int tabMode  = 2131297922;

    /**
     * The four tag_accessibility_ fields are consecutive at 2131297929 to 2131297932.
     * tag_screen_reader_focusable then jumps to 2131297937 and tag_transition_group to 2131297939.
     */
    public static final int tag_accessibility_actions  = 2131297929;
    public static final int tag_accessibility_clickable_spans  = 2131297930;
    public static final int tag_accessibility_heading  = 2131297931;
    public static final int tag_accessibility_pane_title  = 2131297932;

    public static final int tag_screen_reader_focusable  = 2131297937;
    public static final int tag_transition_group  = 2131297939;

    public static final int tag_unhandled_key_event_manager  = 2131297940;
    public static final int tag_unhandled_key_listeners  = 2131297941;
    /**
     * text, text2 and textSpacerNoButtons take 2131297965, 2131297966 and 2131297968. The digit 2
     * sorts before capital S, so text2 sits between the other two.
     */
    public static final int text  = 2131297965;

    public static final int text2  = 2131297966;

    public static final int textSpacerNoButtons  = 2131297968;

    public static final int textSpacerNoTitle  = 2131297969;

    public static final int time  = 2131297995;

    public static final int timeline_area  = 2131298000;
    /**
     * title, titleDividerNoCustom and title_template are 2131298002, 2131298003 and 2131298021,
     * with capital D again sorting ahead of '_'.
     */
    public static final int title  = 2131298002;

    public static final int titleDividerNoCustom  = 2131298003;

    public static final int title_template  = 2131298021;
    public static final int top  = 2131298033;

    public static final int topPanel  = 2131298035;

    public static final int total  = 2131298041;

    /**
     * The four tvAlert fields run from 2131298062 to 2131298065 and precede every tv_ field, which
     * begin at tv_brightness, 2131298083.
     */
    public static final int tvAlert  = 2131298062;
    public static final int tvAlertCancel  = 2131298063;
    public static final int tvAlertMsg  = 2131298064;
    public static final int tvAlertTitle  = 2131298065;

    public static final int tv_brightness  = 2131298083;
    public static final int tv_btm_tip  = 2131298086;

    public static final int tv_current  = 2131298101;
    public static final int tv_duration  = 2131298105;

    public static final int tv_have_select  = 2131298118;

    public static final int tv_play_time  = 2131298140;
    public static final int tv_select  = 2131298153;

    public static final int tv_title  = 2131298168;
    public static final int tv_total_count  = 2131298170;

    public static final int tv_volume  = 2131298175;

    public static final int unchecked  = 2131298192;

    public static final int uniform  = 2131298195;
    public static final int up  = 2131298203;

    /**
     * vDivier at 2131298216 sorts before video_current_time at 2131298241 because capital D comes
     * before lowercase i.
     */
    public static final int vDivier  = 2131298216;

    public static final int video_current_time  = 2131298241;
    public static final int video_item  = 2131298242;

    public static final int video_quality_wrapper_area  = 2131298245;

    public static final int videoplayer  = 2131298247;

    public static final int viewStubHorizontal  = 2131298252;
    public static final int viewStubVertical  = 2131298253;

    public static final int volume_image_tip  = 2131298277;

    public static final int volume_progressbar  = 2131298278;

    /**
     * wrap holds 2131298311 and wrap_content holds 2131298312, the largest value in this class. A
     * field placed after wrap_content in name order would need a value above 2131298312 to keep
     * the values rising.
     */
    public static final int wrap  = 2131298311;



    public static final int wrap_content  = 2131298312;

}
