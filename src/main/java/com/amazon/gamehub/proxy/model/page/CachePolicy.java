/*
 * Holds one time-to-live value in milliseconds, set through the constructor.
 */
package com.amazon.gamehub.proxy.model.page;

import lombok.Data;

@Data
public class CachePolicy {
    private final long ttlMs;
}
