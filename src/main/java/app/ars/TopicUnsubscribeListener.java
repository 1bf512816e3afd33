package app.ars;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TopicUnsubscribeListener implements OnCompleteListener<Void> {
    @Override
    public final void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            Logger.log("unsubscribeTopic success");
        } else {
            Logger.log("unsubscribeTopic fail");
        }

    }
}
