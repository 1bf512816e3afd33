/*
 * Pairs one recorded event with the app, ID and device info it was captured under, and exposes
 * their fields through flat getters. Each getter reads straight through to the wrapped EventModel
 * or AppInfo; getParam returns the map itself. The event name is group and name joined by a colon:
 * group "abx" and name "login" give "abx:login".
 */
package io.selvedex.sdk.domain.model;

import androidx.annotation.NonNull;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.data.AppInfo;
import io.selvedex.sdk.data.EventModel;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventData {

  public final EventModel event;
  public final AppInfo appInfo;

  public EventData(@NonNull final EventModel event, @NonNull final AppInfo appInfo) {
    this.event = event;
    this.appInfo = appInfo;
  }

  // event
  public String getEventName() { return event.group + ":" + event.name; }
  public String getEventDatetime() { return event.eventDatetime; }
  public String getLogId() { return event.logId; }
  public Map<String, Object> getParam() { return event.param; }
  /**
   * Builds a JSON string from the param map, and a null map gives "{}". JSONObject.put drops a key
   * whose value is null and throws for a non-finite number, so both kinds of entry are missing
   * from the output; the second kind also logs a warning.
   */
  public String getParamJson() {
    JSONObject jsonObject = new JSONObject();
    Map<String, Object> params = event.param;
    if (params != null) {
      for (String key: params.keySet()) {
        try {
          jsonObject.put(key, params.get(key));
        } catch (JSONException e) { AbxLog.w(e, true); }
      }
    }
    return jsonObject.toString();
  }

  // appInfo
  public String getPackageName() { return appInfo.packageName; }
  public String getAppkey() { return appInfo.appkey; }
  public String getApiVersion() { return appInfo.apiVersion; }
  public String getSdkVersion() { return appInfo.sdkVersion; }
  public String getInstaller() { return appInfo.installer; }
  public String getAppVersion() { return appInfo.appVersion; }
  public String getBuildId() { return appInfo.buildId; }

  // idInfo
  public String getGaid() { return appInfo.idInfo.gaid; }
  public String getAdid() { return appInfo.idInfo.adid; }
  public String getIdfa() { return appInfo.idInfo.idfa; }
  public String getIdfv() { return appInfo.idInfo.idfv; }
  public boolean isAdIdOptOut() { return appInfo.idInfo.adIdOptOut; }

  // deviceInfo
  public String getModel() { return appInfo.deviceInfo.model; }
  public String getVendor() { return appInfo.deviceInfo.vendor; }
  public String getOs() { return appInfo.deviceInfo.os; }
  public String getPlatform() { return appInfo.deviceInfo.platform; }
  public String getNetwork() { return appInfo.deviceInfo.network; }
  public String getLanguage() { return appInfo.deviceInfo.language; }
  public String getCarrier() { return appInfo.deviceInfo.carrier; }
  public String getCountry() { return appInfo.deviceInfo.country; }
  public String getResolution() { return appInfo.deviceInfo.resolution; }
  public boolean isPortrait() { return appInfo.deviceInfo.portrait; }
  @NonNull
  @Override
  public String toString() {
    // Includes only the event name and time, so params and app info stay out of log output.
    return "EventData{" +
            "eventName='" + getEventName() + '\'' +
            ", eventDatetime='" + getEventDatetime() + '\'' +
            '}';
  }
}
