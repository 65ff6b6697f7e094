/*
 * Thin static wrappers over platform notification-channel and JobScheduler calls. Each forwards
 * its arguments directly, and ensureSupported does nothing.
 */
package com.garlario.flash.obfuscated;

import android.app.NotificationChannel;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Intent;

public abstract class PlatformJobHelper {
    /**
     * Importance comes first here but last in the NotificationChannel constructor.
     */
    public static NotificationChannel createNotificationChannel(int importance, String id, String name) {
        return new NotificationChannel(id, name, importance);
    }

    public static void ensureSupported() {
    }

    public static JobWorkItem createJobWorkItem(Intent intent) {
        return new JobWorkItem(intent);
    }

    public static void requireStorageNotLow(JobInfo.Builder builder) {
        builder.setRequiresStorageNotLow(true);
    }

    /**
     * enqueue attaches the work item to the job that jobInfo describes.
     */
    public static void enqueueWork(JobScheduler jobScheduler, JobInfo jobInfo, JobWorkItem jobWorkItem) {
        jobScheduler.enqueue(jobInfo, jobWorkItem);
    }
}
