/*
 * Shows a titleless dialog, 80% of the display width, holding a banner image, an optional title
 * and two buttons. onCreate sizes and wires the views, so setBannerURL must run only after the
 * dialog has been shown or created. setBannerURL loads the banner through Glide and shows or hides
 * the title. Taps on the banner and on both buttons go to one FinishItemClickListener along with
 * the tapped view, and the dialog does not dismiss itself.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.main.LayoutIds;
import app.main.ViewIds;
import app.session.CommonUtils2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;

public class FinishDialog extends Dialog {
  public static final String TAG = "DialogFinish";

  private LinearLayout backLayout;
  private FrameLayout bannerContainer;
  private ImageView bannerImage;
  private TextView titleView;

  private Button cancelButton;
  private Button exitButton;

  private RequestManager glideManager;

  private FinishItemClickListener itemClickListener;

  private Context context;

  private View.OnClickListener clickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {

      itemClickListener.onItemClick(v);
    }
  };

  public FinishDialog(Context context) {
    super(context);

    this.context = context;
    glideManager = Glide.with(context);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(LayoutIds.dialog_finish);

    backLayout = findViewById(ViewIds.linearlayout_DialogFinish_Back);
    // The width is 80% of the display width (for example, 1000 gives 800), with the height left to
    // the content.
    backLayout.setLayoutParams(new FrameLayout.LayoutParams((int)(CommonUtils2.getDisplayWidth(context) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));

    bannerContainer = findViewById(ViewIds.frameLayout_DialogFinish_Banner);
    bannerImage = findViewById(ViewIds.imageView_DialogFinish_Banner);
    titleView = findViewById(ViewIds.textView_DialogFinish_Title);

    // The banner keeps the same 80% width and a height 1.3333 times that; for example, 1000 gives
    // 800 by 1066 after the int cast truncates 1066.64.
    bannerImage.setLayoutParams(new FrameLayout.LayoutParams((int)(CommonUtils2.getDisplayWidth(context) * 0.8), (int)(CommonUtils2.getDisplayWidth(context) * 0.8 * 1.3333)));

    exitButton = findViewById(ViewIds.button_DialogFinish_Exit);
    cancelButton = findViewById(ViewIds.button_DialogFinish_Cancel);

    bannerImage.setOnClickListener(clickListener);
    cancelButton.setOnClickListener(clickListener);
    exitButton.setOnClickListener(clickListener);
  }

  public void setBannerURL(String bannerUrl, String btnTitle) {
    new StringBuilder().append("bannerUrl : ").append(bannerUrl);
    new StringBuilder().append("btnTitle : ").append(btnTitle);

    // bannerUrl is used directly, so it must not be null; an empty string skips the load and keeps
    // whatever the layout shows.
    if (!bannerUrl.equals("")) {

      bannerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
      SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

      RequestOptions requestOptions = (RequestOptions) new RequestOptions().priority(Priority.HIGH);

      // HIGH priority asks Glide to schedule this request ahead of normal-priority ones.
      glideManager.load(bannerUrl).apply(requestOptions).into(bannerImage);

    }

    // btnTitle goes through getNullCheck, and an empty title hides the title view.
    if(!CommonUtils2.getNullCheck(btnTitle).equals("")) {
      titleView.setText(btnTitle);
      titleView.setVisibility(View.VISIBLE);
    } else {
      titleView.setVisibility(View.GONE);
    }
  }

  public interface FinishItemClickListener {
    void onItemClick(View v);
  }


  public void setOnItemClickListener(FinishItemClickListener itemClickListener) {

    this.itemClickListener = itemClickListener;
  }
}
