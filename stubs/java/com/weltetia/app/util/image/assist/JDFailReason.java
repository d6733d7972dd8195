// Stand-in for the platform SDK's com.weltetia.app.util.image.assist.JDFailReason.
package com.weltetia.app.util.image.assist;

/**
 * Stand-in for the platform SDK's JDFailReason: why an image did not load.
 */
public class JDFailReason {

    public enum FailType {
        /** The url was empty. */
        EMPTY_URI,
        /** The image would have to be fetched over the network, which is not done here. */
        NETWORK_DENIED,
        /** The file or resource could not be read. */
        IO_ERROR,
        /** The data read is not an image. */
        DECODING_ERROR
    }

    private final FailType type;
    private final Throwable cause;

    public JDFailReason(FailType type, Throwable cause) {
        this.type = type;
        this.cause = cause;
    }

    public FailType getType() {
        return type;
    }

    @Override
    public String toString() {
        return "JDFailReason{" + type + (cause != null ? ", " + cause : "") + "}";
    }
}
