package com.amazon.gamehub.proxy;

import android.content.Context;

import com.amazon.gamehub.proxy.api.GHRequest;
import com.amazon.gamehub.sentry.GHSentry;
import com.amazon.gamehub.utils.JsonUtils;
import com.amazon.gamehub.utils.network.NetworkChecker;

import java.io.IOException;
import java.util.Locale;

import lombok.Data;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * <p>
 * Retries failed requests according to the {@link GHRequest.GHRetry} tagged on the request.
 * </p>
 * <ul>
 * <li>Add breadcrumbs to Sentry whenever an interesting decision is made.</li>
 * <li>Wait 200ms times the retry number between retries.</li>
 * <li>Don't retry error code 400, nor error code 500 when the response is marked not
 * retryable.</li>
 * <li>Offer the ability to override the 500 check by specifying force_retry flag in retry
 * policy.</li>
 * </ul>
 **/

public class GHRetryInterceptor implements Interceptor {

  /**
   * peekBody takes a byte count, so this caps the peek at 10 * 1024 = 10240 bytes.
   */
  private static final long PEEK_BODY_LIMIT_KB = 10 * 1024;
  /**
   * The delay grows with the attempt: 200 ms after the first failure, then 400 ms.
   */
  private static final long RETRY_DELAY_MS = 200;

  private final Context context;
  private final NetworkChecker networkChecker;

  public GHRetryInterceptor(Context context, NetworkChecker networkChecker) {
    this.context = context;
    this.networkChecker = networkChecker;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    // Setup
    Request request = chain.request();
    // Requests without a GHRetry tag use the builder's defaults.
    Object tag = request.tag();
    GHRequest.GHRetry ghRetry;
    if (tag instanceof GHRequest.GHRetry) {
      ghRetry = (GHRequest.GHRetry) tag;
    } else {
      ghRetry = GHRequest.GHRetry.builder().build();
    }

    // Retries Implementation.
    Response response = null;
    // For example, 2 gives attempts numbered 0, 1 and 2.
    final long maxRetries = ghRetry.getNumOfRetries();

    // The first pass is the initial attempt, followed by up to maxRetries retries, hence <=
    for (int retry = 0; retry <= maxRetries; retry++) {
      // The previous failed response is closed before the next attempt. The final response is
      // returned open to the caller.
      if (response != null && response.body() != null) {
        response.close();
      }

      response = chain.proceed(request);
      GHSentry.addBreadcrumb(String.format(Locale.US,
          "Request made for URL: (%s), retry count: (%d)",
          request.url(),
          retry
      ));

      if (response.isSuccessful()) {
        GHSentry.addBreadcrumb("Request successful, returning response");
        return response;
      }

      // When offline, the failed response is returned at once, without sleeping or retrying.
      if (!networkChecker.isInternetAvailable()) {
        GHSentry.addBreadcrumb("No network detected, returning response");
        return response;
      }


      // The last attempt returns without sleeping.
      if (maxRetries == retry){
        GHSentry.addBreadcrumb("Request unsuccessful; max retries reached, returning response");
        return response;
      }

      int code = response.code();
      // A 400 is never retried, even when forceRetry is set.
      if (code == 400) {
        // Error code 400 is not retried
        GHSentry.addBreadcrumb("Response error code ("
            + response.code() + ") is not retryable, returning response");
        return response;
      }

      try {
        // Skip retry on 500 when the response is marked not retryable, unless retry is forced.
        if (code == 500 && !ghRetry.isForceRetry()) {
          // peekBody leaves the original body unread for the caller.
          GHErrorResponse ghErrorResponse = JsonUtils.fromJson(response.peekBody(PEEK_BODY_LIMIT_KB).charStream(), GHErrorResponse.class);
          // A body that parses to null is treated as retryable.
          if (ghErrorResponse != null && !ghErrorResponse.isRetryable()) {
            GHSentry.addBreadcrumb("Response marked as not retryable, returning response");
            return response;
          }
        }
      } catch (Exception e) {
        // A body that fails to parse is also retried.
        Timber.e(e, "Failed to parse response object, retrying request");
      }

      // This blocks the calling thread. With 2 retries the total wait is 200 + 400 = 600 ms.
      sleepThread(retry + 1);
    }

    return response;
  }

  /**
   * An interrupt ends the wait early and stays set, so the next attempt fails at once.
   */
  private void sleepThread(int retryNum) {
    try {
      // A non-positive retry number still waits the base 200 ms.
      long multiplier = retryNum <= 0 ? 1 : retryNum;
      Thread.sleep(RETRY_DELAY_MS * multiplier);
    } catch (final InterruptedException e) {
      Timber.e(e, "Thread interrupt while waiting for retry");
      Thread.currentThread().interrupt();
    }
  }

  @Data
  static class GHErrorResponse {
    protected boolean isRetryable;
  }
}
