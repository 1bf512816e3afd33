/*
 * Receives text messages from web page JavaScript, splits them on the "|@|" separator and turns
 * "jscall" messages into CommonBridgeData for a single registered listener. setMessage parses a
 * flag, a command name and any trailing arguments, and Command.from maps the name to an enum
 * constant by exact match. A listener must be set through setMainBridgeListener before messages
 * arrive, otherwise they are parsed and discarded.
 */
package kr.co.calronex.cha.android.ui.common.web.bridge

import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import kr.co.calronex.cha.android.ui.data.web.CommonBridgeData

class KBChaBridge {
    // region Constants
    companion object {
        const val KB_CHA_MAIN_BRIDGE_NAME = "PBApp"
        const val MOCULE_BRIDGE_NAME = "MoleculeAgent"
    }
    //endregion

    // region Variables
    private var mainBridgeListener: MainJavaScriptInterfaceListener? = null
    //endregion

    // region Interface
    @Keep
    interface MainJavaScriptInterfaceListener {
        /**
         * Runs on whatever thread invokes setMessage; for JavaScript calls through a WebView that
         * is a WebView background thread, so UI work must be posted to the main thread.
         */
        fun setMessage(bridgeData: CommonBridgeData)
    }
    //endregion

    // region JavascriptInterface
    @Keep
    @JavascriptInterface
    fun setMessage(message: String) {
        // The separator is escaped for regex use and trailing empty pieces are dropped, so
        // "jscall|@|CopyText|@|abc|@|" gives [jscall, CopyText, abc] and an empty message gives an
        // empty array.
        val array = message.split("\\|@\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Fewer than two pieces means there is no command name, so the message is ignored.
        if (array.size < 2) {
            return
        }
        val flag = array[0]
        val having = array[1]
        val list = ArrayList<String>()
        // Everything after the command name is passed on in order as arguments; with exactly two
        // pieces the list stays empty.
        if (array.size >= 3) {
            for(i in 2 until array.size) {
                list.add(array[i])
            }
        }

        // Only the jscall flag is handled, and an unknown command name still reaches the listener,
        // with a null Command.
        if(flag == "jscall") {
            mainBridgeListener?.setMessage(CommonBridgeData(Command.from(having), list))
        }
    }
    //endregion

    // region Bridge Command
    @Keep
    enum class Command(val request: String) {
        OPEN_MENU("OpenMenu"),
        CALL_CERT("CertImport"),
        SIGN_CERT("CertSign"),
        OPEN_SCHEME("OpenScheme"),
        CHECK_SCHEME("CheckScheme"),
        CLOSE_MAIN_QUESTION("MainQuestionClose"),
        CLOSE_WINDOW("CloseWindow"),
        OPEN_NEW_WINDOW("OpenNewWebView"),
        OPEN_POPUP("OpenPopupUrl"),
        GO_TO_URL("OpenUrl"),
        CLOSE_URL("CloseOpenUrl"),
        CLOSE_LOGIN("CloseOpenLogin"),
        LOAD_NEW_URL("OpenNewUrl"),
        OPEN_OUT_LINK("OpenOutUrl"),
        REQUEST_UPLOAD_PHOTO("UploadPhoto"),
        REQUEST_LOGIN("OpenLogin"),
        OPEN_LOGIN_URL("OpenLoginUrl"),
        OPEN_LOGIN_CALLBACK("OpenLoginCallBack"),
        OPEN_LOGIN_NEW_URL("OpenLoginNewUrl"),
        FORCE_OPEN_LOGIN("OpenLoginForceUrl"),
        FORCE_OPEN_LOGIN_PAGE("LogOutLoginForceUrl"),
        SET_BACK_USE("BackUseYn"),
        SET_SCREEN_PORTRAIT("ScreenHorizonYn"),
        REQUEST_BACK("BackUseCall"),
        CANCEL_BACK("BackUseExit"),
        OPEN_CONFIG("OpenConfig"),
        OPEN_CALL("PhoneCall"),
        GET_MAIN_QA("MainQuestionGet"),
        SET_MAIN_QA("MainQuestionSet"),
        SET_STORAGE("setStorage"),
        GET_STORAGE("getStorage"),
        OPEN_GIFT("OpenGift"),
        OPEN_GIFT_GOODS("OpenGiftGoods"),
        COPY_TEXT("CopyText"),
        COPY_URL("CopyUrl"),
        RELOAD("Reload"),
        OPEN_CHATTING_LIST("OpenChattingList"),
        OPEN_CHATTING("OpenChatting"),
        CLOSE_MAIN_WINDOW("CloseWindowMain"),
        LOG_OUT("LogOut"),
        REQUEST_CERT_CODE("CertCode"),
        OPEN_PLAY_STORE("OpenStore"),
        FIREBASE_LOG("FirebaseEventLog"),
        GO_BACK("GoBack"),
        CALL_SELVEDEX("CallSelveDex"),
        CALL_CUSTOM_SELVEDEX("CallSelveDexCustom"),
        SOCIAL_LOGIN_CALLBACK("SnsLoginCallBack"),
        LOGIN_LOGOUT_CALLBACK("LogoutLoginCallBack"),
        LOGIN_LOGOUT("LogoutLogin"),
        REQUEST_OPEN_KEYBOARD("KeyboardShow"),
        REQUEST_SOCIAL_LOGIN("OpenSnsLogin"),
        OPEN_MAIN_BANNER("OpenMainPopup"),
        SHOW_PUSH_AGREE_TOAST("ShowPushAgreeToast"),
        SHOW_OR_HIDE_BOTTOM_NAV("BottomNavigationView"),
        SET_TIME("PresentTimePicker"),
        FACEBOOK_APP_EVENTS("FacebookAppEvents"),
        CERT_IMPORT("CertImport"),
        CERT_SIGN("CertSign"),
        OPEN_PASS_PIN("OpenPassPin"),
        OPEN_PASS_PATTERN("OpenPassPattern"),
        SNS_SUCCESS_YN("SnsSuccessYn"),
        FORCE_URL_CHECK("ForceUrlCheck"),
        CLOSE_REFRESH("CloseRefresh"),
        MEMBER_AUTH_COMPLETE("MemberAuthComplete"),
        PRESENT_DATE_PICKER("PresentDatePicker")
        ;
        companion object {
            /**
             * Linear scan with case-sensitive exact matching that returns null when nothing
             * matches. CALL_CERT and CERT_IMPORT, and SIGN_CERT and CERT_SIGN, share request
             * strings, so for those names the scan returns the earlier-declared CALL_CERT or
             * SIGN_CERT.
             */
            fun from(message: String): Command? {
                for(command in values()) {
                    if(command.request == message) {
                        return command
                    }
                }
                return null
            }
        }
    }
    //endregion

    fun setMainBridgeListener(mainListener: MainJavaScriptInterfaceListener) {
        // Replaces any earlier listener, so each bridge instance notifies one listener.
        mainBridgeListener = mainListener
    }
}
