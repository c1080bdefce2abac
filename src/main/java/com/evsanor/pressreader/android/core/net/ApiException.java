package com.evsanor.pressreader.android.core.net;

import java.io.IOException;

/** An error answer of the server: its HTTP status, its error code and its message. */
public class ApiException extends IOException {

    public final int status;
    public final String code;

    /**
     * status is the HTTP code, 400 or above; code is the server's error code, or "Http" plus the
     * status when the error body is not JSON.
     */
    public ApiException(int status, String code, String message) {
        super(message);
        this.status = status;
        this.code = code;
    }
}
