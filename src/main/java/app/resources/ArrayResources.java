/*
 * Copies int values from the same-named R.array fields into static fields when the class first
 * initializes. The fields are not final.
 */
package app.resources;

import kr.co.calronex.cha.android.R;

/**
 * arrays 리소스 ID
 */
public abstract class ArrayResources {
  // digitalars 설정
  public static int digitalars_clp = R.array.digitalars_clp;
  public static int digitalars_contents_server_url_prefix = R.array.digitalars_contents_server_url_prefix;
  public static int digitalars_cws2_contents_server_url = R.array.digitalars_cws2_contents_server_url;
}
