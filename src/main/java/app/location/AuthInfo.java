package app.location;

/**
 * Who a request is made for: the SDK part's id, its version and its product name, built once and
 * handed to the authentication, the remote config and the error log.
 */
public final class AuthInfo {
    public final String appId;
    public final String version;
    public final String appKey;
    /** 1 marks an SDK whose errors are sent with the error log. */
    public int type = 1;
    /** Whether the remote config turned the SDK's optional features on (1) or off (0). */
    public int enabledFlag = 0;
    public String defaultAppKey;
    /** The host a pending config request went to. */
    public String hostName;

    private AuthInfo(Builder builder) {
        appId = builder.appId;
        version = builder.version;
        appKey = builder.appKey;
        defaultAppKey = builder.appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getVersion() {
        return version;
    }

    public static final class Builder {
        private final String appId;
        private final String version;
        private final String appKey;
        public String code;
        public boolean proxyDetect = true;
        private String[] urls;
        private String[] extras;

        public Builder(String appId, String version, String appKey) {
            this.appId = appId;
            this.version = version;
            this.appKey = appKey;
        }

        public Builder setUrls(String[] urls) {
            this.urls = urls;
            return this;
        }

        public Builder setExtras(String[] extras) {
            this.extras = extras;
            return this;
        }

        /** Throws when the id or the version is missing. */
        public AuthInfo build() throws LocationException {
            if (appId == null || version == null) {
                throw new LocationException("sdk info without id or version");
            }
            return new AuthInfo(this);
        }
    }
}
