package com.amazon.firecard.producer;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.amazon.firecard.cda.contract.UriHelper;
import com.amazon.firecard.utility.BrazilVersion;
import com.amazon.firecard.utility.FireLog;
import com.amazon.firecard.utility.NumericVersion;

import java.lang.reflect.Method;

/**
 * Utility class for determining information about the currently installed CDA server, e.g.
 * the CDA version, supported producer versions, supported features, and so forth.
 * @hide
 */
class ServerInfo {

    public static final BrazilVersion PROVIDER_VERSION = new BrazilVersion(1, 3);
    /**
     * Used both as the fallback ServerInfo version and as the default when the provider's Bundle
     * has no full-version key.
     */
    public static final BrazilVersion SAFE_PROVIDER_VERSION = new BrazilVersion(1, 3, 31);

    private static final boolean DEFAULT_PROVIDER_ACTOR_SUPPORTED = true;

    private static final boolean DEFAULT_PROVIDER_DELETE_ALL_FROM_TARGET_SUPPORTED = true;

    private static final BrazilVersion DEFAULT_PROVIDER_MIN_PRODUCER_SUPPORTED =
            new BrazilVersion(1, 1);

    private static final int NO_FLAGS = 0;

    private static final NumericVersion UNSAFE_PLATFORM_VERSION = new NumericVersion(5, 3, 1);

    // Launcher versions from this one on are treated as safe.
    private static final BrazilVersion SAFE_LAUNCHER_VERSION = new BrazilVersion(1, 3, 465);

    private static final String UNSAFE_PACKAGE_NAME = "com.amazon.firelauncher";

    private static final ServerInfo SERVICE_INFO =
            new ServerInfo(new BrazilVersion(1, 1), // CDA service is pegged to producer version 1.1.
                    DEFAULT_PROVIDER_MIN_PRODUCER_SUPPORTED,
                    false,
                    false);

    // Providers hosted by an older launcher on an unsafe platform version.
    private static final ServerInfo UNSAFE_SERVER_INFO = new ServerInfo(
            PROVIDER_VERSION, // Provider 1.3
            DEFAULT_PROVIDER_MIN_PRODUCER_SUPPORTED, // CDA 1.1
            true,
            true);

    /**
     * Returned only when a provider exists but neither the versioned call nor the unsafe
     * heuristics identified it.
     */
    private static final ServerInfo VERSION_BLIND_PROVIDER_INFO =
            new ServerInfo(SAFE_PROVIDER_VERSION, // Provider 1.3 however At least 1.3.31
                    DEFAULT_PROVIDER_MIN_PRODUCER_SUPPORTED, // CDA 1.1
                    true,
                    true);

    public final BrazilVersion cdaVersion;
    public final BrazilVersion minSupportedProducer;
    public final boolean deleteAllSupported;
    public final boolean actorSupported;

    /**
     * Attempt to retrieve infomration on the CDA server implementation.
     * @param context {@link Context} to use when evaluating CDA support.
     */
    public static @NonNull ServerInfo detect(@NonNull Context context) {
        // The order matters. detectService claims the case where no provider client can be
        // acquired, so the later checks can assume a provider exists. A provider that answers
        // "getVersion" is trusted before the unsafe heuristics run. The try-with-resources
        // releases the single client that all three checks share.
        try (PlatformAccess platformAccess = new PlatformAccess(context)) {
            ServerInfo serviceInfo;
            if ((serviceInfo = detectService(platformAccess)) != null) {
                return serviceInfo;
            }

            ServerInfo versionAware;
            if ((versionAware = detectVersionAwareProvider(platformAccess)) != null) {
                return versionAware;
            }

            ServerInfo unsafe;
            if ((unsafe = detectUnsafeProvider(platformAccess)) != null) {
                return unsafe;
            }

            // Assume modern server if none of the special conditions are met, though it might be
            // a mistake.
            return VERSION_BLIND_PROVIDER_INFO;
        }
    }

    /**
     * Construct a ServerInfo instance
     * @param cdaVersion The version of the CDA to which this ServerInfo is expected to apply.
     * @param minSupportedProducer least producer version supported by the server the caller will
     *                             be communicating with.
     * @param deleteAllSupported whether deleting all cards from a target is supported.
     * @param actorSupported whether actors are supported.
     */
    private ServerInfo(BrazilVersion cdaVersion,
                       BrazilVersion minSupportedProducer,
                       boolean deleteAllSupported,
                       boolean actorSupported) {
        this.cdaVersion = cdaVersion;
        this.minSupportedProducer = minSupportedProducer;
        this.deleteAllSupported = deleteAllSupported;
        this.actorSupported = actorSupported;
    }

    private static ServerInfo detectService(PlatformAccess platformAccess) {
        // No acquirable provider means the service path is used, fixed at producer version 1.1
        // with delete-all and actor support both off.
        return platformAccess.getProviderClient() == null ? SERVICE_INFO : null;
    }

    private static ServerInfo detectVersionAwareProvider(PlatformAccess platformAccess) {
        ContentProviderClient client = platformAccess.getProviderClient();
        if (client == null) {
            return null;
        }

        try {
            // A null Bundle means the provider does not implement "getVersion", and detection
            // falls through to the unsafe check. Keys missing from the Bundle fall back to version
            // 1.3.31, minimum producer 1.1, and both features enabled.
            Bundle result = client.call("getVersion", null, null);
            if (result != null) {
                return new ServerInfo(
                        BrazilVersion.fromString(
                                result.getString("com.amazon.firecard.key.PROVIDER_CDA_FULL_VERSION", null),
                                SAFE_PROVIDER_VERSION),
                        BrazilVersion.fromString(
                                result.getString("com.amazon.firecard.key.PROVIDER_MIN_SUPPORTED_PRODUCER", null),
                                DEFAULT_PROVIDER_MIN_PRODUCER_SUPPORTED),
                        result.getBoolean("FEATURE_DELETE_ALL_FROM_TARGET",
                                DEFAULT_PROVIDER_DELETE_ALL_FROM_TARGET_SUPPORTED),
                        result.getBoolean("FEATURE_ACTOR",
                                DEFAULT_PROVIDER_ACTOR_SUPPORTED));
            }
        } catch (RemoteException e) {
            // Don't really need to print exception.
            // Assume not an implementation of newer version.
        }

        return null;
    }

    private static ServerInfo detectUnsafeProvider(PlatformAccess platformAccess) {
        // No CDA at all, so we can't be the unsafe provider.
        if (platformAccess.getProviderClient() == null) {
            return null;
        }

        // Only the launcher's provider can be the unsafe one.
        PackageInfo packageInfo = platformAccess.getPackageInfo();
        if (packageInfo == null || !UNSAFE_PACKAGE_NAME.equals(packageInfo.packageName)) {
            return null;
        }

        // Recent SDKs are treated as safe.
        final int sdkVersion = platformAccess.getSdkVersion();
        // SDK 24 and higher never gets UNSAFE_SERVER_INFO.
        if (sdkVersion >= Build.VERSION_CODES.N /* 24, Nougat*/) {
            return null;
        }

        // Launcher versions at or above the safe version are not affected.
        NumericVersion launcherAppVersion = BrazilVersion.parseVersionPrefix(
                packageInfo.versionName,
                null);
        if (launcherAppVersion != null &&
                launcherAppVersion.compareTo(SAFE_LAUNCHER_VERSION) >= 0) {
            return null;
        }

        // Unable to get or parse the FireOS version.
        NumericVersion fireOSVersion = platformAccess.getFireOsVersion();
        if (fireOSVersion == null) {
            return null;
        }

        // Only the unsafe FireOS version is affected.
        if (!UNSAFE_PLATFORM_VERSION.equals(fireOSVersion.subversion(0, UNSAFE_PLATFORM_VERSION.length()))) {
            return null;
        }

        return UNSAFE_SERVER_INFO;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + '('
                + "CDA Version: " + this.cdaVersion
                + ", Min. Producer: " + this.minSupportedProducer
                + ", Delete All: " + this.deleteAllSupported
                + ", Actor: " + this.actorSupported
                + ')';
    }

    private static class PlatformAccess implements AutoCloseable {
        private static final String TAG = FireLog.getTag(PlatformAccess.class);

        private static final String SYSTEM_PROP_CLASS_NAME = "android.os.SystemProperties";
        private static final String SYSTEM_PROP_METHOD_NAME = "get";
        private static final String SYSTEM_PROP_NAME = "ro.build.version.fireos";

        /**
         * This cache is static and shared by every PlatformAccess. A null field means "not looked
         * up yet", while a Reference holding null means "looked up, unavailable".
         */
        private static Reference<NumericVersion> fireOsVersion;
        private static final Object fireOsVersionSync = new Object();

        private final Context context;

        /**
         * These per-instance caches use Reference so that a null result is remembered too. The
         * content provider client is therefore acquired at most once per PlatformAccess, and
         * close() releases exactly that one.
         */
        private Reference<Uri> cdaUri;
        private Reference<ContentProviderClient> providerClient;
        private Reference<PackageInfo> packageInfo;

        public PlatformAccess(Context context) {
            // Holding the application context keeps an Activity passed by the caller from being
            // retained.
            this.context = context.getApplicationContext();
        }

        int getSdkVersion() {
            return Build.VERSION.SDK_INT;
        }

        @Nullable ContentProviderClient getProviderClient() {
            if (this.providerClient == null) {
                this.providerClient = new Reference<>(
                        this.context.getContentResolver().acquireContentProviderClient(
                                getCdaUri()));
            }

            return this.providerClient.referent;
        }

        PackageInfo getPackageInfo() {
            if (this.packageInfo == null) {
                ProviderInfo providerInfo = this.context.getPackageManager()
                        .resolveContentProvider(getCdaUri().getAuthority(), NO_FLAGS);
                if (providerInfo == null) {
                    this.packageInfo = new Reference<>(null);
                } else {
                    PackageInfo packageInfo;
                    try {
                        packageInfo = this.context.getPackageManager()
                                .getPackageInfo(providerInfo.packageName, NO_FLAGS);
                    } catch (PackageManager.NameNotFoundException ignored) {
                        packageInfo = null;
                    }
                    this.packageInfo = new Reference<>(packageInfo);
                }
            }

            return this.packageInfo.referent;
        }

        NumericVersion getFireOsVersion() {
            if (fireOsVersion == null) {
                synchronized (fireOsVersionSync) {
                    if (fireOsVersion == null) {
                        // The Reference is stored only once the lookup finishes. If the lookup
                        // throws, a null result is cached and the reflective call is not retried
                        // for the life of the process.
                        NumericVersion result = null;
                        try {
                            Class<?> systemProperties = Class.forName(SYSTEM_PROP_CLASS_NAME);
                            Method systemPropertyGet = systemProperties.getDeclaredMethod(SYSTEM_PROP_METHOD_NAME, String.class);
                            systemPropertyGet.setAccessible(true);
                            String version = (String) systemPropertyGet.invoke(null, SYSTEM_PROP_NAME);
                            result = new NumericVersion(version);
                        } catch (Exception e) {
                            if (FireLog.isLoggable(TAG, Log.WARN)) {
                                FireLog.w(TAG, "Unable to determine FireOS build version.", e);
                            }

                            // Either not available or not parseable.
                        }
                        fireOsVersion = new Reference<>(result);
                    }
                }
            }

            return fireOsVersion.referent;
        }

        /**
         * Helper method for constructing a CDA content provider {@link Uri}.
         */
        private Uri getCdaUri() {
            if (cdaUri == null) {
                cdaUri = new Reference<>(UriHelper.createCdaBuilder().build());
            }

            return cdaUri.referent;
        }

        @Override
        public void close() {
            // Release only a client that was actually acquired; if getProviderClient was never
            // called, or returned null, nothing is released.
            if (this.providerClient != null && this.providerClient.referent != null) {
                this.providerClient.referent.release();
            }
        }

        /**
         * A simple <code>null</code>-safe wrapper class.
         * @param <T> The type of {@link #referent}
         */
        private static class Reference<T> {
            final T referent;

            Reference(@Nullable T referent) {
                this.referent = referent;
            }
        }
    }
}
