/*
 * JobService that, when started with the JOB_ID_REPLACE_PACKAGE id, enables updates through
 * ArsSettings; any other job id is only logged. All work runs synchronously inside onStartJob.
 */
package kr.co.sellefen.wiseportalweb.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;

import app.ars.Logger;

import app.ars3.ArsSettings;

/**
 * 패키지 교체 작업(JOB_ID_REPLACE_PACKAGE)을 수행하는 JobService
 */
public class ArsJobService extends JobService {
    public static int JOB_ID_REPLACE_PACKAGE = 1001;

    private Context context;

    @Override
    public boolean onStartJob(JobParameters params) {
        try {
            context = this;

            int jobId = params.getJobId();
            Logger.debug("onStartJob jobId:" + jobId);

            if(jobId == JOB_ID_REPLACE_PACKAGE){
                ArsSettings.getInstance().enableUpdate(context);
            }
        } catch (Throwable t) {
            Logger.error(t);
        }
        // false tells JobScheduler the work is already done, so no job is kept running, even after
        // an error has been logged.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
