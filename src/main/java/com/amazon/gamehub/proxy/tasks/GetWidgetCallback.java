package com.amazon.gamehub.proxy.tasks;

public interface GetWidgetCallback<T> {
    /**
     * Holds the result of running the {@link GetWidgetTask}
     */
    void ondWidgetSucceeded(GetWidgetTask.GetWidgetTaskResult<T> getWidgetTaskResult);
    /**
     * Neither method has a default, so implementers must provide both.
     */
    void onWidgetFailed();
}
