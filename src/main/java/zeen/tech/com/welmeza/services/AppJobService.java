/*
 * Runs the daily-limit check synchronously inside onStartJob and returns false, so the system
 * treats the job as finished at once; onStopJob returning false asks for no reschedule of an
 * interrupted run.
 */
package zeen.tech.com.welmeza.services;

import android.app.job.JobParameters;
import android.app.job.JobService;

import zeen.tech.com.welmeza.Utils.ParentalHelper;

/**
 * The periodic screen-time check that ParentalHelper.scheduleJobs schedules: today's total is
 * compared with today's limit.
 */
public class AppJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        ParentalHelper helper = new ParentalHelper(getApplicationContext());
        helper.checkDailyLimit(helper.getTotalScreenTime(), true);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
