/*
 * Assigns one fixed int to each named color entry and holds it in a public static field of an
 * abstract class that has no methods. Callers read the fields by class name. Nothing here computes
 * or looks anything up, so each value is exactly what its initializer sets. Every value lies
 * between 2131099648 and 2131100459, a range no sibling class in this package shares, so an int
 * from here never equals one from IdRes, IntegerRes, LayoutRes or StringRes. Values rise strictly
 * in the same order as the field names sort as text.
 */
package app.resources3;

/**
 * The class is abstract and has no constructors or methods, so it serves only as a namespace and
 * is read as ColorRes.name. None of the initializers is a compile-time constant, so the first read
 * of any field initializes the class and assigns every value at once.
 */
public abstract class ColorRes {
    /**
     * No field is final, so callers read each value from the field at run time and the compiler
     * does not inline it. An assignment made anywhere else changes what every later reader sees.
     * For the same reason these fields cannot be used as switch case labels, so code that branches
     * on them must compare with == in if-else chains.
     */
    public static int abc_background_cache_hint_selector_material_dark = 2131099648;
    /**
     * All values are distinct, so each int maps back to exactly one name. If an edit gave a second
     * field an existing value such as 2131099649, the two names could no longer be told apart by
     * any == comparison.
     */
    public static int abc_background_cache_hint_selector_material_light = 2131099649;
    public static int abc_btn_colored_borderless_text_material = 2131099650;
    public static int abc_btn_colored_text_material = 2131099651;
    public static int abc_color_highlight_material = 2131099652;
    public static int abc_hint_foreground_material_dark = 2131099655;
    public static int abc_hint_foreground_material_light = 2131099656;
    public static int abc_primary_text_disable_only_material_dark = 2131099657;
    public static int abc_primary_text_disable_only_material_light = 2131099658;
    /**
     * The _dark and _light fields of a pair sit on consecutive values, here 2131099659 and
     * 2131099660. The pairing is only positional: nothing in the class links the two fields.
     */
    public static int abc_primary_text_material_dark = 2131099659;
    public static int abc_primary_text_material_light = 2131099660;
    public static int abc_search_url_text = 2131099661;
    public static int abc_search_url_text_normal = 2131099662;
    public static int abc_search_url_text_pressed = 2131099663;
    public static int abc_search_url_text_selected = 2131099664;
    public static int abc_secondary_text_material_dark = 2131099665;
    public static int abc_secondary_text_material_light = 2131099666;
    public static int abc_tint_btn_checkable = 2131099667;
    public static int abc_tint_default = 2131099668;
    public static int abc_tint_edittext = 2131099669;
    public static int abc_tint_seek_thumb = 2131099670;
    public static int abc_tint_spinner = 2131099671;
    public static int abc_tint_switch_track = 2131099672;
    public static int accent_material_dark = 2131099673;
    public static int accent_material_light = 2131099674;
    public static int background_floating_material_dark = 2131099687;
    public static int background_floating_material_light = 2131099688;
    public static int background_material_dark = 2131099689;
    public static int background_material_light = 2131099690;
    public static int bright_foreground_disabled_material_dark = 2131099698;
    public static int bright_foreground_disabled_material_light = 2131099699;
    public static int bright_foreground_inverse_material_dark = 2131099700;
    public static int bright_foreground_inverse_material_light = 2131099701;
    public static int bright_foreground_material_dark = 2131099702;
    public static int bright_foreground_material_light = 2131099703;
    public static int browser_actions_bg_grey = 2131099704;
    public static int browser_actions_divider_color = 2131099705;
    public static int browser_actions_text_color = 2131099706;
    public static int browser_actions_title_color = 2131099707;
    public static int button_material_dark = 2131099708;
    public static int button_material_light = 2131099709;
    public static int cardview_dark_background = 2131099710;
    public static int cardview_light_background = 2131099711;
    public static int cardview_shadow_end_color = 2131099712;
    public static int cardview_shadow_start_color = 2131099713;
    /**
     * colorAccent, colorPrimary and colorPrimaryDark hold 2131099715, 2131099717 and 2131099718.
     * Their camel-case names sort into place among the snake-case entries because case-sensitive
     * text order puts them after cardview_ and before common_.
     */
    public static int colorAccent = 2131099715;
    public static int colorPrimary = 2131099717;
    public static int colorPrimaryDark = 2131099718;

    /**
     * The common_google_signin_btn_ entries run from 2131099745 to 2131099755 in the same order as
     * their suffixes sort: dark, dark_default and so on through light_pressed, then tint.
     */
    public static int common_google_signin_btn_text_dark = 2131099745;
    public static int common_google_signin_btn_text_dark_default = 2131099746;
    public static int common_google_signin_btn_text_dark_disabled = 2131099747;
    public static int common_google_signin_btn_text_dark_focused = 2131099748;
    public static int common_google_signin_btn_text_dark_pressed = 2131099749;
    public static int common_google_signin_btn_text_light = 2131099750;
    public static int common_google_signin_btn_text_light_default = 2131099751;
    public static int common_google_signin_btn_text_light_disabled = 2131099752;
    public static int common_google_signin_btn_text_light_focused = 2131099753;
    public static int common_google_signin_btn_text_light_pressed = 2131099754;
    public static int common_google_signin_btn_tint = 2131099755;
    public static int design_bottom_navigation_shadow_color = 2131099780;
    public static int design_error = 2131099808;
    public static int design_fab_shadow_end_color = 2131099809;
    public static int design_fab_shadow_mid_color = 2131099810;
    public static int design_fab_shadow_start_color = 2131099811;
    public static int design_fab_stroke_end_inner_color = 2131099812;
    public static int design_fab_stroke_end_outer_color = 2131099813;
    public static int design_fab_stroke_top_inner_color = 2131099814;
    public static int design_fab_stroke_top_outer_color = 2131099815;
    public static int design_snackbar_background_color = 2131099817;
    public static int dim_foreground_disabled_material_dark = 2131099818;
    public static int dim_foreground_disabled_material_light = 2131099819;
    public static int dim_foreground_material_dark = 2131099820;
    public static int dim_foreground_material_light = 2131099821;
    public static int foreground_material_dark = 2131099829;
    public static int foreground_material_light = 2131099830;
    public static int fui_bgEmail = 2131099831;
    public static int fui_bgFacebook = 2131099832;
    public static int fui_bgGoogle = 2131099833;
    public static int fui_bgPhone = 2131099834;
    public static int fui_bgTwitter = 2131099835;
    public static int fui_buttonShadow = 2131099836;
    public static int fui_linkColor = 2131099837;
    public static int fui_transparent = 2131099838;
    public static int highlighted_text_material_dark = 2131099848;
    public static int highlighted_text_material_light = 2131099849;
    /**
     * Values are not derived from the numbers inside the names. material_grey_50 gets 2131100252,
     * one above material_grey_300 at 2131100251, because as text "50" sorts after "300".
     */
    public static int material_blue_grey_800 = 2131100178;
    public static int material_blue_grey_900 = 2131100179;
    public static int material_blue_grey_950 = 2131100180;
    public static int material_deep_teal_200 = 2131100182;
    public static int material_deep_teal_500 = 2131100183;
    public static int material_grey_100 = 2131100250;
    public static int material_grey_300 = 2131100251;
    public static int material_grey_50 = 2131100252;
    public static int material_grey_600 = 2131100253;
    public static int material_grey_800 = 2131100254;
    public static int material_grey_850 = 2131100255;
    public static int material_grey_900 = 2131100256;
    public static int notification_action_color_filter = 2131100350;
    public static int notification_icon_bg_color = 2131100351;
    public static int notification_material_background_media_default_color = 2131100352;
    public static int primary_dark_material_dark = 2131100378;
    public static int primary_dark_material_light = 2131100379;
    public static int primary_material_dark = 2131100380;
    public static int primary_material_light = 2131100381;
    public static int primary_text_default_material_dark = 2131100382;
    public static int primary_text_default_material_light = 2131100383;
    public static int primary_text_disabled_material_dark = 2131100384;
    public static int primary_text_disabled_material_light = 2131100385;
    public static int ripple_material_dark = 2131100392;
    public static int ripple_material_light = 2131100393;
    public static int secondary_text_default_material_dark = 2131100429;
    public static int secondary_text_default_material_light = 2131100430;
    public static int secondary_text_disabled_material_dark = 2131100431;
    public static int secondary_text_disabled_material_light = 2131100432;
    public static int switch_thumb_disabled_material_dark = 2131100442;
    public static int switch_thumb_disabled_material_light = 2131100443;
    public static int switch_thumb_material_dark = 2131100444;
    public static int switch_thumb_material_light = 2131100445;
    public static int switch_thumb_normal_material_dark = 2131100446;
    public static int switch_thumb_normal_material_light = 2131100447;
    /**
     * The tooltip_ pair ends the class at 2131100459. A value added after it keeps the ranges of
     * the holder classes apart only while it stays below 2131361848, the lowest IdRes value.
     */
    public static int tooltip_background_dark = 2131100458;
    public static int tooltip_background_light = 2131100459;
}
