package adsmanager;

import java.util.TimerTask;

public final class ClearRequestTask extends TimerTask {
    /**
     * Owning queue whose pending AppOpen request is cleared when the task fires.
     */
    public final PendingAdQueue owner;

    public ClearRequestTask(final PendingAdQueue owner) {
        this.owner = owner;
    }

    /**
     * With no pending request, later pushes queue the ad instead of delivering it.
     */
    @Override
    public final void run() {
        this.owner.pendingRequest = null;
    }
}
