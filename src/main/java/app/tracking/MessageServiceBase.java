/*
 * An abstract Firebase messaging service base that holds a shared zero constant.
 */
package app.tracking;

import com.google.firebase.messaging.FirebaseMessagingService;

public abstract class  MessageServiceBase extends FirebaseMessagingService {
   public static final int defaultCode = 0;
}
