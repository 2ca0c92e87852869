/*
 * Declares, as Dagger @Provides methods, the app-scoped threading and networking objects: two
 * shared executors, a main-thread Handler, a network checker and two OkHttp clients. The base
 * client wraps the logging interceptor with a read timeout. The @ClientProxy client is derived
 * from that base client and adds two application interceptors. Qualifier annotations tell apart
 * bindings of the same type, such as the two ExecutorServices and the two OkHttpClients.
 */
package com.amazon.gamehub.dagger;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.amazon.gamehub.map.account.AccountSummaryClient;
import com.amazon.gamehub.map.device.DeviceInfoClient;
import com.amazon.gamehub.proxy.GHRequestInterceptor;
import com.amazon.gamehub.proxy.GHRetryInterceptor;
import com.amazon.gamehub.settings.Settings;
import com.amazon.gamehub.utils.network.ConnectivityManagerNetworkChecker;
import com.amazon.gamehub.utils.network.NetmonNetworkChecker;
import com.amazon.gamehub.utils.network.NetworkChecker;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.inject.Qualifier;

import dagger.Module;
import dagger.Provides;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.OkHttpClient.Builder;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.logging.HttpLoggingInterceptor.Level;

@Module
public final class NetworkModule {
    /**
     * Twelve seconds, held as 12000 ms, to match the MILLISECONDS unit passed to readTimeout.
     */
    private static final long OK_HTTP_READ_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(12);

    /**
     * Every method is static, so Dagger calls them without an instance; throwing here also stops
     * reflective creation.
     */
    private NetworkModule() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    @Qualifier
    public @interface SharedExecutor {
    }

    @Qualifier
    public @interface SharedSerialExecutor {
    }

    @Qualifier
    public @interface MainThreadHandler {
    }

    @Qualifier
    public @interface ClientProxy {
    }

    /**
     * A cached pool creates threads on demand and reuses idle ones, so the thread count is not
     * capped. Threads are named Shared-0, Shared-1 and so on.
     */
    @GameHubAppScope
    @Provides
    @SharedExecutor
    static ExecutorService sharedExecutor() {
        final ThreadFactoryBuilder factoryBuilder = new ThreadFactoryBuilder();
        factoryBuilder.setNameFormat("Shared-%d");
        return Executors.newCachedThreadPool(factoryBuilder.build());
    }

    /**
     * A single worker runs the tasks one at a time in the order they were submitted, so work that
     * must not overlap can be sent here.
     */
    @GameHubAppScope
    @Provides
    @SharedSerialExecutor
    static ExecutorService sharedSerialExecutor() {
        final ThreadFactoryBuilder factoryBuilder = new ThreadFactoryBuilder();
        factoryBuilder.setNameFormat("Shared-Serial-%d");
        return Executors.newSingleThreadExecutor(factoryBuilder.build());
    }

    /**
     * Only builds the path inside the app's cache directory; the directory is not created here.
     */
    @GameHubAppScope
    @Provides
    static File file(Context context) {
        return new File(context.getCacheDir(), "okHttpCache");
    }

    @GameHubAppScope
    @Provides
    @MainThreadHandler
    static Handler mainThreadHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /**
     * From Android 8.0 (API 26) on, the checker built on ConnectivityManager is used; older
     * devices get NetmonNetworkChecker.
     */
    @GameHubAppScope
    @Provides
    static NetworkChecker provideNetworkChecker(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new ConnectivityManagerNetworkChecker(context);
        }

        return new NetmonNetworkChecker(context);
    }

    @GameHubAppScope
    @Provides
    static HttpLoggingInterceptor httpLoggingInterceptor() {
        // Level.NONE logs nothing; raising the level, for example to BODY, prints each request and
        // response.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.level(Level.NONE);
        return httpLoggingInterceptor;
    }

    /**
     * Added as a network interceptor, the logger sees each request as it goes to the network,
     * including redirects and follow-ups.
     */
    @GameHubAppScope
    @Provides
    static OkHttpClient baseHttpClient(HttpLoggingInterceptor httpLoggingInterceptor) {
        HttpLoggingInterceptor loggingInterceptor = httpLoggingInterceptor;
        return new Builder()
                .addNetworkInterceptor(loggingInterceptor)
                .readTimeout(OK_HTTP_READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * newBuilder() starts from the base client, so this client keeps the logging interceptor and
     * 12 s read timeout and shares its connection pool. Application interceptors run in the order
     * they are added: GHRequestInterceptor sees each call first, and GHRetryInterceptor then
     * receives whatever request it passes on.
     */
    @GameHubAppScope
    @Provides
    @ClientProxy
    static OkHttpClient clientProxyOkHttpClient(Context context,
                                                AccountSummaryClient accountSummaryClient,
                                                DeviceInfoClient deviceInfoClient,
                                                NetworkChecker networkChecker,
                                                OkHttpClient baseOkHttpClient,
                                                Settings appSettings) {
        Interceptor ghRequestInterceptor = new GHRequestInterceptor(accountSummaryClient, deviceInfoClient, appSettings);
        return baseOkHttpClient.newBuilder()
                .addInterceptor(ghRequestInterceptor)
                .addInterceptor(new GHRetryInterceptor(context, networkChecker))
                .build();
    }
}
