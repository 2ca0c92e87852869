/*
 * Wraps a service result as either a success with optional data or a failure with an integer code.
 * Both constructors are private, so instances come only from the static factories.
 */
package com.amazon.gamehub.proxy.api;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Setter;

/**
 * A wrapper class contains GH rest service response data.
 */
@Data
public final class GHResponse<T> {
    public static final int INVALID_REQUEST_ERROR_CODE = 400;
    public static final int INTERNAL_SERVER_ERROR = 500;

    public enum ResponseCode {
        SUCCESS, FAILED
    }

    private final ResponseCode responseCode;
    private final T data;
    /**
     * Stays -1 on success, because only the failure constructor assigns it. Lombok still gives it
     * a getter but no setter.
     */
    @Setter(AccessLevel.NONE)
    private int errorCode = -1;

    private GHResponse(final T data) {
        this.data = data;
        this.responseCode = ResponseCode.SUCCESS;
    }

    private GHResponse(final int errCode) {
        this.data = null;
        this.errorCode = errCode;
        this.responseCode = ResponseCode.FAILED;
    }


    /**
     * An empty result counts as successful: both isSuccessful and isEmpty return true, so callers
     * must check both.
     */
    public static <T> GHResponse<T> empty() {
        return new GHResponse<T>(null);
    }

    public static <T> GHResponse<T> success() {
        return empty();
    }

    /**
     * Without an explicit code, failures report INTERNAL_SERVER_ERROR, which is 500.
     */
    public static <T> GHResponse<T> failed() {
        return new GHResponse<T>(INTERNAL_SERVER_ERROR);
    }

    public static <T> GHResponse<T> failed(final int errCode) {
        return new GHResponse<T>(errCode);
    }

    public static <T> GHResponse<T> of(final T data) {
        return new GHResponse<T>(data);
    }

    public boolean isEmpty() {
        return data == null;
    }

    public boolean isFailed() {
        return this.responseCode == ResponseCode.FAILED;
    }

    public boolean isSuccessful() {
        return this.responseCode == ResponseCode.SUCCESS;
    }
}
