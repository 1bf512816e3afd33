package com.sellelio.pongiftsdk.Activities;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import sdk.web.core.R;
import sdk.web.core.callback.SdkWebChromeClient;
import sdk.web.core.constant.UrlConstants;
import sdk.web.core.cookie.CookieHelper;
import sdk.web.core.manager.ContactManager;
import sdk.web.core.manager.SdkConfig;
import sdk.web.core.util.CommonUtils;
import sdk.web.core.util.JsNativeInterface;

import web.payment.app.util.PackageInstallChecker;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PongiftActivity extends AppCompatActivity {

    public static final int REQ_CODE_READ_CONTACTS_PERMISSION_FOR_FETCH = 0;
    public static final int REQ_CODE_READ_CONTACTS_PERMISSION_FOR_PICK = 1;
    public static final int REQ_CODE_CONTACT_PICK = 0;
    public static final String EXTRA_PRODUCT_ID = "extraProductId";

    public static final String logTag = PongiftActivity.class.getSimpleName();
    public static long lastBackPressedTime = 0;

    public WebView webView;
    public JsNativeInterface nativeInterface;
    public Integer productId;
    public Intent pendingIntent;
    public final Handler handler = new Handler();

    public WebView getWebView() {
        return webView;
    }

    public class PongiftWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url == null || url.equals("about:blank")) {
                return true;
            }

            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                if (url.startsWith("mailto:")) {
                } else if (url.startsWith("tel:")) {
                } else {
                    if (handleUrl(PongiftActivity.this, view, url)) return true;
                }
            } else {
                if (url.contains("http://market.android.com") ||
                        url.contains("http://m.telsarix.com/kr/site/download") ||
                        url.endsWith(".apk")) {
                    return handleUrl(PongiftActivity.this, view, url);
                } else {
                    view.loadUrl(url);
                }
            }
            return false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pongift);

        if (getIntent().hasExtra(EXTRA_PRODUCT_ID)) {
            productId = getIntent().getIntExtra(EXTRA_PRODUCT_ID, -1);
        }

        webView = findViewById(R.id.pf_pongift_webview);
        nativeInterface = new JsNativeInterface(this);

        String cookieValue = CookieHelper.getInstance().getCookie(getApplicationContext());

        webView.getSettings().setSavePassword(false);   // 비밀번호 저장여부

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new PongiftWebViewClient());
        webView.setWebChromeClient(new SdkWebChromeClient(this));
        webView.addJavascriptInterface(nativeInterface, "pongiftNativeObject");
        webView.addJavascriptInterface(nativeInterface, "wcsmart");

        // Kcp 결제 관련 Js Interface
        webView.addJavascriptInterface(new KcpPayAppBridge(), "KCPPayApp");
        webView.addJavascriptInterface(new HtmlClassBridge(), "getHtmlClass");

        String baseUrl = "http://renewal.giftmall.example";
        if (SdkConfig.getInstance().isDebugMode()) {
            baseUrl = "http://dev-renewal.giftmall.example";
        }
        if (productId != null && productId > 0) {
            baseUrl += "?productId=" + productId;
        }

        String userAgentStr = SdkConfig.getInstance().getCustomUserAgent();
        if (userAgentStr != null && !userAgentStr.isEmpty()) {
            webView.getSettings().setUserAgentString(userAgentStr);
        }

        ArrayList<HashMap> welcomeHashMap = SdkConfig.getInstance().getWelcomeCookie();
        if (welcomeHashMap != null) {
            Map<String, String> cookieHeaders = new HashMap<>();
            for (Map items : welcomeHashMap) {
                Set<String> listOfNames = items.keySet();
                Iterator<String> it = listOfNames.iterator();
                while (it.hasNext()) {
                    String name = it.next();
                    cookieHeaders.put(name, (String) items.get(name));
                }
            }
            webView.loadUrl(baseUrl, cookieHeaders);

        } else {

            if (cookieValue.isEmpty()) {
                webView.loadUrl(baseUrl);
            } else {

                Map<String, String> cookieHeaders = new HashMap<>();
                cookieHeaders.put("Cookie", cookieValue);
                webView.loadUrl(baseUrl, cookieHeaders);
            }
        }
    }

    public final void loadContactPhone(Intent data) {
        // Get the URI and query the content provider for the phone number
        Uri contactUri = data.getData();
        String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone._ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY};
        Cursor cursor = getContentResolver().query(contactUri, projection, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                    String phone = ContactManager.getInstance().fetchPhoneNum(getApplicationContext(), contactId);
                    JSONObject contact = new JSONObject();
                    try {
                        contact.put("phone", phone);
                        ContactManager.getInstance().setSelectedContact(contact);
                        webView.loadUrl(UrlConstants.CONTACT_PICK_FINISHED_URL);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            } finally {
                cursor.close();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    // 연락처 선택으로 부터 온 데이터
                    case REQ_CODE_CONTACT_PICK:
                        if (CommonUtils.isPermissionGranted(this, Manifest.permission.READ_CONTACTS)) {
                            loadContactPhone(data);
                        } else {
                            pendingIntent = data;
                            requestPermission(Manifest.permission.READ_CONTACTS, REQ_CODE_READ_CONTACTS_PERMISSION_FOR_PICK);
                        }
                        break;
                }
        }
    }


    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
            String histUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1).getUrl();
            String currentUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()).getUrl();

            if (currentUrl == null || currentUrl.contains("https://rsmpay.kcp.co.kr/pay/") ||
                    currentUrl.contains("https://testsmpay.kcp.co.kr/pay/")) {

                // 결제 페이지 내 요소 확인 결과를 getHtmlClass 로 전달
                webView.evaluateJavascript("javascript: var findResult = false; try{   if( document.getElementsByClassName('scrollable2')[0].contentWindow.document.getElementById('content')){       findResult = true;   };}catch{}window.getHtmlClass.notFindElement(findResult);", null);
            } else {
                // callback javascript
                webView.evaluateJavascript("androidBackButton();", null);
            }
        } else {

            if (lastBackPressedTime + 2000 > System.currentTimeMillis()) {
                super.onBackPressed();
            } else {
                Toast.makeText(getBaseContext(), getString(R.string.title_ask_app_exit), Toast.LENGTH_SHORT).show();
            }

            lastBackPressedTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (isGranted) {
            switch (requestCode) {
                case REQ_CODE_READ_CONTACTS_PERMISSION_FOR_FETCH:
                    webView.loadUrl(UrlConstants.CONTACT_RELOAD_REQUIRED_URL);
                    break;
                case REQ_CODE_READ_CONTACTS_PERMISSION_FOR_PICK:
                    loadContactPhone(pendingIntent);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ContactManager instance = ContactManager.getInstance();
        if (instance.isShouldReturnUpdatedContact()) {
            JSONObject updatedContact = instance.getUpdatedContact();
            if (updatedContact != null) {
                try {
                    String contactId = updatedContact.getString("id");
                    String lookUpKey = updatedContact.getString("lookUpKey");
                    JSONObject updatedContactOnDevice = instance.fetchContact(this, contactId, lookUpKey);
                    instance.setUpdatedContact(updatedContactOnDevice);
                    webView.loadUrl(UrlConstants.CONTACT_UPDATE_FINISHED);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 결제 페이지 요소 탐색 결과를 받는 Js Interface
     */
    public class HtmlClassBridge {

        @JavascriptInterface
        public void notFindElement(String value) {

            // 요소를 찾지 못한 경우 웹뷰 뒤로가기
            if (!value.equals("true")) {
                webViewRequestBack();
            }
        }
    }


    /*
     * MISP 앱 실행 또는 설치를 위한 Js Interface
     */
    public class KcpPayAppBridge {

        @JavascriptInterface
        public void launchMISP(String param) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    PackageInstallChecker instChacker = new PackageInstallChecker(PongiftActivity.this);
                    String url = param;

                    if (!url.equals("Install")) {
                        if (!instChacker.getPackageDownloadInstallState("kvp.jjy.MispAndroid")) {
                            url = "Install";
                        }
                    }

                    if (url.equals("Install")) {
                        url = "market://details?id=kvp.jjy.MispAndroid320";
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            });
        }

    }
    

    public static boolean handleUrl(PongiftActivity activity, WebView view, String url) {
        if (url.startsWith("intent") && url.contains("com.telsarix.v3mobileplus")) {
            try {
                Intent intent = Intent.parseUri(url, 0);
                view.getContext().startActivity(intent);
            } catch (URISyntaxException e) {
                return false;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        } else if (url.startsWith("mpocket.online.ansimclick") && !new PackageInstallChecker(activity).getPackageDownloadInstallState("kr.co.samsungcard.mpocket")) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=kr.co.samsungcard.mpocket")));

        } else if (url.startsWith("intent")) {
            Intent intent = null;
            try {
                /*******************************************************************************
                 * param < 파라미터 URI >
                 * "#Intent;" 마커로 시작한다.
                 * "end;" 마커로 끝낸다.
                 * "scheme=", "action=", "category=", "component=", "data=" 등
                 * "S.", "B.", "I.", "F.", "" 명시하여 데이터 타입을 선택적으로 지정할 수 있다.
                 *******************************************************************************/
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                e.getMessage();

                // URI 구문 분석 오류시 처리
                return false;
            }

            if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
                String packagename = intent.getPackage();

                if (packagename != null) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:" + packagename)));

                    return true;
                }
            }

            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getDataString()));
            try {
                activity.startActivity(i);
            } catch (ActivityNotFoundException e) {
                return false;
            }
        } else {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                if (url.contains("tstore://"))
                    return false;
            }

        }
        return true;
    }

    public boolean isPermissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 자바스크립트에서 back키 동작을 하도록 하는 함수
     */
    public void webViewRequestBack() {
        handler.post(new Runnable() {

            @Override
            public void run() {
                webView.goBack();

            }
        });
    }

    public void requestPermission(String permission, int requestCode) {
        if (!CommonUtils.isPermissionGranted(this, permission)) {
            String[] permissionsArray = new String[]{permission};
            requestPermissions(permissionsArray, requestCode);
        }
    }

}
