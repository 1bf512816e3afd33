// Stand-in for the gift SDK web core's resource ids (sdk.web.core.R), pointing at the app's resources.
package sdk.web.core;

public final class R {
    public static final class layout {
        public static int activity_pongift = kr.co.calronex.cha.android.R.layout.activity_pongift;
        public static int activity_push_pop_up_dialog = kr.co.calronex.cha.android.R.layout.activity_push_pop_up_dialog;
    }

    public static final class id {
        public static int pf_pongift_webview = kr.co.calronex.cha.android.R.id.pf_pongift_webview;
        public static int recycler_view = kr.co.calronex.cha.android.R.id.recycler_view;
        public static int textview_birthday = kr.co.calronex.cha.android.R.id.textview_birthday;
        public static int textview_weekday = kr.co.calronex.cha.android.R.id.textview_weekday;
    }

    public static final class string {
        public static int title_ask_app_exit = kr.co.calronex.cha.android.R.string.title_ask_app_exit;
    }
}
