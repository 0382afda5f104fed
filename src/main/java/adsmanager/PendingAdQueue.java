/*
 * Deque for app-open ads that arrive after their load was already handled. If a PendingRequest is
 * waiting, push hands the ad straight to its AppOpenManager's load callback and clears the
 * request; only when no request waits is the ad stored. ClearRequestTask can clear the request on
 * a timer.
 */
package adsmanager;

import com.belroren.AppOpenManager;

import ads.formats.AppOpenAd;

import common.PendingRequest;

import java.util.ArrayDeque;

public final class PendingAdQueue extends ArrayDeque {
    public PendingRequest pendingRequest;

    @Override
    public final void push(final Object element) {
        final PendingRequest pending = pendingRequest;
        if (pending != null) {
            AdLoadCallback callback = ((AppOpenManager) pending.manager).loadTimeoutTask;
            AppOpenAd ad = (AppOpenAd) element;
            callback.onLoaded(ad);
            pendingRequest = null;
            return;
        }
        super.push(element);
    }
}
