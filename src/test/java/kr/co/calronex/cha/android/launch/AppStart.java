package kr.co.calronex.cha.android.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.dialog.ServerSelectDialog;
import app.main.ViewIds;
import app.session.AppConfig;
import app.session.SessionStore;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;
import kr.co.calronex.cha.android.LaunchActivity;
import kr.co.calronex.cha.android.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README: mvn -q test -Dtest=AppStart): does the host's part of a launch the way
 * Android would. Robolectric makes the Application named in the manifest, then the launcher intent starts
 * LaunchActivity; its flow runs on the main looper against the backend stand-in (chosen in the server
 * select). Each screen's texts and the activity it starts next are printed, and the screen after the splash
 * is drawn to target/app-start-*.png. Two runs: a first run and a run with a stored session. The host moves
 * the launch screen through pause and resume while the permission and push-notice screens cover it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private Process server;
    private String baseUrl;
    private final java.util.List<String> backendSaw = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Before
    public void startBackend() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) { port = s.getLocalPort(); }
        String java = new File(System.getProperty("java.home"), "bin/java").getPath();
        server = new ProcessBuilder(java, "stubs/backend/BackendServer.java", String.valueOf(port)).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        for (String l = out.readLine(); l != null && !l.contains("listening"); l = out.readLine()) { }
        // what the backend saw (e.g. the push token the app sent), as its operator would read it
        Thread relay = new Thread(() -> out.lines().forEach(l -> { backendSaw.add(l); System.out.println("  backend: " + l); }));
        relay.setDaemon(true);
        relay.start();
        baseUrl = "http://127.0.0.1:" + port + "/";
        System.setProperty("backend.url", baseUrl);
    }

    @After
    public void stopBackend() {
        server.destroy();
        System.clearProperty("backend.url");
    }

    @Test
    public void firstRun() throws Exception {
        Activity next = launch("first-run");
        assertEquals(MainActivity.class, next.getClass());
    }

    @Test
    public void storedSession() throws Exception {
        SessionStore session = new SessionStore(RuntimeEnvironment.getApplication());
        session.setFirstExecuteYN("N");
        session.setPushAgreeYN("Y");
        session.setAutoLogin("Y");
        session.setLoginID("testuser");
        session.setLoginPass("test1234!");
        // the member as an older version stored it; the launch migrates it for its auto-login
        session.setMemberNo("100001");
        session.setMemberGbnCode(AppConfig.sMemberGbnUser);
        session.setMemberGbnCode2(AppConfig.sMemberGbn2);
        Activity next = launch("stored-session");
        assertEquals(MainActivity.class, next.getClass());
        // what the backend saw: the session the launch's auto-login left in the app's cookie store is the member's
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(baseUrl + "rest/secured/login/member/detail").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Cookie", android.webkit.CookieManager.getInstance().getCookie(baseUrl));
        c.getOutputStream().write("{\"mapData\":{}}".getBytes());
        String seen = new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        System.out.println("[stored-session] backend: the app's session (auto-login) -> " + seen);
        System.out.println("[stored-session] MainActivity opened logged in: loginYN " + session.getLoginYN() + ", member " + session.getMemberName());
        assertEquals("Y", session.getLoginYN());
    }

    /** Launches as the launcher does and follows the started activities until MainActivity. */
    private Activity launch(String name) throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), LaunchActivity.class.getName());
        System.out.println("[" + name + "] Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class, launcher).setup();
        LaunchActivity launch = controller.get();
        chooseLocalServer(launch);
        print(launch);
        Activity current = launch;
        while (true) {
            Activity from = current;
            Intent started = waitFor(() -> shadowOf(from).peekNextStartedActivity() != null) ? shadowOf(from).getNextStartedActivity() : null;
            if (started == null) throw new AssertionError("no next screen after " + from.getClass().getSimpleName());
            System.out.println("[" + name + "] " + from.getClass().getSimpleName() + " -> " + started.getComponent().getShortClassName());
            Activity shown = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
            print(shown);
            if (shown instanceof MainActivity) {
                screenshot(shown, name);
                // the main screen sends the push token (the host's own, see ShadowGmsRpc) to the backend
                assertTrue("no push token at the backend", waitFor(() -> backendSaw.stream().anyMatch(l -> l.startsWith("push token"))));
                return shown;
            }
            // the permission and push-notice screens cover the launch screen, then answer OK, as their buttons do
            controller.pause().stop().restart().start();
            shadowOf(launch).receiveResult(started, Activity.RESULT_OK, new Intent());
            controller.resume();
            current = launch;
        }
    }

    /** Chooses the local server (the backend.url setting) in the launch's server select, as a user would. */
    static void chooseLocalServer(FragmentActivity activity) {
        ServerSelectDialog dialog = (ServerSelectDialog) activity.getSupportFragmentManager().findFragmentByTag("");
        if (dialog == null) return; // store-release builds have no server select
        RecyclerView list = dialog.requireView().findViewById(ViewIds.rv_server);
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return list.findViewHolderForAdapterPosition(1) != null;
        });
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        dialog.requireView().findViewById(ViewIds.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("server select -> base domain " + AppConfig.gBaseDomain);
    }

    private static boolean waitFor(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (done.getAsBoolean()) return true;
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
        return false;
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("  " + activity.getClass().getSimpleName() + " shows:" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.append(" [").append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/app-start-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
        System.out.println("  screenshot " + png.getPath());
    }
}
