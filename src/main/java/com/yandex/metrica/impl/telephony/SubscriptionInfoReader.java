/*
 * Reads the device's active SIM subscriptions from the subscription system service and turns each
 * into a SubscriptionInfoData with MCC, MNC, a data-roaming flag and the carrier name. The static
 * method does the work; the singleton instance holds no state.
 */
package com.yandex.metrica.impl.telephony;

import android.annotation.TargetApi;
import android.content.Context;
import android.telephony.SubscriptionInfo;

import com.yandex.metrica.DoNotInline;

import java.util.ArrayList;
import java.util.List;

@TargetApi(23)
@DoNotInline
public final class SubscriptionInfoReader {

    public static final SubscriptionInfoReader instance = new SubscriptionInfoReader();

    private SubscriptionInfoReader() {}

    public static final List<SubscriptionInfoData> getActiveSubscriptionInfos(Context context) {
        CharSequence carrierName;
        List subscriptionInfoList = (List) SystemServiceHelper.accessSystemService(SubscriptionManagerFetcher.INSTANCE,
                context,
                "telephony_subscription_service",
                "getting active subcription info list",
                "SubscriptionManager");
        // A null subscription list yields the shared empty list instead of a new one; otherwise
        // the new list is presized from the source list.
        List synchronizedList = subscriptionInfoList != null ? new ArrayList(CollectionUtils.Iterables.sizeOrDefault(subscriptionInfoList)) : (List) CollectionUtils.EmptyListHolder.EMPTY_LIST;
        if (subscriptionInfoList != null) {
            for (SubscriptionInfo subscriptionInfo : (Iterable<SubscriptionInfo>) subscriptionInfoList) {
                // From API 29, MCC and MNC come through SystemAccess instead of the integer
                // getters; roaming is true only when getDataRoaming returns 1, and a null carrier
                // name stays null.
                synchronizedList.add(new SubscriptionInfoData(
                        SystemServiceHelper.isApiLevelAtLeast(29) ? SystemAccess.getMcc(subscriptionInfo) : Integer.valueOf(subscriptionInfo.getMcc()),
                        SystemServiceHelper.isApiLevelAtLeast(29) ? SystemAccess.getMnc(subscriptionInfo) : Integer.valueOf(subscriptionInfo.getMnc()),
                        subscriptionInfo.getDataRoaming() == 1,
                        (carrierName = subscriptionInfo.getCarrierName()) != null ? carrierName.toString() : null
                ));
            }
        }
        return synchronizedList;
    }
}
