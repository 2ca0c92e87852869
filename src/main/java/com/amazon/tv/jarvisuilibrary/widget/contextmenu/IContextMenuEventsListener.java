package com.amazon.tv.jarvisuilibrary.widget.contextmenu;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

/**
 * Defines the callback methods used by Context Menu tracking events.
 */
public interface IContextMenuEventsListener {

    /**
     * Callback methods that is called when a context menu option is
     * selected by the user.
     *
     * @param optionId the id of the selected option.
     */
    void onMenuOptionSelected(int optionId);

    /**
     * Callback methods that is called when the context menu is shown.
     *
     * @param title title of the context menu.
     */
    void onMenuAppear(@Nullable String title);

    /**
     * Callback methods that is called when the context menu disappears.
     */
    void onMenuDisappear();

    /**
     * Callback methods that is called when the context menu options are shown.
     *
     * @param contextMenuOptions list of available options in the context menu.
     */
    void onMenuOptionsAppear(@NonNull ArrayList<ContextMenuOption> contextMenuOptions);
}
