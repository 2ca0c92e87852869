/*
 * Base for actions that launch an activity and can add the new-task flag first. execute(activity,
 * newTask) stores the flag, then runs the subclass's execute, whose call to startActivity reads
 * it.
 */
package com.amazon.gamehub.widgets.actions;

import android.content.Intent;

import com.amazon.gamehub.activities.GameHubActivity;
import com.amazon.gamehub.utils.ActivityUtils;

public abstract class ActivityAction extends Action {
    protected boolean newTask = false;

    public ActivityAction() {
        super();
    }

    public ActivityAction(final ActionTarget actionTarget) {
        super(actionTarget);
    }

    /**
     * Sets action execution to happen on a new task - so the new Activity can be started
     */
    public void setNewTask(final boolean newTask) {
        this.newTask = newTask;
    }

    /**
     * The flag stays set on this instance afterwards, so later plain execute calls keep the same
     * setting.
     */
    public boolean execute(final GameHubActivity gameHubActivity, final boolean newTask) {
        setNewTask(newTask);
        return execute(gameHubActivity);
    }

    /**
     * Only launches made through this method honour newTask.
     */
    protected void startActivity(final GameHubActivity from, final Intent intent) {
        if (newTask) {
            ActivityUtils.flagIntentAsNewTask(intent);
        }
        ActivityUtils.startActivity(from, intent);
    }
}
