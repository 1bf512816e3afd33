/*
 * Hosts a WebView popup that loads the "targetUrl" argument, enables JavaScript, DOM storage,
 * multiple windows and file access, and hands page actions back to native code. File inputs on the
 * page reach onShowFileChooser, which keeps the page's callback and starts a chooser under a
 * request code. onActivityResult later gives the picked or captured URIs to that callback and
 * clears it. Pages talk to the "PBApp" bridge with "|@|"-separated strings, parsed on the
 * handler's thread, and a jscall/DismissWindow message finishes the activity. The header layout
 * and which close button shows depend on whether the URL contains "landing.kbc".
 */
package kr.co.calronex.cha.android.common

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Parcelable
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.session.CommonUtils2
import java.io.File
import kr.co.calronex.cha.android.databinding.CoPopupcommonfragmentBinding
import kr.co.calronex.cha.android.ui.data.jsQuote

class PopupCommonFragment : Fragment() {
    companion object {
        /**
         * Returns a fragment with no arguments, so callers must set arguments before it is
         * attached; otherwise args becomes null in onCreate and no page is loaded.
         */
        fun newInstance(): PopupCommonFragment {
            return PopupCommonFragment()
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through ?. so calls
     * outside that window do nothing.
     */
    private var binding: CoPopupcommonfragmentBinding? = null

    /**
     * Returns null when the fragment has no view.
     */
    fun getWebView(): WebView? {
        return binding?.webViewPopupCommonFragment
    }

    /**
     * Assigned in onViewCreated; both close buttons and the DismissWindow message finish this
     * activity.
     */
    private var activity: AppCompatActivity? = null
    /**
     * At most one pending page request is kept; it is set in onShowFileChooser and cleared after
     * each delivery in onActivityResult.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * File URI passed to the camera as EXTRA_OUTPUT, read back when the camera returns no result
     * intent.
     */
    private var cameraImageUri: Uri? = null
    /**
     * Starts as an empty Bundle, is replaced by the fragment arguments in onCreate, and gains
     * fileNames/filePaths when a bridge result arrives.
     */
    private var args: Bundle? = Bundle()
    /**
     * protocol, funcName and jsParams are overwritten by every bridge message; jsParams holds up
     * to 40 tokens that follow the first two.
     */
    private var protocol: String = ""
    private var funcName: String = ""
    private var jsParams = arrayOfNulls<String>(40)

    /**
     * Handler() binds to the looper of the thread that builds the fragment, so bridge calls, which
     * arrive on a WebView background thread, are moved onto that thread.
     */
    private var handler = Handler()
    /**
     * The three codes decide which branch of onActivityResult handles a result.
     */
    private val bridgeRequestCode = 500  //카메라 브릿지
    private val captureRequestCode = 1300
    private val fileRequestCode = 1400

    private fun onCloseClicked(view: View) {
        activity?.finish()
    }

    private fun onSecondCloseClicked(view: View) {
        activity?.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, totalIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, totalIntent)
        // On cancel or failure the pending chooser callback is answered with null and dropped, so
        // the page's file input is not left waiting; bridge results that are not OK are ignored.
        if (resultCode != RESULT_OK) {
            if (requestCode == captureRequestCode || requestCode == fileRequestCode) {
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
            }
            return
        }

        if (requestCode == bridgeRequestCode) {
            val intent = totalIntent?.getExtras()
            args?.putString("fileNames", intent?.getString("fileNames"))
            args?.putString("filePaths", intent?.getString("filePaths"))
            // File names and paths go through jsQuote, while funcName, imageType and refNo are
            // inserted as stored. Example: funcName "f", imageType "A", names "a.jpg", paths "p",
            // refNo "R" give javascript:f('A' ,'a.jpg' ,'p' ,'R') .
            val targetUrl =
                "javascript:" + args?.getString("funcName") + "('" + args?.getString("imageType") + "' ,'" + jsQuote(intent?.getString(
                    "fileNames"
                )) + "' ,'" + jsQuote(intent?.getString("filePaths")) + "' ,'" + args?.getString("refNo") + "') "

            // Posting queues the load on the WebView's thread after the current work.
            binding?.webViewPopupCommonFragment?.post(Runnable {
                binding?.webViewPopupCommonFragment?.loadUrl(targetUrl)
            })
        } else if (requestCode == captureRequestCode) {
            var results: Array<Uri>? = null
            if (resultCode == RESULT_OK) {
                // A null intent means the camera wrote to EXTRA_OUTPUT, so the saved
                // cameraImageUri is used; otherwise parseResult reads the URI from the returned
                // intent.
                if (null == totalIntent) {
                    /**
                     * cameraImageUri: 카메라나 이미지 파일 선택이후 temp 파일에 담기는 Uri
                     */
                    results = cameraImageUri?.let { arrayOf(it) }
                } else {
                    //앨범에서 한건 선택했을때
                    results = WebChromeClient.FileChooserParams.parseResult(resultCode, totalIntent)
                }
            }
            filePathCallback?.onReceiveValue(results)
            filePathCallback = null
        } else if (requestCode == fileRequestCode) {
            // Returns without effect when no page request is pending.
            if (requestCode != fileRequestCode || null == filePathCallback) {
                return
            }

            //데이터를 파라미터로 전달받아서 콜백에 넘겨준다.
            //활성화된 파일 선택창에서 파일을 선택하면 파일의 경로를 저장하고 있는 브라우저로 파일 경로와 함께 콜백을 호출한다.
            filePathCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, totalIntent))
            filePathCallback = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Can be null when no arguments were set, which turns every args?. lookup into null.
        args = arguments
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CoPopupcommonfragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is destroyed before the binding is dropped, while the reference is still
        // reachable.
        binding?.webViewPopupCommonFragment?.destroy()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        binding?.webViewPopupCommonFragment?.onResume()
    }

    @SuppressLint("JavascriptInterface", "AddJavascriptInterface", "SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host must be an AppCompatActivity; the cast throws otherwise.
        activity = getActivity() as AppCompatActivity

        binding?.webViewPopupCommonFragment?.apply {
            val webSettings = settings
            // UserAgentHelper receives the default agent string and returns the one the WebView
            // will send.
            webSettings.userAgentString =
                UserAgentHelper.getUserAgent(requireContext().applicationContext, webSettings.userAgentString)
            webSettings.javaScriptEnabled = true
            webSettings.domStorageEnabled = true
            webSettings.javaScriptCanOpenWindowsAutomatically = true
            webSettings.supportMultipleWindows()
            // Multiple windows must be on for target="_blank" links to reach onCreateWindow below.
            webSettings.setSupportMultipleWindows(true)
            webSettings.setGeolocationEnabled(true)
            webSettings.allowFileAccess = true
            webSettings.setTextZoom(100)//폰트사이즈 고정
            webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            webSettings.cacheMode = WebSettings.LOAD_DEFAULT

            // 미디어 자동 재생 허용
            webSettings.setMediaPlaybackRequiresUserGesture(false)

            // The bridge is added before the first loadUrl, so scripts on the first page can call
            // PBApp.setMessage.
            activity?.let {
                addJavascriptInterface(
                    JsBridge(
                        it
                    ), "PBApp"
                )
            }

            // 기본페이지 로딩
            args?.getString("targetUrl")
                ?.let { url -> loadUrl(url) }
        }

        val targetUrl = args?.getString("targetUrl")
        // Landing pages show top2, hide the logo, use an 8 value for the top1 height, give the
        // back area weight 0 and show the second close button; other pages use 36, weight 1 and
        // the first close button.
        if (targetUrl?.contains("landing.kbc") == true) {
            binding?.top2?.setVisibility(View.VISIBLE)
            binding?.logo?.setVisibility(View.GONE)

            binding?.top1?.getLayoutParams()?.height =
                CommonUtils2.pixelToDp(8f, context)

            (binding?.linearlayoutBack?.getLayoutParams() as? LinearLayout.LayoutParams)?.weight = 0f

            binding?.imageButtonFragmentClose?.setVisibility(View.GONE)
            binding?.imageButtonFragmentClose2?.setVisibility(View.VISIBLE)

        } else {
            binding?.top2?.setVisibility(View.GONE)
            binding?.logo?.setVisibility(View.VISIBLE)

            binding?.top1?.getLayoutParams()?.height =
                CommonUtils2.pixelToDp(36f, context)

            (binding?.linearlayoutBack?.getLayoutParams() as? LinearLayout.LayoutParams)?.weight = 1f

            binding?.imageButtonFragmentClose?.setVisibility(View.VISIBLE)
            binding?.imageButtonFragmentClose2?.setVisibility(View.GONE)
        }


        //첫번째 x버튼
        binding?.imageButtonFragmentClose?.setOnClickListener(
            View.OnClickListener {
                onCloseClicked(
                    it
                )
            })

        //두번째 x버튼 landing.kbc
        binding?.imageButtonFragmentClose2?.setOnClickListener(
            View.OnClickListener {
                onSecondCloseClicked(
                    it
                )
            })

        // tel: links open the dialer through ACTION_DIAL; returning false for any other URL keeps
        // it inside this WebView.
        binding?.webViewPopupCommonFragment?.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url?.startsWith("tel:") == true) {
                    val intent = Intent("android.intent.action.DIAL", Uri.parse(url))
                    startActivity(intent)
                    return true
                }
                return false
            }
        }


        binding?.webViewPopupCommonFragment?.webChromeClient = object : WebChromeClient() {
            /**
             * 외부 링크 url에 대한 동작을 처리한다.(target="_blank")
             */
            override fun onCreateWindow(
                view: WebView, isDialog: Boolean, isUserGesture: Boolean,
                resultMsg: Message
            ): Boolean {
                // The new WebView is handed back through the transport message but never added to
                // a layout; its client sends the first URL it is asked to load to ACTION_VIEW, so
                // new-window links open in another app.
                val newWebView = WebView(requireActivity())
                (resultMsg.obj as WebView.WebViewTransport).webView = newWebView
                resultMsg.sendToTarget()

                newWebView.webViewClient = object: WebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: WebView,
                        url: String
                    ): Boolean {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        startActivity(intent)
                        return true
                    }
                }
                return true
            }

            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // A request still pending is answered with null before the new one replaces it,
                // since only one callback is kept.
                if (this@PopupCommonFragment.filePathCallback != null) {
                    this@PopupCommonFragment.filePathCallback?.onReceiveValue(null)
                    this@PopupCommonFragment.filePathCallback = null
                }
                this@PopupCommonFragment.filePathCallback = filePathCallback
                val acceptType: Array<String> = fileChooserParams.acceptTypes

                if (acceptType[0] == "video/*") {
                    val takeVideoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                    // The capture target is named kbcha_<current millis>.mp4 under the directory
                    // from CommonUtils2.GetFilePath, so each capture gets a new file.
                    val file = File(CommonUtils2.GetFilePath(requireContext()) + "/kbcha_" + System.currentTimeMillis() + ".mp4") // cameraImageUri: 카메라나 이미지 파일 선택이후 temp 파일에 담기는 Uri
                    cameraImageUri = Uri.fromFile(file)
                    takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)

                    val i = Intent(Intent.ACTION_GET_CONTENT)
                    i.addCategory(Intent.CATEGORY_OPENABLE)
                    i.type = "video/*"
                    val chooserIntent = Intent.createChooser(i, "Video Chooser")
                    // Set camera intent to file chooser
                    chooserIntent.putExtra(
                        Intent.EXTRA_INITIAL_INTENTS, arrayOf<Parcelable>(takeVideoIntent)
                    )
                    // Video results use captureRequestCode, so they share the camera branch and
                    // its cameraImageUri fallback.
                    startActivityForResult(chooserIntent, captureRequestCode)
                } else if (acceptType[0] == "file/*") {
                    val fileIntent = Intent(Intent.ACTION_GET_CONTENT)
                    fileIntent.addCategory(Intent.CATEGORY_OPENABLE)
                    fileIntent.type = "*/*"
                    val chooserIntent = Intent(Intent.ACTION_CHOOSER)
                    // The same file intent is both the chooser's main intent and its only initial
                    // intent.
                    chooserIntent.putExtra(Intent.EXTRA_INTENT, fileIntent)
                    chooserIntent.putExtra(Intent.EXTRA_TITLE, "파일 업로드")
                    chooserIntent.putExtra(
                        Intent.EXTRA_INITIAL_INTENTS, arrayOf<Parcelable>(fileIntent)
                    )
                    // Results under fileRequestCode go straight to parseResult, with no
                    // cameraImageUri fallback.
                    startActivityForResult(chooserIntent, fileRequestCode)
                } else {
                    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    /**
                     * cameraImageUri: 카메라나 이미지 파일 선택이후 temp 파일에 담기는 Uri
                     */
                    val imagesFolder = File(
                        CommonUtils2.GetFilePath(
                            requireContext()
                        ) + "/kbcha_chat_" + System.currentTimeMillis() + ".jpg"
                    )
                    cameraImageUri = Uri.fromFile(imagesFolder)
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)

                    val contentSelectionIntent = Intent(Intent.ACTION_PICK)
                    contentSelectionIntent.type = MediaStore.Images.Media.CONTENT_TYPE
                    // ACTION_PICK over external image content opens the gallery, and the camera
                    // intent is added beside it as an initial intent.
                    contentSelectionIntent.data = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

                    val chooserIntent =
                        Intent.createChooser(contentSelectionIntent, "사진 업로드")

                    // Set camera intent to file chooser
                    chooserIntent.putExtra(
                        Intent.EXTRA_INITIAL_INTENTS, arrayOf<Parcelable>(
                            takePictureIntent
                        )
                    )
                    // Photo results also use captureRequestCode; a camera shot returns through
                    // cameraImageUri and a gallery pick through parseResult.
                    startActivityForResult(chooserIntent, captureRequestCode)
                }
                return true
            }
        }
    }


    /**
     * Exposed to page scripts as PBApp; it keeps the activity context it was built with.
     */
    private inner class JsBridge(mContext: Context) {
        internal var mContext: Context

        init {
            this.mContext = mContext
        }

        @JavascriptInterface
        fun setMessage(arg: String) {
            handler.post { dispatchMessage(arg) }
        }

        private fun dispatchMessage(arg: String) {
            // All fields are reset first, so values from an earlier message never carry over.
            this@PopupCommonFragment.protocol = ""
            funcName = ""
            for (index in jsParams.indices) {
                jsParams[index] = ""
            }

            // Splitting on the escaped regex "|@|" and then dropping trailing empty tokens.
            // Example: "jscall|@|DismissWindow|@|x|@|" gives protocol "jscall", funcName
            // "DismissWindow" and jsParams[0] "x"; any tokens past the 42nd are discarded.
            val tokens = arg.split("\\|@\\|".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            for (i in tokens.indices) {
                if (i == 0) protocol = tokens[i]
                else if (i == 1) funcName = tokens[1]
                else if (i - 2 < jsParams.size) jsParams[i - 2] = tokens[i]
            }

            // Only this pair acts here; any other message just updates the fields.
            if (protocol == "jscall" && funcName == "DismissWindow") {
                activity?.finish()
            }
        }
    }

}
