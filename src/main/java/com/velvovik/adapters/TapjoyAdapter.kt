/*
 * Connects the Tapjoy SDK to the mediation layer. prepareSettings stores the app id. initMain
 * applies privacy flags and debug logging, then calls Tapjoy.connect with this object as listener.
 * The connect callbacks report the outcome through onInitialized. Interstitial and rewarded
 * placements both become TapjoyAd instances built from the placement's Id setting.
 */
package com.velvovik.adapters

import android.content.Context
import com.velvovik.adapters.tapjoy.TapjoyAd
import com.velvovik.mediation.MediationAdapter
import com.velvovik.mediation.MediationAd
import com.velvovik.mediation.MediationInfo
import com.velvovik.mediation.bidding.BiddingResponse
import com.tapjoy.TJAdUnitActivity
import com.tapjoy.TJConnectListener
import com.tapjoy.Tapjoy
import com.tapjoy.TapjoyLog
import h.e
import java.util.Hashtable
import kotlin.reflect.KClass
import w1.b_2

class TapjoyAdapter : MediationAdapter("Tapjoy"), TJConnectListener {

    override fun getAdapterVersion(): String = "13.1.2.1"

    override fun getRequiredVersion(): String = "13.0.1"

    fun getNetworkClass(): KClass<*> = TJAdUnitActivity::class

    override fun getIntegrationError(context: Context): String? {
        // No error is returned when either named check passes; otherwise the message naming the
        // networks is returned.
        if (b_2.z("AppLovin") || b_2.z("IronSource")) return null
        return "To increase your revenue from the Tapjoy,\n" +
                "you need to integrate at least one of networks: AppLovin, IronSource, Fyber"
    }

    override fun getVersionAndVerify(): String {
        return Tapjoy.getVersion()
    }

    override fun getVerifyError(): String? {
        // An empty id is caught here because initMain would pass it straight to Tapjoy.connect.
        if (appID.isEmpty()) return "App Id is empty"
        return null
    }

    override fun initInterstitial(placement: MediationInfo): MediationAd {
        return TapjoyAd(placement.readSettings().getString("Id"))
    }

    override fun initRewarded(placement: MediationInfo): MediationAd {
        return TapjoyAd(placement.readSettings().getStringRequired("Id"))
    }

    override fun initBidding(operationId: Int, placement: MediationInfo, config: e): BiddingResponse {
        return placement.readSettings().createBidding(placement)
    }

    override fun initMain() {
        Tapjoy.getPrivacyPolicy().apply {
            val gdprConsent = privacySettings.getGdprConsent("Tapjoy")
            // With no stored answer, subject-to-GDPR is set false and no consent string is sent;
            // true sends "1", false sends "0".
            setSubjectToGDPR(gdprConsent != null)
            if (gdprConsent != null) {
                setUserConsent(if (gdprConsent) "1" else "0")
            }

            val belowConsentAge = privacySettings.getBelowConsentAge("Tapjoy")
            if (belowConsentAge != null) {
                setBelowConsentAge(belowConsentAge)
            }

            // An explicit true gives "1YN-" (no opt-out), false gives "1YY-", and no answer gives
            // "1---".
            setUSPrivacy(
                when (privacySettings.getUsPrivacyConsent("Tapjoy")) {
                    true -> "1YN-"
                    false -> "1YY-"
                    else -> "1---"
                }
            )
        }
        // If the SDK is already connected, initialization is reported at once instead of
        // connecting again.
        if (Tapjoy.isConnected()) {
            onInitialized()
            return
        }
        val app = contextService.application
        contextService.activity?.let {
            Tapjoy.setActivity(it)
        }
        val options = Hashtable<String, String>()
        options["TJC_OPTION_ENABLE_LOGGING"] = settings.debugMode.toString()
        if (userID.isNotEmpty()) {
            options["TJC_OPTION_USER_ID"] = userID
        }
        // Debug flags are set before connect so that logging also covers the connection.
        onDebugModeChanged(settings.debugMode)
        Tapjoy.connect(app, appID, options, this)
    }

    override fun onConnectSuccess() {
        onInitialized()
    }

    override fun onConnectFailure() {
        // A failed connect still completes initialization, passing the message as the error.
        onInitialized("Failed to connect")
    }

    override fun prepareSettings(settings: MediationInfo) {
        // The first non-empty app id is kept; later settings cannot replace it.
        if (appID.isNotEmpty()) return
        appID = settings.readSettings().optString("appId", "")

    }

    override fun onDebugModeChanged(enabled: Boolean) {
        Tapjoy.setDebugEnabled(enabled)
        TapjoyLog.setDebugEnabled(enabled)
    }

}
