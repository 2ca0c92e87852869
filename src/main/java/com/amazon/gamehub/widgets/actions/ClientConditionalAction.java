/*
 * Gates an action on client-side conditions. execute calls executeInternal only when every
 * condition passes, and otherwise returns false without running it.
 */
package com.amazon.gamehub.widgets.actions;

import com.amazon.gamehub.activities.GameHubActivity;
import com.amazon.gamehub.utils.CollectionUtils;
import com.amazon.gamehub.widgets.actions.conditions.ActionClientCondition;
import com.amazon.gamehub.widgets.actions.conditions.ActionClientConditionType;

import java.util.List;

import timber.log.Timber;

public abstract class ClientConditionalAction extends Action {
    /**
     * A null or empty list means there is no gate, and the action always runs.
     */
    protected List<ActionClientCondition> clientConditions;

    @Override
    public boolean execute(final GameHubActivity activity) {
        if (!checkConditions(activity)) {
            return false;
        }

        return executeInternal(activity);
    }

    private boolean checkConditions(final GameHubActivity activity) {
        if (CollectionUtils.isEmpty(clientConditions)) {
            return true;
        }
        // Conditions are checked in list order and checking stops at the first failure, so later
        // conditions are not evaluated.
        for (final ActionClientCondition condition : clientConditions) {
            // A null or UNKNOWN condition is treated as one that failed to parse; fail closed.
            if (condition == null || condition.getType() == ActionClientConditionType.UNKNOWN) {
                Timber.e("Encountered condition that failed to parse, failing closed.");
                return false;
            }
            // Each condition is evaluated against the same activity the action will run with. A
            // false result is logged by class name and blocks the action.
            if (!condition.evaluate(activity)) {
                Timber.i("Action: %s failed on condition: %s, not executing.",
                        this.getClass().getSimpleName(),
                        condition.getClass().getSimpleName());
                return false;
            }
        }
        return true;
    }

    /**
     * Subclasses put their work here. It is called only after all conditions have passed.
     */
    protected abstract boolean executeInternal(final GameHubActivity activity);
}
