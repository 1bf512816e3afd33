/*
 * Assigns a fixed int to each named layout entry through public static, non-final fields of an
 * abstract class that has no methods. Values run from 2131558400 to 2131558754, above every
 * IntegerRes value and below the StringRes value, and rise in the same order as the names sort as
 * text. Reading any field first initializes the class, which sets every value. Nothing else
 * happens here.
 */
package app.resources3;

/**
 * The class is only a namespace: being abstract stops direct instantiation, and the fields are
 * read as LayoutRes.name. Because no field is final, the compiler does not inline the values, and
 * none can be a switch case label.
 */
public abstract class LayoutRes {
    /**
     * The first abc_ entries rise by exactly one per field, from 2131558400 to 2131558410. Each
     * int therefore maps back to a single name.
     */
    public static int abc_action_bar_title_item = 2131558400;
    public static int abc_action_bar_up_container = 2131558401;
    public static int abc_action_menu_item_layout = 2131558402;
    public static int abc_action_menu_layout = 2131558403;
    public static int abc_action_mode_bar = 2131558404;
    public static int abc_action_mode_close_item_material = 2131558405;
    public static int abc_activity_chooser_view = 2131558406;
    public static int abc_activity_chooser_view_list_item = 2131558407;
    public static int abc_alert_dialog_button_bar_material = 2131558408;
    public static int abc_alert_dialog_material = 2131558409;
    public static int abc_alert_dialog_title_material = 2131558410;

    public static int abc_dialog_title_material = 2131558412;
    public static int abc_expanded_menu_layout = 2131558413;
    public static int abc_list_menu_item_checkbox = 2131558414;
    public static int abc_list_menu_item_icon = 2131558415;
    public static int abc_list_menu_item_layout = 2131558416;
    public static int abc_list_menu_item_radio = 2131558417;
    public static int abc_popup_menu_header_item_layout = 2131558418;
    public static int abc_popup_menu_item_layout = 2131558419;
    public static int abc_screen_content_include = 2131558420;
    public static int abc_screen_simple = 2131558421;
    public static int abc_screen_simple_overlay_action_mode = 2131558422;
    public static int abc_screen_toolbar = 2131558423;
    public static int abc_search_dropdown_item_icons_2line = 2131558424;
    public static int abc_search_view = 2131558425;
    public static int abc_select_dialog_material = 2131558426;
    public static int abc_tooltip = 2131558427;

    public static int browser_actions_context_menu_page = 2131558441;
    public static int browser_actions_context_menu_row = 2131558442;
    public static int design_bottom_navigation_item = 2131558478;
    public static int design_bottom_sheet_dialog = 2131558479;
    public static int design_layout_snackbar = 2131558480;
    public static int design_layout_snackbar_include = 2131558481;
    public static int design_layout_tab_icon = 2131558482;
    public static int design_layout_tab_text = 2131558483;
    /**
     * This field is 2131558484, a different int from the IdRes field of the same name
     * (2131362255). Both are plain int, so using the wrong one compiles cleanly but hands over the
     * other class's value.
     */
    public static int design_menu_item_action_area = 2131558484;
    public static int design_navigation_item = 2131558485;
    public static int design_navigation_item_header = 2131558486;
    public static int design_navigation_item_separator = 2131558487;
    public static int design_navigation_item_subheader = 2131558488;
    public static int design_navigation_menu = 2131558489;
    public static int design_navigation_menu_item = 2131558490;
    /**
     * The fui_ entries run consecutively from 2131558505 to 2131558521, and their values follow
     * the alphabetical order of their suffixes.
     */
    public static int fui_activity_register_email = 2131558505;
    public static int fui_activity_register_phone = 2131558506;
    public static int fui_auth_method_picker_layout = 2131558507;
    public static int fui_check_email_layout = 2131558508;
    public static int fui_confirmation_code_layout = 2131558509;
    public static int fui_dgts_country_row = 2131558510;
    public static int fui_forgot_password_layout = 2131558511;
    public static int fui_idp_button_facebook = 2131558512;
    public static int fui_idp_button_google = 2131558513;
    public static int fui_idp_button_twitter = 2131558514;
    public static int fui_phone_layout = 2131558515;
    public static int fui_phone_progress_dialog = 2131558516;
    public static int fui_provider_button_email = 2131558517;
    public static int fui_provider_button_phone = 2131558518;
    public static int fui_register_email_layout = 2131558519;
    public static int fui_welcome_back_idp_prompt_layout = 2131558520;
    public static int fui_welcome_back_password_prompt_layout = 2131558521;
    /**
     * The fifteen notification_ entries take consecutive values from 2131558635 to 2131558649, one
     * per field in name order.
     */
    public static int notification_action = 2131558635;
    public static int notification_action_tombstone = 2131558636;
    public static int notification_media_action = 2131558637;
    public static int notification_media_cancel_action = 2131558638;
    public static int notification_template_big_media = 2131558639;
    public static int notification_template_big_media_custom = 2131558640;
    public static int notification_template_big_media_narrow = 2131558641;
    public static int notification_template_big_media_narrow_custom = 2131558642;
    public static int notification_template_custom_big = 2131558643;
    public static int notification_template_icon_group = 2131558644;
    public static int notification_template_lines_media = 2131558645;
    public static int notification_template_media = 2131558646;
    public static int notification_template_media_custom = 2131558647;
    public static int notification_template_part_chronometer = 2131558648;
    public static int notification_template_part_time = 2131558649;

    public static int select_dialog_item_material = 2131558743;
    public static int select_dialog_multichoice_material = 2131558744;
    public static int select_dialog_singlechoice_material = 2131558745;

    /**
     * This entry ends the class at 2131558754, still below the StringRes value 2131755008, so the
     * layout and string ranges stay apart.
     */
    public static int support_simple_spinner_dropdown_item = 2131558754;
}
