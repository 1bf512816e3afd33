/*
 * Gives each named id entry a fixed int, stored in public static fields of an abstract class that
 * has no methods. Values run from 2131361848 to 2131363401, above every ColorRes value and below
 * every IntegerRes value. They rise in the same order as the names sort case-sensitively as text,
 * so the file reads as a sorted table. Nothing is computed. The first read of any field
 * initializes the class and assigns every value, and because no field is final, a later assignment
 * from elsewhere would be seen by every reader.
 */
package app.resources3;

/**
 * The class holds only static state and is read as IdRes.name. Declaring it abstract prevents
 * direct construction but does not prevent subclassing. No field is a constant variable, so none
 * can be a switch case label, and code that branches on these ids must use == comparisons.
 */
public abstract class IdRes {
    /**
     * action0 sorts before action_bar because the character '0' (48) precedes '_' (95), so its
     * value 2131361848 is the lowest in the class.
     */
    public static int action0 = 2131361848;
    public static int action_bar = 2131361853;
    public static int action_bar_activity_content = 2131361854;
    public static int action_bar_container = 2131361855;
    public static int action_bar_root = 2131361856;
    public static int action_bar_spinner = 2131361857;
    public static int action_bar_subtitle = 2131361858;
    public static int action_bar_title = 2131361859;
    public static int action_container = 2131361860;
    public static int action_context_bar = 2131361861;
    public static int action_divider = 2131361862;
    public static int action_image = 2131361863;
    public static int action_menu_divider = 2131361864;
    public static int action_menu_presenter = 2131361865;
    public static int action_mode_bar = 2131361866;
    public static int action_mode_bar_stub = 2131361867;
    public static int action_mode_close_button = 2131361868;
    public static int action_text = 2131361869;
    public static int actions = 2131361870;
    public static int activity_chooser_view_content = 2131361871;
    /**
     * Short names such as add, auto, bottom and center are ordinary int fields. If this class is
     * static-imported on demand together with another holder that declares the same name, an
     * unqualified use of that name fails to compile as ambiguous. Writing IdRes.add avoids this.
     */
    public static int add = 2131361872;
    public static int adjust_height = 2131361873;
    public static int adjust_width = 2131361874;
    public static int alertTitle = 2131361876;
    public static int async = 2131361889;
    public static int auto = 2131361890;
    public static int barrier = 2131361904;
    public static int blocking = 2131361911;
    public static int bottom = 2131361912;
    public static int browser_actions_header_text = 2131361934;
    public static int browser_actions_menu_item_icon = 2131361935;
    public static int browser_actions_menu_item_text = 2131361936;
    public static int browser_actions_menu_items = 2131361937;
    public static int browser_actions_menu_view = 2131361938;

    public static int btn_holder = 2131361955;
    public static int button = 2131361959;
    /**
     * buttonPanel (2131361961) comes before button_create (2131362035) because uppercase 'P' (80)
     * sorts before '_' (95). That case-sensitive order governs every camel-case name in this
     * class.
     */
    public static int buttonPanel = 2131361961;

    public static int button_create = 2131362035;
    public static int button_done = 2131362036;

    public static int button_next = 2131362039;
    public static int cancel_action = 2131362049;

    public static int center = 2131362060;

    public static int chains = 2131362087;

    public static int checkbox = 2131362095;
    public static int chronometer = 2131362114;
    public static int confirmation_code = 2131362210;
    public static int confirmation_code_layout = 2131362211;

    public static int container = 2131362213;

    public static int contentPanel = 2131362216;
    public static int coordinator = 2131362221;
    public static int country_list = 2131362225;
    public static int create_account_text = 2131362226;
    public static int create_account_tos = 2131362227;

    public static int custom = 2131362230;
    public static int customPanel = 2131362231;

    public static int dark = 2131362233;
    public static int decor_content_parent = 2131362239;
    public static int default_activity_button = 2131362240;
    public static int design_bottom_sheet = 2131362254;
    /**
     * design_menu_item_action_area here is 2131362255, while the LayoutRes field with the same
     * name is 2131558484. Both are plain int, so passing one where the other is expected compiles
     * without error but yields the other class's value.
     */
    public static int design_menu_item_action_area = 2131362255;
    public static int design_menu_item_action_area_stub = 2131362256;
    public static int design_menu_item_text = 2131362257;
    public static int design_navigation_view = 2131362258;
    public static int direct = 2131362266;

    public static int edit_phone_number = 2131362313;
    public static int edit_query = 2131362314;

    public static int email = 2131362323;
    public static int email_button = 2131362324;
    public static int email_layout = 2131362325;
    public static int end = 2131362337;
    public static int end_padder = 2131362342;

    public static int expand_activities_button = 2131362354;
    public static int expanded_menu = 2131362355;

    public static int facebook_button = 2131362357;
    public static int fill = 2131362363;
    public static int fixed = 2131362370;
    public static int forever = 2131362379;
    public static int fragment_register_email = 2131362382;
    public static int fragment_verify_phone = 2131362383;
    public static int ghost_view = 2131362392;

    public static int gone = 2131362396;
    public static int google_button = 2131362397;
    public static int header = 2131362409;
    public static int heading = 2131362412;
    public static int home = 2131362415;
    public static int icon = 2131362424;
    public static int icon_group = 2131362431;
    public static int icon_only = 2131362432;
    public static int image = 2131362436;
    public static int info = 2131362496;
    public static int invisible = 2131362502;
    public static int italic = 2131362506;
    public static int item_touch_helper_previous_elevation = 2131362509;
    public static int left = 2131362604;
    public static int light = 2131362608;
    public static int line1 = 2131362610;
    public static int line3 = 2131362611;

    public static int listMode = 2131362643;
    public static int list_item = 2131362644;
    public static int logo = 2131362662;
    public static int masked = 2131362686;
    public static int match_parent = 2131362688;
    public static int media_actions = 2131362708;

    public static int message = 2131362723;

    public static int mini = 2131362728;

    public static int multiply = 2131362769;
    public static int name = 2131362772;
    public static int name_layout = 2131362773;

    public static int navigation_header_container = 2131362782;

    public static int none = 2131362796;
    public static int normal = 2131362797;

    public static int notification_background = 2131362800;
    public static int notification_main_column = 2131362801;
    public static int notification_main_column_container = 2131362802;

    public static int packed = 2131362827;
    public static int parallax = 2131362830;
    public static int parent = 2131362831;
    public static int parentPanel = 2131362832;
    public static int parent_matrix = 2131362834;
    public static int password = 2131362836;
    public static int password_layout = 2131362837;
    public static int percent = 2131362844;
    public static int phone_button = 2131362848;
    public static int phone_layout = 2131362850;
    public static int phone_number = 2131362851;
    public static int pin = 2131362855;

    public static int progressBar = 2131362878;
    /**
     * progressBar (2131362878) and progress_bar (2131362880) are separate fields with different
     * values, even though their names differ only in case and an underscore.
     */
    public static int progress_bar = 2131362880;
    public static int progress_circular = 2131362881;
    public static int progress_horizontal = 2131362882;
    public static int progress_msg = 2131362883;
    public static int progress_success_imaage = 2131362885;
    public static int radio = 2131362887;

    public static int resend_code = 2131362894;
    public static int right = 2131362898;
    public static int right_icon = 2131362901;
    public static int right_side = 2131362902;
    public static int root = 2131362904;

    public static int save_non_transition_alpha = 2131362920;
    public static int screen = 2131362933;
    /**
     * scrollIndicatorDown, scrollIndicatorUp, scrollView and scrollable fall in that order because
     * 'I' (73) and 'V' (86) sort before 'a' (97). Their values rise from 2131362935 to 2131362938.
     */
    public static int scrollIndicatorDown = 2131362935;
    public static int scrollIndicatorUp = 2131362936;
    public static int scrollView = 2131362937;
    public static int scrollable = 2131362938;
    public static int search_badge = 2131362943;
    public static int search_bar = 2131362944;
    public static int search_button = 2131362947;
    public static int search_close_btn = 2131362948;
    public static int search_edit_frame = 2131362949;
    public static int search_go_btn = 2131362950;
    public static int search_mag_icon = 2131362952;
    public static int search_plate = 2131362953;
    public static int search_src_text = 2131362954;
    public static int search_voice_btn = 2131362955;
    public static int select_dialog_listview = 2131362958;
    public static int send_code = 2131362974;
    public static int send_sms_tos = 2131362975;
    public static int shortcut = 2131362980;
    public static int slide = 2131362992;
    public static int snackbar_action = 2131362995;
    public static int snackbar_text = 2131362996;
    public static int spacer = 2131363001;
    public static int split_action_bar = 2131363008;
    public static int spread = 2131363009;
    public static int spread_inside = 2131363010;
    public static int src_atop = 2131363013;
    public static int src_in = 2131363014;
    public static int src_over = 2131363015;
    public static int standard = 2131363016;
    public static int start = 2131363017;
    public static int status_bar_latest_event_content = 2131363028;
    public static int submenuarrow = 2131363036;
    public static int submit_area = 2131363037;
    public static int submit_confirmation_code = 2131363038;
    public static int tabMode = 2131363052;
    public static int tag_transition_group = 2131363063;
    /**
     * text, text1, text2, textSpacerNoButtons and textSpacerNoTitle hold 2131363071 to 2131363076.
     * A bare prefix sorts first, then the digits, then the uppercase 'S' names, and textinput_
     * follows later because 'i' sorts after 'S'.
     */
    public static int text = 2131363071;
    public static int text1 = 2131363072;
    public static int text2 = 2131363073;
    public static int textSpacerNoButtons = 2131363075;
    public static int textSpacerNoTitle = 2131363076;

    public static int textinput_counter = 2131363174;
    public static int textinput_error = 2131363175;

    public static int ticker = 2131363186;
    public static int time = 2131363187;
    /**
     * titleDividerNoCustom (2131363189) falls between title (2131363188) and title_template
     * (2131363194) because 'D' sorts before '_'.
     */
    public static int title = 2131363188;
    public static int titleDividerNoCustom = 2131363189;

    public static int title_template = 2131363194;

    public static int toolbar = 2131363201;
    public static int top = 2131363203;
    public static int topPanel = 2131363206;
    public static int tos_barrier = 2131363208;
    public static int touch_outside = 2131363210;

    public static int transition_current_scene = 2131363219;
    public static int transition_layout_save = 2131363220;
    public static int transition_position = 2131363221;
    public static int transition_scene_layoutid_cache = 2131363222;
    public static int transition_transform = 2131363223;

    public static int trouble_signing_in = 2131363233;
    public static int twitter_button = 2131363337;
    public static int uniform = 2131363342;
    public static int up = 2131363345;
    public static int view_offset_helper = 2131363368;
    public static int visible = 2131363376;

    public static int welcome_back_idp_button = 2131363391;
    public static int welcome_back_idp_prompt = 2131363392;
    public static int welcome_back_password_body = 2131363393;
    public static int wide = 2131363396;
    public static int wrap = 2131363400;
    /**
     * wrap_content ends the class at 2131363401. wrap is a prefix of it, so it sorts first and
     * holds 2131363400, one lower.
     */
    public static int wrap_content = 2131363401;
}
