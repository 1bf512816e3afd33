/*
 * Activity shown as a dealer call dialog. onCreate binds the views from the dialog layout, creates
 * a SessionStore and a Glide RequestManager, attaches one shared click listener to the call and
 * close buttons, and then init() fills the photo, title and phone number from stored session
 * values. The call button opens the dialer with the shown number and closes the popup, while the
 * close button only closes it. onPause drops the transition animation.
 */
package kr.co.calronex.cha.android.ui.popup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import app.resources4.DrawableResources;

import app.session.SessionStore;

import app.main.LayoutIds;
import app.main.ViewIds;

public class PopupCall extends AppCompatActivity {
    private LinearLayout backLayout;
    private CircleImageView photoView;
    private ImageButton closeButton;
    private TextView dealerInfoText;
    private TextView telNoText;
    private TextView callButton;
    private Bundle extras = new Bundle();
    private RequestManager requestManager;
    private SessionStore sessionStore = null;


    @Override
    public void finish() {
        super.finish();
    }

    public void init(){
        // Starts from the seller image and switches to a dealer image only for the codes 20w, 20m,
        // 30w, 30m and 50m; a null or any other code keeps the seller image.
        int resource = DrawableResources.no_img_seller;
        if (sessionStore.getChatProfileDefault() != null) {
            if (sessionStore.getChatProfileDefault().equals("20w")) {
                resource = DrawableResources.no_img_dealer_20_w;
            } else if (sessionStore.getChatProfileDefault().equals("20m")) {
                resource = DrawableResources.no_img_dealer_20_m;
            } else if (sessionStore.getChatProfileDefault().equals("30w")) {
                resource = DrawableResources.no_img_dealer_30_w;
            } else if (sessionStore.getChatProfileDefault().equals("30m")) {
                resource = DrawableResources.no_img_dealer_30_m;
            } else if (sessionStore.getChatProfileDefault().equals("50m")) {
                resource = DrawableResources.no_img_dealer_50_m;
            } else {
                resource = DrawableResources.no_img_seller;
            }
        }
        // The same resource serves while loading and on failure, e.g. code 30m with an unreachable
        // profile URL leaves the 30m dealer image showing; ALL caches both original and
        // transformed data on disk.
        RequestOptions options = new RequestOptions()
                .placeholder(resource)
                .error(resource)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        // Depends on requestManager and photoView, which onCreate sets before calling init().
        requestManager.load(sessionStore.getChatDealerProfileUrl()).apply(options).into(photoView);
        dealerInfoText.setText(sessionStore.getChatTitle());
        telNoText.setText(sessionStore.getChatDealerTel());
    }

    /**
     * One listener serves both buttons and tells them apart by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == callButton.getId()) {
                Intent intent = new Intent("android.intent.action.DIAL");
                // The number is read back from the text view, so it is exactly what init()
                // displayed; ACTION_DIAL only prefills the dialer and does not place the call.
                intent.setData(Uri.parse("tel:" + telNoText.getText().toString()));
                startActivity(intent);
                // The popup closes as soon as the dialer is launched, so it is not left on the
                // back stack.
                finish();
            } else if (v.getId() == closeButton.getId()) {
                finish();
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.dialog_call);

        Intent intent = getIntent();
        extras = intent.getExtras();
        sessionStore = new SessionStore(getApplicationContext());
        // Glide.with(this) ties image loading to this activity's lifecycle, so requests stop when
        // it is destroyed.
        requestManager = Glide.with(this);

        backLayout = (LinearLayout) findViewById(ViewIds.linearlayout_DialogCall_Back);
        photoView = (CircleImageView) findViewById(ViewIds.imageView_DialogCall_Photo);
        closeButton = (ImageButton) findViewById(ViewIds.imageButton_DialogCall_Close);
        dealerInfoText = (TextView) findViewById(ViewIds.textView_DialogCall_DealerInfo);
        telNoText = (TextView) findViewById(ViewIds.textView_DialogCall_TelNo);
        callButton = (TextView) findViewById(ViewIds.textView_DialogCall_Call);

        callButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);

        // init() needs sessionStore, requestManager and every bound view, so it runs last.
        init();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // 닫힘 에니메이션 설정
        overridePendingTransition(0, 0); // 애니메이션 없애기
    }
}
