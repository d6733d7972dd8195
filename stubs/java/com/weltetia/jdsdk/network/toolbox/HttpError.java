// Stand-in for the platform SDK's request failure com.weltetia.jdsdk.network.toolbox.HttpError.
package com.weltetia.jdsdk.network.toolbox;

/**
 * Why a request failed: an I/O failure, an HTTP status other than 200, or an answer that is not
 * a JSON object.
 */
public class HttpError {

    public static final int EXCEPTION = 0;
    public static final int RESPONSE_CODE = 1;
    public static final int JSON_CODE = 2;

    private final int errorCode;
    private final int responseCode;
    private final String message;
    private final Throwable exception;

    public HttpError(int errorCode, int responseCode, String message, Throwable exception) {
        this.errorCode = errorCode;
        this.responseCode = responseCode;
        this.message = message;
        this.exception = exception;
    }

    /**
     * The HTTP status, or 0 when none was received.
     */
    public int getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "HttpError{errorCode=" + errorCode + ", responseCode=" + responseCode + ", message=" + message + "}";
    }
}
