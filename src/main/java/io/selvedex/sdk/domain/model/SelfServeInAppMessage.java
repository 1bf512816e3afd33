/*
 * Holds a self-serve in-app campaign ID with its extra attributes kept as raw JSON text.
 */
package io.selvedex.sdk.domain.model;

import androidx.annotation.NonNull;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfServeInAppMessage {

  @NonNull
  public final String campaignId;
  @NonNull
  public final String extAttrString;

  public SelfServeInAppMessage(@NonNull String campaignId, @NonNull String extAttrString) {
    this.campaignId = campaignId;
    this.extAttrString = extAttrString;
  }

  @NonNull
  public String getCampaignId() {
    return campaignId;
  }

  @NonNull
  public JSONObject getExtAttr() {
    // Parses extAttrString anew on each call, so each caller gets its own object. Text that
    // CommonUtils.isNullOrEmpty flags, or that fails to parse, yields an empty JSONObject; the
    // parse failure also logs a warning.
    if(CommonUtils.isNullOrEmpty(extAttrString)){
      return new JSONObject();
    }
    try {
      return new JSONObject(extAttrString);
    } catch (JSONException e) {
      AbxLog.w(e, true);
    }
    return new JSONObject();
  }

  @NonNull
  @Override
  public String toString() {
    return new StringBuilder()
      .append("{campaignId='").append(campaignId).append('\'')
      .append(", extAttrString='").append(extAttrString).append('\'')
      .append('}')
      .toString();
  }
}
