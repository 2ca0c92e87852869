/*
 * Publishes a page request built from this action's service token to the shared CategoryState, so
 * whatever reads selectedFilterPage gets the chosen filter page.
 */
package com.amazon.gamehub.widgets.actions;

import com.amazon.gamehub.activities.GameHubActivity;
import com.amazon.gamehub.proxy.api.GetPageRequest;
import com.amazon.gamehub.state.CategoryState;

import javax.inject.Inject;

public class CategoryFilterSelectAction extends Action {
    @Inject CategoryState categoryState;

    /**
     * The target is fixed, so this action never needs an action response or an override to resolve
     * it.
     */
    @Override
    public ActionTarget getTarget() {
        return ActionTarget.CATEGORY_FILTER_SELECT;
    }

    @Override
    public boolean execute(final GameHubActivity activity) {
        // Injection has to run before categoryState is read, and it runs again on every execute.
        activity.getDependencyComponent().inject(this);
        categoryState.selectedFilterPage.postValue(
                GetPageRequest.builder().serviceToken(getServiceToken()).build());
        return true;
    }
}
