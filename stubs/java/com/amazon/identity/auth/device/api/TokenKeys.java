/*
 * Stand-in for the sign-in service client (MAP): names the access token kept for a package.
 */
package com.amazon.identity.auth.device.api;

public final class TokenKeys {
    private TokenKeys() {
    }

    public static String getAccessTokenKeyForPackage(String packageName) {
        return "access_token." + packageName;
    }
}
