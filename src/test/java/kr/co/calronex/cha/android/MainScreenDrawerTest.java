package kr.co.calronex.cha.android;

// Main-screen jobs beside MainScreenTest.kt: the drawer opening and locking from the view model, an unknown
// page command, the link's login token and a dealer's menu without a session. The backend stand-in is started
// as in network/BackendStandInTest (README command, free loopback port) and AppConfig.gBaseDomain points at it.

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import app.access.DrawerState;
import app.main.MainWebFragment;
import app.main.ViewIds;
import app.session.AppConfig;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import kr.co.calronex.cha.android.common.SharedStorage;
import kr.co.calronex.cha.android.ui.common.web.bridge.KBChaBridge;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenDrawerTest {
  private static BackendStandIn server;
  private static String base;

  @BeforeClass
  public static void startServer() {
    server = BackendStandIn.start();
    base = server.getBaseUrl();
  }

  @AfterClass
  public static void stopServer() { server.stop(); }

  /** The extras LaunchActivity.navigateToMain hands over. */
  private MainActivity start(String intentData) {
    AppConfig.gBaseDomain = base;
    Bundle b = new Bundle();
    b.putString("menuTitle", "start");
    b.putString("intentData", intentData);
    Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class).putExtras(b);
    MainActivity a = Robolectric.buildActivity(MainActivity.class, i).setup().get();
    idle();
    return a;
  }

  private static void idle() {
    for (int k = 0; k < 40; k++) {
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
      try { Thread.sleep(25); } catch (InterruptedException e) { }
    }
  }

  private static WebView web(MainActivity a) { return a.getWebFragment().getBinding().webViewMain; }

  private static String loaded(MainActivity a) { return shadowOf(web(a)).getLastLoadedUrl(); }

  private static void page(MainActivity a, String message) {
    a.getWebFragment().setMessage(new kr.co.calronex.cha.android.ui.data.web.CommonBridgeData(
        KBChaBridge.Command.Companion.from(message.split("\\|")[0]),
        new java.util.ArrayList<>(java.util.Arrays.asList(message.split("\\|")).subList(1, message.split("\\|").length))));
    idle();
  }

  @Test
  public void drawerOpensAndLocksFromTheViewModel() {
    MainActivity a = start(null);
    assertTrue(opensTheDrawer(a));
    a.getMainViewModel().setDrawerState(DrawerState.Lock);
    idle();
    assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, a.getBinding().drawerLayout.getDrawerLockMode(GravityCompat.START));
    assertNull(a.getMainViewModel().getDrawerState().getValue());
  }

  private static boolean opensTheDrawer(MainActivity a) {
    a.getMainViewModel().setDrawerState(DrawerState.Open);
    idle();
    // the drawer slides in on draw passes, which the test device does not make: step its scroller
    for (int k = 0; k < 40; k++) {
      a.getBinding().drawerLayout.computeScroll();
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }
    return a.getBinding().drawerLayout.isDrawerOpen(GravityCompat.START);
  }

  @Test
  public void unknownCommandIsIgnored() {
    MainActivity a = start(null);
    String before = loaded(a);
    page(a, "NoSuchCommand|x");
    assertEquals(before, loaded(a));
  }

  /** A dealer whose server session has ended: the secured dealer menu answers 9001 without a list; the screen stays up. */
  @Test
  public void dealerMenuAnswerWithoutAListLeavesTheDrawerAsItIs() {
    new app.session.SessionStore(org.robolectric.RuntimeEnvironment.getApplication()).setMemberGbnCode(AppConfig.sMemberGbnDealer);
    MainActivity a = start(null);
    assertNull(a.getBinding().menu.getAdapter());
    assertTrue(opensTheDrawer(a));
  }

  /** A link's login token logs the member in (MainActivity.autoLoginToken), which reads the menu header again. */
  @Test
  public void loginTokenOfTheLinkLogsTheMemberInAndAnUnknownOneDoesNot() throws Exception {
    String token = null;
    for (String h : BackendStandIn.loginCookies(base, "testuser", "test1234!")) {
      if (h.startsWith("login_token=")) token = h.substring(12, h.indexOf(';'));
    }
    assertEquals(2, withLoginToken(token).getMainViewModel().getMenuView().getReplayCache().size());
    assertEquals(1, withLoginToken("token-never-issued").getMainViewModel().getMenuView().getReplayCache().size());
  }

  private MainActivity withLoginToken(String token) {
    AppConfig.gBaseDomain = base;
    Bundle b = new Bundle();
    b.putString("loginToken", token);
    b.putString("did", "device-uuid-1");
    Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class).putExtras(b);
    MainActivity a = Robolectric.buildActivity(MainActivity.class, i).setup().get();
    idle();
    return a;
  }
}
