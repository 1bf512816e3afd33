/*
 * Exposes MoleculeAgent calls to JavaScript running in a WebView through @JavascriptInterface
 * methods that take string arguments from the page. WebView invokes these methods on a background
 * thread, so each one only posts its work to a Handler bound to the thread that built the bridge.
 * The Activity given to the constructor is forwarded wherever the agent needs one. Most methods
 * drop null or empty strings before calling the agent. join, login, setCollectView,
 * setCustomEndPoint, setCustomView and setEvent forward their arguments without that check.
 */
package com.welvito.analytics;

import android.app.Activity;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.welvito.agent.MoleculeAgent;

/**
 * WebView에서 MoleculeAgent를 간편하게 사용하는 Bridge 입니다.
 */
public class MoleculeAgentBridge {

  /**
   * Passed to agent calls that need an Activity and, in startApplication, used to reach the
   * Application.
   */
  private Activity activity;
  /**
   * The no-argument constructor binds to the constructing thread's Looper, so the bridge must be
   * created on a thread that has one, normally the UI thread; otherwise construction throws.
   */
  private final Handler handler = new Handler();

  public MoleculeAgentBridge(Activity activity) {
    this.activity = activity;
  }

  @JavascriptInterface
  public void endActivity(final String activityPageName) {

    // post returns immediately, so the JavaScript caller never waits for the agent, and calls run
    // in the order the page made them.
    handler.post(new Runnable() {

      @Override
      public void run() {
        if (activityPageName != null && activityPageName.isEmpty() == false) {
          MoleculeAgent.endActivity(activityPageName);
        }
      }
    });
  }

  /**
   * Takes no arguments from the page; only the stored Activity is passed on.
   */
  @JavascriptInterface
  public void join() {

    handler.post(new Runnable() {

      @Override
      public void run() {
        MoleculeAgent.join(activity);
      }
    });
  }

  @JavascriptInterface
  public void login() {

    handler.post(new Runnable() {

      @Override
      public void run() {
        MoleculeAgent.login(activity);
      }
    });
  }

  @JavascriptInterface
  public void setCartList(final String cartListString) {

    handler.post(new Runnable() {

      @Override
      public void run() {
        if (cartListString != null && cartListString.isEmpty() == false) {
          MoleculeAgent.setCartList(cartListString);
        }
      }
    });
  }

  /**
   * collect is forwarded as given, null or empty included, so any checking is left to
   * MoleculeAgent.setCollectView.
   */
  @JavascriptInterface
  public void setCollectView(final String collect) {

    handler.post(new Runnable() {

      @Override
      public void run() {
        MoleculeAgent.setCollectView(activity, collect);
      }
    });
  }

  /**
   * Unlike most setters here, null and empty endpoint strings are passed through unchanged.
   */
  @JavascriptInterface
  public void setCustomEndPoint(final String customEndPoint) {

    handler.post(new Runnable() {

      @Override
      public void run() {
        MoleculeAgent.setCustomEndPoint(customEndPoint);
      }
    });
  }

  @JavascriptInterface
  public void setCustomView(final String customView) {

    handler.post(new Runnable() {

      @Override
      public void run() {
        MoleculeAgent.setCustomView(customView);
      }
    });
  }

  /**
   * All four strings are forwarded as received, so a page may pass null for any of them.
   */
  @JavascriptInterface
  public void setEvent(final String eventType, final String eventCategory, final String eventLabel,
      final String eventAttributeString) {

    handler.post(new Runnable() {

      @Override
      public void run() {
        MoleculeAgent.setEvent(activity, eventType, eventCategory, eventLabel, eventAttributeString);
      }
    });
  }

  @JavascriptInterface
  public void setEventAttribute(final String eventAttributeString) {

    handler.post(new Runnable() {

      @Override
      public void run() {
        // An empty attribute string is ignored rather than forwarded, so the page cannot use "" to
        // clear attributes through this bridge.
        if (eventAttributeString != null && eventAttributeString.isEmpty() == false) {
          MoleculeAgent.setEventAttribute(eventAttributeString);
        }
      }
    });
  }

  @JavascriptInterface
  public void setEventCategory(final String eventCategory) {

    handler.post(new Runnable() {

      @Override
      public void run() {
        if (eventCategory != null && eventCategory.isEmpty() == false) {
          MoleculeAgent.setEventCategory(eventCategory);
        }
      }
    });
  }

  @JavascriptInterface
  public void setEventLabel(final String eventLabel) {

    handler.post(new Runnable() {

      @Override
      public void run() {
        if (eventLabel != null && eventLabel.isEmpty() == false) {
          MoleculeAgent.setEventLabel(eventLabel);
        }
      }
    });
  }

  @JavascriptInterface
  public void setExtendedAttribute(final String extendedAttributeString) {

    handler.post(new Runnable() {

      @Override
      public void run() {
        if (extendedAttributeString != null && extendedAttributeString.isEmpty() == false) {
          MoleculeAgent.setExtendedAttribute(extendedAttributeString);
        }
      }
    });
  }

  @JavascriptInterface
  public void setItemList(final String itemListString) {

    handler.post(new Runnable() {

      @Override
      public void run() {
        if (itemListString != null && itemListString.isEmpty() == false) {
          MoleculeAgent.setItemList(itemListString);
        }
      }
    });
  }

  @JavascriptInterface
  public void setOrderList(final String orderListString) {

    handler.post(new Runnable() {

      @Override
      public void run() {
        if (orderListString != null && orderListString.isEmpty() == false) {
          MoleculeAgent.setOrderList(orderListString);
        }
      }
    });
  }

  @JavascriptInterface
  public void setSearchKeyword(final String searchKeyword) {

    handler.post(new Runnable() {

      @Override
      public void run() {
        if (searchKeyword != null && searchKeyword.isEmpty() == false) {
          MoleculeAgent.setSearchKeyword(activity, searchKeyword);
        }
      }
    });
  }

  @JavascriptInterface
  public void setUserAttribute(final String userAttributeString) {

    handler.post(new Runnable() {

      @Override
      public void run() {
        if (userAttributeString != null && userAttributeString.isEmpty() == false) {
          MoleculeAgent.setUserAttribute(userAttributeString);
        }
      }
    });
  }

  /**
   * Empty or null page names are skipped, so no startActivity call is made for them.
   */
  @JavascriptInterface
  public void startActivity(final String activityPageName) {

    handler.post(new Runnable() {

      @Override
      public void run() {
        if (activityPageName != null && activityPageName.isEmpty() == false) {
          MoleculeAgent.startActivity(activity, activityPageName);
        }
      }
    });
  }

  /**
   * Both maId and maKey must be non-empty; if either is missing the call is dropped without any
   * signal back to the page.
   */
  @JavascriptInterface
  public void startApplication(final String maId, final String maKey) {

    handler.post(new Runnable() {

      @Override
      public void run() {
        if (maId != null && maId.isEmpty() == false && maKey != null && maKey.isEmpty() == false) {
          MoleculeAgent.startApplication(activity.getApplication(), maId, maKey);
        }
      }
    });
  }

}
