/*
 * Holds the key-name lists and URL templates that the network calls use. Most templates contain %s
 * placeholders for String.format, e.g. configUrl takes one argument and the action-history device
 * and user URLs take two. Derived URLs are concatenated from a base field at class initialization.
 * Because the fields are not final, reassigning a base later leaves URLs already built from it
 * unchanged.
 */
package io.selvedex.sdk.endpoint;

import java.util.Arrays;
import java.util.List;

/**
 * Endpoint URL registry for the SDK's network API calls.
 */
public final class ApiUrls {

    // Key name lists
    public static final List<String> userProfileKeys
            = Arrays.asList("age", "gender", "user_id");

    /**
     * These keys carry abx: and c: prefixes. Arrays.asList returns a fixed-size list, so add or
     * remove throws UnsupportedOperationException, while set still works.
     */
    public static final List<String> abxProfileKeys
            = Arrays.asList(
            "abx:age", "abx:gender", "abx:user_id",
            "c:age", "c:gender", "c:user_id"
    );

    /**
     * A single-element list with the same fixed-size rules as the lists above.
     */
    public static final List<String> kakaoKeys
            = Arrays.asList("kakao_id");

    /** Server config endpoint. */
    public static String configUrl
            = "https://static.sdk-vendor.example/prod/sdk.config/%s/config.json";

    /** In-app messaging campaign list endpoint. */
    public static String inAppMessageUrl
            = "https://iam-api.gf.sdk-vendor.example/api/v7/inappmessage/campaigns/get";

    /** Base event endpoint. */
    public static String dfineryBaseUrl
            = "https://ap2.event.analytics-vendor.example";

    /** Deferred deep link endpoint. */
    public static String deferredDeeplinkUrl
            = dfineryBaseUrl + "/api/v6/deferred-deeplink2/%s";

    /** Bulk event endpoint. */
    public static String eventBulkUrl
            = dfineryBaseUrl + "/api/v6/event/bulk/%s";

    /** Dr.Works endpoint. */
    public static String drworksUrl
            = dfineryBaseUrl + "/api/v6/drworks/%s";

    /** GDPR base endpoint. */
    public static String gdprBaseUrl
            = "https://gdpr.sdk-vendor.example";

    /** GDPR request endpoint. */
    public static String gdprRequestUrl
            = gdprBaseUrl + "/api/opengdpr_requests";

    /** Web API base endpoint */
    public static String webApiBaseUrl
            = "https://web-api.ap2.gf.analytics-vendor.example";

    /** Action history list endpoint (uses v6 API). */
    public static String actionHistoryListUrl
            = webApiBaseUrl + "/api/v6/ActionHistory/List";

    /** Device-scoped action history endpoint. */
    public static String actionHistoryDeviceUrl
            = webApiBaseUrl + "/api/v6/actionhistory/%s/device/%s";

    /** User-scoped action history endpoint. */
    public static String actionHistoryUserUrl
            = webApiBaseUrl + "/api/v6/actionhistory/%s/user/%s";

    /** Attribution endpoint. */
    public static String attributionUrl
            = dfineryBaseUrl + "/api/v1/attribution/%s";

    /** DFN ids endpoint path and URL */
    public static final String dfnIdsPath = "/api/v1/dfn/ids";
    /**
     * Its path part is a public final constant, so the path cannot change, while this full URL can
     * still be reassigned.
     */
    public static String dfnIdsUrl
            = dfineryBaseUrl + dfnIdsPath;

    /** User profile */
    public static String profileUrl
            = "https://ap2.sdk-qa.analytics-vendor.example/api/v1/users/profile";

    /** User profile update */
    public static String profileUpdateUrl
            = "https://ap2.sdk-qa.analytics-vendor.example/api/v1/users/profile/update";

    /** CI profile update */
    public static String ciUpdateUrl
            = "https://ap2.sdk-qa.analytics-vendor.example/api/v1/users/ci/update";
}
