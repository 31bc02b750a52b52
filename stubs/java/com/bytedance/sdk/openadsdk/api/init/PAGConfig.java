/*
 * The builder only stores these four values; the PAGSdk stub's init ignores the config, so none of
 * them reaches an SDK.
 */
package com.bytedance.sdk.openadsdk.api.init;

/**
 * Stand-in for the Pangle ads SDK configuration, which Maven does not serve: the builder keeps the
 * values the app sets and nothing else.
 */
public final class PAGConfig {

    public final String appId;
    public final boolean debugLog;
    public final boolean useTextureView;
    public final int childDirected;

    private PAGConfig(Builder builder) {
        this.appId = builder.appId;
        this.debugLog = builder.debugLog;
        this.useTextureView = builder.useTextureView;
        this.childDirected = builder.childDirected;
    }

    public static final class Builder {
        private String appId;
        private boolean debugLog;
        private boolean useTextureView;
        private int childDirected;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debugLog(boolean debugLog) {
            this.debugLog = debugLog;
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            this.useTextureView = useTextureView;
            return this;
        }

        public Builder setChildDirected(int childDirected) {
            this.childDirected = childDirected;
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig(this);
        }
    }
}
