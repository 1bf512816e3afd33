package kr.co.calronex.cha.android.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.ixvivia.jaltatix.android.JaltaTix;
import com.ixvivia.jaltatix.android.JaltaTixException;
import com.ixvivia.jaltatix.server.JaltaTixServer;

import java.security.MessageDigest;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import auth.AuthResult;

/** Job 3: the app-integrity check against its inspect server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class JaltaTixIntegrityTest {
    private static final Signature GENUINE = new Signature("308201a1a003020102");
    private static final Signature REPACKED = new Signature("308201a1a0030201ff");

    private JaltaTixServer server;
    private String url;
    private Application app;
    private final ExecutorService bg = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new JaltaTixServer(Collections.singletonMap(app.getPackageName(), sha256(GENUINE)));
        url = server.start();
    }

    @After
    public void tearDown() {
        server.stop();
        bg.shutdownNow();
    }

    private void signWith(Signature s) {
        PackageInfo pi = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        pi.signatures = new Signature[] {s};
    }

    private AuthResult check() throws Exception {
        Future<AuthResult> f = bg.submit(() -> JaltaTix.getInstance(app).authenticateApp(url, 10));
        try {
            return f.get();
        } catch (java.util.concurrent.ExecutionException e) {
            throw (Exception) e.getCause();
        }
    }

    @Test
    public void genuineAppPassesAndTamperedAppIsRefused() throws Exception {
        signWith(GENUINE);
        AuthResult ok = check();
        assertNotNull(ok.getSessionId());
        assertNotNull(ok.getToken());

        signWith(REPACKED);
        try {
            check();
            fail("tampered app passed");
        } catch (JaltaTixException e) {
            assertEquals(9001, e.getErrorCode());
            assertEquals("Faked App.", e.getErrorMessage());
        }
    }

    private static String sha256(Signature s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(s.toByteArray())) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
