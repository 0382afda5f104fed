// Stand-in for the ads SDK (not the real SDK): what an ad's paid events are given to (the stand-in sends none).
package gads;

public interface PaidEventListener {
}
