/*
 * Runs on its own thread because readLine blocks until logcat emits a line. For each matching line
 * it passes a short reason and the whole line to destroyAd on the app-open and interstitial
 * managers.
 */
package adsmanager;

import com.belroren.AppOpenManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Background thread that tails the system logcat buffer and destroys the
 * loaded ads when a service disconnect or a renderer crash is logged.
 */
public final class LogcatMonitor extends Thread {
    public final AdsApplication application;

    public LogcatMonitor(final AdsApplication application) {
        super();
        this.application = application;
    }

    @Override
    public final void run() {
        Process process;
        try {
            // waitFor makes the clear finish before reading starts, so lines logged earlier are
            // not read.
            Runtime.getRuntime().exec("logcat -c").waitFor();
            process = Runtime.getRuntime().exec("logcat v main");
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            // If either command fails, the thread ends without monitoring.
            return;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("onServiceDisconnected") || (line.contains("Renderer process") && line.contains("crash detected"))) {
                    String reason;
                    if (line.contains("onServiceDisconnected")) {
                        reason = "onServiceDisconnected";
                    } else {
                        reason = "";
                    }

                    // When a line matches both patterns, the renderer-crash reason wins because it
                    // is assigned last.
                    if (line.contains("Renderer process") && line.contains("crash detected")) {
                        reason = "Renderer process crash detected";
                    }
                    // A manager may not exist yet, so each one is null-checked separately.
                    AppOpenManager opener = this.application.adManagers.appOpenManager;
                    if (opener != null) {
                        // A non-empty reason makes InterstitialManager.destroyAd report a
                        // destroyAdReason event with the log line as its detail.
                        opener.destroyAd(reason, line);
                    }

                    InterstitialManager inters = this.application.adManagers.interstitialManager;
                    if (inters != null) {
                        inters.destroyAd(reason, line);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
