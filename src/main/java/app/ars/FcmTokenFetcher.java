/*
 * Fetches the Firebase Cloud Messaging token by polling the returned Task rather than adding a
 * listener. As a result, call blocks its thread for up to about three seconds, and any failure
 * yields null.
 */
package app.ars;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.Callable;

/**
 * FCMトークンを最大3秒待って取得する
 */
public final class FcmTokenFetcher implements Callable<String> {

    @Override
    public String call() {
        String result = null;
        try {
            Task<String> tokenTask = FirebaseMessaging.getInstance().getToken();
            int waitTimeMs = 0;
            // Polls every 10 ms, so the loop runs at most 300 times to reach the 3000 ms limit.
            // Sleep overshoot can stretch the real wait a little past three seconds.
            while (!tokenTask.isComplete() && waitTimeMs < 3000) {
                Thread.sleep(10);
                Logger.log("isComplete:" + tokenTask.isComplete());
                waitTimeMs += 10;
            }
            // getResult throws if the task is still unfinished or has failed. Both cases land in
            // the catch and leave result null.
            result = tokenTask.getResult();
        } catch (Throwable e) {
            Logger.log(e);
        }
        return result;
    }
}
