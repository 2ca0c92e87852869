/*
 * Base for cacheable responses. Any non-null errorCode, even zero, marks an error, and isRetryable
 * travels with it.
 */
package com.amazon.gamehub.proxy.api;

import com.amazon.gamehub.proxy.cache.CacheableObject;

import lombok.Data;

/**
 * GH base response.
 */
@Data
public class GHBaseResponse extends CacheableObject {

    protected boolean isRetryable;
    protected Integer errorCode;

    public boolean hasError() {
        return errorCode != null;
    }

}
