// Stand-in for the ads SDK (not the real SDK): what a full-screen ad on screen tells its app; each call does nothing unless overridden.
package ads.callbacks;

import ads.errors.AdShowError;

public abstract class FullScreenContentCallback {
    public void onShowed() {
    }

    public void onImpression() {
    }

    public void onClicked() {
    }

    public void onDismissed() {
    }

    public void onShowFailed(AdShowError error) {
    }
}
