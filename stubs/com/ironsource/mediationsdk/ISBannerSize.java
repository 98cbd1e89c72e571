// Stand-in for the ironSource ad SDK (not served by any registry here): a banner's size; with no
// ad to fit, its settings are not kept.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();
    /** A standard banner's height in dp. */
    private static final int BANNER_HEIGHT = 50;

    public void setAdaptive(boolean adaptive) {
    }

    public void setContainerParams(ISContainerParams containerParams) {
    }

    public static int getMaximalAdaptiveHeight(int width) {
        return BANNER_HEIGHT;
    }
}
