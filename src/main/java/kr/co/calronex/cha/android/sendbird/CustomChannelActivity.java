/*
 * Shows a chat channel screen with a custom header that summarizes the car being discussed and its
 * seller, with every value read from the shared SessionStore. onCreate binds the header views,
 * attaches one shared click listener and calls init to fill them. createChannelFragment copies the
 * launching intent's extras into intentBundle and passes them to the chat fragment; the click
 * handler and onResume later read from that same bundle. While resumed, the activity publishes its
 * channel url to the session and clears it on pause and destroy, and each resume may show at most
 * one push-settings prompt per day.
 */
package kr.co.calronex.cha.android.sendbird;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import app.main.StringRes;
import app.main.StyleRes;
import fragments.ChannelFragmentParams;
import app.resources4.ColorIds;
import app.resources4.DrawableResources;
import app.resources4.LayoutIds;
import app.resources4.StringIds;
import app.resources4.ViewIds;
import app.session.AppConfig;
import app.session.CommonUtils2;
import app.session.SessionStore;

import app.chat.CustomChannelFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import androidx.appcompat.content.res.AppCompatResources;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.hilt.android.AndroidEntryPoint;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import kr.co.calronex.cha.android.common.WebCommon;
import kr.co.calronex.cha.android.setting.Push;
import kr.co.calronex.cha.android.ui.popup.PopupCall;

/**
 * Relies on InjectableChannelActivity for injection setup; every SessionStore access assumes
 * onCreate has already assigned session.
 */
@AndroidEntryPoint
public class CustomChannelActivity extends InjectableChannelActivity {
    // Intent bundle
    private Bundle intentBundle = new Bundle();

    // views
    private TextView mChannelMainText;
    private TextView mChannelSubText;
    private TextView mChannelSubText2;
    private TextView mChannelSubText3;
    private CircleImageView mAvatarView;
    private ImageButton mImageBtnCall;
    private RequestManager glideRequestManager;
    private LinearLayout linear_channel_sub;

    // Custom
    private final String connectionHandlerKey = "CONNECTION_HANDLER" + System.currentTimeMillis();
    /**
     * Single fragment instance created with the activity and handed to the channel fragment
     * builder in createChannelFragment.
     */
    private final CustomChannelFragment customChannelFragment = new CustomChannelFragment();

    /**
     * Stays null until onCreate, so init, the lifecycle callbacks and the push check must all run
     * after it.
     */
    private SessionStore session = null;

    /**
     * Implement OnClickListener
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Tells apart the three views registered in onCreate by id. The call button and the
            // car-detail row each log a click_button analytics event with a page category and
            // button name, while tapping the title closes the screen.
            if(view.getId() == mImageBtnCall.getId()) {
                // Analytics
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(view.getContext());
                Bundle bundle = new Bundle();
                bundle.putString("page_category", "채팅");
                bundle.putString("button_name", "판매자 문의하기");

                mFirebaseAnalytics.logEvent("click_button", bundle);

                // 전화걸기
                openPopupCall();
            } else if(view.getId() == linear_channel_sub.getId()) {
                // 차량 상세페이지 이동
                openWebPage(intentBundle.getString("carDetailUrl"));

                // Analytics
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(view.getContext());
                // carDetailUrl comes from intentBundle, so it is null if createChannelFragment has
                // not yet replaced the empty initial bundle.
                Bundle bundle = new Bundle();
                bundle.putString("page_category", "채팅");
                bundle.putString("button_name", "차량 상세보기");

                mFirebaseAnalytics.logEvent("click_button", bundle);
            } else if(view.getId() == mChannelMainText.getId()) {
                // 채팅 화면 닫기
                finish();
            }
        }
    };

    /**
     * 앱 알림 설정 페이지 오픈
     */
    private void openNotificationSettings() {
        // Picks the intent by platform level: from Android O the public action and package extra
        // are used, and below it the same action string is sent with app_package and app_uid
        // extras.
        Intent intent   = null;

        // SDK 버전에 따른 설정페이지 이동
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else {
            intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("app_package", getPackageName())
                    .putExtra("app_uid",		getApplicationInfo().uid);
        }

        startActivity(intent);
    }

    /**
     * 푸시설정 페이지 오픈
     */
    private void openPushSettings() {
        Bundle bundle = new Bundle();
        bundle.putString("menuTitle",		"푸시동의");

        // FLAG_ACTIVITY_CLEAR_TOP returns to an existing Push activity in this task, finishing the
        // activities above it, instead of stacking a new one.
        Intent intent	= new Intent(this, Push.class);
        intent.putExtras(bundle);

        // 이전기록이 있다면 기존페이지로 복귀
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
    }

    /**
     * 다이렉트 콜 다이얼로그
     */
    private void openPopupCall() {
        // 전달할 파라미터
        Bundle bundle = new Bundle();

        // The bundle is empty, so PopupCall receives no extras from this screen; NO_ANIMATION
        // opens it without a transition.
        Intent intent = new Intent(CustomChannelActivity.this, PopupCall.class);
        intent.putExtras(bundle);

        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        startActivity(intent);
    }

    /**
     * 페이지 이동
     *
     * @param url 오픈할 URL
     */
    private void openWebPage(String url) {
        // Only targetUrl carries data; from, menuTitle and backUseYn are passed as empty strings,
        // and CLEAR_TOP reuses an existing WebCommon in the task.
        Bundle bundle = new Bundle();
        bundle.putString("from",          "");
        bundle.putString("targetUrl",     url);
        bundle.putString("menuTitle",     "");
        bundle.putString("backUseYn",       "");

        Intent intent	= new Intent(this, WebCommon.class);
        intent.putExtras(bundle);

        // 이전기록이 있다면 기존페이지로 복귀
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
    }

    /**
     * 푸시권한 동의 여부 Validation 체크
     */
    private void showPushPermissionDialogs() {
        // Today's date as a yyyyMMdd string; each stored request value holds the date a prompt was
        // last shown, so comparing the two limits each prompt to once per day. A null stored value
        // skips that prompt entirely.
        SimpleDateFormat formatter  = new SimpleDateFormat("yyyyMMdd");
        Calendar cal                = Calendar.getInstance();

        // 앱 푸시 설정 여부를 우선 Check
        if(session.getRequestPushApp() != null && !session.getRequestPushApp().equals(formatter.format(cal.getTime())) && !NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            // The date is saved before the dialog appears, so declining still suppresses the
            // prompt until the next day. This branch runs only when app notifications are off and
            // takes priority over the chat prompt.
            session.setRequestPushApp(formatter.format(cal.getTime()));
            CommonUtils2.showYesNoDialog(getString(StringRes.app_push_agree), "카마켓", this, "확인", "취소", new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {

                    // arg1 carries the dialog result: 1 opens the system notification settings,
                    // while 0 or any other value does nothing.
                    switch(msg.arg1) {
                        case 0:
                            break;
                        case 1:
                            // 푸시 설정 페이지로 이동
                            openNotificationSettings();
                            break;
                    }
                }
            });
        } else if(session.getRequestPushChat() != null && !session.getRequestPushChat().equals(formatter.format(cal.getTime())) && NotificationManagerCompat.from(this).areNotificationsEnabled() && session.getPushChattingYn().equals("N")) {
            // Reached only when system notifications are on but chat push is stored as N; the date
            // is again recorded first, so this prompt also shows at most once per day.
            session.setRequestPushChat(formatter.format(cal.getTime()));
            CommonUtils2.showYesNoDialog(getString(StringRes.chatting_push_agree), "카마켓", this, "확인", "취소", new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {

                    // On arg1 equal to 1 the in-app push settings screen opens instead of the
                    // system page.
                    switch(msg.arg1) {
                        case 0:
                            break;
                        case 1:
                            // 채팅 푸시 설정 페이지로 이동
                            openPushSettings();
                            break;
                    }
                }
            });
        }
    }

    /**
     * Fills the header from session values; it reads the views and glideRequestManager, so
     * onCreate must assign them first.
     */
    private void init() {
        // Window insets are configured only on API levels above S (31).
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.S) AppConfig.INSTANCE.configureWindowInsets(getWindow());

        // 차량판매가 세자리수로 짤라서 표시
        DecimalFormat df    = new DecimalFormat("###,###");
        // Formats the sale amount with comma grouping, so 12345 becomes 12,345.
        String       amt    = df.format(session.getChatSellAmt());

        //판매상태 세팅
        if(session.getChatSoldout()) {
            // Only the sold-out case sets this text; otherwise the text from the layout remains.
            mChannelSubText.setText("판매완료");
        }

        //회원구분코드가 031100이면 전화버튼을 숨기고 판매자 이름만 노출
        if(session.getChatMemberGbnCode() != null && session.getChatMemberGbnCode().equals("031100")) {
            // For member code 031100 the call button is hidden and the title shows only the member
            // name; the session's chat title is left unchanged in this branch.
            mImageBtnCall.setVisibility(View.GONE);
            mChannelMainText.setText(session.getChatMemberName());
        } else {
            mChannelMainText.setText(session.getChatShopCityName() + " " + session.getChatShopName() + " " + session.getChatMemberName());
            // Only this branch stores the composed city, shop and member title back into the
            // session.
            session.setChatTitle(mChannelMainText.getText().toString());
        }

        //채널내용 세팅
        mChannelSubText2.setText("[" + session.getChatCarNo() + "]" + session.getChatMakerName() + " " + session.getChatCarName() + " " + session.getChatModelName() + " " + session.getChatGradeName());
        // With a sale amount of 12345 this shows 12,345만원.
        mChannelSubText3.setText(amt + "만원");

        // 이미지 세팅
        RequestOptions options = new RequestOptions()
                .placeholder(DrawableResources.sb_icon_noimage)   // 로딩 중 또는 이미지가 없을 경우 대체될 이미지
                .error(DrawableResources.sb_icon_noimage)         // url 에러가 발생할 경우
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                ;

        // Shows the no-image icon while the car photo loads or if loading fails, and caches all
        // image versions on disk.
        glideRequestManager.load(session.getChatCarPicUrl()).apply(options).into(mAvatarView);
    }

    @Override
    public void onBackPressed() {
        // Keeps the default back behaviour; no extra cleanup happens here.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, and session and
        // glideRequestManager must exist before init runs.
        setContentView(LayoutIds.sb_activity_kb);

        // 타이틀바 숨김
        getSupportActionBar().hide();

        // 상태바 색상변경
        CommonUtils2.setStatusBarColor(this, Color.parseColor("#ffcc00"));

        // 설정변수
        session	= new SessionStore(getApplicationContext());

        // 이미지 처리
        glideRequestManager = Glide.with(this);

        // views
        mChannelMainText    = findViewById(ViewIds.textView_Chatting_Title);
        mChannelSubText     = findViewById(ViewIds.textView_Chatting_SaleGbn);
        mChannelSubText2    = findViewById(ViewIds.textView_Chatting_CarDetail);
        mChannelSubText3    = findViewById(ViewIds.textView_Chatting_Price);
        mAvatarView         = findViewById(ViewIds.imageView_Chatting_Photo);
        mImageBtnCall       = findViewById(ViewIds.imageButton_Chatting_Tel);
        linear_channel_sub  = findViewById(ViewIds.linearLayout_Chatting_CarDetail);

        // 리스너 세팅
        mChannelMainText.setOnClickListener(onClickListener);
        // All three views share one listener, which tells them apart by id.
        mImageBtnCall.setOnClickListener(onClickListener);
        linear_channel_sub.setOnClickListener(onClickListener);

        // 화면에 그려주기
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the published channel url so the session no longer reports this channel as open.
        session.setChatChannelUrl("");
    }

    @Override
    public void onPause() {
        super.onPause();

        session.setChatChannelUrl("");
    }

    @Override
    public void onResume() {
        super.onResume();

        showPushPermissionDialogs();
        // Publishes curChannelUrl from intentBundle while the screen is in the foreground, and
        // onPause clears it again. The push check runs first on every resume but limits itself to
        // one prompt per day.
        session.setChatChannelUrl(intentBundle.getString("curChannelUrl"));
    }

    /**
     * Builds the channel fragment shown inside this activity.
     *
     * @param channelUrl the url of the channel
     * @return the fragment to be contained by this activity
     */

    @Override
    protected ChannelFragmentParams createChannelFragment(@NonNull String channelUrl) {
        // Replaces the empty initial bundle with the launching intent's extras; the click handler
        // and onResume later read carDetailUrl and curChannelUrl from it.
        intentBundle = getIntent().getExtras();

        // Each extra passes through CommonUtils2.getNullCheck before reaching the builder. The
        // built-in header is turned off because this activity draws its own, message grouping is
        // off, and last-seen and typing indicators are on.
        return new ChannelFragmentParams.Builder(
                channelUrl, StyleRes.CustomMessageListStyle,
                CommonUtils2.getNullCheck(intentBundle.getString("defaultProfileImage")),
                CommonUtils2.getNullCheck(intentBundle.getString("profileImageUrl")),
                CommonUtils2.getNullCheck(intentBundle.getString("memberGbnCode")),
                CommonUtils2.getNullCheck(intentBundle.getString("carDetailUrl")),
                CommonUtils2.getNullCheck(intentBundle.getString("curChannelUrl")))
                .setCustomChannelFragment(customChannelFragment)
                .setUseHeader(false)
                .setHeaderTitle(null)
                .setUseHeaderLeftButton(true)
                .setUseHeaderRightButton(false)
                .setUseLastSeenAt(true)
                .setUseTypingIndicator(true)
                .setHeaderLeftButtonIcon(
                        DrawableResources.icon_arrow_left,
                        AppCompatResources.getColorStateList(this, ColorIds.ondark_01)
                )
                .setHeaderRightButtonIcon(
                        DrawableResources.icon_info,
                        AppCompatResources.getColorStateList(this, ColorIds.ondark_01)
                )
                .setInputHint(getString(StringIds.sb_text_channel_input_text_hint))
                .setHeaderLeftButtonListener(null)
                .setItemClickListener(null)
                .setItemLongClickListener(null)
                .setMessageListParams(null)
                .setUseMessageGroupUI(false)
                .showInputRightButtonAlways()
                .build();
    }
}
