package com.amazon.gamehub.widgets;

import com.amazon.gamehub.adapters.WidgetViewHolder;
import com.amazon.gamehub.utils.CollectionUtils;

import java.util.List;

import lombok.Builder;
import timber.log.Timber;

/**
 * Holds the widgets of one page member group. getWidget finds one by a linear scan on client
 * presentation type.
 */
public class PageMemberGroup {

    private final List<Widget<? extends WidgetViewHolder, ?>> widgets;

    @Builder
    PageMemberGroup(List<Widget<? extends WidgetViewHolder, ?>> widgets) {
        this.widgets = widgets;
    }

    public List<Widget<? extends WidgetViewHolder, ?>> getWidgets() {
        return widgets;
    }

    /**
     * Returns the widget casted to the corresponding specific type.
     *
     * @param clientPresentationType client presentation of the widget
     * @return casted widget or null if not found or if the lookup fails.
     */
    public <T> T getWidget(ClientPresentationType clientPresentationType) {
        if (CollectionUtils.isEmpty(widgets)) {
            return null;
        }

        try {
            // The first widget with a matching type is returned and later duplicates are ignored.
            // The cast to T is unchecked, so a wrong T fails at the caller, not here.
            for (Widget w : widgets) {
                if (w.getClientPresentationType() == clientPresentationType) {
                    return (T) w;
                }
            }
        } catch (Exception e) {
            // This catches the IllegalStateException that getClientPresentationType throws for a
            // widget with no PDS widget and no override. That case logs and returns null.
            Timber.e(e, "Failed to get widget.");
        }
        return null;
    }
}
