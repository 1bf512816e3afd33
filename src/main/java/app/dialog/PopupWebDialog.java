/*
 * Shows a titleless notice popup whose body is a WebView, together with an icon, a title, an
 * optional app-link area, a close icon, a close button and a close-for-today checkbox. onCreate
 * finds and wires the views. setPopupDate, called afterwards, fills them from one bannerList item
 * and remembers its popupSeq and list position. Each tap tags the view with that position and,
 * when closing with the checkbox ticked, records today's date in SharedStorage. The tapped view is
 * then forwarded to the PopupWebItemClickListener, which decides whether to dismiss.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.icu.text.SimpleDateFormat;
import android.icu.util.Calendar;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.main.DrawableIds;
import app.main.LayoutIds;
import app.main.ViewIds;
import app.session.CommonUtils2;

import kr.co.calronex.cha.android.common.SharedStorage;
import kr.co.calronex.cha.android.crypto.bannerList;

import util.DateFormats;

public class PopupWebDialog extends Dialog {
  public static final String TAG = "DialogPopup";

  private LinearLayout backLayout;

  private WebView contentWebView;
  private LinearLayout appUrlLayout;

  private ImageView closeIcon;
  private ImageView iconImage;

  private CheckBox closeTodayCheckBox;
  private Button closeButton;
  private TextView titleView;

  /**
   * popupSeq and position come from setPopupDate and are read on every tap, so that call must
   * happen before any click.
   */
  private String popupSeq;
  private int position;

  private PopupWebItemClickListener itemClickListener;

  private Context context;

  private View.OnClickListener clickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      SimpleDateFormat sdf = DateFormats.create("yyyyMMdd");
      Calendar calendar = Calendar.getInstance();

      new StringBuilder().append("popupSeq : ").append(popupSeq);
      new StringBuilder().append("mPosition : ").append(position);
      new StringBuilder().append("time : ").append(sdf.format(calendar.getTime()));
      new StringBuilder().append("ischecked : ").append(closeTodayCheckBox.isChecked());

      // The plain tag holds the list position and is separate from the keyed tags set in
      // setPopupDate.
      v.setTag(Integer.valueOf(position));

      // Store today's date for this popup when "close for today" is checked
      if (closeTodayCheckBox.isChecked()) {
        // Only the two close controls record the date; ticking the checkbox itself or tapping the
        // content saves nothing. The key is OPEN_MAIN_POPUP followed by popupSeq (for example,
        // "OPEN_MAIN_POPUP7"), and the value is today's date as eight yyyyMMdd digits.
        if (v.getId() == ViewIds.icon_close || v.getId() == ViewIds.button_popup_close) {
          SharedStorage.setStKeyValue(context, "OPEN_MAIN_POPUP" + popupSeq, sdf.format(calendar.getTime()));
        }
      }
       itemClickListener.onItemClick(v);
    }
  };

  public void setOnItemClickListener(PopupWebItemClickListener itemClickListener) {

    this.itemClickListener = itemClickListener;
  }

  public PopupWebDialog(Context context) {
    super(context);

    this.context = context;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(LayoutIds.dialog_popup2);


    // On wide displays the panel width is fixed by pixelToDp(327); narrow displays keep the
    // layout's width.
    if (CommonUtils2.getDisplayWidth(context) > CommonUtils2.pixelToDp(524, context)) {

      backLayout = findViewById(ViewIds.linearlayout_DialogPopup_Back);
      backLayout
              .setLayoutParams(
                      new FrameLayout.LayoutParams(CommonUtils2.pixelToDp(327, context), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    contentWebView = findViewById(ViewIds.main_container_html);
    iconImage = findViewById(ViewIds.icon_common_popup);
    closeIcon = findViewById(ViewIds.icon_close);

    titleView = findViewById(ViewIds.main_container_title);

    closeTodayCheckBox = findViewById(ViewIds.textView_DialogPopup_CloseToDay2);

    // The view is looked up again here so that backLayout is also set on narrow displays.
    backLayout = findViewById(ViewIds.linearlayout_DialogPopup_Back);

    closeButton = findViewById(ViewIds.button_popup_close);

    appUrlLayout = findViewById(ViewIds.link_app_url_area);

    contentWebView.setOnClickListener(clickListener);
    closeTodayCheckBox.setOnClickListener(clickListener);
    closeIcon.setOnClickListener(clickListener);
    closeButton.setOnClickListener(clickListener);
    appUrlLayout.setOnClickListener(clickListener);
  }

  public void setPopupDate(bannerList item, int position) {

    new StringBuilder().append("setPopupDate position : ").append(position);

    this.popupSeq = item.getPopupSeq();
    this.position = position;

    titleView.setText(item.getPopupTitle());

    // Notice type N selects the popup_2 icon, and any other value selects popup_1.
    if (CommonUtils2.getNullCheck(item.getNotiType()).equals("N")) {
      iconImage.setBackground(getContext().getResources().getDrawable(DrawableIds.icon_common_popup_2));
    } else {
      iconImage.setBackground(getContext().getResources().getDrawable(DrawableIds.icon_common_popup_1));
    }

    // Content is loaded only when the item has contents. The WebView then loads the app view URL,
    // not the contents string, and both targets are tagged with the position under their own view
    // ids.
    if (!CommonUtils2.getNullCheck(item.getContentsLob()).isEmpty()) {
      appUrlLayout.setTag(ViewIds.link_app_url_area, position);

      contentWebView.setTag(ViewIds.main_container_html, position);
      contentWebView.loadUrl(item.getAppViewUrl());

      // The app-link area appears only when the item has an app link URL.
      if (!CommonUtils2.getNullCheck(item.getLinkUrlApp()).isEmpty()) {
        appUrlLayout.setVisibility(View.VISIBLE);
      } else {
        appUrlLayout.setVisibility(View.GONE);
      }

    }
  }

  public interface PopupWebItemClickListener {
    void onItemClick(View v);
  }
}
