/*
 * Shows a looping banner carousel in a titleless dialog, with a dot indicator, a page counter, a
 * per-page link title, a close button and a close-for-today checkbox. The dialog must be shown
 * first so that onCreate finds the views; only then can setBannerURL run. setBannerURL splits the
 * semicolon-separated banner and title lists and builds the indicator and adapter. When there is
 * more than one banner, it also starts a main-thread Handler that advances the pager every
 * REPEAT_DELAY milliseconds. pageChangeListener keeps the title, counter and dots in step with the
 * current page, and dismiss stops the Handler loop.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import di.BannerAdapter;
import app.main.DrawableIds;
import app.main.LayoutIds;
import app.main.ViewIds;
import app.session.CommonUtils2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import kotlin.jvm.functions.Function1;

import kr.co.calronex.cha.android.common.CircleAnimIndicator;
import kr.co.calronex.cha.android.common.SlowViewPager;

public class EventDialog extends Dialog {
  public static final String TAG = "DialogEvent";

  public static final int REPEAT_DELAY = 3000;

  private LinearLayout backLayout;

  private SlowViewPager viewPager;
  private BannerAdapter adapter;
  private CircleAnimIndicator indicator;
  /**
   * Non-null only while auto-sliding runs: it is created in setBannerURL when there are two or
   * more banners, and dismiss sets it back to null.
   */
  public Handler handler;

  private CheckBox closeTodayCheckBox;
  private TextView titleView;
  private TextView countView;
  private TextView closeButton;

  private RequestManager glideManager;

  private Function1 eventCallback;

  /**
   * Counts page selections so that eventCallback fires only for the first getRealCount() of them;
   * with 3 banners it fires on selections 0, 1 and 2 and never again.
   */
  private int scrollCount = 0;

  private EventItemClickListener itemClickListener;

  private String[] linkButtonTexts;

  private Context context;

  private View.OnClickListener clickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {

      if (v.getId() == closeTodayCheckBox.getId()) {
        itemClickListener.onItemClick(v);
      } else if (v.getId() == closeButton.getId()) {
        // The tag carries the checkbox state as a Boolean, so the listener learns whether the box
        // was ticked when the dialog was closed.
        v.setTag(closeTodayCheckBox.isChecked() ? true : false);
        itemClickListener.onItemClick(v);
        // The page listener is cleared before dismissing, so no later page callback updates the
        // views or fires eventCallback.
        viewPager.clearOnPageChangeListeners();
        EventDialog.this.dismiss();
      } else if (v.getId() == titleView.getId()) {
        itemClickListener.onItemClick(v);
        viewPager.clearOnPageChangeListeners();
        EventDialog.this.dismiss();
      }
    }
  };

  private BannerAdapter.Callback adapterCallback = new BannerAdapter.Callback() {
    @Override
    public void onClick(View view) {
      itemClickListener.onItemClick(view);
      // Unqualified, this call resolves to the Callback's own dismiss below, which in turn
      // dismisses the dialog.
      dismiss();
    }

    @Override
    public void show() {
      backLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
      EventDialog.this.dismiss();
    }
  };

  private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
      // The post-increment compares the old count, so the callback runs exactly getRealCount()
      // times, and eventCallback must already be set by then. Taking the item modulo the real
      // count maps the looped pager item back to a banner; for example, item 3001 with 3 banners
      // gives 1.
      if (scrollCount++ < adapter.getRealCount()) {
        eventCallback.invoke(viewPager.getCurrentItem() % adapter.getRealCount());
      }

      // linkButtonTexts is assigned in setBannerURL before the adapter exists, so it is set
      // whenever pages change. It is empty only when the titles string splits into no parts, as
      // with ";".
      if (linkButtonTexts.length > 0) {
        indicator.selectDot(position % indicator.getLength());
        int textIndex = position % indicator.getLength();
        // There may be fewer titles than banners; a missing title becomes empty, which hides the
        // title view.
        String linkText = textIndex < linkButtonTexts.length ? linkButtonTexts[textIndex] : "";
        titleView.setText(linkText);
        titleView.setTag(Integer.valueOf(position % indicator.getLength()));
        countView.setText(((position % indicator.getLength()) + 1) + " / " + adapter.getRealCount());
        if (CommonUtils2.getNullCheck(linkText).equals("")) {
          titleView.setVisibility(View.GONE);
        } else {
          titleView.setVisibility(View.VISIBLE);
        }
      }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
      // Restart the auto-slide delay when the user starts dragging
      if (i == 1 && handler != null) {
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, REPEAT_DELAY);
      }
    }
  };

  public EventDialog(Context context) {
    super(context);
    this.context = context;

    glideManager = Glide.with(context);
  }

  private void setupAdapter(String bannerUrls) {

    adapter = new BannerAdapter(context, bannerUrls, glideManager);
    viewPager.setAdapter(adapter);

    // Start far into the pager so the banners can loop
    Integer realPosition = 1000 * adapter.getRealCount();

    // 1000 times the real count is a multiple of it, so the start item maps to banner 0 under the
    // modulo in onPageSelected; for example, 3 banners start at item 3000.
    viewPager.setCurrentItem(realPosition);

    adapter.notifyDataSetChanged();
    adapter.setOnClickListener(adapterCallback);
  }

  @Override
  public void dismiss() {
    super.dismiss();

    // Removing the pending message 0 stops the self-rescheduling loop, and nulling the field also
    // disables the drag restart in onPageScrollStateChanged.
    if (handler != null) {
      handler.removeMessages(0);
    }

    handler = null;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(LayoutIds.dialog_event);

    backLayout = findViewById(ViewIds.linearlayout_EventDialog_Back);

    viewPager = findViewById(ViewIds.viewPager);

    viewPager.addOnPageChangeListener(pageChangeListener);

    // On wide displays the panel gets a fixed width from pixelToDp(360). Otherwise it spans the
    // screen and the pager height is 85% of the display width; for example, 1080 gives 918.
    if (CommonUtils2.getDisplayWidth(context) > CommonUtils2.pixelToDp(524, context)) {

      backLayout
              .setLayoutParams(
                      new FrameLayout.LayoutParams(CommonUtils2.pixelToDp(360, context), ViewGroup.LayoutParams.WRAP_CONTENT));
    } else {

      backLayout
              .setLayoutParams(
                      new FrameLayout.LayoutParams(
                              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      viewPager.setLayoutParams
          (new FrameLayout.LayoutParams
              (ViewGroup.LayoutParams.MATCH_PARENT,
                  (int)(CommonUtils2.getDisplayWidth(context) * 0.85)));
    }

    // The background is posted so that it is applied on a later turn of the main thread, after
    // onCreate returns.
    backLayout.post(new Runnable() {
      @Override
      public void run() {
        if (backLayout != null) {
          backLayout.setBackgroundResource(DrawableIds.round_background);
        }
      }
    });

    indicator = (CircleAnimIndicator)findViewById(ViewIds.circleAnimIndicator);

    closeTodayCheckBox = findViewById(ViewIds.checkbox_EventDialog_CloseToDay);

    closeButton = findViewById(ViewIds.imageButton_EventDialog_Close);
    titleView = findViewById(ViewIds.textView_EventDialog_Title);
    countView = findViewById(ViewIds.textView_EventDialog_count);

    closeTodayCheckBox.setOnClickListener(clickListener);
    closeButton.setOnClickListener(clickListener);
    titleView.setOnClickListener(clickListener);


  }

  public void setBannerURL(String bannerUrls, String btnTitls) {

    new StringBuilder().append("bannerUrls : ").append(bannerUrls);
    new StringBuilder().append("btnTitles : ").append(btnTitls);

    // If either list is missing, the dialog is left unchanged, with no adapter and no auto-slide.
    if (bannerUrls == null || btnTitls == null) return;

    String[] images = bannerUrls.split(";");

    linkButtonTexts = btnTitls.split(";");

    new StringBuilder().append("bannerUrls length : ").append(images.length);
    new StringBuilder().append("linkButtons  length : ").append(linkButtonTexts.length);


    if (images.length > 0) {
      indicator.setItemMargin(8);
      indicator.setAnimDuration(300);
      indicator.createDotPanel(images.length, DrawableIds.slidepage, DrawableIds.slidepage_on);

      // The raw semicolon-separated string, not the split array, is handed to the adapter.
      setupAdapter(bannerUrls);

      // A single banner hides the dots and starts no Handler, so handler stays null.
      if (images.length == 1) {
        indicator.setVisibility(View.INVISIBLE);
      }else {
        handler = new Handler(Looper.getMainLooper()) {

          @Override
          public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Moves one page forward with animation and queues the next tick, repeating every
            // REPEAT_DELAY ms until dismiss removes message 0.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);

            sendEmptyMessageDelayed(0, REPEAT_DELAY);
          }
        };

        handler.sendEmptyMessageDelayed(0, REPEAT_DELAY);
      }

      if (linkButtonTexts.length > 0) {
        titleView.setText(linkButtonTexts[0]);
        titleView.setTag(Integer.valueOf(0));
        if (CommonUtils2.getNullCheck(linkButtonTexts[0]).equals("")) {
          titleView.setVisibility(View.GONE);
        } else {
          titleView.setVisibility(View.VISIBLE);
        }
      } else {
        titleView.setVisibility(View.GONE);
        titleView.setTag(Integer.valueOf(100));
      }
    }
  }

  public void setEventCallback(Function1 eventCallback) {
    this.eventCallback = eventCallback;
  }

  public interface EventItemClickListener {
    void onItemClick(View v);
  }

  public void setOnItemClickListener(EventItemClickListener itemClickListener) {

    this.itemClickListener = itemClickListener;
  }
}
