/*
 * Relays analytics calls from JavaScript in a WebView to the static MoleculeAgent methods. Each
 * method exposed to JavaScript posts a Runnable to a Handler, so the agent call runs later on the
 * Handler's thread rather than on the thread that invoked the bridge. Calls are queued in the
 * order they arrive. Most methods silently drop null or empty strings before forwarding. The
 * stored Activity is passed to the agent calls that need a context.
 */
package com.tg360.moleculeuniversal.moleculeanalytics.analytics;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.tg360.moleculeuniversal.moleculeanalytics.agent.MoleculeAgent;

public class MoleculeAgentBridge {
  /**
   * Held for the life of the bridge and read only when each posted Runnable runs, so those calls
   * use whichever Activity the bridge was built with.
   */
  private Activity activity;
  /**
   * The no-argument Handler binds to the Looper of the constructing thread, so the bridge must be
   * created on a thread that has one, usually the main thread; otherwise construction throws.
   */
  private final Handler handler = new Handler();

  public MoleculeAgentBridge(Activity activity) {
    this.activity = activity;
  }

  @JavascriptInterface
  public void startApplication(final String maId, final String maKey) {
    // JavascriptInterface methods are invoked on a WebView background thread; posting returns to
    // the script at once and runs the agent call on the Handler's thread.
    handler.post(new Runnable() {
      @Override
      public void run() {
        // Both values must be non-null and non-empty, so a call such as ("abc", "") does nothing
        // and reports nothing back to the script.
        if (maId != null && maKey != null && !maId.isEmpty() && !maKey.isEmpty()) {
          // Passes the Application rather than the Activity itself.
          MoleculeAgent.startApplication(activity.getApplication(), maId, maKey);
        }
      }
    });
  }

  @JavascriptInterface
  public void startActivity(final String activityName) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (activityName != null && !activityName.isEmpty()) {
          MoleculeAgent.startActivity(activity, activityName);
        }
      }
    });
  }

  @JavascriptInterface
  public void endActivity(final String activityName) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (activityName != null && !activityName.isEmpty()) {
          MoleculeAgent.endActivity(activityName);
        }
      }
    });
  }

  @JavascriptInterface
  public void join() {
    handler.post(new Runnable() {
      @Override
      public void run() {
        // No argument to validate; join and login forward only the Activity.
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
  public void setEvent(final String eventType, final String eventCategory, final String eventLabel,
      final String eventAttribute) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        // All four strings are forwarded unchecked, so null or empty values reach MoleculeAgent as
        // given, unlike the single-field setters below.
        MoleculeAgent.setEvent(activity, eventType, eventCategory, eventLabel, eventAttribute);
      }
    });
  }

  @JavascriptInterface
  public void setOrderList(final String orderList) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (orderList != null && !orderList.isEmpty()) {
          // The order, item and cart lists cross the bridge as single strings and are forwarded
          // without being parsed here.
          MoleculeAgent.setOrderList(orderList);
        }
      }
    });
  }

  @JavascriptInterface
  public void setItemList(final String itemList) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (itemList != null && !itemList.isEmpty()) {
          MoleculeAgent.setItemList(itemList);
        }
      }
    });
  }

  @JavascriptInterface
  public void setCartList(final String cartList) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (cartList != null && !cartList.isEmpty()) {
          MoleculeAgent.setCartList(cartList);
        }
      }
    });
  }

  @JavascriptInterface
  public void setTrackCode(final String uri) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (uri != null && !uri.isEmpty()) {
          // The emptiness check runs before Uri.parse, so only non-empty text is turned into a
          // Uri.
          MoleculeAgent.setTrackCode(Uri.parse(uri));
        }
      }
    });
  }

  @JavascriptInterface
  public void setCollectView(final String view) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        // The view name is forwarded without the null or empty check used elsewhere, so either
        // value reaches the agent.
        MoleculeAgent.setCollectView(activity, view);
      }
    });
  }

  @JavascriptInterface
  public void setCustomView(final String view) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        // Also forwarded unchecked, and unlike setCollectView it passes no Activity.
        MoleculeAgent.setCustomView(view);
      }
    });
  }

  @JavascriptInterface
  public void setEventCategory(final String category) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (category != null && !category.isEmpty()) {
          MoleculeAgent.setEventCategory(category);
        }
      }
    });
  }

  @JavascriptInterface
  public void setEventAttribute(final String eventAttribute) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (eventAttribute != null && !eventAttribute.isEmpty()) {
          MoleculeAgent.setEventAttribute(eventAttribute);
        }
      }
    });
  }

  @JavascriptInterface
  public void setEventLabel(final String label) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (label != null && !label.isEmpty()) {
          MoleculeAgent.setEventLabel(label);
        }
      }
    });
  }

  @JavascriptInterface
  public void setSearchKeyword(final String searchKeyword) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (searchKeyword != null && !searchKeyword.isEmpty()) {
          // The search keyword is one of the setters that also passes the Activity.
          MoleculeAgent.setSearchKeyword(activity, searchKeyword);
        }
      }
    });
  }

  @JavascriptInterface
  public void setExtendedAttribute(final String mudList) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (mudList != null && !mudList.isEmpty()) {
          // The string arrives as mudList and is forwarded as the extended attribute once it is
          // non-null and non-empty.
          MoleculeAgent.setExtendedAttribute(mudList);
        }
      }
    });
  }

  @JavascriptInterface
  public void setUserAttribute(final String userAttribute) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (userAttribute != null && !userAttribute.isEmpty()) {
          MoleculeAgent.setUserAttribute(userAttribute);
        }
      }
    });
  }
}
