// Stand-in for the Pangle ad SDK (not served by any registry here): the config the app builds;
// with no ad service behind it, its settings are not kept.
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {
    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder appIcon(int appIcon) {
            return this;
        }

        public Builder debugLog(boolean debugLog) {
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig();
        }
    }
}
