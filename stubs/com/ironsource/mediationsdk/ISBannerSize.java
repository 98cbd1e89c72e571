// Stand-in for the ironSource ad SDK (not served by any registry here): a banner's size settings.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();
    /** A standard banner's height in dp. */
    private static final int BANNER_HEIGHT = 50;

    private boolean adaptive;
    private ISContainerParams containerParams;

    public void setAdaptive(boolean adaptive) {
        this.adaptive = adaptive;
    }

    public void setContainerParams(ISContainerParams containerParams) {
        this.containerParams = containerParams;
    }

    public static int getMaximalAdaptiveHeight(int width) {
        return BANNER_HEIGHT;
    }
}
