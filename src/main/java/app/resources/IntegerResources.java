/*
 * Copies int values from the same-named R.integer fields into public static fields, grouped by the
 * comments. All copies happen once, in declaration order, when the class is first initialized, for
 * example on the first read of any field. The fields are not final, so they are not compile-time
 * constants: switch case labels cannot use them, and a write anywhere changes the value every
 * later reader sees. The class is abstract, so new IntegerResources() does not compile, and access
 * goes through the static fields only.
 */
package app.resources;

import kr.co.calronex.cha.android.R;

/**
 * integers 리소스 ID
 */
public abstract class IntegerResources {
  // google_play_services 설정
  public static int google_play_services_version = R.integer.google_play_services_version;

  // 라이브러리 리소스
  public static int abc_config_activityDefaultDur = R.integer.abc_config_activityDefaultDur;
  public static int abc_config_activityShortDur = R.integer.abc_config_activityShortDur;
  public static int app_bar_elevation_anim_duration = R.integer.app_bar_elevation_anim_duration;
  public static int bottom_sheet_slide_duration = R.integer.bottom_sheet_slide_duration;
  public static int cancel_button_image_alpha = R.integer.cancel_button_image_alpha;
  public static int config_tooltipAnimTime = R.integer.config_tooltipAnimTime;
  public static int design_snackbar_text_max_lines = R.integer.design_snackbar_text_max_lines;
  public static int design_tab_indicator_anim_duration_ms = R.integer.design_tab_indicator_anim_duration_ms;
  public static int hide_password_duration = R.integer.hide_password_duration;
  public static int mtrl_btn_anim_delay_ms = R.integer.mtrl_btn_anim_delay_ms;
  public static int mtrl_btn_anim_duration_ms = R.integer.mtrl_btn_anim_duration_ms;
  public static int mtrl_calendar_header_orientation = R.integer.mtrl_calendar_header_orientation;
  public static int mtrl_calendar_selection_text_lines = R.integer.mtrl_calendar_selection_text_lines;
  public static int mtrl_calendar_year_selector_span = R.integer.mtrl_calendar_year_selector_span;
  public static int mtrl_card_anim_delay_ms = R.integer.mtrl_card_anim_delay_ms;
  public static int mtrl_card_anim_duration_ms = R.integer.mtrl_card_anim_duration_ms;
  public static int mtrl_chip_anim_duration = R.integer.mtrl_chip_anim_duration;
  public static int mtrl_tab_indicator_anim_duration_ms = R.integer.mtrl_tab_indicator_anim_duration_ms;
  public static int show_password_duration = R.integer.show_password_duration;

  // digitalars 설정
  public static int digitalars_notification_timeout = R.integer.digitalars_notification_timeout;
  /**
   * Each line copies from the R.integer field of the identical name; no value is computed or
   * changed here.
   */
  public static int digitalars_r_config_version = R.integer.digitalars_r_config_version;
  public static int mtrl_badge_max_character_count = R.integer.mtrl_badge_max_character_count;

  // status_bar 설정
  public static int status_bar_notification_info_maxnum = R.integer.status_bar_notification_info_maxnum;

}
