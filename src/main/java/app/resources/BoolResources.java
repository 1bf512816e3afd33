/*
 * Copies int values from the same-named R.bool fields into public static fields, grouped under the
 * comments below. The copies run once, in declaration order, when the class is first initialized.
 * The fields are not final, so they are not compile-time constants: switch case labels cannot use
 * them, and an assignment anywhere changes what every later reader gets.
 */
package app.resources;

import kr.co.calronex.cha.android.R;

/**
 * bools 리소스 ID
 */
public abstract class BoolResources {

  // 라이브러리 리소스
  public static int abc_action_bar_embed_tabs = R.bool.abc_action_bar_embed_tabs;
  public static int abc_config_actionMenuItemAllCaps = R.bool.abc_config_actionMenuItemAllCaps;

  // digitalars 설정
  public static int digitalars_compare_with_server = R.bool.digitalars_compare_with_server;
  public static int digitalars_is_add_suffix_package_name = R.bool.digitalars_is_add_suffix_package_name;
  public static int digitalars_is_back_button_enable = R.bool.digitalars_is_back_button_enable;
  public static int digitalars_is_encrypt_insert_req_params = R.bool.digitalars_is_encrypt_insert_req_params;
  public static int digitalars_is_encrypt_json_param = R.bool.digitalars_is_encrypt_json_param;
  public static int digitalars_is_fix_rotate = R.bool.digitalars_is_fix_rotate;
  public static int digitalars_is_json_param = R.bool.digitalars_is_json_param;
  public static int digitalars_is_possible_ack = R.bool.digitalars_is_possible_ack;
  public static int digitalars_prioritize_server_data = R.bool.digitalars_prioritize_server_data;
  public static int mtrl_btn_textappearance_all_caps = R.bool.mtrl_btn_textappearance_all_caps;

  // smartars 설정
  public static int smartars_is_add_suffix_package_name = R.bool.smartars_is_add_suffix_package_name;
  public static int smartars_is_encrypt_insert_req_params = R.bool.smartars_is_encrypt_insert_req_params;
}
