// Stand-in for the platform SDK's com.weltetia.sdk.deeplink.DeepLinkUri.
package com.weltetia.sdk.deeplink;

/**
 * Stand-in for the platform SDK's DeepLinkUri: builds the uri of a deep link ("scheme://host").
 */
public class DeepLinkUri {

    public static class Builder {
        private String scheme = "";
        private String host = "";

        public Builder scheme(String scheme) {
            this.scheme = scheme == null ? "" : scheme;
            return this;
        }

        public Builder host(String host) {
            this.host = host == null ? "" : host;
            return this;
        }

        @Override
        public String toString() {
            return scheme + "://" + host;
        }
    }
}
