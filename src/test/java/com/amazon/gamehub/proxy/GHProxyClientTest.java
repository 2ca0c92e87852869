/*
 * Exercises the proxy client taken from the app's own Dagger graph against the host's backend
 * replacement, counting the backend calls each scenario makes. The scenarios are caching for the
 * server's TTL in memory and on disk, an expired page served when a call fails, required requests
 * skipped offline, retries chosen by status, and endpoint switching through the app config. The
 * constructor waits for the start-up config fetch and records the call count in start, so each
 * test counts only its own calls.
 */
package com.amazon.gamehub.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.LruCache;

import com.amazon.gamehub.dagger.BaseAppComponent;
import com.amazon.gamehub.dagger.DaggerBaseAppComponent;
import com.amazon.gamehub.proxy.api.GHResponse;
import com.amazon.gamehub.proxy.api.GetAppConfigResponse;
import com.amazon.gamehub.proxy.api.GetPageRequest;
import com.amazon.gamehub.proxy.api.GetPageResponse;
import com.amazon.gamehub.proxy.cache.CacheManager;
import com.amazon.gamehub.proxy.model.page.PageContext;
import com.amazon.gamehub.utils.JsonUtils;

import host.Host;
import host.HostRunner;
import host.Tv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Provider;

/** The proxy client as the app's Dagger graph wires it, against the backend replacement. */
@RunWith(HostRunner.class)
@HostRunner.NewProcess
public class GHProxyClientTest {
    /**
     * The client the app itself uses, so its caches and config are the app's own.
     */
    private final GHProxyClient client = graph(GHProxyClient.class);
    private final int start;

    public GHProxyClientTest() {
        // The start's own config fetch ends first.
        assertTrue(new Tv(300).until(FeatureConfigManager::isInitialized));
        start = calls().size();
    }

    @Test
    public void pagesAreCachedForTheServersTtlInMemoryAndOnDisk() throws Exception {
        GHResponse<GetPageResponse> all = client.getPage(page("category_rows_gamehub", "all"));
        // The server's TTL, 300000 ms or five minutes, is carried on the response's cache policy.
        assertEquals(300000, all.getData().getCachePolicy().getTtlMs());
        client.getPage(page("category_rows_gamehub", "all"));
        graph(LruCache.class).evictAll();
        assertTrue(client.getPage(page("category_rows_gamehub", "all")).isSuccessful());
        client.getPage(page("game_detail", "p-orbit"));
        client.getPage(page("game_detail", "p-orbit"));
        // Five requests, one of them after the memory cache was cleared, make only three backend
        // calls; the others are served from a cache.
        assertEquals(List.of("getPage", "getPage", "getPage"), calls().subList(start, calls().size()));

        // An unrelated file in the cache directory must be left alone by the cache manager's
        // evictAll.
        File other = new File(RuntimeEnvironment.getApplication().getCacheDir(), "other");
        assertTrue(other.createNewFile());
        graph(CacheManager.class).evictAll();
        assertTrue(other.exists());
        client.getPage(page("category_rows_gamehub", "all"));
        // After evictAll, the same page is fetched again, making the fourth call.
        assertEquals(start + 4, calls().size());
    }

    @Test
    public void anExpiredPageIsServedWhenTheCallFails() {
        // fallbackOnExpiredCacheEnabled lets this request accept an expired cached page when the
        // backend cannot be reached.
        GetPageRequest lumen = page("game_detail", "p-lumen").toBuilder().fallbackOnExpiredCacheEnabled(true).build();
        GetPageResponse page = client.getPage(lumen).getData();
        // Time passes beyond the page's TTL.
        page.setCacheWriteTimestamp(page.getCacheWriteTimestamp() - page.getCachePolicy().getTtlMs() - 1);
        Host.setNetwork(false);

        // The very instance cached before comes back, while the same request without fallback
        // fails; neither reaches the backend, so only the first fetch is counted.
        assertSame(page, client.getPage(lumen).getData());
        assertTrue(client.getPage(page("game_detail", "p-lumen")).isFailed());
        assertEquals(start + 1, calls().size());
    }

    @Test
    public void requiredRequestsAreSkippedOffline() {
        Host.setNetwork(false);
        // A request built without isRequiredRequest behaves as required: offline, it fails without
        // any backend call.
        assertTrue(client.getPage(page("category_rows_gamehub", "family")).isFailed());
        assertEquals(start, calls().size());
        GetPageRequest optional = page("category_rows_gamehub", "family").toBuilder().isRequiredRequest(false).build();
        // A request marked not required is still sent while offline, and the backend replacement
        // answers it.
        assertTrue(client.getPage(optional).isSuccessful());
        assertEquals(start + 1, calls().size());
    }

    @Test
    public void retriesFollowTheStatus() {
        // A retryable 500 once: retried.
        assertTrue(client.getPage(page("category_rows_gamehub", "new")).isSuccessful());
        // One 500, then success: two calls in all.
        assertEquals(start + 2, calls().size());
        // A 500 marked not retryable.
        assertEquals(500, client.getPage(page("game_detail", "p-static")).getErrorCode());
        // Not retried: one call.
        assertEquals(start + 3, calls().size());
        // A request that names no page: 400.
        assertEquals(400, client.getPage(GetPageRequest.builder().build()).getErrorCode());
        // The 400 is not retried either: one call.
        assertEquals(start + 4, calls().size());
        // An unknown product: 404, three attempts.
        assertEquals(404, client.getPage(page("game_detail", "p-none")).getErrorCode());
        // Three calls, from start + 4 to start + 7.
        assertEquals(start + 7, calls().size());
    }

    @Test
    public void theAppConfigsClientProxyIsHonoured() {
        // The proxy endpoint starts as the backend address the host passes through a system
        // property.
        String backend = System.getProperty(Host.ENDPOINT_PROPERTY);
        assertEquals(backend, AppConfigManager.getProxyEndpoint());
        client.getPage(page("category_rows_gamehub", "all"));

        // Setting clientProxy to the backend plus /v2 sends the next request to the v2/getPage
        // path, which fails.
        AppConfigManager.processAppConfigResponse(config("{\"endpoints\":{\"clientProxy\":\"" + backend + "/v2\"}}"));
        assertTrue(client.getPage(page("category_rows_gamehub", "all")).isFailed());
        assertEquals("v2/getPage", calls().get(start + 1));

        // With an empty clientProxy, requests succeed again.
        AppConfigManager.processAppConfigResponse(config("{\"endpoints\":{\"clientProxy\":\"\"}}"));
        assertTrue(client.getPage(page("category_rows_gamehub", "all")).isSuccessful());
        assertEquals(start + 4, calls().size());
    }

    /**
     * Wraps a config parsed from JSON in a GHResponse for processAppConfigResponse.
     */
    private static GHResponse<GetAppConfigResponse> config(String json) {
        return GHResponse.of(JsonUtils.fromJson(json, GetAppConfigResponse.class));
    }

    /**
     * A page request with only a page type and id; the other builder fields keep their defaults,
     * which the offline test shows make the request required.
     */
    private static GetPageRequest page(String type, String id) {
        return GetPageRequest.builder().pageContext(PageContext.builder().pageType(type).pageId(id).build()).build();
    }

    /**
     * The api name of every call the backend replacement recorded, in order, including those made
     * at start-up.
     */
    private static List<String> calls() {
        return Host.backend().calls().stream().map(host.backend.ProxyBackend.Call::api).collect(Collectors.toList());
    }

    /** The app's own instance of a type, from its Dagger graph. */
    @SuppressWarnings("unchecked")
    private static <T> T graph(Class<T> type) {
        try {
            // Finds the first component field whose generic type argument equals the class, using
            // the argument's raw type when it is itself generic; for example, a
            // Provider<LruCache<...>> field matches LruCache. If no field matches, an
            // IllegalArgumentException naming the type is thrown.
            for (Field field : DaggerBaseAppComponent.class.getDeclaredFields()) {
                // A field that is not parameterized yields null and never matches.
                Type provided = field.getGenericType() instanceof ParameterizedType
                        ? ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0] : null;
                if (type.equals(provided instanceof ParameterizedType ? ((ParameterizedType) provided).getRawType() : provided)) {
                    field.setAccessible(true);
                    // Reads the field from the component that BaseAppComponent.get() returns, so
                    // the provided instance is the app's own.
                    return (T) ((Provider<?>) field.get(BaseAppComponent.get())).get();
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException(type.getName());
    }
}
