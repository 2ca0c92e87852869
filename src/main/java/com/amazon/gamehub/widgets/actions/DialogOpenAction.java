/*
 * Builds DialogOpenParams from this action's text, image and QR code fields, plus its page context
 * and service token, and starts DialogActivity with them.
 */
package com.amazon.gamehub.widgets.actions;

import android.content.Intent;

import com.amazon.gamehub.activities.DialogActivity;
import com.amazon.gamehub.activities.DialogOpenParams;
import com.amazon.gamehub.activities.GameHubActivity;
import com.amazon.gamehub.proxy.model.page.PageContext;
import com.amazon.gamehub.utils.ActivityUtils;

/**
 * An action for opening a dialog UI with a primary/secondary/image/qrcode
 */
public class DialogOpenAction extends Action {

    /**
     * These fields are read only in execute. Any that are null are passed into the params as null.
     */
    private String primaryText;
    private String primaryTextImage;
    private String secondaryText;
    private String imageUrl;
    private String qrCodeUrl;
    private PageContext pageContext;

    public DialogOpenAction() {
        super();
    }

    /**
     * Lets a subclass fix the page context at construction time, as
     * DialogOpenOtherWaysToPlayAction does.
     */
    public void setPageContext(final PageContext pageContext) {
        this.pageContext = pageContext;
    }

    @Override
    public boolean execute(final GameHubActivity activity) {
        final Intent intent = DialogActivity.create(activity, DialogOpenParams.builder()
                .imageUrl(imageUrl)
                .primaryText(primaryText)
                .primaryTextImage(primaryTextImage)
                .secondaryText(secondaryText)
                .qrCodeUrl(qrCodeUrl)
                .pageContext(pageContext)
                .serviceToken(getServiceToken())
                .build());

        ActivityUtils.startActivity(activity, intent);
        return true;
    }
}
