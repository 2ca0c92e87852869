package dagger;

import android.content.Context;

import com.amazon.gamehub.cda.CdaClient;
import com.amazon.gamehub.dagger.GameHubAppScope;
import com.amazon.gamehub.prefs.GenericSharedPrefs;

/**
 * Dagger module for the client of the launcher's card data (the recents card).
 */
public class CdaModule {

    @GameHubAppScope
    static CdaClient cdaClient(final Context context, final GenericSharedPrefs genericSharedPrefs) {
        return new CdaClient(context, genericSharedPrefs);
    }
}
