/*
 * Page model made through its builder, holding page context, analytics, actions, member groups
 * keyed by string and presentation data kept as a String.
 */
package com.amazon.gamehub.widgets;

import com.amazon.gamehub.proxy.model.page.Analytics;
import com.amazon.gamehub.proxy.model.page.PageContext;
import com.amazon.gamehub.widgets.actions.Action;

import java.util.List;
import java.util.Map;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class Page {
    private final PageContext pageContext;
    private final Analytics analytics;
    private final List<Action> actions;
    private final Map<String, PageMemberGroup> pageMemberGroups;
    private final String presentationData;
}
