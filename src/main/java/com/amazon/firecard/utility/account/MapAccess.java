/*
 * Declares the account operations the app relies on: reading the current account and its
 * attributes, device data, sign-in through UI, cookies and access tokens. Slower calls return a
 * FutureAttribute whose get() yields the value or reports failure as ExecutionException.
 */
package com.amazon.firecard.utility.account;

import android.app.Activity;
import android.support.v4.util.SimpleArrayMap;

import java.net.HttpCookie;
import java.util.concurrent.ExecutionException;

public interface MapAccess {

    /**
     * Name under which a context may supply its own MapAccess via getSystemService; AccountUtils
     * falls back to FireMapAccess when none is found.
     */
    String SERVICE_NAME = "MapAccess";

    interface FutureAttribute<T> {
        T get() throws ExecutionException, InterruptedException;
    }

    String getAccount();
    String peekAttribute(String account, String attr);
    FutureAttribute<String> getAttribute(String account, String attr);
    FutureAttribute<String> getDeviceData(String keyTemplate);
    FutureAttribute<String> registerAccountWithUI(Activity activity);
    FutureAttribute<SimpleArrayMap<String, HttpCookie>> getCookies(
            String account, String domain, boolean forceRefresh);
    FutureAttribute<String> getAccessToken(
            String account, boolean forceRefresh, long minTtl, boolean forceExchange);
}
