/*
 * Holds a flat table of named int constants, with no methods, shared state or call order to
 * respect. Every value begins with 0x7f09, and the values rise strictly in declaration order,
 * which is also the character-code order of the names, so uppercase letters and digits sort before
 * underscores and lowercase letters. Each field is a static final int set from a literal, so the
 * compiler copies the value into any code that reads it, and a changed value reaches only callers
 * that are recompiled.
 */
package com.ycbjie.ycupdatelib;

/**
 * Being final with only static fields, the class is used purely through qualified reads such as
 * ViewIds.tv_ok, and no subclass can add to or hide these names.
 */
public final class ViewIds {
    /**
     * Lowest value in the table: 0x7f09005a is 2131296346 in decimal, and because the top bit is
     * clear every constant here is a positive int.
     */
    public static final int action_bar = 0x7f09005a;
    public static final int action_bar_activity_content = 0x7f09005b;
    public static final int action_bar_container = 0x7f09005c;
    public static final int action_bar_root = 0x7f09005d;
    public static final int action_bar_spinner = 0x7f09005e;
    public static final int action_bar_subtitle = 0x7f09005f;
    public static final int action_bar_title = 0x7f090060;
    public static final int action_container = 0x7f090061;
    public static final int action_context_bar = 0x7f090062;
    public static final int action_divider = 0x7f090063;
    public static final int action_image = 0x7f090064;
    public static final int action_menu_divider = 0x7f090065;
    public static final int action_menu_presenter = 0x7f090066;
    public static final int action_mode_bar = 0x7f090067;
    public static final int action_mode_bar_stub = 0x7f090068;
    public static final int action_mode_close_button = 0x7f090069;
    public static final int action_text = 0x7f09006a;
    public static final int actions = 0x7f09006b;
    public static final int activity_chooser_view_content = 0x7f09006c;
    public static final int add = 0x7f09006e;
    /**
     * alertTitle keeps its camel case yet still sorts between add and async, since the comparison
     * is by character code and 'd' precedes 'l', which precedes 's'.
     */
    public static final int alertTitle = 0x7f09007e;
    public static final int async = 0x7f090088;
    public static final int blocking = 0x7f09009d;
    public static final int bottom = 0x7f0900a1;
    public static final int buttonPanel = 0x7f0900d6;
    public static final int checkbox = 0x7f090179;
    public static final int chronometer = 0x7f09017d;
    public static final int content = 0x7f0901a6;
    public static final int contentPanel = 0x7f0901aa;
    public static final int custom = 0x7f0901e1;
    public static final int customPanel = 0x7f0901e2;
    public static final int decor_content_parent = 0x7f0901f6;
    public static final int default_activity_button = 0x7f0901f7;
    public static final int edit_query = 0x7f09023d;
    public static final int end = 0x7f09024f;
    public static final int expand_activities_button = 0x7f09027e;
    public static final int expanded_menu = 0x7f09027f;
    public static final int forever = 0x7f0902ab;
    public static final int group_divider = 0x7f0902de;
    public static final int home = 0x7f090304;
    public static final int icon = 0x7f090312;
    public static final int icon_group = 0x7f090314;
    public static final int image = 0x7f090322;
    public static final int info = 0x7f090345;
    public static final int italic = 0x7f0903b8;
    public static final int iv_top = 0x7f0903fc;
    public static final int left = 0x7f09041b;
    public static final int line1 = 0x7f090424;
    public static final int line3 = 0x7f090425;
    /**
     * listMode comes before list_item because 'M' (0x4d) sorts below '_' (0x5f) by character code,
     * matching 0x7f090429 being less than 0x7f09042b.
     */
    public static final int listMode = 0x7f090429;
    public static final int list_item = 0x7f09042b;
    public static final int ll_cancel = 0x7f090436;
    public static final int message = 0x7f090484;
    public static final int multiply = 0x7f0904b9;
    public static final int none = 0x7f0904d4;
    public static final int normal = 0x7f0904d5;
    public static final int notification_background = 0x7f0904d9;
    public static final int notification_main_column = 0x7f0904da;
    public static final int notification_main_column_container = 0x7f0904db;
    public static final int parentPanel = 0x7f090501;
    public static final int pb = 0x7f090515;
    public static final int progress = 0x7f090548;
    public static final int progress_circular = 0x7f090549;
    public static final int progress_horizontal = 0x7f09054a;
    public static final int radio = 0x7f090588;
    public static final int right = 0x7f0905c1;
    public static final int right_icon = 0x7f0905c3;
    public static final int right_side = 0x7f0905c6;
    public static final int screen = 0x7f090608;
    public static final int scrollIndicatorDown = 0x7f09060a;
    public static final int scrollIndicatorUp = 0x7f09060b;
    public static final int scrollView = 0x7f09060c;
    public static final int search_badge = 0x7f09060f;
    /**
     * search_badge and search_bar hold adjacent values: 0x7f09060f plus one carries into
     * 0x7f090610, so a step of one can change two hex digits.
     */
    public static final int search_bar = 0x7f090610;
    public static final int search_button = 0x7f090613;
    public static final int search_close_btn = 0x7f090616;
    public static final int search_edit_frame = 0x7f090619;
    public static final int search_go_btn = 0x7f09061a;
    public static final int search_mag_icon = 0x7f09061c;
    public static final int search_plate = 0x7f09061d;
    public static final int search_src_text = 0x7f09061e;
    public static final int search_voice_btn = 0x7f09061f;
    public static final int select_dialog_listview = 0x7f090625;
    public static final int shortcut = 0x7f090638;
    public static final int spacer = 0x7f09064e;
    public static final int split_action_bar = 0x7f090650;
    public static final int src_atop = 0x7f090655;
    public static final int src_in = 0x7f090656;
    public static final int src_over = 0x7f090657;
    public static final int start = 0x7f09065a;
    public static final int submenuarrow = 0x7f090674;
    public static final int submit_area = 0x7f090675;
    public static final int tabMode = 0x7f090682;
    public static final int tag_transition_group = 0x7f090693;
    public static final int tag_unhandled_key_event_manager = 0x7f090694;
    public static final int tag_unhandled_key_listeners = 0x7f090695;
    public static final int text = 0x7f0906ad;
    public static final int text2 = 0x7f0906ae;
    /**
     * textSpacerNoButtons follows text2 since '2' (0x32) is below 'S' (0x53), and its value
     * 0x7f0906b0 exceeds text2's 0x7f0906ae.
     */
    public static final int textSpacerNoButtons = 0x7f0906b0;
    public static final int textSpacerNoTitle = 0x7f0906b1;
    public static final int time = 0x7f0906cb;
    public static final int title = 0x7f0906d2;
    /**
     * titleDividerNoCustom sits between title and title_template because 'D' (0x44) sorts before
     * '_' (0x5f); a case-insensitive sort would place it after title_template, so that is not the
     * ordering in use.
     */
    public static final int titleDividerNoCustom = 0x7f0906d3;
    public static final int title_template = 0x7f0906e5;
    public static final int top = 0x7f0906f1;
    public static final int topPanel = 0x7f0906f3;
    /**
     * tvTitle likewise precedes tv_cancel, tv_cancel_tip, tv_desc and tv_ok, as uppercase 'T' is
     * below '_'.
     */
    public static final int tvTitle = 0x7f090719;
    public static final int tv_cancel = 0x7f090727;
    public static final int tv_cancel_tip = 0x7f090728;
    public static final int tv_desc = 0x7f090738;
    public static final int tv_ok = 0x7f090758;
    public static final int uniform = 0x7f090793;
    public static final int up = 0x7f09079b;
    /**
     * Highest value in the table; strict ascent keeps all values distinct, but nothing in the code
     * enforces it, so a new constant keeps the pattern only if its value falls between those of
     * its neighbours by name.
     */
    public static final int wrap_content = 0x7f090808;
}
