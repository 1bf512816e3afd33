/*
 * Schedules ArsJobService under JOB_ID_REPLACE_PACKAGE whenever any broadcast reaches this
 * receiver; the intent action is not checked. The job may run once a network of any type is
 * available.
 */
package kr.co.sellefen.wiseportalweb.receiver;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import kr.co.sellefen.wiseportalweb.service.ArsJobService;

import app.ars.Logger;

/**
 * 수신 시 ArsJobService 작업을 예약함
 */
public class ReInsertReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("onReceive");
        startInitJobService(context);
    }

    public void startInitJobService(Context context) {

        // Using a fixed job id means scheduling again replaces a still pending job with the same
        // id rather than queuing a second one.
        JobInfo.Builder builder = new JobInfo.Builder(ArsJobService.JOB_ID_REPLACE_PACKAGE,
                new ComponentName(context, ArsJobService.class));

        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);

        JobInfo jobInfo = builder.build();

        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(jobInfo);
    }
}
