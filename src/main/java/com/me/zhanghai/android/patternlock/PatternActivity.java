/*
 * Hosts a TransKeyPatternView with message and error text, resolving its layout and views by
 * resource name at runtime. onCreate must run before the other methods, which all use the views it
 * finds. updateStatus stores a status, updates the text, sets pattern input from the status, and
 * either clears the pattern at once or marks it wrong and schedules a delayed reset of pattern,
 * message and error view.
 */
package com.me.zhanghai.android.patternlock;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import codec.ResourceTypeStrings;

import com.quarira.transkey.pattern.TransKeyPatternView;

import strings.DecryptStrings;

public class PatternActivity extends Activity {
    /**
     * Static and public, so changing it affects every instance and any reset scheduled afterwards.
     */
    public static int clearDelayMs = 700;

    protected Button confirmButton;

    protected LinearLayout buttonContainer;
    public String defaultMessage;

    public int defaultTextColor;

    public String errorMessage;

    public int errorTextColor;

    public int messageId;

    public int pendingCount;
    private BottomSheetDialog2 status;

    protected TextView errorView;

    public ImageView iconView;

    /**
     * Posted through the pattern view, so it runs on that view's UI thread once the delay ends.
     */
    private final Runnable clearPatternTask = new Runnable() {
        public void run() {
            patternView.clearPattern();
            messageView.setText(PatternActivity.this.defaultMessage);
            messageView.setTextColor(PatternActivity.this.defaultTextColor);
            errorView.setVisibility(View.INVISIBLE);
        }
    };

    public Context appContext;

    protected TextView messageView;

    public TransKeyPatternView patternView;

    protected void scheduleClear() {
        // Cancelling first keeps at most one reset pending, so repeated errors restart the delay
        // instead of stacking resets.
        cancelClear();
        patternView.postDelayed(this.clearPatternTask, (long) clearDelayMs);
    }

    protected void cancelClear() {
        patternView.removeCallbacks(this.clearPatternTask);
    }

    protected void updateStatus(BottomSheetDialog2 status) {
        this.status = status;
        // On ERROR the message view is left unchanged and the configured error text and colour
        // appear in the separate error view.
        if (status == BottomSheetDialog2.ERROR) {
            errorView.setText(this.errorMessage);
            errorView.setTextColor(this.errorTextColor);
            errorView.setVisibility(View.VISIBLE);
        } else {
            messageView.setText(status.message);
        }
        patternView.setInputEnabled(this.status.inputEnabled);
        // READY and RESET clear the pattern at once; ERROR and MISMATCH show it as wrong until the
        // delayed reset; any other status changes only text and input.
        switch (this.status) {
            case READY:
                patternView.clearPattern();
                return;
            case ERROR:
                patternView.setDisplayMode(DisplayMode.WRONG);
                scheduleClear();
                return;
            case RESET:
                patternView.clearPattern();
                return;
            case MISMATCH:
                patternView.setDisplayMode(DisplayMode.WRONG);
                scheduleClear();
                return;
            default:
                return;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature id 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
        requestWindowFeature(1);
        this.appContext = getApplicationContext();
        // getIdentifier returns 0 for an unknown name, and setContentView then fails to find the
        // layout.
        setContentView(this.appContext.getResources().getIdentifier(DecryptStrings.decode(""), ResourceTypeStrings.decode(""), this.appContext.getPackageName()));
        Resources resources = getResources();
        String packageName = getPackageName();
        this.messageView = (TextView) findViewById(resources.getIdentifier(DecryptStrings.decode(""), ResourceTypeStrings.decode(""), packageName));
        this.errorView = (TextView) findViewById(resources.getIdentifier(DecryptStrings.decode(""), ResourceTypeStrings.decode(""), packageName));
        this.patternView = (TransKeyPatternView) findViewById(resources.getIdentifier(DecryptStrings.decode(""), ResourceTypeStrings.decode(""), packageName));
        this.buttonContainer = (LinearLayout) findViewById(resources.getIdentifier(DecryptStrings.decode(""), ResourceTypeStrings.decode(""), packageName));
        this.confirmButton = (Button) findViewById(resources.getIdentifier(DecryptStrings.decode(""), ResourceTypeStrings.decode(""), packageName));
        this.iconView = (ImageView) findViewById(resources.getIdentifier(DecryptStrings.decode(""), ResourceTypeStrings.decode(""), packageName));
        this.messageId = resources.getIdentifier(DecryptStrings.decode(""), ResourceTypeStrings.decode(""), packageName);
        this.messageView.setText(DecryptStrings.decode(""));
        // Invisible rather than gone, so the error view keeps its layout space and showing it
        // later does not shift the screen.
        this.errorView.setVisibility(View.INVISIBLE);
    }
}
