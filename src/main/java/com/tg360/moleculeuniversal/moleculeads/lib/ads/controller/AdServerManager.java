/*
 * Requests ads from the ad server and turns the JSON reply into an AdResponse. fetchAdData first
 * gets the advertising id through AdvertisingIdentifier. fetchAdDataHelper then builds a GET
 * request that carries the placement, app and device details, and hands the raw OkHttp Response to
 * an AdServerListener. A caller passes that Response to createAdResponse, which reads the body,
 * copies each ad's fields into AdData, and wraps its template markup in a full HTML page whose
 * background comes from convertRGBA. All methods are static and keep no state between calls,
 * except that createAdResponse can switch the whole SDK off when the server sends a stop message.
 */
package com.tg360.moleculeuniversal.moleculeads.lib.ads.controller;

import android.content.Context;
import android.graphics.Color;

import com.tg360.moleculeuniversal.moleculeads.MoleculeAd;
import com.tg360.moleculeuniversal.moleculeads.lib.ads.ClientMetaData;
import com.tg360.moleculeuniversal.moleculeads.lib.ads.model.AdData;
import com.tg360.moleculeuniversal.moleculeads.lib.ads.model.AdType;
import com.tg360.moleculeuniversal.moleculeads.lib.ads.request.AdResponse;
import com.tg360.moleculeuniversal.moleculeads.lib.common.MoleculeConstants;
import com.tg360.moleculeuniversal.moleculeads.lib.utils.MoleLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdServerManager {
    /**
     * Both callbacks run on OkHttp's background threads, not the main thread. onFailure covers
     * only transport errors, so every HTTP status, including error statuses, arrives in
     * onResponse.
     */
    public interface AdServerListener {
        void    onFailure();
        void    onResponse(Response response);
    }
    /**
     * The request is only built once the advertising id lookup reports back, so the listener fires
     * after two asynchronous steps. The timeout is in seconds, and limit is the number of ads
     * requested.
     */
    public static void  fetchAdData(Context context, String channel, String section, String slot, int timeout, int limit, AdServerListener listener) {
        AdvertisingIdentifier.getAdvertisingId(context, new AdvertisingIdentifier.OnRetrieveGAIDListener() {
            @Override
            public void onGAIDRetrieved(String advertisingId) {
                fetchAdDataHelper(context, channel, section, slot, advertisingId, timeout, limit, listener);
            }
        });
    }
    /**
     * Runs on whatever thread delivered the advertising id. A new client is built for each call,
     * and the same timeout in seconds applies to the whole call and to connect, read and write
     * alike.
     */
    private static void  fetchAdDataHelper(Context context, String channel, String section, String slot, String advertisingId, int timeout, int limit, AdServerListener listener) {
        ClientMetaData clientMetaData = ClientMetaData.getInstance(context);

        OkHttpClient client = new OkHttpClient().newBuilder()
                .callTimeout(timeout, TimeUnit.SECONDS)
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .build();

        // addQueryParameter percent-encodes every value, so names and versions containing spaces
        // or symbols are sent intact.
        HttpUrl.Builder httpBuilder = HttpUrl.parse(MoleculeConstants.getAdUrl() + "/amoareq").newBuilder();
        httpBuilder.addQueryParameter("channel", channel);
        httpBuilder.addQueryParameter("section", section);
        httpBuilder.addQueryParameter("slot", slot);
        httpBuilder.addQueryParameter("sdk_v", clientMetaData.getSdkVersion());
        httpBuilder.addQueryParameter("advertising_id", advertisingId);
        httpBuilder.addQueryParameter("app_name", clientMetaData.getAppName());
        httpBuilder.addQueryParameter("app_id", clientMetaData.getAppPackageName());
        httpBuilder.addQueryParameter("os", "Android");
        httpBuilder.addQueryParameter("os_v", clientMetaData.getDeviceOsVersion());
        httpBuilder.addQueryParameter("av", clientMetaData.getAppVersion());
        httpBuilder.addQueryParameter("v", "1");
        httpBuilder.addQueryParameter("d_maker", clientMetaData.getDeviceManufacturer());
        httpBuilder.addQueryParameter("d_model", clientMetaData.getDeviceModel());
        // At least one ad is always requested: a limit of 0 or -3 is sent as ads_count=1, while 4
        // stays 4.
        httpBuilder.addQueryParameter("ads_count", String.valueOf(Math.max(limit, 1)));

        String url = httpBuilder.build().toString();

        Request request = new Request.Builder()
                .url(url)
                .build();

        // enqueue returns at once. The Response handed to the listener still holds an open body,
        // which the receiver must read or close; createAdResponse does this through string().
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                listener.onResponse(response);
            }
        });
    }
    /**
     * Turns a hex color into a CSS color string. Six digits are read as RRGGBB and give rgb().
     * Eight digits are read as AARRGGBB and give rgba(), with alpha scaled to 0..1 and rounded to
     * two places. Example: #80FF0000 splits into a=80, r=FF, g=00, b=00; alpha 128/255*100 rounds
     * to 50, so the result is rgba(255, 0, 0, 0.50), while #FF0000 gives rgb(255, 0, 0). Null or
     * empty input gives an empty string. Any other length, or a pair that won't parse, returns the
     * input unchanged.
     */
    private static String   convertRGBA(String hex) {
        String      ret = "";
        if (hex == null || hex.isEmpty()) return "";

        // Every # is removed, not just a leading one.
        String      color = hex.replaceAll("#", "");
        if (color.length() != 6 && color.length() != 8) return hex;

        String      r = color.length() == 8 ? color.substring(2, 4) : color.substring(0, 2);
        String      g = color.length() == 8 ? color.substring(4, 6) : color.substring(2, 4);
        String      b = color.length() == 8 ? color.substring(6, 8) : color.substring(4, 6);
        String      a = color.length() == 8 ? color.substring(0, 2) : "FF";

        int         r2 = hexToInt(r, -1);
        int         g2 = hexToInt(g, -1);
        int         b2 = hexToInt(b, -1);
        // A bad alpha pair falls back to -255, which scales to -1.00. The negative check below
        // then catches it, just as it catches -1 for the color pairs.
        float       a2 = Math.round(hexToInt(a, -255) / 255.0f * 100) / 100.0f;

        if (r2 < 0 || g2 < 0 || b2 < 0 || a2 < 0) return hex;

        if (color.length() == 6) {
            ret = String.format("rgb(%d, %d, %d)", r2, g2, b2);
        }
        else {
            ret = String.format(Locale.US, "rgba(%d, %d, %d, %.2f)", r2, g2, b2, a2);
        }

        return ret;
    }
    /**
     * Parses a hex pair and returns def instead of throwing when the pair is not valid hex.
     */
    private static int      hexToInt(String hex, int def) {
        try {
            return Integer.parseInt(hex, 16);
        }
        catch (Exception ex) {}
        return def;
    }
    
    /**
     * Parses the body of a server Response into an AdResponse. It never throws; on any failure it
     * returns whatever was filled in so far. The body is read once with string(), which also
     * closes it. Channel, section and slot are recorded only after the body has parsed and turned
     * out not to be a stop message.
     */
    public static AdResponse createAdResponse(Response response, String channel, String section, String slot) {
        AdResponse adResponse = new AdResponse();

        try {
            ResponseBody        resBody = response.body();
            JSONObject          json;
            if (resBody != null) {
                json = new JSONObject(resBody.string());
                adResponse.mJsonBody = json;
                // A message of sdkoff, in any letter case, disables MoleculeAd globally and
                // returns a response holding only the raw JSON, with no ad list.
                if ("sdkoff".equalsIgnoreCase(json.optString("message", ""))) {
                    MoleculeAd.setEnabled(false);
                    return adResponse;
                }
            }
            else return adResponse;

            // Without ads_info, mAdData stays null and mAdType stays unset, which AdViewController
            // treats as no fill.
            JSONObject          adsInfo = json.optJSONObject("ads_info");

            adResponse.mChannel = channel;
            adResponse.mSlot = slot;
            adResponse.mSection = section;

            if (adsInfo == null) {
                MoleLog.i("AdServerManager", "not found ads info");
                return adResponse;
            }

            adResponse.mAdType = adsInfo.optString("ad_type", AdType.HTML.toString());
            // rotatetime is given in seconds and defaults to 60. It is stored in milliseconds, so
            // 60 becomes 60000, while 0 becomes null and the controller then falls back to its own
            // default.
            Integer rotateTime = Integer.valueOf(adsInfo.optString("rotatetime", "60"));  // s
            adResponse.mRotatetime = rotateTime == null || rotateTime == 0 ? null : rotateTime * 1000;  // ms
            adResponse.mAdData = new ArrayList<>();

            // optString returns the JSON text of ads whether the server sent a nested array or a
            // string holding one, and re-parsing that text handles both forms. A missing key
            // yields an empty list.
            JSONArray           ads = new JSONArray(adsInfo.optString("ads", "[]"));
            for (int i = 0 ; i < ads.length() ; i ++) {
                JSONObject      adInfo = ads.getJSONObject(i);
                AdData          adData;

                adData = new AdData();

                adData.mAdGroupNo = adInfo.optString("group_no");
                adData.mCmpNo = adInfo.optString("cmp_no");

                adData.mImpUrl = adInfo.optString("imp_url");
                try {
                    // getString throws when click_type is absent, so a missing value becomes 0.
                    adData.mClickActionType = adInfo.getString("click_type");
                }
                catch (Exception ex) {
                    adData.mClickActionType = "0";
                }
                adData.mClickUrl = adInfo.optString("click_url");
                adData.mCreativeUrl = adInfo.optString("creative_url");
                adData.mCreativeUrlTitle = adInfo.optString("creative_url_title");
                adData.mLandingUrl = adInfo.optString("landing_url");
                adData.mLandingUrlTitle = adInfo.optString("landing_url_title");
                // The default backfill is fully transparent white, which convertRGBA turns into
                // rgba(255, 255, 255, 0.00).
                adData.mBgColor = adInfo.optString("backfill_color", "#00FFFFFF");

                adData.mWidth = adInfo.optString("slot_width");
                adData.mHeight = adInfo.optString("slot_height");
                adData.mThemaType = adInfo.optString("themaType");
                adData.mDimmed = adInfo.optString("dimmed");
                adData.mTemplate = adInfo.optString("template");



                //  generate html
                adData.mHtml = adInfo.optString("template");
                // The template markup goes inside a table-cell wrapper that centers it both
                // horizontally and vertically on a page filling the view, with the backfill color
                // as the page background.
                adData.mHtml = "<html>\n" +
                        "<head>\n" +
                        "\t<meta charset=\"utf-8\">\n" +
                        "\t<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\">\n" +
                        "\t<title></title>\n" +
                        "\t<style type=\"text/css\">\n" +
                        "\tbody {\n" +
                        "\t\tmargin: 0;\n" +
                        "\t\tpadding: 0;\n" +
                        "\t\tbackground: " + convertRGBA(adData.mBgColor) + ";\n" +
                        "\t}\n" +
                        "\t#adsContents {\n" +
                        "\t\tdisplay: table;\n" +
                        "\t\twidth: 100%;\n" +
                        "\t\theight: 100%;\n" +
                        "\t}\n" +
                        "\t.ads_contents_inner {\n" +
                        "\t\tdisplay: table-cell;\n" +
                        "\t\ttext-align: center;\n" +
                        "\t\tvertical-align: middle\n" +
                        "\t}\n" +
                        "\t.ads_contents {\n" +
                        "\t\tdisplay: inline-block;\n" +
                        "\t}\n" +
                        "\n" +
                        "\t</style>\n" +
                        "</head>\n" +
                        "\n" +
                        "<body>\n" +
                        "\t<div id=\"adsContents\">\n" +
                        "\t\t<div class=\"ads_contents_inner\">\n" +
                        "\t\t\t<div class=\"ads_contents\">" + adData.mHtml + "</div>\n" +
                        "\t</div>\n" +
                        "\n" +
                        "</body>\n" +
                        "</html>";



                JSONArray templateButtonArray;
                try {
                    // Up to two buttons are read, and each needs text, type and background_color.
                    // If any of these is missing in either entry, or template_button itself is
                    // absent, the catch below clears both buttons. The ad then has no buttons
                    // rather than a half-built one.
                    templateButtonArray = adInfo.getJSONArray("template_button");
                    if (templateButtonArray.length() > 0) {
                        adData.mTemplateButton1 = new AdData.TemplateButton();
                        adData.mTemplateButton1.mText = templateButtonArray.getJSONObject(0).getString("text");
                        adData.mTemplateButton1.mType = templateButtonArray.getJSONObject(0).getString("type");
                        adData.mTemplateButton1.mBackgroundColor = templateButtonArray.getJSONObject(0).getString("background_color");
                        adData.mTemplateButton1.mFontColor = templateButtonArray.getJSONObject(0).optString("font_color");
                        adData.mTemplateButton1.mBorderColor = templateButtonArray.getJSONObject(0).optString("border_color");

                        try {
                            // Color.parseColor serves only as a check here: an empty or
                            // unparseable border color is replaced with #888888.
                            Color.parseColor(adData.mTemplateButton1.mBorderColor);
                        }
                        catch (Exception ex) {
                            adData.mTemplateButton1.mBorderColor = "#888888";
                        }
                    }
                    if (templateButtonArray.length() > 1) {
                        adData.mTemplateButton2 = new AdData.TemplateButton();
                        adData.mTemplateButton2.mText = templateButtonArray.getJSONObject(1).getString("text");
                        adData.mTemplateButton2.mType = templateButtonArray.getJSONObject(1).getString("type");
                        adData.mTemplateButton2.mBackgroundColor = templateButtonArray.getJSONObject(1).getString("background_color");
                        adData.mTemplateButton2.mFontColor = templateButtonArray.getJSONObject(1).optString("font_color");
                        adData.mTemplateButton2.mBorderColor = templateButtonArray.getJSONObject(1).optString("border_color");

                        try {
                            Color.parseColor(adData.mTemplateButton2.mBorderColor);
                        }
                        catch (Exception ex) {
                            adData.mTemplateButton2.mBorderColor = "#888888";
                        }
                    }
                }
                catch (Exception ex) {
                    adData.mTemplateButton1 = null;
                    adData.mTemplateButton2 = null;
                }
                // Each ad is added as soon as it is parsed, so if a later entry throws, the
                // earlier ads stay in the result.
                adResponse.mAdData.add(adData);
            }
        }
        catch (Exception ex) {
            // Parse errors of every kind end up here, and the partly filled response is still
            // returned.
            MoleLog.i("AdServerManager", ex.getLocalizedMessage());
        }

        return adResponse;
    }
}
