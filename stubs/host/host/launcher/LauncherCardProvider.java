// Stand-in for the launcher's card provider (the launcher is another program): the content
// provider that card producers push to, under the authority the card library uses. It stores the
// cards in SQLite and answers the version call. The host registers it before the app starts
// (registerBeforeApp) and installs the launcher's package with the older bound service
// (LauncherCardService) once the app exists (install); register() gives a test a new, empty one;
// cards() lists what it holds.
package host.launcher;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.amazon.firecard.Card;
import com.amazon.firecard.TvCardLibraryConstants;
import com.amazon.firecard.cda.contract.CardContentValueUtils;
import com.amazon.firecard.cda.contract.CdaConstants;
import com.amazon.firecard.cda.contract.CdaConstants.CardsColumns;
import com.amazon.firecard.cda.contract.UriHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class LauncherCardProvider extends ContentProvider {
    public static final String LAUNCHER_PACKAGE = "com.amazon.firelauncher";
    public static final String DEFAULT_VERSION = "1.5.0";

    /** The launcher's card agent version that getVersion answers; an older one picks older clients. */
    public static String version = DEFAULT_VERSION;
    /** The oldest producer library version the launcher takes. */
    public static String minProducerVersion = "1.1";

    private static LauncherCardProvider instance;

    private Store store;

    /**
     * Before the app's process starts, as the launcher has it on the TV: the provider under its
     * authority. Its store opens on first use, once the app's context exists.
     */
    public static void registerBeforeApp() {
        version = DEFAULT_VERSION;
        minProducerVersion = "1.1";
        instance = new LauncherCardProvider();
        ShadowContentResolver.registerProviderInternal(CdaConstants.CDA_AUTHORITY, instance);
    }

    /** Registers a new, empty provider under its authority and the bound service for its intent. */
    public static LauncherCardProvider register(Context context) {
        version = DEFAULT_VERSION;
        minProducerVersion = "1.1";
        ProviderInfo provider = install(context);
        if (instance != null && instance.store != null) {
            instance.store.close();
        }
        instance = Robolectric.buildContentProvider(LauncherCardProvider.class).create(provider).get();
        return instance;
    }

    /**
     * Once the app exists: the launcher's package with the provider, the bound service and the
     * permission it defines, as the package manager knows them on the TV.
     */
    public static ProviderInfo install(Context context) {
        ProviderInfo provider = new ProviderInfo();
        provider.authority = CdaConstants.CDA_AUTHORITY;
        provider.name = LauncherCardProvider.class.getName();
        provider.packageName = LAUNCHER_PACKAGE;
        provider.exported = true;
        ServiceInfo service = new ServiceInfo();
        service.name = LauncherCardService.CLASS;
        service.packageName = LAUNCHER_PACKAGE;
        service.exported = true;
        PackageInfo launcher = new PackageInfo();
        launcher.packageName = LAUNCHER_PACKAGE;
        launcher.versionName = "1.5.0";
        launcher.applicationInfo = new ApplicationInfo();
        launcher.applicationInfo.packageName = LAUNCHER_PACKAGE;
        launcher.providers = new ProviderInfo[] {provider};
        launcher.services = new ServiceInfo[] {service};
        PermissionInfo cardsIntent = new PermissionInfo();
        cardsIntent.name = TvCardLibraryConstants.PERMISSION_RECEIVE_CARDS_INTENT;
        cardsIntent.packageName = LAUNCHER_PACKAGE;
        cardsIntent.protectionLevel = PermissionInfo.PROTECTION_SIGNATURE;
        launcher.permissions = new PermissionInfo[] {cardsIntent};
        shadowOf(context.getPackageManager()).installPackage(launcher);
        shadowOf(context.getPackageManager()).addPermissionInfo(cardsIntent);
        shadowOf((Application) context.getApplicationContext())
                .setComponentNameAndServiceForBindServiceForIntent(LauncherCardService.BIND,
                        new ComponentName(LAUNCHER_PACKAGE, LauncherCardService.CLASS),
                        Robolectric.buildService(LauncherCardService.class).create().get().onBind(null));
        return provider;
    }

    /** The cards the launcher holds, in the order they came. */
    public static List<Card> cards() throws Exception {
        List<Card> cards = new ArrayList<>();
        if (instance != null) {
            try (Cursor cursor = instance.store().getReadableDatabase()
                    .query(CdaConstants.Tables.CARDS, null, null, null, null, null, "rowid")) {
                while (cursor.moveToNext()) {
                    cards.add(CardContentValueUtils.toCard(cursor));
                }
            }
        }
        return cards;
    }

    static LauncherCardProvider instance() {
        return instance;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private Store store() {
        if (store == null) {
            store = new Store(RuntimeEnvironment.getApplication());
        }
        return store;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"getVersion".equals(method)) {
            return null;
        }
        Bundle result = new Bundle();
        result.putString("com.amazon.firecard.key.PROVIDER_CDA_FULL_VERSION", version);
        result.putString("com.amazon.firecard.key.PROVIDER_MIN_SUPPORTED_PRODUCER", minProducerVersion);
        result.putBoolean("FEATURE_DELETE_ALL_FROM_TARGET", true);
        result.putBoolean("FEATURE_ACTOR", true);
        return result;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues card = CardContentValueUtils.filterCardContentValues(values);
        // one row per producer, card and actor: a card pushed again replaces the old one
        store().getWritableDatabase().insertWithOnConflict(CdaConstants.Tables.CARDS, null, card,
                SQLiteDatabase.CONFLICT_REPLACE);
        return UriHelper.createUriForCard(card);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (selection == null) {
            // the URI path names what goes: each part given must match exactly
            UriHelper.ParsedUri parsed = new UriHelper.ParsedUri(uri);
            List<String> where = new ArrayList<>();
            List<String> args = new ArrayList<>();
            String[][] parts = {{CardsColumns.PRODUCER_ID, parsed.getProducerId()},
                    {CardsColumns.CARD_ID, parsed.getCardId()}, {CardsColumns.ACTOR_ID, parsed.getActorId()},
                    {CardsColumns.GROUP_ID, parsed.getGroupId()}, {CardsColumns.TARGET, parsed.getTargetId()}};
            for (String[] part : parts) {
                if (part[1] != null) {
                    where.add(part[0] + "=?");
                    args.add(part[1]);
                }
            }
            selection = TextUtils.join(" AND ", where);
            selectionArgs = args.toArray(new String[0]);
        }
        return store().getWritableDatabase().delete(CdaConstants.Tables.CARDS, selection, selectionArgs);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        if (selection == null) {
            UriHelper.Query query = UriHelper.Query.fromUri(uri);
            selection = query.selection;
            selectionArgs = query.selectionArgs;
        }
        return store().getReadableDatabase().query(CdaConstants.Tables.CARDS, projection, selection,
                selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /** The launcher's card table, with every card column. */
    private static final class Store extends SQLiteOpenHelper {
        Store(Context context) {
            super(context, "launcher_cards.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + CdaConstants.Tables.CARDS + " (card_id TEXT NOT NULL, "
                    + "producer_id TEXT NOT NULL, actor_id TEXT NOT NULL, target TEXT NOT NULL, "
                    + "rank INTEGER, group_id TEXT, instance_id INTEGER, expiry INTEGER, create_time INTEGER, "
                    + "presentation_data BLOB, presentation_version INTEGER, aggregate INTEGER, "
                    + "extra_data BLOB, first_seen INTEGER, target_orig TEXT, rank_orig INTEGER, "
                    + "group_id_orig TEXT, first_seen_orig INTEGER, "
                    + "UNIQUE (producer_id, card_id, actor_id))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
