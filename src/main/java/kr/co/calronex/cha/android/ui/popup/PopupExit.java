/*
 * Exit-confirmation dialog activity: tapping the close button or the background layout finishes
 * this task's activities with the same affinity and then ends the process with System.exit(0). A
 * non-empty "appInfo" extra replaces the app info text, and the back key closes only this dialog.
 */
package kr.co.calronex.cha.android.ui.popup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import app.session.SessionStore;

import app.main.LayoutIds;
import app.main.ViewIds;

public class PopupExit extends AppCompatActivity {

    private Bundle extras = new Bundle();
    private ImageButton closeButton;
    private TextView resultScanText;
    private LinearLayout backLayout;
    private TextView appInfoText;
    private SessionStore sessionStore = null;


    @Override
    public void finish() {
        super.finish();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == closeButton.getId()) {
                // finishAffinity closes this activity and those below it in the task with the same
                // affinity; System.exit then terminates the process.
                ActivityCompat.finishAffinity(PopupExit.this);
                System.exit(0);
            } else if (v.getId() == backLayout.getId()) {
                ActivityCompat.finishAffinity(PopupExit.this);
                System.exit(0);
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
        setContentView(LayoutIds.dialog_exit);

        Intent intent = getIntent();
        extras = intent.getExtras();
        sessionStore = new SessionStore(getApplicationContext());

        closeButton = (ImageButton) findViewById(ViewIds.imageButton_DialogExit_Close);
        resultScanText = (TextView) findViewById(ViewIds.textView_DialogExit_ResultScan);
        backLayout = (LinearLayout) findViewById(ViewIds.linearlayout_DialogCall_Back);
        appInfoText = (TextView) findViewById(ViewIds.textView_app_info);

        // The "" default makes a missing key count as empty, so only a present, non-empty appInfo
        // replaces the layout's text.
        if (!extras.getString("appInfo", "").isEmpty()) {
            appInfoText.setText(extras.getString("appInfo"));
        }

        // Both views share one listener, which compares the clicked view's id to pick the branch.
        closeButton.setOnClickListener(clickListener);
        backLayout.setOnClickListener(clickListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 닫힘 에니메이션 설정
        overridePendingTransition(0, 0); // 애니메이션 없애기
    }
}
