/*
 * Periodically checks that a configured thread still exists and reports to a handler when it is
 * gone. start reads the interval, thread id and handler from the SDK manager's option element and
 * schedules one timer task under the class lock, so repeated calls don't stack timers. Each tick
 * looks for the thread's directory under /proc and posts a message when it is missing. stop
 * cancels the timer so that a later start can schedule again.
 */
package mitatec;

import android.os.Handler;
import android.os.Message;

import com.telsarix.enginesdk.OptionElement;
import com.telsarix.enginesdk.SDKLogger;
import com.telsarix.enginesdk.SDKManager;
import com.telsarix.enginesdk.rc.AppCheck;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class MemoryChecker {

	/**
	 * Shared by start and stop; a non-null value means a schedule is active.
	 */
	private static Timer timer = null;
	private static String TAG = "a";

	/**
	 * Returns 0 when a new schedule is created and 2 when one is already running; throws if the
	 * manager or option element is missing or the feature is off.
	 */
	public static int start() {
		synchronized (MemoryChecker.class) {
			SDKManager manager = SDKManager.getInstance();

			SDKLogger.normalLog(TAG, "start w......");

			if (manager == null)
				throw new IllegalStateException(
						"SDKManager is not initialized");

			final OptionElement optionElement = manager.getOptionElement();

			if (optionElement == null) {
				SDKLogger.normalLog(TAG, "OptionElement is null");
				throw new IllegalStateException("OptionElement is null");

			}

			if (!optionElement.getUseMitaTec()) {
				SDKLogger.normalLog(TAG, "W...... not supported");
				throw new UnsupportedOperationException("W...... not supported");
			}

			if (timer == null) {
				timer = new Timer();

				// The option is in seconds, so 5 gives 5000 ms for both the first delay and the
				// period.
				final long NINTERVAL = optionElement.getMitaTecIntervals() * 1000L;
				TimerTask timerTask = new TimerTask() {

					@Override
					public void run() {
						SDKLogger.debugLog(TAG,
								"mc tid:" + optionElement.getMitaTecTid());

						// -17 marks a thread id that has not been set yet
						if (optionElement.getMitaTecTid() == -17) {
							SDKLogger.normalLog(TAG,
									"mc thread is not set up");
							return;
						}

						checkThreadDir(optionElement.getHandler(),
								optionElement.getMitaTecTid());
					}
				};

				timer.schedule(timerTask, NINTERVAL, NINTERVAL);

				return 0;
			}

			SDKLogger.normalLog(TAG, "W...... is already running");

			return 2;
		}

	}

	public static synchronized void stop() {
		SDKLogger.normalLog(TAG, "stop w......");

		if (timer != null)
			timer.cancel();

		// A cancelled Timer cannot schedule again, so clearing the field makes the next start
		// build a new one.
		timer = null;
	}

	private static void checkThreadDir(Handler appCheckReporter, int tid) {
		if (appCheckReporter == null) {
			SDKLogger.normalLog(TAG, "handler is null");
			return;
		}

		// Any exception is swallowed here, so it never escapes the task and stops the Timer
		// thread.
		try {
			// /proc/self/task/<tid> disappears once the thread is gone
			File file = new File("/proc/self/task/" + tid);
			if (file.exists()) {
				SDKLogger.debugLog(TAG, "mc dir exists");
			} else {
				SDKLogger.normalLog(TAG, "mc dir does not exists");

				// The message goes to the handler with what 2001 and an AppCheck built from 997 as
				// its payload.
				Message msg = appCheckReporter.obtainMessage();
				msg.what = 2001;
				msg.obj = new AppCheck(997);
				appCheckReporter.sendMessage(msg);
			}

		} catch (Throwable e) {
		}
	}
}
