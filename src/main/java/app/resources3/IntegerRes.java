/*
 * Holds fixed int keys for named integer entries in mutable public static fields. The values run
 * from 2131427328 to 2131427378 in name order. Each field holds only such a key, for example
 * 2131427339, and not a duration, length or count itself.
 */
package app.resources3;

public abstract class IntegerRes {
    public static int abc_config_activityDefaultDur = 2131427328;
    public static int abc_config_activityShortDur = 2131427329;
    public static int app_bar_elevation_anim_duration = 2131427330;
    public static int bottom_sheet_slide_duration = 2131427331;
    public static int cancel_button_image_alpha = 2131427332;
    public static int config_tooltipAnimTime = 2131427334;
    public static int design_snackbar_text_max_lines = 2131427335;

    public static int fui_min_password_length = 2131427339;
    public static int google_play_services_version = 2131427340;
    public static int hide_password_duration = 2131427341;
    public static int show_password_duration = 2131427377;
    public static int status_bar_notification_info_maxnum = 2131427378;
}
