package com.amazon.firecard.action;

/**
 * An action that carries a second action, taken when a notification is sent instead of the action
 * itself.
 */
public interface NotificationAction {

    Action getNotificationAction();
}
