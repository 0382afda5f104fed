/*
 * Handles app-open load results. On success it links the ad's paid-event tracker to the manager
 * and passes the ad to the manager's current load callback. Failures go straight to that
 * callback's onLoadFailed.
 */
package adsmanager;

import com.belroren.AppOpenManager;

import ads.formats.AppOpenAd;

import app.base.AbstractHelper;
import ads.request.AdError;

public final class AppOpenLoadListener extends AbstractHelper {

    public final AppOpenManager manager;

    @Override
    public final void onSuccess(Object object) {
        final AppOpenAd ad = (AppOpenAd) object;
        try {
            PaidEventTracker.fromAdResponse(ad).manager = manager;
        } catch (Exception ignored) {
        }
        AdLoadCallback task = manager.loadTimeoutTask;
        // If the timeout or an earlier result has already handled this load, the late ad is pushed
        // onto pendingQueue instead of being dropped, so a waiting request can still claim it.
        if (task.handled) manager.pendingQueue.push(ad);
        else task.onLoaded(ad);
    }

    @Override
    public final void onFailure(AdError error) {
        manager.loadTimeoutTask.onLoadFailed(error.message);
    }

    public AppOpenLoadListener(final AppOpenManager manager) {
        this.manager = manager;
    }
}
