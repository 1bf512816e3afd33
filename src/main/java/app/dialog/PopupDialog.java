/*
 * Shows a titleless banner popup whose banner image, close button, close-for-today view and title
 * each report a tap to one PopupItemClickListener and then dismiss the dialog. onCreate sizes the
 * panel and banner from the display size, choosing a narrower panel when a wide display is only
 * slightly taller than wide. setBannerURL, called after onCreate, loads the banner through Glide
 * and dismisses the dialog if the load fails.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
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
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import kotlin.jvm.functions.Function1;

public class PopupDialog extends Dialog {
  public static final String TAG = "DialogPopup";

  private LinearLayout backLayout;

  private ImageView bannerImage;
  private TextView closeTodayCheckBox;
  private TextView closeButton;
  private TextView titleView;

  private RequestManager glideManager;

  private Function1 eventCallback;

  private PopupItemClickListener itemClickListener;

  private Context context;

  private View.OnClickListener clickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {

      // Every tap target closes the dialog after notifying the listener, so the listener must be
      // set before the first tap.
      itemClickListener.onItemClick(v);
      PopupDialog.this.dismiss();
    }
  };

  public PopupDialog(Context context) {
    super(context);

    this.context = context;
    glideManager = Glide.with(context);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(LayoutIds.dialog_popup);

    bannerImage = findViewById(ViewIds.imageView_DialogPopup_Banner);

    if (CommonUtils2.getDisplayWidth(context) > CommonUtils2.pixelToDp(524, context)) {
      // The ratio is height over width; for example, width 1200 and height 1500 give 1.25, which
      // is inside the band, so rate becomes 0.6.
      double ratio = CommonUtils2.getDisplayHeight(context) / (double) CommonUtils2.getDisplayWidth(context);

      new StringBuilder().append("ratio : ").append(ratio);

      double rate = 0.8;

      // The band is inclusive at both ends, and any ratio outside it, including landscape ratios
      // below 1, keeps 0.8.
      if(ratio >= 1.1 && ratio <= 1.3) {
        rate = 0.6;
      } else {
        rate = 0.8;
      }

      // backLayout is looked up only on wide displays; on narrow ones the field stays null and the
      // panel keeps its layout size.
      backLayout = findViewById(ViewIds.linearlayout_DialogPopup_Back);
      backLayout.setLayoutParams(new FrameLayout.LayoutParams((int)(CommonUtils2.getDisplayWidth(context) * rate), ViewGroup.LayoutParams.WRAP_CONTENT));

      // The banner height is 90% of its width; for example, 1200 at rate 0.6 gives 720 by 648.
      bannerImage.setLayoutParams(new FrameLayout.LayoutParams((int)(CommonUtils2.getDisplayWidth(context) * rate), (int)(CommonUtils2.getDisplayWidth(context) * rate * 0.9)));
    } else {
      // Narrow displays get a full-width banner whose height is 85% of the display width; for
      // example, 1080 gives 918.
      bannerImage.setLayoutParams
          (new FrameLayout.LayoutParams
              (ViewGroup.LayoutParams.MATCH_PARENT,
                  (int)(CommonUtils2.getDisplayWidth(context) * 0.85)));
    }

    // CheckBox is a TextView subclass, so the cast result fits the TextView field.
    closeTodayCheckBox = (CheckBox) findViewById(ViewIds.textView_DialogPopup_CloseToDay);
    closeButton = findViewById(ViewIds.imageButton_DialogPopup_Close);
    titleView = findViewById(ViewIds.textView_DialogPopup_Title);

    bannerImage.setOnClickListener(clickListener);
    closeButton.setOnClickListener(clickListener);
    closeTodayCheckBox.setOnClickListener(clickListener);
    titleView.setOnClickListener(clickListener);
  }

  public void setBannerURL(String bannerUrl, String btnTitle) {

    new StringBuilder().append("bannerUrl : ").append(bannerUrl);
    new StringBuilder().append("btnTitle : ").append(btnTitle);

    // An empty URL skips the load and leaves the layout's own image in place.
    if (!CommonUtils2.getNullCheck(bannerUrl).isEmpty()) {
      bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

      RequestOptions requestOptions = (RequestOptions) new RequestOptions().priority(Priority.HIGH);

      glideManager.load(bannerUrl)
              .addListener(new RequestListener<Drawable>() {

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                  // A failed load closes the popup rather than leaving an empty banner, and
                  // returning false lets Glide continue its normal failure handling on the target.
                  dismiss();
                  return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                  // Returning false lets Glide set the loaded drawable on bannerImage as usual.
                  return false;
                }
              }).apply(requestOptions).into(bannerImage);
    }
  }

  public interface PopupItemClickListener {
    void onItemClick(View v);
  }

  public void setEventCallback(Function1 eventCallback) {
    this.eventCallback = eventCallback;
  }

  public void setOnItemClickListener(PopupItemClickListener itemClickListener) {

    this.itemClickListener = itemClickListener;
  }
}
