/* Stand-in for Fast Android Networking, which no registry serves here: a real HTTP GET off the main
 * thread, its body parsed as a JSONObject and handed to the listener on the main thread. */
package com.androidnetworking.error;

public class ANError extends Exception {
    private final int errorCode;

    public ANError(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    /** The HTTP status, or 0 when no answer came. */
    public int getErrorCode() {
        return errorCode;
    }
}
