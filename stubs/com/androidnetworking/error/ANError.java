/*
 * Stand-in for Fast Android Networking's request error (com.androidnetworking.error.ANError).
 * For an answer outside 2xx it carries the status code and the server's body (getErrorBody); for a
 * failed connection or an unreadable answer it carries the cause and no body.
 */
package com.androidnetworking.error;

/**
 * Unlike the library's ANError, this one lacks getErrorCode and getErrorDetail.
 */
public class ANError extends Exception {
    private final String errorBody;

    /** The server answered with a status outside 2xx. */
    public ANError(int errorCode, String errorBody) {
        super("responseFromServerError: HTTP " + errorCode);
        this.errorBody = errorBody;
    }

    /** The request failed before a usable answer arrived (connection or parse error). */
    public ANError(String detail, Throwable cause) {
        super(detail, cause);
        this.errorBody = null;
    }

    public String getErrorBody() {
        return errorBody;
    }
}
