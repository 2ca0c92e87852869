package com.amazon.gamehub.widgets.actions;

import static com.google.common.base.Preconditions.checkState;

import com.amazon.gamehub.activities.GameHubActivity;
import com.amazon.gamehub.proxy.model.page.ActionResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Base for every action a page widget can run; subclasses implement execute and return whether the
 * action ran.
 */
public abstract class Action {

    /**
     * Map to carry extra data to the action at runtime, to be acted upon when it executes.
     */
    private final transient Map<String, Object> runtimePayload = new HashMap<>();

    /** Action response from the GameHub API. */
    private transient ActionResponse actionResponse;
    /** Action target override should be set when the Action is triggered locally, rather than in GHProxy API response. */
    private transient ActionTarget actionTargetOverride;

    public Action() {

    }

    public Action(final ActionTarget actionTarget) {
        this.actionTargetOverride = actionTarget;
    }

    public Map<String, Object> getRuntimePayload() {
        return runtimePayload;
    }

    public ActionResponse getActionResponse() {
        return actionResponse;
    }

    public void setActionResponse(final ActionResponse actionResponse) {
        this.actionResponse = actionResponse;
    }

    public void setActionTargetOverride(final ActionTarget actionTarget) {
        this.actionTargetOverride = actionTarget;
    }

    /**
     * A locally set override wins over the API response. Otherwise the response's target name must
     * map to a registered ActionTarget, and any missing link throws IllegalStateException.
     */
    public ActionTarget getTarget() {
        if (actionTargetOverride != null) {
            return actionTargetOverride;
        }
        checkState(this.actionResponse != null, "Action response missing.");
        checkState(this.actionResponse.getTarget() != null, "Invalid target.");
        final ActionTarget target = ActionTarget.from(this.actionResponse.getTarget());
        checkState(target != null, "Invalid/unregistered target.");
        return target;
    }

    /**
     * Returns null instead of throwing when no response is attached.
     */
    public String getServiceToken() {
        if (actionResponse == null) {
            return null;
        }
        return actionResponse.getServiceToken();
    }

    public abstract boolean execute(GameHubActivity activity);
}
