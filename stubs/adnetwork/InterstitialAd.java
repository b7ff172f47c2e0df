package adnetwork;

/**
 * Stand-in for an ad network's interstitial ad, which is not rebuilt here: with no ad network to
 * load from, it is never ready and show() does nothing.
 */
public class InterstitialAd {
    public boolean isReady() {
        return false;
    }

    public void show() {
    }
}
