/*
 * Describes one in-app message campaign built from a server JSON reply: its HTML content, display
 * type and position, colors, display window in epoch milliseconds, extra attributes, growth event
 * parameters and the triggers that can show it. fromJSON walks the data.in_app_messages array and
 * builds a DfnIAMTrigger list for each entry. It then calls the first constructor, which takes
 * already-parsed JSON. The second constructor takes the same extras as raw strings and parses them
 * itself. All fields are final and are set only in the constructors.
 */
package io.selvedex.sdk.domain.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.datetime.DateTimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class DfnInAppMessage {

  /**
   * blackColor and whiteColor hold the same fixed hex strings on every instance and are never set
   * by either constructor.
   */
  @NonNull
  public final String campaignId,
    type,
    position,
    identifierType,
    html,
    bgColor,
    overlayColor,
    blackColor = "#000000",
    whiteColor = "#FFFFFF";
  /**
   * Start and end of the display window in milliseconds since the epoch; fromJSON stores 0 as the
   * start when its text cannot be parsed.
   */
  public final long startDateTime;
  public final long endDateTime;

  @NonNull
  public final JSONObject extAttr;
  public final DfnGrowthEventParam growthEventParam;
  public final List<DfnIAMTrigger> triggers;

  public DfnInAppMessage(
    @NonNull final String campaignId, @NonNull final String type,
    @NonNull final String position, @Nullable final String identifierType,
    @Nullable final String html, @Nullable final String bgColor,
    @Nullable final String overlayColor, final long startDateTime,
    final long endDateTime, @Nullable final JSONObject extAttr,
    @Nullable final DfnGrowthEventParam growthEventParam,
    @NonNull final List<DfnIAMTrigger> triggers
  ) {
    this.campaignId = campaignId;
    this.type = type;
    this.position = position;
    this.identifierType = identifierType;
    this.html = html;
    // Both a Java null and the literal text "null" count as absent and are replaced by the
    // defaults. optString yields that text for a JSON null, and fromJSON passes a Java null when
    // bg_style is missing.
    this.bgColor = bgColor == null || bgColor.equals("null") ? "#FFFFFF" : bgColor;
    this.overlayColor = overlayColor == null || overlayColor.equals("null") ? "#EEEEEEEE" : overlayColor;
    this.startDateTime = startDateTime;
    this.endDateTime = endDateTime;
    this.extAttr = extAttr;
    this.growthEventParam = growthEventParam;
    this.triggers = triggers;
  }

  public DfnInAppMessage(
    @NonNull final String campaignId, @NonNull final String type,
    @NonNull final String position, @Nullable final String identifierType,
    @Nullable final String html, @Nullable final String bgColor,
    @NonNull final String overlayColor, final long startDateTime,
    final long endDateTime, @NonNull final String extAttrString,
    @Nullable final String growthEventParamJsonString,
    @NonNull final List<DfnIAMTrigger> triggers
  ) {
    this.campaignId = campaignId;
    this.type = type;
    this.position = position;
    this.identifierType = identifierType;
    this.html = html;
    // Unlike the first constructor, only the literal text "null" is replaced here; a Java null
    // color is stored as is.
    this.bgColor = "null".equals(bgColor) ? "#FFFFFF" : bgColor;
    this.overlayColor = "null".equals(overlayColor) ? "#EEEEEEEE" : overlayColor;

    JSONObject extAttr;
    DfnGrowthEventParam growthEventParam;
    // Both parses share one try block. If either throws, extAttr falls back to an empty object and
    // growthEventParam to null, even when extAttr itself parsed.
    try {
      extAttr = null != extAttrString? new JSONObject(extAttrString): null;
      growthEventParam = null != growthEventParamJsonString? DfnGrowthEventParam.fromJSON(growthEventParamJsonString): null;
    } catch (Exception e) {
      extAttr = new JSONObject();
      growthEventParam = null;
    }

    this.startDateTime = startDateTime;
    this.endDateTime = endDateTime;
    this.extAttr = extAttr;
    this.growthEventParam = growthEventParam;
    this.triggers = triggers;
  }

  @NonNull
  public static List<DfnInAppMessage> fromJSON(@NonNull final String data) {

    List<DfnInAppMessage> messages = new ArrayList<>();

    // Any exception ends the loop, such as a missing data or in_app_messages key or a non-object
    // array element. It is logged, and the messages built before the failing entry are still
    // returned, so the result may be empty or partial but is never null.
    try {
      final JSONObject jsonObject = new JSONObject(data);
      final JSONObject dataObject = jsonObject.getJSONObject("data");
      final JSONArray jsonArray = dataObject.getJSONArray("in_app_messages");
      for (int i = 0; i < jsonArray.length(); i++) {
        final JSONObject object = jsonArray.getJSONObject(i);
        final JSONObject contentsJsonObject = object.optJSONObject("contents");
        // contents and bg_style are optional; when either is absent both colors go in as null and
        // the constructor picks its defaults.
        final JSONObject bgStyleJsonObject = contentsJsonObject == null ? null : contentsJsonObject.optJSONObject("bg_style");
        final JSONObject extConfigJsonObject = object.optJSONObject("ext_config");
        final JSONArray triggersJsonArray = object.optJSONArray("triggers");
        final List<DfnIAMTrigger> triggers = new ArrayList<>();
        // The null check in the loop condition turns a missing triggers array into an empty list
        // instead of an exception.
        for (int j = 0; triggersJsonArray != null && j < triggersJsonArray.length(); j++) {
          final JSONObject tObject = triggersJsonArray.getJSONObject(j);
          triggers.add(new DfnIAMTrigger(
            tObject.optString("type"),
            tObject.optString("evt"),
            tObject.optInt("priority")
          ));
        }
        // The argument types here, JSONObject and DfnGrowthEventParam, select the first
        // constructor. Missing string keys arrive from optString as empty strings.
        messages.add(new DfnInAppMessage(
          object.optString("campaign_id"),
          object.optString("type"),
          object.optString("position"),
          object.optString("identifier_type"),
          object.optString("html"),
          bgStyleJsonObject == null ? null : bgStyleJsonObject.optString("bg_color", "#FFFFFF"),
          bgStyleJsonObject == null ? null : bgStyleJsonObject.optString("overlay_color", "#EEEEEEEE"),
          getStartDateTimeLong(object.optString("start_datetime")),
          DateTimeUtils.parseToMillis(object.optString("end_datetime")),
          object.optJSONObject("ext_attr"),
          extConfigJsonObject == null ? null : DfnGrowthEventParam.fromJSON(extConfigJsonObject.toString()),
          triggers
        ));
      }
    } catch (Exception e) {
      AbxLog.e(e, true);
    }
    return messages;
  }

  /**
   * Tries the pattern with milliseconds first, then the one without, both in UTC. It returns epoch
   * milliseconds, or 0 when both fail, which includes the empty string fromJSON passes for a
   * missing start_datetime.
   */
  private static long getStartDateTimeLong(@NonNull final String startDateTime) {

    long startDateTimeLong = 0;

    SimpleDateFormat formatWithZero = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
    formatWithZero.setTimeZone(TimeZone.getTimeZone("UTC"));
    SimpleDateFormat formatWithoutZero = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    formatWithoutZero.setTimeZone(TimeZone.getTimeZone("UTC"));

    Date date;
    try {
      // parse(String) reads from the start and ignores text after the match, so a trailing zone
      // suffix does not cause a failure and the value is still read as UTC.
      date = formatWithZero.parse(startDateTime);
    } catch (ParseException e) {
      try {
        date = formatWithoutZero.parse(startDateTime);
      } catch (ParseException e1) {
        date = null;
        AbxLog.w("getStartDateTimeLong: parse Error", true);
      }
    }

    if(date != null){
      startDateTimeLong = date.getTime();
    }

    return startDateTimeLong;
  }

  @NonNull
  @Override
  public String toString() {
    return "{" +
      "campaignId='" + campaignId + '\'' +
      ", type='" + type + '\'' +
      ", position='" + position + '\'' +
      ", identifierType='" + identifierType + '\'' +
      ", html='" + html + '\'' +
      ", bgColor='" + bgColor + '\'' +
      ", overlayColor='" + overlayColor + '\'' +
      ", blackColor='" + blackColor + '\'' +
      ", whiteColor='" + whiteColor + '\'' +
      ", startDateTime=" + startDateTime +
      ", endDateTime=" + endDateTime +
      ", extAttr=" + extAttr +
      ", growthEventParam=" + growthEventParam +
      ", triggers=" + triggers +
      '}';
  }

  @NonNull
  public String getCampaignId() { return campaignId; }

  @NonNull
  public String getType() { return type; }

  @NonNull
  public String getPosition() { return position; }

  @Nullable
  public String getIdentifierType() { return identifierType; }

  @NonNull
  public String getHtml() { return html; }

  @NonNull
  public String getBgColor() { return bgColor; }

  @NonNull
  public String getOverlayColor() { return overlayColor; }
}
