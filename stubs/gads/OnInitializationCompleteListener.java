// Stand-in for the ads SDK (not the real SDK): hears that the SDK finished initializing.
package gads;

public interface OnInitializationCompleteListener {
    void onInitializationComplete();
}
