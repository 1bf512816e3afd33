package kr.co.calronex.cha.android.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import app.main.ViewIds;
import app.session.AppConfig;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import kr.co.calronex.cha.android.BackendStandIn;
import kr.co.calronex.cha.android.LaunchActivity;
import kr.co.calronex.cha.android.MainActivity;
import kr.co.calronex.cha.android.ui.common.web.bridge.KBChaBridge;
import kr.co.calronex.cha.android.ui.data.web.CommonBridgeData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The screens near the start on a phone of 360 by 740 dp, followed by touch from the first screen: the server
 * select, the permission guide, the push notice, the main screen, its drawer and a dealer's bottom navigation,
 * the member login and its tabs, the settings and their push settings (the page's links are its bridge
 * commands). On each screen every shown control and text is printed with its size and place and must have a
 * size, lie on the screen (scrolled to, inside a scrolling view), show a word or image when it is a control, not
 * be in its background's colour, and be the one a touch at its middle reaches; each screen is drawn to
 * target/walk-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    @Test
    public void screensNearTheStartAreUsableByTouch() throws Exception {
        BackendStandIn server = BackendStandIn.start();
        System.setProperty("backend.url", server.getBaseUrl());
        try {
            ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
            LaunchActivity launch = controller.get();
            DialogFragment select = (DialogFragment) launch.getSupportFragmentManager().findFragmentByTag("");
            View selectRoot = select.requireDialog().getWindow().getDecorView();
            RecyclerView servers = selectRoot.findViewById(ViewIds.rv_server);
            settle(() -> { layout(selectRoot); return servers.findViewHolderForAdapterPosition(1) != null; });
            check("server-select", selectRoot);
            tap(servers.findViewHolderForAdapterPosition(1).itemView);
            tap(selectRoot.findViewById(ViewIds.btn_confirm));
            assertEquals(server.getBaseUrl(), AppConfig.gBaseDomain);

            // the permission guide and the push notice cover the launch screen; each answers by its button
            Activity main = null;
            for (String[] step : new String[][] {{"permission", "다음"}, {"push-notice", "확인"}, {"main", null}}) {
                Intent started = nextScreen(launch);
                Activity shown = show(started);
                System.out.println("[" + step[0] + "] " + shown.getClass().getSimpleName());
                check(step[0], shown.getWindow().getDecorView());
                if (step[1] == null) { main = shown; break; }
                tap(byText(shown.getWindow().getDecorView(), step[1]));
                assertTrue(step[0] + " stays open", shown.isFinishing());
                controller.pause().stop().restart().start();
                shadowOf(launch).receiveResult(started, Activity.RESULT_OK, new Intent());
                controller.resume();
            }
            MainActivity home = (MainActivity) main;

            page(home, "OpenMenu");
            // the drawer slides on draw passes, which the test device does not make: its scroller is stepped
            DrawerLayout drawer = home.findViewById(ViewIds.drawer_layout);
            assertTrue("the drawer stays shut", settle(() -> { drawer.computeScroll(); return drawer.isDrawerOpen(Gravity.START); }));
            check("drawer", home.getWindow().getDecorView());
            tap(home.findViewById(ViewIds.iv_close));
            assertTrue("the drawer stays open", settle(() -> { drawer.computeScroll(); return !drawer.isDrawerOpen(Gravity.START); }));

            // a dealer's pages show the bottom navigation; its menu button opens the menu, whose close button shuts it
            page(home, "BottomNavigationView|Y|N");
            check("dealer-nav", home.getWindow().getDecorView());
            tap(home.findViewById(ViewIds.button_menu));
            check("dealer-menu", home.getWindow().getDecorView());
            tap(home.findViewById(ViewIds.cl_close));
            assertTrue("the dealer menu stays open", home.findViewById(ViewIds.cl_close) == null);

            page(home, "OpenLogin");
            Activity login = next(home);
            check("login", login.getWindow().getDecorView());
            tap(byText(login.getWindow().getDecorView(), "취급점회원"));
            check("login-dealer", login.getWindow().getDecorView());
            page(home, "OpenConfig");
            Activity settings = next(home);
            check("settings", settings.getWindow().getDecorView());
            tap(settings.findViewById(ViewIds.textView_SettingFragment_Push));
            Activity push = next(settings);
            check("push-settings", push.getWindow().getDecorView());
            assertTrue(String.join("\n", FAULTS), FAULTS.isEmpty());
        } finally {
            System.clearProperty("backend.url");
            server.stop();
        }
    }

    /** What each screen got wrong, told at the end of the walk. */
    private static final List<String> FAULTS = new ArrayList<>();

    private static Activity next(Activity from) throws Exception {
        return show(nextScreen(from));
    }

    /** Starts the activity of started as the host would and lets it settle. */
    private static Activity show(Intent started) throws Exception {
        Activity shown = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        idle();
        return shown;
    }

    /** The next screen that from starts, past the host's permission requests (it answers them itself). */
    private static Intent nextScreen(Activity from) {
        while (true) {
            assertTrue("no screen after " + from.getClass().getSimpleName(), settle(() -> shadowOf(from).peekNextStartedActivity() != null));
            Intent started = shadowOf(from).getNextStartedActivity();
            if (started.getComponent() != null) return started;
        }
    }

    /** A link of the page: the bridge command it sends. */
    private static void page(MainActivity a, String message) {
        List<String> parts = new ArrayList<>(java.util.Arrays.asList(message.split("\\|")));
        a.getWebFragment().setMessage(new CommonBridgeData(KBChaBridge.Command.Companion.from(parts.remove(0)), new ArrayList<>(parts)));
        idle();
    }

    private static boolean settle(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < deadline) {
            if (done.getAsBoolean()) return true;
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
        return false;
    }

    private static void idle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        }
    }

    /** Lays the window out again at its size (the display's for a window not yet laid out), as the next frame would. */
    private static void layout(View root) {
        int w = root.getWidth() > 0 ? root.getWidth() : RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        int h = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
        boolean full = root.getHeight() == h || root.getWidth() == 0 && root.getLayoutParams() != null && root.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, full ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
        root.layout(0, 0, w, root.getMeasuredHeight());
    }

    private static View byText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View found = byText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Prints each shown control and text with its size and place, draws the screen and notes each fault. */
    private static void check(String screen, View root) throws Exception {
        layout(root);
        List<View> shown = new ArrayList<>();
        collect(root, shown);
        List<String> faults = new ArrayList<>();
        Rect window = new Rect(0, 0, root.getWidth(), root.getHeight());
        for (View shownView : shown) {
            // the test device measures a web view as 0 px (it has no web engine): its place is the space its parent gives it
            View v = shownView instanceof android.webkit.WebView ? (View) shownView.getParent() : shownView;
            scrollTo(v);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            Rect place = new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
            String name = name(v);
            System.out.println("  [" + screen + "] " + name + " " + v.getWidth() + "x" + v.getHeight() + " at " + at[0] + "," + at[1]);
            if (v.getWidth() == 0 || v.getHeight() == 0) { faults.add(name + " is 0 px"); continue; }
            if (!window.contains(place.centerX(), place.centerY())) { faults.add(name + " is off the screen at " + place.toShortString()); continue; }
            if (isControl(v) && !hasWordOrImage(v)) faults.add(name + " has no word or image");
            if (v instanceof TextView && ((TextView) v).getCurrentTextColor() == backgroundOf(v)) faults.add(name + " is in its background's colour");
            View reached = target(root, place.centerX(), place.centerY());
            View expected = touchTarget(v);
            if (expected != null && reached != expected) faults.add(name + " is covered: a touch reaches " + (reached == null ? "nothing" : name(reached)));
        }
        root.scrollTo(0, 0);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF808080);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/walk-" + screen + ".png"))) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
        if (!faults.isEmpty()) FAULTS.add("[" + screen + "] " + faults);
    }

    private static void collect(View v, List<View> shown) {
        if (v.getVisibility() != View.VISIBLE) return;
        boolean text = v instanceof TextView && (((TextView) v).getText().length() > 0 || ((TextView) v).getHint() != null);
        if (isControl(v) || text || (v instanceof ImageView && ((ImageView) v).getDrawable() != null) || v instanceof android.webkit.WebView) shown.add(v);
        if (v instanceof ViewGroup && !(v instanceof android.webkit.WebView)) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), shown);
    }

    private static boolean isControl(View v) { return v.hasOnClickListeners() || (v.isClickable() && (v instanceof android.widget.Button || v instanceof android.widget.ImageButton || v instanceof android.widget.EditText)); }

    private static boolean hasWordOrImage(View v) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 || v instanceof android.widget.EditText) return true;
        if (v instanceof android.widget.CompoundButton && ((android.widget.CompoundButton) v).getButtonDrawable() != null) return true;
        if (v instanceof ImageView && (((ImageView) v).getDrawable() != null || v.getBackground() != null)) return true;
        // a group that code fills (a list, the keypad's input row) shows what it is given
        if (v instanceof ViewGroup) return ((ViewGroup) v).getChildCount() > 0 || v.getBackground() != null;
        return !(v instanceof TextView) && !(v instanceof ImageView) && v.getBackground() != null;
    }

    /** The colour behind v: its own or its nearest parent's background when that is one opaque colour, else none. */
    private static int backgroundOf(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.getBackground() instanceof ColorDrawable && ((ColorDrawable) p.getBackground()).getAlpha() == 255) return ((ColorDrawable) p.getBackground()).getColor();
            if (p.getBackground() != null) return 0;
        }
        return 0xFFFFFFFF;
    }

    /** The view a touch on v should reach: v itself when it is a control, else the nearest clickable view holding it. */
    private static View touchTarget(View v) {
        if (isControl(v)) return v;
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) if (((View) p).isClickable()) return (View) p;
        return null;
    }

    /** Scrolls the nearest scrolling view around v so that v's middle is shown. */
    private static void scrollTo(View v) {
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof ScrollView || p instanceof NestedScrollView) {
                View s = (View) p;
                int[] a = new int[2], b = new int[2];
                v.getLocationInWindow(a);
                s.getLocationInWindow(b);
                int middle = a[1] - b[1] + v.getHeight() / 2;
                if (middle < 0 || middle > s.getHeight()) s.scrollBy(0, middle - s.getHeight() / 2);
                return;
            }
        }
    }

    /** The view a touch at (x, y) of the window reaches, as ViewGroup hands touches on: the deepest clickable one. */
    private static View target(View v, int x, int y) {
        if (v.getVisibility() != View.VISIBLE) return null;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) return null;
        if (v instanceof ViewGroup) for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
            View t = target(((ViewGroup) v).getChildAt(i), x, y);
            if (t != null) return t;
        }
        return v.isClickable() ? v : null;
    }

    private static String name(View v) {
        String id = v.getId() == View.NO_ID ? "" : "#" + v.getResources().getResourceEntryName(v.getId());
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        return v.getClass().getSimpleName() + id + text;
    }

    /** A finger's touch at the middle of v, through its window's root; the touch must reach v (or the control holding it). */
    private static void tap(View v) {
        View root = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int x = at[0] + v.getWidth() / 2, y = at[1] + v.getHeight() / 2;
        assertEquals("a touch at the middle of " + name(v), touchTarget(v), target(root, x, y));
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
