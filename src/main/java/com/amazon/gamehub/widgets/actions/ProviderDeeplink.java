/*
 * A DeeplinkAction with a providerId. Lombok's equals compares only providerId, not the parent's
 * fields.
 */
package com.amazon.gamehub.widgets.actions;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class ProviderDeeplink extends DeeplinkAction {
    protected String providerId;
}
