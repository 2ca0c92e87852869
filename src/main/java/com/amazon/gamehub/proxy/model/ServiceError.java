/*
 * Immutable error holding a retryable flag and a message, created through a builder.
 */
package com.amazon.gamehub.proxy.model;

import lombok.Builder;
import lombok.Value;
import lombok.experimental.NonFinal;

@Value
@NonFinal
@Builder
public class ServiceError {
    private boolean retryable;
    private String message;
}
