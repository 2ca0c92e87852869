/*
 * Stand-in for the sign-in service client (MAP): the sign-in screens a caller may ask for.
 */
package com.amazon.identity.auth.device.api;

public enum SigninOption {
    MyAccountSignin,
    WebviewSignin
}
