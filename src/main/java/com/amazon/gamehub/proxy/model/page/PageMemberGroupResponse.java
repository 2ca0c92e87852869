/*
 * Holds a group's widget list and finds a widget by presentation type.
 */
package com.amazon.gamehub.proxy.model.page;

import com.amazon.gamehub.utils.CollectionUtils;
import com.amazon.gamehub.widgets.ClientPresentationType;

import java.util.List;

import lombok.Value;
import lombok.experimental.NonFinal;

@Value
@NonFinal
public class PageMemberGroupResponse {
    private List<WidgetResponse> widgets;

    /**
     * Maps each widget's type string through ClientPresentationType.from and returns the first
     * match in list order. It returns null when the list is empty or no widget matches.
     */
    public WidgetResponse getFirstWidgetOfType(ClientPresentationType type) {
        if (CollectionUtils.isEmpty(widgets)) {
            return null;
        }

        for (WidgetResponse w: widgets) {
            if (ClientPresentationType.from(w.getType()) == type) {
                return w;
            }
        }

        return null;
    }
}
