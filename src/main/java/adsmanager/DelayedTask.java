/*
 * Marker interface; it declares nothing beyond Runnable.
 */
package adsmanager;

public interface DelayedTask extends Runnable {
}
