// Stand-in for the ironSource ad SDK (not served by any registry here): why a request failed.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    public IronSourceError(int errorCode, String errorMessage) {
    }
}
