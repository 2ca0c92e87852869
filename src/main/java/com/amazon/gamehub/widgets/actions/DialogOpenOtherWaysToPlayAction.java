/*
 * A DialogOpenAction whose page context is fixed at construction to the other-ways-to-play page
 * type with the default page id. Everything else behaves as in the parent class.
 */
package com.amazon.gamehub.widgets.actions;

import com.amazon.gamehub.proxy.model.page.PageContext;

public class DialogOpenOtherWaysToPlayAction extends DialogOpenAction {

    private static final String PAGE_TYPE_OTHER_WAYS_TO_PLAY = "other_ways_to_play_gamehub";

    public DialogOpenOtherWaysToPlayAction() {
        super();
        this.setPageContext(
                PageContext.builder()
                        .pageType(PAGE_TYPE_OTHER_WAYS_TO_PLAY)
                        .pageId(PageContext.DEFAULT_PAGE_ID)
                        .build()
        );
    }
}
