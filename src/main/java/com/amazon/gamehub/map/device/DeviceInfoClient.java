/*
 * Gathers facts about the running device and app and caches most of them in static fields that
 * every instance shares: screen size, locale, serial number and type from the device data store,
 * capability flags from secure settings, and build and system properties. Getters fill their cache
 * on first use and read again whenever the cache is still null, empty or zero, so a failed lookup
 * is retried on the next call. onConfigurationChanged and clearDeviceInfoDataStore reset parts of
 * these caches so that later calls read fresh values.
 */
package com.amazon.gamehub.map.device;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import com.amazon.gamehub.dagger.GameHubAppScope;
import com.amazon.gamehub.metrics.dcm.MetricsConstants;
import com.amazon.gamehub.metrics.dcm.MinervaMetricsHelper;
import com.amazon.gamehub.prefs.GenericSharedPrefs;
import com.amazon.identity.auth.device.api.DeviceDataStore;
import com.amazon.identity.auth.device.api.DeviceDataStoreException;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import timber.log.Timber;

/**
 * Device information client
 */
@GameHubAppScope
public class DeviceInfoClient {
    public static final String DEFAULT_LOCALE = "en_US";

    private static final String EN_US = "en_US";
    private static final String EMULATOR_CHECK_SDK = "sdk";
    private static final String EMULATOR_CHECK_GOLDFISH = "goldfish";
    private static final String EMULATOR_CHECK_RANCHU = "ranchu";

    /**
     * Returned by getDeviceCapabilities when the games-tab setting is not enabled, and also the
     * first entry of the games-tab list.
     */
    private static final List<String> DEVICE_CAPABILITIES_BASE = ImmutableList.of("x-amzn-dynamic-qr-code-supported");

    private static final String SETTINGS_KEY_LAUNCHER_GAMES_TAB_STATUS = "JARVIS_1_6_GAMES_TAB_EXPERIMENT_687725";
    /**
     * A secure-settings value equal to this, ignoring case, selects
     * DEVICE_CAPABILITIES_GAMES_TAB_SUPPORTED in getDeviceCapabilities.
     */
    private static final String SETTINGS_VALUE_LAUNCHER_GAMES_TAB_STATUS_ENABLED = "t1";
    private static final List<String> DEVICE_CAPABILITIES_GAMES_TAB_SUPPORTED =
            new ImmutableList.Builder<String>()
                    .addAll(DEVICE_CAPABILITIES_BASE)
                    .add("x-amzn-games-tab-supported")
                    .build();
    /**
     * Device types for which isLowPerformanceDevice returns true; a type must match exactly.
     */
    private static final Set<String> LOW_PERFORMANCE_DEVICE_TYPES = ImmutableSet.of(
            "A2LWARUGJLBYEW"
    );
    /**
     * Factor used by the downscaled getters; the product is truncated to an int.
     */
    private static final float SCREEN_DIMENSION_DOWNSCALE_VALUE = 0.7f;
    /**
     * Cached pixel sizes, where zero means not yet read; onConfigurationChanged and
     * clearDeviceInfoDataStore set them back to zero.
     */
    private static int screenHeight = 0;
    private static int screenWidth = 0;
    private static final String PLATFORM_FTV = "GAMEHUB_FTV";
    private static String appName = null;

    /**
     * Static, so one serial number and type are shared by all instances; a null or empty value
     * means the next getter call reads the data store again.
     */
    private static String deviceSerialNumber = null;
    private static String deviceType = null;

    private static String systemArch = null;
    private static String systemOS = null;
    private static String systemOSVersion = null;

    private final ApplicationInfo applicationInfo;
    private final ContentResolver contentResolver;
    private final DeviceDataStore dataStore;
    /**
     * Per-instance override set by setLocale; while null, getLocale falls back to the system
     * default.
     */
    private String locale = null;
    private final GenericSharedPrefs genericSharedPrefs;
    private final LocationManager locationManager;
    private final PackageManager packageManager;

    /**
     * Package-private, so instances are built through DeviceInfoClient_Factory; the Context is
     * only used here to fetch the services kept in fields.
     */
    DeviceInfoClient(final Context context, final GenericSharedPrefs genericSharedPrefs) {
        applicationInfo = context.getApplicationInfo();
        contentResolver = context.getContentResolver();
        dataStore = DeviceDataStore.getInstance(context);
        this.genericSharedPrefs = genericSharedPrefs;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        packageManager = context.getPackageManager();
    }

    public void setLocale(final String locale) {
        this.locale = locale;
    }

    /**
     * Example: a height of 1080 gives 1080 * 0.7 = 756.0, and the cast gives 756; fractions are
     * always cut toward zero.
     */
    public static int getScreenHeightDownscaled() {
        return (int)(getScreenHeight() * SCREEN_DIMENSION_DOWNSCALE_VALUE);
    }

    /**
     * Reads the system display metrics only while the cache is zero or negative, then reuses that
     * value until a reset.
     */
    public static int getScreenHeight() {
        if (screenHeight <= 0) {
            screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        }

        return screenHeight;
    }

    public  static int getScreenWidthDownscaled() {
        return (int)(getScreenWidth() * SCREEN_DIMENSION_DOWNSCALE_VALUE);
    }

    public static int getScreenWidth() {
        if (screenWidth <= 0) {
            screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        }

        return screenWidth;
    }

    /**
     * Density is read on every call and not cached; with density 1.5, 3 dp gives 4.5, which the
     * cast truncates to 4 px.
     */
    public static int dpToPx(int dp) {
        return (int)(dp * Resources.getSystem().getDisplayMetrics().density);
    }
    

    /**
     * Zeroes only the screen caches, so the next size getter reads the current display metrics.
     */
    public static void onConfigurationChanged() {
        screenHeight = 0;
        screenWidth = 0;
    }

    /**
     * A value from setLocale wins; otherwise the default Locale's toString, such as "en_US", is
     * cached. On failure it counts a metric and returns DEFAULT_LOCALE without storing it, so a
     * later call tries again.
     */
    public String getLocale() {
        if (locale != null) {
            return locale;
        }

        try {
            locale = Locale.getDefault().toString();
        } catch (final Exception e) {
            MinervaMetricsHelper.incrementCount(MetricsConstants.METRIC_LOCALE_FAILED);
            Timber.e(e, "Failed to get locale, returning default (%s)", DEFAULT_LOCALE);
            return DEFAULT_LOCALE;
        }

        return locale;
    }

    /**
     * Each field goes through its caching getter, so either field may be null if its lookup
     * failed.
     */
    public DeviceInfo getDeviceInfo() {
        final String deviceSerialNumber = this.getDeviceSerialNumber();
        final String deviceType = this.getDeviceType();

        return new DeviceInfo(deviceSerialNumber, deviceType);
    }
    /**
     * A null or empty cache triggers a data-store read; because that read returns null on failure,
     * failed reads are repeated on each call until one succeeds.
     */
    public String getDeviceSerialNumber() {
        if (Strings.isNullOrEmpty(this.deviceSerialNumber)) {
            this.deviceSerialNumber = this.getDeviceSerialNumberFromMAP();
        }

        return this.deviceSerialNumber;
    }

    public String getDeviceType() {
        if (Strings.isNullOrEmpty(this.deviceType)) {
            this.deviceType = this.getDeviceTypeFromMAP();
        }

        return this.deviceType;
    }

    public String getPlatform() {
        return PLATFORM_FTV;
    }

    /**
     * Turns an empty value and a DeviceDataStoreException alike into null instead of throwing, and
     * getDeviceSerialNumber treats null as not cached.
     */
    private String getDeviceSerialNumberFromMAP() {
        try {
            final String deviceSerialNumber = dataStore.getValue("Device Serial Number");

            if (Strings.isNullOrEmpty(deviceSerialNumber)) {
                Timber.w("MAP returned null or empty device serial number, returning null");
                return null;
            }

            Timber.d("Retrieved device serial number from MAP (%s)", deviceSerialNumber);
            return deviceSerialNumber;
        } catch (final DeviceDataStoreException e) {
            Timber.e(e, "Failed to get device serial number from MAP, returning null");
            return null;
        }
    }

    /**
     * Same contract as the serial-number lookup, read under the "DeviceType" key.
     */
    private String getDeviceTypeFromMAP() {
        try {
            final String deviceType = dataStore.getValue("DeviceType");

            if (Strings.isNullOrEmpty(deviceType)) {
                Timber.w("MAP returned null or empty device type, returning null");
                return null;
            }

            Timber.d("Retrieved device type from MAP (%s)", deviceType);
            return deviceType;
        } catch (final DeviceDataStoreException e) {
            Timber.e(e, "Failed to get device type from MAP, returning null");
            return null;
        }
    }

    /**
     * If the setting is absent, getString gives null and equalsIgnoreCase is false, so the base
     * list is returned; any exception is logged and also falls through to the base list. The
     * finally block records the elapsed time on every path, including the early return.
     */
    public List<String> getDeviceCapabilities() {
        final long startTimeMillis = System.currentTimeMillis();
        try {
            if (SETTINGS_VALUE_LAUNCHER_GAMES_TAB_STATUS_ENABLED.equalsIgnoreCase(
                    Settings.Secure.getString(contentResolver, SETTINGS_KEY_LAUNCHER_GAMES_TAB_STATUS))) {
                return DEVICE_CAPABILITIES_GAMES_TAB_SUPPORTED;
            }
        } catch (Exception e) {
            Timber.e(e, "Failed to get device capabilities.");
        } finally {
            final long latency = System.currentTimeMillis() - startTimeMillis;
            MinervaMetricsHelper.recordTime(MetricsConstants.METRIC_GET_DEVICE_CAPABILITIES_LATENCY,
                    latency);
        }
        return DEVICE_CAPABILITIES_BASE;
    }

    /**
     * Looks up the label for this app's own package. On failure it logs, leaves the static cache
     * null and returns null, so the next call retries.
     */
    public String getAppName() {
        if (Strings.isNullOrEmpty(appName)) {
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.applicationInfo.packageName, 0);
                appName = packageManager.getApplicationLabel(applicationInfo).toString();
            } catch (Exception ex) {
                Timber.e(ex, "Failed to retrieve application name");
            }
        }
        return appName;
    }

    public static String getBuildFingerprint() {
        return Build.FINGERPRINT;
    }

    public static String getBuildManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getBuildModel() {
        return Build.MODEL;
    }

    public static String getBuildProduct() {
        return Build.PRODUCT;
    }

    public static String getBuildVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppVersion() {
        return "1.0.2967.0-com.amazon.gamehub-tv_1065510";
    }

    /**
     * System.getProperty can return null, which stays uncached and is fetched again on the next
     * call; getSystemOS and getSystemOSVersion follow the same pattern.
     */
    public String getSystemArch() {
        if (Strings.isNullOrEmpty(systemArch)) {
            try {
                systemArch = System.getProperty("os.arch");
            } catch (Exception ex) {
                Timber.e(ex, "Something went wrong when trying to retrieve System.getProperty(\"os.arch\")");
            }
        }
        return systemArch;
    }

    public String getSystemOS() {
        if (Strings.isNullOrEmpty(systemOS)) {
            try {
                systemOS = System.getProperty("os.name");
            } catch (SecurityException ex) {
                Timber.e(ex, "SecurityException");
            } catch (NullPointerException ex) {
                Timber.e(ex, "NullPointerException");
            } catch (IllegalArgumentException ex) {
                Timber.e(ex, "IllegalArgumentException");
            } catch (Exception ex) {
                Timber.e(ex, "Something went wrong when trying to retrieve System.getProperty(\"os.name\")");
            }
        }
        return systemOS;
    }

    public String getSystemOSVersion() {
        if (Strings.isNullOrEmpty(systemOSVersion)) {
            try {
                systemOSVersion = System.getProperty("os.version");
            } catch (SecurityException ex) {
                Timber.e(ex, "SecurityException");
            } catch (NullPointerException ex) {
                Timber.e(ex, "NullPointerException");
            } catch (IllegalArgumentException ex) {
                Timber.e(ex, "IllegalArgumentException");
            } catch (Exception ex) {
                Timber.e(ex, "Something went wrong when trying to retrieve System.getProperty(\"os.version\")");
            }
        }
        return systemOSVersion;
    }

    /**
     * May trigger a data-store read through getDeviceType; a null type yields false.
     */
    public boolean isLowPerformanceDevice() {
        final String deviceType = getDeviceType();
        return  (deviceType == null) ?
                false :
                LOW_PERFORMANCE_DEVICE_TYPES.contains(deviceType);
    }

    /**
     * Resets the static caches so that later getters fetch again; systemArch, appName and each
     * instance's locale are left as they are.
     */
    public static void clearDeviceInfoDataStore() {
        deviceSerialNumber = null;
        deviceType = null;
        screenHeight = 0;
        screenWidth = 0;
        systemOS = null;
        systemOSVersion = null;
    }

    @SuppressLint("HardwareIds")
    public static boolean isEmulator(final Context context) {
        return false;
    }
}
