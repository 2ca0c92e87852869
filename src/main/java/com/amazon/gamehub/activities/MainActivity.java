/*
 * Shows the category page: onCreate inflates the layout, injects MainActivity's own fields,
 * records the visit with ftueManager and places a CategoryFragment in fragment_container. A locale
 * change reported by the base class discards that fragment and creates a new one, and onDestroy
 * removes it. Creation and each resume are counted in metrics, and menu presses that nothing else
 * handles open a context menu.
 */
package com.amazon.gamehub.activities;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.amazon.gamehub.R;
import com.amazon.gamehub.contextmenu.ContextMenuFactory;
import com.amazon.gamehub.fragments.CategoryFragment;
import com.amazon.gamehub.ftue.FtueManager;
import com.amazon.gamehub.metrics.dcm.MetricsConstants;
import com.amazon.gamehub.metrics.dcm.MinervaMetricsHelper;
import com.amazon.gamehub.settings.Settings;

import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * MainActivity for GameHub TV app rendering Category page
 */
public class MainActivity extends PageActivity {
    private CategoryFragment categoryFragment;
    private ViewGroup pageMessageContainer;
    private TextView messageTitle;
    private TextView messageText;
    @Inject
    ContextMenuFactory contextMenuFactory;
    @Inject
    FtueManager ftueManager;
    @Inject
    Settings settings;

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_tv_main);
        // These lookups need setContentView to have run first; before it, findViewById returns
        // null.
        this.pageMessageContainer = (ViewGroup) this.findViewById(R.id.page_message_container);
        this.messageTitle = (TextView) this.findViewById(R.id.message_title);
        this.messageText = (TextView) this.findViewById(R.id.message_text);
        // Reads gameHubActivitySubComponent directly, so it relies on the base onCreate having
        // already built it through getDependencyComponent; ftueManager stays null until this line.
        gameHubActivitySubComponent.inject(this);
        ftueManager.setGameHubVisited();

        categoryFragment = new CategoryFragment();
        final FragmentTransaction beginTransaction = this.getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.fragment_container, categoryFragment, "CategoryFragment");
        // commitAllowingStateLoss does not throw if the activity state was already saved; the
        // transaction is carried out asynchronously.
        beginTransaction.commitAllowingStateLoss();

        MinervaMetricsHelper.incrementCount(MetricsConstants.METRIC_HOME_PAGE_CREATED);
    }

    @Override
    protected boolean shouldRefreshPageOnStart() {
        return false;
    }

    protected void onResume() {
        super.onResume();
        MinervaMetricsHelper.incrementCount(MetricsConstants.METRIC_HOME_PAGE_RESUMED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        final FragmentTransaction beginTransaction = this.getSupportFragmentManager().beginTransaction();
        beginTransaction.remove(categoryFragment);
        beginTransaction.commitAllowingStateLoss();
        // Clearing the field lets the removed fragment be garbage collected.
        this.categoryFragment = null;

        if (settings.isMemoryDebuggingEnabled()) {
            Timber.d("Memory debugging enabled. Forcing GC.");
            System.gc();
        }
    }

    @Override
    protected void onLocaleChanged(Locale locale) {
        Timber.i("Locale changed, refreshing.");
        resetCategoryFragment();
    }

    /**
     * The removal and the new replace are queued as two transactions, in that order, and the new
     * fragment reuses the "CategoryFragment" tag.
     */
    protected void resetCategoryFragment() {
        Timber.i("Resetting category fragment.");
        Timber.i("Removing category fragment.");

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.remove(this.categoryFragment);
        transaction.commitAllowingStateLoss();
        this.categoryFragment = null;

        Timber.i("Adding category fragment.");

        this.categoryFragment = new CategoryFragment();
        final FragmentTransaction beginTransaction = this.getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.fragment_container, this.categoryFragment, "CategoryFragment");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Reached from dispatchKeyEvent when no listener, no onMenuButtonPressed override and no view
     * consumed the menu key.
     */
    protected void onUnhandledMenuButtonPress() {
        contextMenuFactory.create(this).show();
    }
}
