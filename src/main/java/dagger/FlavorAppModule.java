package dagger;

import android.content.Context;

import com.amazon.gamehub.dagger.GameHubAppScope;
import com.amazon.gamehub.ftue.FtueManager;
import com.amazon.gamehub.recents.FireTvRecentsManager;
import com.amazon.gamehub.recents.RecentsManager;
import com.amazon.gamehub.recents.RecentsSharedPrefs;

/**
 * Dagger module for the objects that differ per device flavor: here the TV's recents manager.
 */
public class FlavorAppModule {

    @GameHubAppScope
    static RecentsManager ftvRecentsManager(final Context context,
                                            final RecentsSharedPrefs recentsSharedPrefs,
                                            final FtueManager ftueManager) {
        return new FireTvRecentsManager(context, recentsSharedPrefs, ftueManager);
    }
}
