package com.amazon.gamehub.proxy.tasks;

import com.amazon.gamehub.widgets.Page;

public interface GetPageCallback {
    /**
     * Holds the result of running the {@link GetPageTask}
     * @param page The {@link Page} that contains all of the parsed widgets
     */
    void onPageSucceeded(Page page);
    /**
     * Called when the fetch or parse produced no page, including when an exception was thrown.
     */
    void onPageFailed();
}
