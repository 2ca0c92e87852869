package dagger;

import com.amazon.gamehub.receiver.RefreshCdaCardsReceiver;
import com.amazon.gamehub.receiver.RemoveRecentCardReceiver;
import com.amazon.gamehub.workers.RefreshRecentsWorker;

/**
 * The flavor's part of the application component: injection of the recents card's receivers and
 * worker.
 */
public abstract class FlavorBaseAppComponent {

    public abstract void inject(final RefreshCdaCardsReceiver injectee);

    public abstract void inject(final RefreshRecentsWorker injectee);

    public abstract void inject(final RemoveRecentCardReceiver injectee);
}
