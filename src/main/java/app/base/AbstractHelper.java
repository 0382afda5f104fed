/*
 * Declares an empty abstract base through which subclasses inherit FullScreenLoadCallback.
 */
package app.base;

import ads.callbacks.FullScreenLoadCallback;

public abstract class AbstractHelper extends FullScreenLoadCallback {

}
