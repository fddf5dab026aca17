package com.cylenex.pmusenegal.networking;

import retrofit2.HttpException;

/**
 * The failure of a call, as the screens show it: the bare status code of an HTTP error ("401"),
 * else the message of the failure.
 */
public class NetworkError {
    private final Throwable error;

    public NetworkError(Throwable error) {
        this.error = error;
    }

    /**
     * An HTTP error yields only its status code, e.g. "401", never the body; other failures fall
     * back to toString when they carry no message.
     */
    public String getAppErrorMessage() {
        if (error instanceof HttpException) {
            return String.valueOf(((HttpException) error).code());
        }
        return error.getMessage() != null ? error.getMessage() : error.toString();
    }
}
