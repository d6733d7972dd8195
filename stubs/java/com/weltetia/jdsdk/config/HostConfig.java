// Stand-in for the platform's host table com.weltetia.jdsdk.config.HostConfig.
package com.weltetia.jdsdk.config;

/**
 * Server hosts by key ("api_host", "personal_host" ...), read from system properties:
 * "commune.host.&lt;key&gt;", else "commune.host" (set to "127.0.0.1:&lt;port&gt;" by whoever starts the
 * server stand-in). No host is built in.
 */
public final class HostConfig {

    private static final HostConfig INSTANCE = new HostConfig();

    private HostConfig() {
    }

    public static HostConfig getInstance() {
        return INSTANCE;
    }

    /**
     * "host:port" without a scheme, or null when no setting is made.
     */
    public String getHost(String key) {
        return System.getProperty("commune.host." + key, System.getProperty("commune.host"));
    }
}
