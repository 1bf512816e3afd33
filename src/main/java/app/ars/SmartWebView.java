/*
 * Hosts web content in a WebView and connects the page's requests to Android. configure sets up
 * the settings, the JavaScript bridge and the download listener, and installs a chrome client that
 * turns file inputs, WebRTC media requests and geolocation prompts into runtime permission
 * requests or capture and picker activities. When a permission is missing, the pending request is
 * parked in a field (filePathCallback, pendingPermissionRequest or geoCallback). The host Activity
 * must then forward the system's answer to onPermissionsResult, which resumes the flow by request
 * code. Picker and capture results must come back through deliverFileResult, which falls back to
 * cameraImageUri, the output file of the last capture intent built.
 */
package app.ars;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;

import app.ars2.ArsUtils;
import app.resources.StringResources;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class SmartWebView extends WebView {
    /**
     * Set by configure, which the constructor calls, so every permission call, file path and
     * activity launch below can rely on it being non-null.
     */
    public Activity activity = null;
    public CustomWebViewClient webViewClient;
    /**
     * Output URI of the most recently built capture or record intent; each call to
     * createCaptureIntent or getAudioRecordIntent overwrites it, and deliverFileResult uses it
     * when a result carries no data URI.
     */
    public Uri cameraImageUri;
    /**
     * The page's pending file-input callback; it is answered at most once and then cleared, so a
     * non-null value means a chooser flow is still open.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * WebRTC media request held while camera or microphone permission is asked for;
     * onPermissionsResult grants or denies it under request code 1008.
     */
    public PermissionRequest pendingPermissionRequest;
    public String geoOrigin = "";
    /**
     * Origin and callback of the last geolocation prompt, kept so onPermissionsResult can answer
     * the prompt after the location permission dialog closes.
     */
    public GeolocationPermissions.Callback geoCallback;
    /**
     * Read by startDownload and downloadReceiver; startDownload does nothing while it is null, and
     * the receiver reads its fileName when a download finishes.
     */
    public DownloadInfo downloadInfo;
    public interface PageChangeListener {
    }


    public void setPageChangeListener(final SmartWebView.PageChangeListener pageChangeListener) {
    }



    /**
     * Attaches the view to its Activity and applies every WebView setting in one pass; it must run
     * before any page loads, because the clients, the bridge and the download listener are
     * installed here.
     */
    public final void configure(Activity activity) {
        this.activity = activity;
        // MATCH_PARENT in both directions with layout weight 0, so the view fills its parent.
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 0);
        setLayoutParams(viewParams);
        this.webViewClient = new CustomWebViewClient();
        setWebViewClient(this.webViewClient);
        CustomWebChromeClient customWebChromeClient = new CustomWebChromeClient();
        setWebChromeClient(customWebChromeClient);
        // JavaScript and DOM storage are enabled so that pages can use the WebViewHandler bridge
        // added below and keep local state.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        getSettings().setDomStorageEnabled(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        getSettings().setDisplayZoomControls(false);
        getSettings().setAllowFileAccess(true);
        // Keeps the default agent string and appends a client tag, giving "<default agent>
        // SMART_IVR_Client/<library version>", so the server can recognise this app.
        String userAgent = getSettings().getUserAgentString() + " SMART_IVR_Client/" + ArsUtils.getLibraryVersion();
        getSettings().setUserAgentString(userAgent);
        Logger.log("userAgent:" + getSettings().getUserAgentString());
        // Fixed at 100 percent so that the system font-size setting does not rescale page text.
        getSettings().setTextZoom(100);
        clearHistory();
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        WebArsBridge bridge = new WebArsBridge(activity,this);
        // Pages reach the bridge as window.WebViewHandler in JavaScript.
        addJavascriptInterface(bridge, "WebViewHandler");
        DownloadStartHandler downloadStartHandler = new DownloadStartHandler(this);
        setDownloadListener(downloadStartHandler);
    }

    /**
     * Builds a timestamped name such as IMG_yyyyMMdd_HHmmss.jpg, VID_….mp4 or AUD_….m4a. Two calls
     * within the same second give the same name, and any other type yields an empty string.
     */
    public static String createFileName(String type) {
        String result = "";
        SimpleDateFormat dateFmt = new SimpleDateFormat("yyyyMMdd_HHmmss");
        if ("image/*".equals(type)) {
            result = "IMG_" + dateFmt.format(new Date()) + ".jpg";
        } else if ("video/*".equals(type)) {
            result = "VID_" + dateFmt.format(new Date()) + ".mp4";
        } else if (type.equals("audio")) {
            result = "AUD_" + dateFmt.format(new Date()) + ".m4a";
        }
        return result;
    }

    /**
     * Builds a sound-recorder intent whose output goes to a fresh .m4a file. As a side effect it
     * replaces cameraImageUri, so callers that want to keep an earlier photo URI save it first and
     * restore it afterwards.
     */
    private Intent getAudioRecordIntent() {
        Intent outputIntent = new Intent();
        Intent result = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        // Files go under the app's private files directory in a smartars folder. mkdirs creates
        // any missing parents, and a failure there is only logged.
        File outFile = new File(activity.getFilesDir(), "smartars");
        if (!outFile.exists()) {
            try {
                outFile.mkdirs();
            } catch (Exception e) {
                Logger.log(e);
            }
        }
        String fileName = createFileName("audio");
        outFile = new File(outFile, FileNameUtils.sanitize(fileName));
        // The file is shared through a FileProvider under the authority "<package
        // name>.digitalars.fileprovider", which lets the camera or recorder app write to a private
        // file; the manifest must declare a provider with that authority.
        cameraImageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".digitalars.fileprovider", outFile);
        Logger.log("cameraImageUri: " + cameraImageUri);
        result.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        return result;
    }

    /**
     * Returns an image or video capture intent that writes to a new file in the smartars folder
     * and points cameraImageUri at that file. For any other type the intent has no action and
     * carries only EXTRA_OUTPUT.
     */
    public final Intent createCaptureIntent(String type) {
        Intent takePictureIntent = new Intent();
        if ("image/*".equals(type)) {
            takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else if ("video/*".equals(type)) {
            takePictureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        }
        File outFile = new File(activity.getFilesDir(), "smartars");
        if (!outFile.exists()) {
            try {
                outFile.mkdirs();
            } catch (Exception e) {
                Logger.log(e);
            }
        }
        String fileName = createFileName(type);
        outFile = new File(outFile, FileNameUtils.sanitize(fileName));
        cameraImageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".digitalars.fileprovider", outFile);
        Logger.log("cameraImageUri: " + cameraImageUri);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        return takePictureIntent;
    }

    public final class CustomWebChromeClient extends WebChromeClient {
        @Override
        public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Logger.log("alert:" + message);
            return false;
        }

        @Override
        public final void onPermissionRequest(final PermissionRequest request) {
            // The grant or permission request is done on the UI thread, and the Runnable's flags
            // record which media kinds the page asked for.
            activity.runOnUiThread(new Runnable() {
                public boolean hasVideo = false;
                public boolean hasAudio = false;

                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void run() {
                    // For example, resources {VIDEO_CAPTURE, AUDIO_CAPTURE} set both flags, so
                    // both CAMERA and RECORD_AUDIO are checked.
                    for (String item : request.getResources()) {
                        Logger.log("item:" + item);
                        if ("android.webkit.resource.VIDEO_CAPTURE".equals(item))
                            hasVideo = true;
                        if ("android.webkit.resource.AUDIO_CAPTURE".equals(item))
                            hasAudio = true;
                    }
                    Logger.log("request.getOrigin().toString():" + request.getOrigin().toString());
                    if (hasVideo || hasAudio) {
                        List<String> missing = new ArrayList<String>();
                        if (hasVideo && !PermissionHelper.hasPermission(activity, Manifest.permission.CAMERA))
                            missing.add(Manifest.permission.CAMERA);
                        if (hasAudio && !PermissionHelper.hasPermission(activity, Manifest.permission.RECORD_AUDIO))
                            missing.add(Manifest.permission.RECORD_AUDIO);
                        // Stored even when it is granted immediately below, so
                        // pendingPermissionRequest always holds the latest media request.
                        pendingPermissionRequest = request;
                        if (missing.isEmpty()) {
                            request.grant(request.getResources());
                        } else {
                            // Asks only for the missing permissions. The answer arrives in
                            // onPermissionsResult under code 1008, where allGranted decides
                            // between grant and deny.
                            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), PERMISSION_REQUEST_CAMERA_FOR_WEBRTC);
                        }
                    }
                }
            });
        }


        @Override
        public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallbackLollipop, WebChromeClient.FileChooserParams fileChooserParams) {
            Logger.log("onShowFileChooser");
            // A chooser that is still open is answered with null before the new callback replaces
            // it, so the older file input is released rather than left waiting.
            if (SmartWebView.this.filePathCallback != null) {
                SmartWebView.this.filePathCallback.onReceiveValue(null);
                SmartWebView.this.filePathCallback = null;
            }
            SmartWebView.this.filePathCallback = filePathCallbackLollipop;
            boolean isCapture = fileChooserParams.isCaptureEnabled();
            Logger.log("isCapture:" + isCapture);
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            String type = "";
            if (acceptTypes != null) {
                for (String accept : acceptTypes) {
                    if (accept.startsWith("image"))
                        type = "image/*";
                    else if (accept.startsWith("video"))
                        type = "video/*";
                }
            }
            Logger.log("acceptType:" + type);
            if ("video/*".equals(type) || "image/*".equals(type)) {
                // With capture requested, the camera app opens directly. Without the CAMERA
                // permission, the request code records whether a photo or a video was wanted, so
                // that onPermissionsResult can continue the same flow.
                if (isCapture) {
                    if (!PermissionHelper.hasPermission(activity, Manifest.permission.CAMERA)) {
                        if ("image/*".equals(type)) {
                            PermissionHelper.requestPermission(activity, Manifest.permission.CAMERA, PERMISSION_REQUEST_CAMERA_FOR_PHOTO);
                        } else if ("video/*".equals(type)) {
                            PermissionHelper.requestPermission(activity, Manifest.permission.CAMERA, PERMISSION_REQUEST_CAMERA_FOR_VIDEO);
                        }
                    } else {
                        Intent intent = createCaptureIntent(type);
                        if ("image/*".equals(type)) {
                            activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                        } else if ("video/*".equals(type)) {
                            activity.startActivityForResult(intent, REQUEST_TAKE_VIDEO);
                        }
                    }
                } else {
                    // Without capture, the file picker is shown with the camera offered as an
                    // extra entry. If CAMERA is not granted, onPermissionsResult still opens the
                    // picker, with or without the camera entry.
                    if (!PermissionHelper.hasPermission(activity, Manifest.permission.CAMERA)) {
                        if ("image/*".equals(type)) {
                            PermissionHelper.requestPermission(activity, Manifest.permission.CAMERA, PERMISSION_REQUEST_CAMERA_FOR_PHOTO_OR_VIDEO);
                        } else if ("video/*".equals(type)) {
                            PermissionHelper.requestPermission(activity, Manifest.permission.CAMERA, PERMISSION_REQUEST_CAMERA_FOR_PHOTO_OR_VIDEO2);
                        }
                    } else {
                        Intent captureIntent = createCaptureIntent(type);
                        Intent intent = createChooserIntent(type, captureIntent);
                        if ("image/*".equals(type)) {
                            activity.startActivityForResult(intent, REQUEST_CODE_FILE_PICKER_APILEVEL21_FOR_PHOTO_OR_VIDEO);
                        } else if ("video/*".equals(type)) {
                            activity.startActivityForResult(intent, REQUEST_CODE_FILE_PICKER_APILEVEL21_FOR_PHOTO_OR_VIDEO2);
                        }
                    }
                }
            } else {
                // Generic inputs offer photo, video and audio capture beside the picker. If either
                // permission is missing, both are requested under code 1005, and true is returned
                // while filePathCallback stays pending for onPermissionsResult.
                String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
                for (String item : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, item) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                                PERMISSION_REQUEST_CAMERA_AUDIO);
                        return true;
                    }
                }
                List<Intent> intents = new ArrayList<Intent>();
                if (PermissionHelper.hasPermission(activity, Manifest.permission.CAMERA)) {
                    // The image intent is built last, so cameraImageUri ends up pointing at the
                    // photo file, not the video file.
                    Intent takeIntent = createCaptureIntent("video/*");
                    Intent pickIntent = createCaptureIntent("image/*");
                    intents.add(pickIntent);
                    intents.add(takeIntent);
                }
                if (PermissionHelper.hasPermission(activity, Manifest.permission.RECORD_AUDIO)) {
                    // getAudioRecordIntent overwrites cameraImageUri, so the photo URI is saved
                    // and put back. A result without data then falls back to the photo path.
                    Uri photoUri = cameraImageUri;
                    Intent recordIntent = getAudioRecordIntent();
                    cameraImageUri = photoUri;
                    intents.add(recordIntent);
                }
                Intent chooserIntent = null;
                Intent[] extra_none = {};
                Intent[] extra_with = intents.toArray(new Intent[intents.size()]);
                if (extra_with != null & extra_with.length > 0) {
                    chooserIntent = createChooserIntent("*/*", extra_with);
                } else {
                    chooserIntent = createChooserIntent("*/*", extra_none);
                }
                activity.startActivityForResult(chooserIntent, REQUEST_FILE_PICKER_AUDIO_CAMERA);
            }
            return true;
        }

        @Override
        public final void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
            Logger.log("onGeolocationPermissionsHidePrompt");
        }

        @Override
        public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // The origin and callback are saved first, so either the immediate answer here or the
            // one in onPermissionsResult can use them.
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            Logger.log("onGeolocationPermissionsShowPrompt");
            geoOrigin = origin;
            geoCallback = callback;
            if (PermissionHelper.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Grants access to this origin without asking the WebView to remember the
                // decision, so the prompt is raised again on later requests.
                geoCallback.invoke(geoOrigin, true, false);
            } else {
                PermissionHelper.requestPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION, PERMISSION_REQUEST_LOCATION_FROM_WEB);
            }
        }
    }

    /**
     * Wraps an ACTION_GET_CONTENT intent for openable content of the given MIME type in a system
     * chooser. Any intents passed in appear as extra choices through EXTRA_INITIAL_INTENTS, and a
     * null array adds none.
     */
    public final Intent createChooserIntent(String type, Intent... intentsToAdd) {
        Intent chooserIntent;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(type);
        chooserIntent = Intent.createChooser(intent, activity.getString(StringResources.please_choose));
        if (intentsToAdd != null)
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentsToAdd);
        return chooserIntent;
    }

    // The same code is used for the permission request and the activity it leads to
    private final static int REQUEST_FILE_PICKER_AUDIO_CAMERA = 1005;
    /**
     * REQUEST_FILE_PICKER_FOR_PHOTO and REQUEST_CODE_FILE_PICKER_APILEVEL21_FOR_PHOTO_OR_VIDEO
     * share 1003, and the two video names share 1004, so pickers launched from onShowFileChooser
     * and from onPermissionsResult report back under the same codes.
     */
    private final static int REQUEST_FILE_PICKER_FOR_PHOTO = 1003;
    private final static int REQUEST_FILE_PICKER_FOR_VIDEO = 1004;
    private final static int REQUEST_CODE_FILE_PICKER_APILEVEL21_FOR_PHOTO_OR_VIDEO = 1003;
    private final static int REQUEST_CODE_FILE_PICKER_APILEVEL21_FOR_PHOTO_OR_VIDEO2 = 1004;
    private final static int REQUEST_TAKE_PHOTO = 1001;
    private final static int REQUEST_TAKE_VIDEO = 1002;
    /**
     * Codes 1006 to 1009 are used only for permission requests and never for
     * startActivityForResult.
     */
    private final static int PERMISSION_REQUEST_CAMERA_FOR_WEBRTC = 1008;
    private final static int PERMISSION_REQUEST_AUDIO_FOR_WEBRTC = 1009;
    private final static int PERMISSION_REQUEST_CAMERA_FOR_PHOTO = 1001;
    private final static int PERMISSION_REQUEST_CAMERA_FOR_VIDEO = 1002;
    private final static int PERMISSION_REQUEST_CAMERA_FOR_PHOTO_OR_VIDEO = 1003;
    private final static int PERMISSION_REQUEST_CAMERA_FOR_PHOTO_OR_VIDEO2 = 1004;
    private final static int PERMISSION_REQUEST_CAMERA_AUDIO = 1005;
    private final static int PERMISSION_REQUEST_LOCATION_FROM_WEB = 1006;
    private final static int PERMISSION_REQUEST_DOWNLOAD = 1007;

    @Override
    public final void loadUrl(String url) {
        boolean hostValid = true;
        Logger.log("isHostValid:" + hostValid);
        if (hostValid) {
            super.loadUrl(url);
        }
    }

    @Override
    public final void postUrl(String url, byte[] postData) {
        boolean hostValid = true;
        Logger.log("isHostValid:" + hostValid);
        if (hostValid) {
            super.postUrl(url, postData);
        }
    }

    /**
     * configure runs inside the constructor, so a new instance is ready to load pages as soon as
     * it is created.
     */
    public SmartWebView(Activity activity) {
        super(activity);
        configure(activity);
    }

    /**
     * Resumes the flow that was parked when a permission was missing. Each request code either
     * launches the matching capture or picker activity, answers the geolocation or WebRTC request,
     * or starts the pending download.
     */
    public final void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intent intent = null;
        switch (requestCode) {
            case PERMISSION_REQUEST_CAMERA_FOR_PHOTO:
                // These cases request a single permission, so only grantResults[0] is checked, and
                // an empty array (an interrupted request) counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    intent = createCaptureIntent("image/*");
                    activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                } else {
                    Logger.log("check permission");
                    // On denial the page's file input gets null, so it is not left waiting for a
                    // result.
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    }
                }
                break;
            case PERMISSION_REQUEST_CAMERA_FOR_VIDEO:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    intent = createCaptureIntent("video/*");
                    activity.startActivityForResult(intent, REQUEST_TAKE_VIDEO);
                } else {
                    Logger.log("check permission");
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    }
                }
                break;
            case PERMISSION_REQUEST_CAMERA_FOR_PHOTO_OR_VIDEO:
                // A denied camera still opens the image picker, just without the capture entry, so
                // the user can choose an existing file.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent captureIntent = createCaptureIntent("image/*");
                    intent = createChooserIntent("image/*", captureIntent);
                } else {
                    intent = createChooserIntent("image/*", (Intent[]) null);
                }
                activity.startActivityForResult(intent, REQUEST_FILE_PICKER_FOR_PHOTO);
                break;
            case PERMISSION_REQUEST_CAMERA_FOR_PHOTO_OR_VIDEO2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent captureIntent = createCaptureIntent("video/*");
                    intent = createChooserIntent("video/*", captureIntent);
                } else {
                    intent = createChooserIntent("video/*", (Intent[]) null);
                }
                activity.startActivityForResult(intent, REQUEST_FILE_PICKER_FOR_VIDEO);
                break;
            // An empty grantResults launches nothing and leaves filePathCallback pending until the
            // next onShowFileChooser cancels it.
            case PERMISSION_REQUEST_CAMERA_AUDIO:
                if (grantResults.length > 0) {
                    List<Intent> extraIntents = new ArrayList<Intent>();
                    // The permissions come back in request order, CAMERA then RECORD_AUDIO, so the
                    // camera intents are built before the audio intent.
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            if (permissions[i].equals(Manifest.permission.CAMERA)) {
                                Intent takeIntent = createCaptureIntent("video/*");
                                extraIntents.add(createCaptureIntent("image/*"));
                                extraIntents.add(takeIntent);
                            } else if (permissions[i].equals(Manifest.permission.RECORD_AUDIO)) {
                                Uri photoUri = cameraImageUri;
                                Intent recordIntent = getAudioRecordIntent();
                                // The photo URI is restored only when camera intents were added.
                                // With only audio granted, cameraImageUri keeps the audio file's
                                // URI, so a result without data resolves to the recording.
                                if (!extraIntents.isEmpty())
                                    cameraImageUri = photoUri;
                                extraIntents.add(recordIntent);
                            }
                        }
                    }
                    Intent chooserIntent = createChooserIntent("*/*", extraIntents.toArray(new Intent[0]));
                    activity.startActivityForResult(chooserIntent, REQUEST_FILE_PICKER_AUDIO_CAMERA);
                }
                break;
            case PERMISSION_REQUEST_LOCATION_FROM_WEB:
                // The geolocation prompt is answered whichever way the user chose, so the page is
                // never left waiting; the null checks cover a result that arrives without a saved
                // prompt.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (geoCallback != null) {
                        geoCallback.invoke(geoOrigin, true, false);
                    }
                } else {
                    if (geoCallback != null) {
                        geoCallback.invoke(geoOrigin, false, false);
                    }
                }
                break;
            case PERMISSION_REQUEST_DOWNLOAD:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A denied storage permission simply drops the download, with no message to
                    // the user.
                    startDownload();
                }
                break;
            case PERMISSION_REQUEST_CAMERA_FOR_WEBRTC:
            case PERMISSION_REQUEST_AUDIO_FOR_WEBRTC:
                // The request is granted only if every permission asked for was granted. A partial
                // grant, for example camera yes and microphone no, denies the whole WebRTC
                // request.
                if (allGranted(grantResults)) {
                    PermissionRequest request = pendingPermissionRequest;
                    request.grant(request.getResources());
                } else {
                    pendingPermissionRequest.deny();
                }
                break;
        }
    }

    /**
     * Empty results, such as an interrupted dialog, count as not granted. For example {GRANTED,
     * DENIED} returns false at the second element.
     */
    private static boolean allGranted(int[] grantResults) {
        if (grantResults.length == 0)
            return false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    /**
     * Unregisters itself on the first completion broadcast it gets, so each startDownload call
     * registers it again for its own download.
     */
    public final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.log("onDownloadComplete");
            activity.unregisterReceiver(this);
            String msg = downloadInfo.fileName + activity.getString(StringResources.download_complete);
            Snackbar snackbar = Snackbar.make(SmartWebView.this, msg, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(activity.getString(StringResources.ok), new SnackbarDismissListener(snackbar));
            // setDuration overrides LENGTH_INDEFINITE, so the message hides after 4000 ms unless
            // the OK action dismisses it earlier.
            snackbar.setDuration(4000);
            snackbar.show();
        }
    };

    /**
     * Queues downloadInfo with the system DownloadManager, saves it to the public Downloads folder
     * under downloadInfo.fileName, and registers downloadReceiver for the completion message.
     */
    public final void startDownload() {//Download file
        if (downloadInfo != null) {
            Snackbar.make(SmartWebView.this, activity.getString(StringResources.download_start), Snackbar.LENGTH_INDEFINITE).setDuration(4000).show();
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadInfo.url));
            request.setMimeType(downloadInfo.mimetype);
            request.addRequestHeader("User-Agent", downloadInfo.userAgent);
            request.setDescription("Downloading file");
            // Takes the title from the Content-Disposition text. For example, attachment;
            // filename="a.pdf" becomes a.pdf. A null contentDisposition would throw here.
            String title = downloadInfo.contentDisposition.replace("inline; filename=", "").replace("attachment; filename=", "").replaceAll("\"", "");
            request.setTitle(title);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadInfo.fileName);
            DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            dm.enqueue(request);
            // Registered after enqueue; because downloadReceiver unregisters itself, one
            // registration per download keeps the register and unregister calls paired.
            ArsUtils.registerReceiver(activity, downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    // Appends "(n)" to the name until no file of that name exists in Downloads
    public static String resolveDownloadFileName(SmartWebView smartWebView, String url) {
        String targetFileName = "";
        int index = url.lastIndexOf("/");
        targetFileName = url.substring(index + 1);
        index = targetFileName.lastIndexOf(".");
        String name = index < 0 ? targetFileName : targetFileName.substring(0, index);
        String suffix = index < 0 ? "" : targetFileName.substring(index);
        int targetFileNameIndex = 1;
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(directory.getAbsolutePath(), FileNameUtils.sanitize(targetFileName));
        // Existence is checked on the sanitized name, but the unsanitized targetFileName is what
        // gets returned.
        while (file.exists()) {
            targetFileName = name + "(" + targetFileNameIndex + ")" + suffix;
            file = new File(directory.getAbsolutePath(), FileNameUtils.sanitize(targetFileName));
            targetFileNameIndex++;
        }
        return targetFileName;
    }

    /**
     * Hands the picker or capture result to the page exactly once and then clears the callback;
     * with no pending callback it returns at once.
     */
    public final void deliverFileResult(int resultCode, Intent data) {
        if (filePathCallback == null)
            return;
        Intent intent = data == null ? new Intent() : data;
        // Camera apps that wrote to EXTRA_OUTPUT often return no data URI, so cameraImageUri, the
        // file built for that capture, is used instead.
        if (intent.getData() == null)
            intent.setData(cameraImageUri);
        filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
        filePathCallback = null;
    }
}
