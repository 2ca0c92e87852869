package com.amazon.tv.jarvisuilibrary.widget.contextmenu;

/**
 * Receives the outcome of a context menu: the chosen option, or its cancellation.
 */
public interface IContextMenuHandler {

    /**
     * Called when the user chooses an option.
     *
     * @param id the id the option was added with.
     */
    void onMenuOptionSelected(int id);

    /**
     * Called when the menu closes without a choice, by cancel or by BACK from the top menu.
     */
    void onMenuCanceled();
}
