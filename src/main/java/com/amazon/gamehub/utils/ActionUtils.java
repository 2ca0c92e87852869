package com.amazon.gamehub.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.gamehub.widgets.actions.Action;
import com.amazon.gamehub.widgets.actions.ActionTarget;

import java.util.List;

/**
 * Static utils for actions.
 */
public final class ActionUtils {
    
    /** private default ctor - Classes that only contain static methods should not be instantiable. */
    @SuppressWarnings("PMD.UncommentedEmptyConstructor") // Default ctor is left only for documentation purposes.
    private ActionUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
    
    /**
     * Find action in list by type.
     *
     * @param actions list of actions or null
     * @param actionTarget action target
     * @return non-null action if applicable
     */
    @Nullable
    public static Action findActionByType(@Nullable List<Action> actions,
                                          @NonNull ActionTarget actionTarget) {
        // A null or empty list returns null without iterating.
        if (CollectionUtils.isEmpty(actions)) {
            return null;
        }
        // The first action with the target wins when several share it.
        for (Action action : actions) {
            // Targets are compared by reference, not equals().
            if (action.getTarget() == actionTarget) {
                return action;
            }
        }
        return null;
    }
}
