package com.amazon.firecard.template;

import com.amazon.firecard.action.Action;

/**
 * A template with an action after its items.
 */
public interface TailActionDisplay {

    Action getTailAction();
}
