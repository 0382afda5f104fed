/*
 * Loads and builds real-time-bidding ads for one of three formats fixed at construction. loadAd
 * passes the bid response, server parameters and ad request to the RTB adapter, together with a
 * format-specific load callback and the parent's listener. buildAd wraps the same adapter, creates
 * an ad component through the injected factory, links the wrapper and the parent's listener to
 * that component, and returns the component's ad loader. Both methods pick the format with the
 * same adKind switch.
 */
package ads.formats;

import android.content.Context;
import android.os.RemoteException;

public final class RtbAdLoader implements AdLoaderStrategy {

  @Override
  public void loadAd(AdTransaction config, AdResponseInfo params, AdapterHolder parent) throws AdLoadException {
      switch (adKind) {
        // Extras are set on the adapter before each load call so that the load can see them. The
        // same order is kept in every branch.
        case 0:
          try {
            ((RtbAdapter)parent.adapter).setExtras(params.rtbExtra);
            ((RtbAdapter)parent.adapter).loadAppOpenAd(params.bidResponse, params.serverParams.toString(), ((RequestConfig)config.requestContext.config).adRequest,
                new common.ObjectWrapperImpl(context), new AppOpenLoadCallback(parent), (AdapterListener)parent.listener);
            return;
          } catch (RemoteException remoteException) {
            // Every RemoteException from the adapter is logged and then rethrown wrapped in
            // AdLoadException, so callers deal with a single exception type.
            util.AdLog.error("Remote exception loading an app open RTB ad", remoteException);
            throw new AdLoadException(remoteException);
          }
       case 1:
          try {
            ((RtbAdapter)parent.adapter).setExtras(params.rtbExtra);
            ((RtbAdapter)parent.adapter).loadInterstitialAd(params.bidResponse, params.serverParams.toString(), ((RequestConfig)config.requestContext.config).adRequest,
                new common.ObjectWrapperImpl(context), new InterstitialLoadCallback(parent), (AdapterListener)parent.listener);
            return;
          } catch (RemoteException remoteException) {
            util.AdLog.error("Remote exception loading a interstitial RTB ad", remoteException);
            throw new AdLoadException(remoteException);
          }
       default:
          try {
            ((RtbAdapter)parent.adapter).setExtras(params.rtbExtra);
            // A format code of 3 in the request's format options selects the alternate rewarded
            // load, and any other code selects the standard one. Both use the same callback and
            // arguments.
            if (((RequestConfig)config.requestContext.config).formatOptions.formatCode == 3) {
              ((RtbAdapter)parent.adapter).loadAlternateRewardedAd(params.bidResponse, params.serverParams.toString(), ((RequestConfig)config.requestContext.config).adRequest,
                  new common.ObjectWrapperImpl(context), new RewardedLoadCallback(parent), (AdapterListener)parent.listener);
            }else{
              ((RtbAdapter)parent.adapter).loadRewardedAd(params.bidResponse, params.serverParams.toString(), ((RequestConfig)config.requestContext.config).adRequest,
                  new common.ObjectWrapperImpl(context), new RewardedLoadCallback(parent), (AdapterListener)parent.listener);
            }
          } catch (RemoteException remoteException) {
            util.AdLog.error("Remote exception loading a rewarded RTB ad", remoteException);
            throw new AdLoadException(remoteException);
          }
          // The return sits after the try block. A caught exception is rethrown instead, so it
          // never reaches this line.
          return;
      }
  }

  @Override
  public Object buildAd(AdTransaction config, AdResponseInfo params, AdapterHolder parent) {
    switch (adKind) {
        case 0:
            AppOpenAdComponent appOpenAd;
            // The wrapper must exist before the component, because the component's ListenerModule
            // takes it. Its adapterListener can only be assigned once the component has been
            // created.
            AdapterWrapper appOpenAdAdapter = new AdapterWrapper(params, (RtbAdapter)parent.adapter, api.AdType.APP_OPEN_AD);
            LoadContext appOpenLoadContext = new LoadContext(config, params, parent.adapterId);
            appOpenAd = ((AppOpenAdFactory)factory).createSource(appOpenLoadContext,
                new ListenerModule(appOpenAdAdapter, null, 17, null), new modules.ConfigModule(params.adUnitConfig, 3));
            appOpenAdAdapter.adapterListener = appOpenAd.adapterListener();
            ((RtbListenerHolder)parent.listener).setLoadListener(appOpenAd.loadListener());
            return appOpenAd.adLoader();

        case 1:
            InterstitialAdComponent interstitialAd;
            AdapterWrapper interstitialAdAdapter = new AdapterWrapper(params, (RtbAdapter)parent.adapter, api.AdType.INTERSTITIAL);
            LoadContext interstitialLoadContext = new LoadContext(config, params, parent.adapterId);
            interstitialAd = ((InterstitialAdFactory)factory).create(interstitialLoadContext,
                new ListenerModule(interstitialAdAdapter, null, 17, null));
            interstitialAdAdapter.adapterListener = interstitialAd.adapterListener();
            ((RtbListenerHolder)parent.listener).setLoadListener(interstitialAd.loadListener());
            return interstitialAd.adLoader();

        default:
            RewardedAdComponent rewardedAd;
            AdapterWrapper rewardedAdAdapter = new AdapterWrapper(params, (RtbAdapter)parent.adapter, api.AdType.REWARDED);
            LoadContext rewardedLoadContext = new LoadContext(config, params, parent.adapterId);
            rewardedAd = ((RewardedAdFactory)factory).create(rewardedLoadContext, new RewardedListenerModule(rewardedAdAdapter));
            // In place of a single load listener, the rewarded path gives the parent a bundle of
            // eleven emitters, each read via get(). The reward emitter comes from the component's
            // app component.
            rewardedAdAdapter.adapterListener = rewardedAd.adapterListener();
            ((RtbListenerHolder)parent.listener).setLoadListener(new RewardedEventBundle(
                (AdClickEmitter)rewardedAd.clickEmitter.get(),
                (AdImpressionEmitter)rewardedAd.impressionEmitter.get(),
                (AdEventEmitter)rewardedAd.eventEmitter.get(),
                (AdLoadEmitter)rewardedAd.loadEmitter.get(),
                (AdOpenEmitter)rewardedAd.openEmitter.get(),
                (AdCloseEmitter)rewardedAd.closeEmitter.get(),
                (AdRewardEmitter)rewardedAd.appComponent.rewardEmitter.get(),
                (AdMetadataEmitter)rewardedAd.metadataEmitter.get(),
                (AdFailureEmitter)rewardedAd.failureEmitter.get(),
                (AdVideoEmitter)rewardedAd.videoEmitter.get(),
                (AdAppEventEmitter)rewardedAd.appEventEmitter.get()
            ));
            return rewardedAd.adLoader();
    }
  }

  /**
   * The factory's type must match adKind, since buildAd casts it to the app-open, interstitial or
   * rewarded factory type accordingly.
   */
  public RtbAdLoader(
      Context context, Object factory, int adKind) {this.adKind = adKind;this.context = context;this.factory = factory;
  }
  
  // 0 loads app open ads, 1 interstitial ads, anything else rewarded ads.
  public final int adKind;
  public final Context context;
  /**
   * Declared as Object because its real type depends on adKind. A mismatch fails with a
   * ClassCastException in buildAd.
   */
  public final Object factory;
}
