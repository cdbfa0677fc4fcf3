// Stand-in for com.tonyodev.fetch2.Error (Fetch download library).
package com.tonyodev.fetch2;

/** Why a request or download failed. */
public final class Error {
    private final String name;
    private final Integer httpResponse;
    private final Throwable throwable;

    Error(String name, Integer httpResponse, Throwable throwable) {
        this.name = name;
        this.httpResponse = httpResponse;
        this.throwable = throwable;
    }

    /** The server's HTTP status code, or null when no answer came. */
    public Integer getHttpResponse() {
        return httpResponse;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    @Override
    public String toString() {
        return name;
    }
}
