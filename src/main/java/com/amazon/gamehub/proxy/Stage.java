/*
 * Enumerates three stage values, whose ordinal order is BETA, GAMMA, PROD.
 */
package com.amazon.gamehub.proxy;

public enum Stage {
    BETA, GAMMA, PROD
}
