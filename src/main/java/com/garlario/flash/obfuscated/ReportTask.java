package com.garlario.flash.obfuscated;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Timer work of the attribution report. Kind 0 waits for the SDK to be ready (every 500 ms) and
 * then starts the reporting; kind 1 is the 60 s heartbeat, sent while the app is in front.
 */
public final class ReportTask extends TimerTask {
    private static final Timer retryTimer = new Timer(true);

    public final int kind;

    public ReportTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            if (CardHolder.readyTime != -1L) {
                AppLifecycleTracker.instance.startReport();
            } else {
                retryTimer.schedule(new ReportTask(0), 500L);
            }
            return;
        }
        if (AppLifecycleTracker.backgrounded) {
            return;
        }
        CardHolder heartbeat = new CardHolder("heartbeat");
        heartbeat.reportVersion = "3";
        heartbeat.send("Convert:EventReporterV3");
    }
}
