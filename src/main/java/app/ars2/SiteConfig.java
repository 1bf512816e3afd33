package app.ars2;

import android.content.Context;

import app.ars.Logger;
import app.resources.ArrayResources;
import app.resources.BoolResources;
import app.resources.IntegerResources;
import app.resources.StringResources;

/**
 * Site settings of the digital ARS library, read from the digitalars_* resources.
 */
public final class SiteConfig {
    private static SiteConfig instance;

    public static SiteConfig getInstance() {
        if (instance == null) {
            instance = new SiteConfig();
        }
        return instance;
    }

    private static boolean bool(Context context, int id) {
        return context.getResources().getBoolean(id);
    }

    private static String string(Context context, int id) {
        return context.getString(id);
    }

    private static String item(Context context, int id, int connectionType) {
        return context.getResources().getStringArray(id)[connectionType];
    }

    public int getCWSVer(Context context) {
        return Integer.parseInt(string(context, StringResources.digitalars_cws_version).trim());
    }

    public boolean getCompareWithServer(Context context) {
        return bool(context, BoolResources.digitalars_compare_with_server);
    }

    public boolean isPrioritizeServerData(Context context) {
        return bool(context, BoolResources.digitalars_prioritize_server_data);
    }

    public boolean isEncryptInsertReqParams(Context context) {
        return bool(context, BoolResources.digitalars_is_encrypt_insert_req_params);
    }

    public boolean isEncryptJsonParam(Context context) {
        return bool(context, BoolResources.digitalars_is_encrypt_json_param);
    }

    public boolean isJsonParam(Context context) {
        return bool(context, BoolResources.digitalars_is_json_param);
    }

    public boolean isPossibleAck(Context context) {
        return bool(context, BoolResources.digitalars_is_possible_ack);
    }

    public boolean isBackButtonEnable(Context context) {
        return bool(context, BoolResources.digitalars_is_back_button_enable);
    }

    public boolean isFixRotate(Context context) {
        return bool(context, BoolResources.digitalars_is_fix_rotate);
    }

    public boolean isAddSuffixPackageName(Context context) {
        return bool(context, BoolResources.digitalars_is_add_suffix_package_name);
    }

    public String getSuffixPackageName(Context context) {
        return string(context, StringResources.digitalars_suffix_package_name);
    }

    public String getUriSubPath(Context context) {
        return string(context, StringResources.digitalars_uri_sub_path);
    }

    public String getMultiUriSubPath(Context context) {
        return string(context, StringResources.digitalars_multi_uri_sub_path);
    }

    public String getStatUriSubPath(Context context) {
        return string(context, StringResources.digitalars_stat_uri_sub_path);
    }

    public String getMlPolicyUriSubPath(Context context) {
        return string(context, StringResources.digitalars_mlpolicy_path);
    }

    public String getSyncResultUriSubPath(Context context) {
        return string(context, StringResources.digitalars_sync_result_uri_sub_path);
    }

    public String getBindResultUriSubPath(Context context) {
        return string(context, StringResources.digitalars_bind_result_uri_sub_path);
    }

    public String getAgentResultUriSubPath(Context context) {
        return string(context, StringResources.digitalars_agent_result_uri_sub_path);
    }

    public String getSelectAppIdUriSubPath(Context context) {
        return string(context, StringResources.digitalars_select_app_id_sub_uri);
    }

    public String getClp(Context context, int connectionType) {
        return item(context, ArrayResources.digitalars_clp, connectionType);
    }

    public String getContentServerUrlPrefix(Context context, int connectionType) {
        return item(context, ArrayResources.digitalars_contents_server_url_prefix, connectionType);
    }

    public String getCws2ContentServerUrl(Context context, int connectionType) {
        return item(context, ArrayResources.digitalars_cws2_contents_server_url, connectionType);
    }

    public int getNotificationTimeout(Context context) {
        return context.getResources().getInteger(IntegerResources.digitalars_notification_timeout);
    }

    public void printSiteConfig(Context context) {
        Logger.log("cwsVer:%d, compareWithServer:%b, prioritizeServerData:%b, encryptInsertReqParams:%b, jsonParam:%b, encryptJsonParam:%b, possibleAck:%b",
                getCWSVer(context), getCompareWithServer(context), isPrioritizeServerData(context),
                isEncryptInsertReqParams(context), isJsonParam(context), isEncryptJsonParam(context), isPossibleAck(context));
        Logger.log("uri:%s, multiUri:%s, statUri:%s, mlpolicy:%s", getUriSubPath(context), getMultiUriSubPath(context),
                getStatUriSubPath(context), getMlPolicyUriSubPath(context));
    }
}
