package app.resources3;

/**
 * 문자열 리소스들에 대하여 리소스 식별자를 제공함.
 */
public abstract class StringResourceIds
{
    public static int abc_action_bar_home_description = 2131886080;

    public static int abc_action_bar_up_description = 2131886081;

    public static int abc_action_menu_overflow_description = 2131886082;

    public static int abc_action_mode_done = 2131886083;

    public static int abc_activity_chooser_view_see_all = 2131886084;

    public static int abc_activitychooserview_choose_application = 2131886085;

    public static int abc_capital_off = 2131886086;

    public static int abc_capital_on = 2131886087;

    public static int abc_search_hint = 2131886098;

    public static int abc_searchview_description_clear = 2131886099;

    public static int abc_searchview_description_query = 2131886100;

    public static int abc_searchview_description_search = 2131886101;

    public static int abc_searchview_description_submit = 2131886102;

    public static int abc_searchview_description_voice = 2131886103;

    public static int abc_shareactionprovider_share_with = 2131886104;

    public static int abc_shareactionprovider_share_with_application = 2131886105;

    public static int abc_toolbar_collapse_description = 2131886106;

    public static int app_name = 2131886118;

    public static int appbar_scrolling_view_behavior = 2131886121;

    public static int bottom_sheet_behavior = 2131886125;

    public static int character_counter_pattern = 2131886135;

    public static int com_crashlytics_android_build_id = 2131886142;

    public static int common_google_play_services_enable_button = 2131886168;

    public static int common_google_play_services_enable_text = 2131886169;

    public static int common_google_play_services_enable_title = 2131886170;

    public static int common_google_play_services_install_button = 2131886171;

    public static int common_google_play_services_install_text = 2131886172;

    public static int common_google_play_services_install_title = 2131886173;

    public static int common_google_play_services_notification_channel_name = 2131886174;

    public static int common_google_play_services_notification_ticker = 2131886175;

    public static int common_google_play_services_unknown_issue = 2131886176;

    public static int common_google_play_services_unsupported_text = 2131886177;

    public static int common_google_play_services_update_button = 2131886178;

    public static int common_google_play_services_update_text = 2131886179;

    public static int common_google_play_services_update_title = 2131886180;

    public static int common_google_play_services_updating_text = 2131886181;

    public static int common_google_play_services_wear_update_text = 2131886182;

    public static int common_open_on_phone = 2131886183;

    public static int common_signin_button_text = 2131886185;

    public static int common_signin_button_text_long = 2131886186;

    public static int default_web_client_id = 2131886191;

    public static int facebook_application_id = 2131886221;

    public static int facebook_login_protocol_scheme = 2131886223;

    public static int fcm_fallback_notification_channel_label = 2131886234;

    public static int fui_accessibility_logo = 2131886238;

    public static int fui_button_text_save = 2131886239;

    public static int fui_button_text_send = 2131886240;

    public static int fui_code_sent = 2131886241;

    public static int fui_confirm_recovery_body = 2131886242;

    public static int fui_continue_phone_login = 2131886243;

    public static int fui_create_account_preamble_pp_only = 2131886244;

    public static int fui_create_account_preamble_tos_and_pp = 2131886245;

    public static int fui_create_account_preamble_tos_only = 2131886246;

    public static int fui_default_toolbar_title = 2131886247;

    public static int fui_done = 2131886248;

    public static int fui_email_account_creation_error = 2131886249;

    public static int fui_email_field_name = 2131886250;

    public static int fui_email_hint = 2131886251;

    public static int fui_enter_confirmation_code = 2131886252;

    public static int fui_error_email_does_not_exist = 2131886253;

    public static int fui_error_invalid_password = 2131886254;

    public static int fui_error_quota_exceeded = 2131886255;

    public static int fui_error_session_expired = 2131886256;

    public static int fui_error_too_many_attempts = 2131886257;

    public static int fui_error_unknown = 2131886258;

    public static int fui_error_user_collision = 2131886259;

    public static int fui_idp_name_facebook = 2131886260;

    public static int fui_idp_name_google = 2131886261;

    public static int fui_idp_name_twitter = 2131886262;

    public static int fui_incorrect_code_dialog_body = 2131886263;

    public static int fui_incorrect_code_dialog_positive_button_text = 2131886264;

    public static int fui_invalid_email_address = 2131886265;

    public static int fui_invalid_phone_number = 2131886266;

    public static int fui_missing_email_address = 2131886267;

    public static int fui_name_hint = 2131886268;

    public static int fui_next_default = 2131886269;

    public static int fui_password_hint = 2131886270;

    public static int fui_password_recovery_body = 2131886271;

    public static int fui_phone_hint = 2131886272;

    public static int fui_privacy_policy = 2131886273;

    public static int fui_progress_dialog_checking_accounts = 2131886274;

    public static int fui_progress_dialog_loading = 2131886275;

    public static int fui_progress_dialog_sending = 2131886276;

    public static int fui_progress_dialog_signing_in = 2131886277;

    public static int fui_progress_dialog_signing_up = 2131886278;

    public static int fui_required_field = 2131886279;

    public static int fui_resend_code = 2131886280;

    public static int fui_resend_code_in = 2131886281;

    public static int fui_resending = 2131886282;

    public static int fui_retrieving_sms = 2131886283;

    public static int fui_sign_in_default = 2131886284;

    public static int fui_sign_in_with_email = 2131886285;

    public static int fui_sign_in_with_facebook = 2131886286;

    public static int fui_sign_in_with_google = 2131886287;

    public static int fui_sign_in_with_phone = 2131886288;

    public static int fui_sign_in_with_phone_number = 2131886289;

    public static int fui_sign_in_with_twitter = 2131886290;

    public static int fui_sms_terms_of_service = 2131886291;

    public static int fui_terms_of_service = 2131886292;

    public static int fui_title_confirm_recover_password = 2131886293;

    public static int fui_title_recover_password_activity = 2131886294;

    public static int fui_title_register_email = 2131886295;

    public static int fui_title_welcome_back_idp_prompt = 2131886296;

    public static int fui_title_welcome_back_password_prompt = 2131886297;

    public static int fui_trouble_signing_in = 2131886298;

    public static int fui_verified = 2131886299;

    public static int fui_verify_phone_number = 2131886300;

    public static int fui_verify_phone_number_title = 2131886301;

    public static int fui_verify_your_phone_title = 2131886302;

    public static int fui_verifying = 2131886303;

    public static int fui_welcome_back_email_header = 2131886304;

    public static int fui_welcome_back_idp_header = 2131886305;

    public static int fui_welcome_back_idp_prompt = 2131886306;

    public static int fui_welcome_back_password_prompt_body = 2131886307;

    public static int password_toggle_content_description = 2131886479;

    public static int path_password_eye = 2131886480;

    public static int path_password_eye_mask_strike_through = 2131886481;

    public static int path_password_eye_mask_visible = 2131886482;

    public static int path_password_strike_through = 2131886483;

    public static int search_menu_title = 2131886646;

    public static int status_bar_notification_info_overflow = 2131886671;

    public static int twitter_consumer_key = 2131886687;

    public static int twitter_consumer_secret = 2131886688;
	
}// endof class StringResourceIds
