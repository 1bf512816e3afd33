/*
 * Copies int values from the same-named R.string fields into public static fields, grouped by the
 * comments into library, notification, digitalars, smartars and general UI sets. All assignments
 * run once, top to bottom, when the class is first initialized, such as on the first read of any
 * field. The fields are int and not final, so they are not compile-time constants: switch case
 * labels cannot use them, and an assignment anywhere replaces the value for every later reader.
 */
package app.resources;

import kr.co.calronex.cha.android.R;

/**
 * strings 리소스 ID
 */
public abstract class StringResources {
  // 라이브러리 리소스
  public static int path_password_eye = R.string.path_password_eye;
  /**
   * From here on, every entry has the form field = R.string.<same name>. A name missing from
   * R.string stops this class from compiling, so a new entry must match an existing source field
   * exactly.
   */
  public static int path_password_strike_through = R.string.path_password_strike_through;
  public static int path_password_eye_mask_strike_through = R.string.path_password_eye_mask_strike_through;
  public static int path_password_eye_mask_visible = R.string.path_password_eye_mask_visible;
  public static int abc_action_bar_home_description = R.string.abc_action_bar_home_description;
  public static int abc_action_bar_up_description = R.string.abc_action_bar_up_description;
  public static int abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;
  public static int abc_action_mode_done = R.string.abc_action_mode_done;
  public static int abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;
  public static int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;
  public static int abc_capital_off = R.string.abc_capital_off;
  public static int abc_capital_on = R.string.abc_capital_on;
  public static int abc_menu_alt_shortcut_label = R.string.abc_menu_alt_shortcut_label;
  public static int abc_menu_ctrl_shortcut_label = R.string.abc_menu_ctrl_shortcut_label;
  public static int abc_menu_delete_shortcut_label = R.string.abc_menu_delete_shortcut_label;
  public static int abc_menu_enter_shortcut_label = R.string.abc_menu_enter_shortcut_label;
  public static int abc_menu_function_shortcut_label = R.string.abc_menu_function_shortcut_label;
  public static int abc_menu_meta_shortcut_label = R.string.abc_menu_meta_shortcut_label;
  public static int abc_menu_shift_shortcut_label = R.string.abc_menu_shift_shortcut_label;
  public static int abc_menu_space_shortcut_label = R.string.abc_menu_space_shortcut_label;
  public static int abc_menu_sym_shortcut_label = R.string.abc_menu_sym_shortcut_label;
  public static int abc_prepend_shortcut_label = R.string.abc_prepend_shortcut_label;
  public static int abc_search_hint = R.string.abc_search_hint;
  public static int abc_searchview_description_clear = R.string.abc_searchview_description_clear;
  public static int abc_searchview_description_query = R.string.abc_searchview_description_query;
  public static int abc_searchview_description_search = R.string.abc_searchview_description_search;
  public static int abc_searchview_description_submit = R.string.abc_searchview_description_submit;
  public static int abc_searchview_description_voice = R.string.abc_searchview_description_voice;
  public static int abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;
  public static int abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;
  public static int abc_toolbar_collapse_description = R.string.abc_toolbar_collapse_description;
  public static int search_menu_title = R.string.search_menu_title;
  public static int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;
  public static int appbar_scrolling_view_behavior = R.string.appbar_scrolling_view_behavior;
  public static int bottom_sheet_behavior = R.string.bottom_sheet_behavior;
  public static int character_counter_content_description = R.string.character_counter_content_description;
  public static int character_counter_overflowed_content_description = R.string.character_counter_overflowed_content_description;
  public static int character_counter_pattern = R.string.character_counter_pattern;
  public static int chip_text = R.string.chip_text;
  public static int clear_text_end_icon_content_description = R.string.clear_text_end_icon_content_description;
  public static int error_icon_content_description = R.string.error_icon_content_description;
  public static int exposed_dropdown_menu_content_description = R.string.exposed_dropdown_menu_content_description;
  public static int fab_transformation_sheet_behavior = R.string.fab_transformation_sheet_behavior;
  public static int fab_transformation_scrim_behavior = R.string.fab_transformation_scrim_behavior;
  public static int hide_bottom_view_on_scroll_behavior = R.string.hide_bottom_view_on_scroll_behavior;
  public static int icon_content_description = R.string.icon_content_description;
  public static int mtrl_picker_a11y_next_month = R.string.mtrl_picker_a11y_next_month;
  public static int mtrl_picker_a11y_prev_month = R.string.mtrl_picker_a11y_prev_month;
  public static int mtrl_picker_announce_current_selection = R.string.mtrl_picker_announce_current_selection;
  public static int mtrl_picker_cancel = R.string.mtrl_picker_cancel;
  public static int mtrl_picker_confirm = R.string.mtrl_picker_confirm;
  public static int mtrl_picker_date_header_selected = R.string.mtrl_picker_date_header_selected;
  public static int mtrl_picker_date_header_title = R.string.mtrl_picker_date_header_title;
  public static int mtrl_picker_date_header_unselected = R.string.mtrl_picker_date_header_unselected;
  public static int mtrl_picker_day_of_week_column_header = R.string.mtrl_picker_day_of_week_column_header;
  public static int mtrl_picker_invalid_format_example = R.string.mtrl_picker_invalid_format_example;
  public static int mtrl_picker_invalid_format = R.string.mtrl_picker_invalid_format;
  public static int mtrl_picker_invalid_format_use = R.string.mtrl_picker_invalid_format_use;
  public static int mtrl_picker_invalid_range = R.string.mtrl_picker_invalid_range;
  public static int mtrl_picker_navigate_to_year_description = R.string.mtrl_picker_navigate_to_year_description;
  public static int mtrl_picker_out_of_range = R.string.mtrl_picker_out_of_range;
  public static int mtrl_picker_range_header_only_end_selected = R.string.mtrl_picker_range_header_only_end_selected;
  public static int mtrl_picker_range_header_only_start_selected = R.string.mtrl_picker_range_header_only_start_selected;
  public static int mtrl_picker_range_header_selected = R.string.mtrl_picker_range_header_selected;
  public static int mtrl_picker_range_header_title = R.string.mtrl_picker_range_header_title;
  public static int mtrl_picker_range_header_unselected = R.string.mtrl_picker_range_header_unselected;
  public static int mtrl_picker_save = R.string.mtrl_picker_save;
  public static int mtrl_picker_text_input_date_hint = R.string.mtrl_picker_text_input_date_hint;
  public static int mtrl_picker_text_input_date_range_end_hint = R.string.mtrl_picker_text_input_date_range_end_hint;
  public static int mtrl_picker_text_input_date_range_start_hint = R.string.mtrl_picker_text_input_date_range_start_hint;
  public static int mtrl_picker_text_input_day_abbr = R.string.mtrl_picker_text_input_day_abbr;
  public static int mtrl_picker_text_input_month_abbr = R.string.mtrl_picker_text_input_month_abbr;
  public static int mtrl_picker_text_input_year_abbr = R.string.mtrl_picker_text_input_year_abbr;
  public static int mtrl_picker_toggle_to_calendar_input_mode = R.string.mtrl_picker_toggle_to_calendar_input_mode;
  public static int mtrl_picker_toggle_to_day_selection = R.string.mtrl_picker_toggle_to_day_selection;
  public static int mtrl_picker_toggle_to_text_input_mode = R.string.mtrl_picker_toggle_to_text_input_mode;
  public static int mtrl_picker_toggle_to_year_selection = R.string.mtrl_picker_toggle_to_year_selection;
  public static int mtrl_badge_numberless_content_description = R.string.mtrl_badge_numberless_content_description;
  public static int mtrl_chip_close_icon_content_description = R.string.mtrl_chip_close_icon_content_description;
  public static int mtrl_exceed_max_badge_number_suffix = R.string.mtrl_exceed_max_badge_number_suffix;
  public static int password_toggle_content_description = R.string.password_toggle_content_description;

  // google_play_services / 알림 설정
  public static int common_google_play_services_unknown_issue = R.string.common_google_play_services_unknown_issue;
  /**
   * Reads of these fields, like all the others, return the int copied here and not any text; this
   * class stores no text.
   */
  public static int fcm_fallback_notification_channel_label = R.string.fcm_fallback_notification_channel_label;
  public static int notification_default_channel_desc = R.string.notification_default_channel_desc;
  public static int notification_default_channel_name = R.string.notification_default_channel_name;
  public static int notification_default_text = R.string.notification_default_text;
  public static int notification_default_title = R.string.notification_default_title;

  // digitalars 설정
  public static int digitalars_bind_result_uri_sub_path = R.string.digitalars_bind_result_uri_sub_path;
  /**
   * A caller that keeps one of these values in its own static final field fixes it at the moment
   * of that read, so a later assignment here is not seen there.
   */
  public static int digitalars_cws_version = R.string.digitalars_cws_version;
  public static int digitalars_force_update_lib_version = R.string.digitalars_force_update_lib_version;
  public static int digitalars_mlpolicy_path = R.string.digitalars_mlpolicy_path;
  public static int digitalars_multi_uri_sub_path = R.string.digitalars_multi_uri_sub_path;
  public static int digitalars_select_app_id_sub_uri = R.string.digitalars_select_app_id_sub_uri;
  public static int digitalars_stat_uri_sub_path = R.string.digitalars_stat_uri_sub_path;
  public static int digitalars_suffix_package_name = R.string.digitalars_suffix_package_name;
  public static int digitalars_sync_result_uri_sub_path = R.string.digitalars_sync_result_uri_sub_path;
  public static int digitalars_uri_sub_path = R.string.digitalars_uri_sub_path;
  public static int digitalars_agent_result_uri_sub_path = R.string.digitalars_agent_result_uri_sub_path;

  // smartars 설정
  public static int smartars_suffix_package_name = R.string.smartars_suffix_package_name;
  public static int smartars_uri_sub_path = R.string.smartars_uri_sub_path;

  // 기타 UI 문자열
  public static int alert_bt_cancel = R.string.alert_bt_cancel;
  /**
   * The class is abstract, so new StringResources() does not compile; these fields are reached
   * through the class name.
   */
  public static int alert_bt_continue = R.string.alert_bt_continue;
  public static int download_complete = R.string.download_complete;
  public static int download_start = R.string.download_start;
  public static int ok = R.string.ok;
  public static int please_choose = R.string.please_choose;
  public static int ssl_error_message_end = R.string.ssl_error_message_end;
  public static int ssl_error_message_start = R.string.ssl_error_message_start;
  public static int ssl_error_msg_expired = R.string.ssl_error_msg_expired;
  public static int ssl_error_msg_host_mismatch = R.string.ssl_error_msg_host_mismatch;
  public static int ssl_error_msg_not_trusted = R.string.ssl_error_msg_not_trusted;
  public static int ssl_error_msg_not_valid = R.string.ssl_error_msg_not_valid;
  public static int ssl_error_title = R.string.ssl_error_title;
}
