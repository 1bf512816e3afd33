/*
 * Shows, in a dialog layout, the dealer contact stored in LoginSettings (photo, title and phone
 * number) and offers to dial that number. onCreate inflates the layout, binds the views, attaches
 * one shared click listener, then calls init, which fills the views. The call button opens the
 * system dialer with the displayed number and closes the screen, while the close button only
 * closes it. Screen transition animations are turned off on pause.
 */
package kr.co.calronex.cha.android.popup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.shared.data.local.store.settings.LoginSettings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import kr.co.calronex.cha.android.R;

public class PopupCall extends AppCompatActivity {

    /**
     * Source of the dealer title, phone number, photo URL and default profile code, recreated in
     * each onCreate from the application context.
     */
    public LoginSettings chatInfo = null;

    public CircleImageView photoView;
    public TextView callButton;
    public ImageButton closeButton;
    public TextView titleView;
    public TextView telNoView;

    /**
     * Bound to this activity through Glide.with, so image loads follow its lifecycle.
     */
    public RequestManager requestManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_call);
        getIntent().getExtras();
        chatInfo = new LoginSettings(getApplicationContext());
        requestManager = Glide.with(this);

        // 배경 LinearLayout
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.linearlayout_DialogCall_Back);

        photoView = (CircleImageView) findViewById(R.id.imageView_DialogCall_Photo);
        closeButton = (ImageButton) findViewById(R.id.imageButton_DialogCall_Close);
        titleView = (TextView) findViewById(R.id.textView_DialogCall_DealerInfo);
        telNoView = (TextView) findViewById(R.id.textView_DialogCall_TelNo);
        callButton = (TextView) findViewById(R.id.textView_DialogCall_Call);

        // Listener 설정
        callButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);

        // init must come after the views, chatInfo and requestManager are assigned above, because
        // it reads all of them.
        init();
    }

    public void init(){
        int defaultProfile;
        // Maps the stored default-profile code to a drawable; any code besides the five listed,
        // for example "50w", falls back to no_img_seller.
        if(chatInfo.getChatProfileDefault().equals("20w")){
            defaultProfile = R.drawable.no_img_dealer_20_w;
        }else if(chatInfo.getChatProfileDefault().equals("20m")){
            defaultProfile = R.drawable.no_img_dealer_20_m;
        }else if(chatInfo.getChatProfileDefault().equals("30w")){
            defaultProfile = R.drawable.no_img_dealer_30_w;
        }else if(chatInfo.getChatProfileDefault().equals("30m")){
            defaultProfile = R.drawable.no_img_dealer_30_m;
        }else if(chatInfo.getChatProfileDefault().equals("50m")){
            defaultProfile = R.drawable.no_img_dealer_50_m;
        }else{
            defaultProfile = R.drawable.no_img_seller;
        }

        // The chosen drawable serves both as placeholder while loading and as the image on error,
        // so a missing or failing photo URL still shows a default picture.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(defaultProfile).error(defaultProfile)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        requestManager.load(chatInfo.getChatDealerProfileUrl()).apply(requestOptions).into(photoView);

        titleView.setText(chatInfo.getChatTitle());
        telNoView.setText(chatInfo.getChatDealerTel());
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both buttons share this listener and are told apart by view id; a click from any
            // other view does nothing.
            if( v.getId() == callButton.getId() ){
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL with a tel: URI built from the displayed text opens the dialer with
                // the number filled in but does not place the call itself.
                intent.setData(Uri.parse("tel:"+telNoView.getText().toString()));
                startActivity(intent);
                finish();
            }else if(v.getId() == closeButton.getId() ) {
                finish();
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // 화면 전환 애니메이션 효과 제거
        overridePendingTransition(0,0);
    }

    // 뒤로가기 버튼 이벤트
    @Override
    public void onBackPressed() {
        // 다이얼로그가 사라지게처리
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
