// Stand-in for the ironSource ad SDK (not served by any registry here): a banner container's size.
package com.ironsource.mediationsdk;

public class ISContainerParams {
    public ISContainerParams(int width, int height) {
    }
}
