/*
 * Opens the detail page activity for the item named by this action's service token. The token
 * comes from the action response and is null when no response has been set.
 */
package com.amazon.gamehub.widgets.actions;

import android.content.Intent;

import com.amazon.gamehub.activities.DetailPageActivity;
import com.amazon.gamehub.activities.DetailsPageParams;
import com.amazon.gamehub.activities.GameHubActivity;
import com.amazon.gamehub.utils.ActivityUtils;

public class DetailPageAction extends Action {
    @Override
    public boolean execute(final GameHubActivity activity) {
        final Intent intent = DetailPageActivity.create(
                activity,
                DetailsPageParams.builder()
                        .serviceToken(getServiceToken())
                        .build());

        ActivityUtils.startActivity(activity, intent);
        // Returns true as soon as the launch call returns.
        return true;
    }
}
