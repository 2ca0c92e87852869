package com.amazon.gamehub.proxy.api;

import com.amazon.gamehub.proxy.model.ServiceError;
import com.amazon.gamehub.proxy.model.page.ActionResponse;
import com.amazon.gamehub.proxy.model.page.Analytics;
import com.amazon.gamehub.proxy.model.page.PageContext;
import com.amazon.gamehub.proxy.model.page.PageMemberGroupResponse;

import java.util.List;
import java.util.Map;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * A page: its widgets grouped by key (e.g. "mainContent", "hints") and its page-level actions.
 */
@Getter
@ToString
@EqualsAndHashCode
@Builder
public class GetPageResponse extends GHBaseResponse {

  private final PageContext pageContext;
  /** JSON held in a string, like a widget's. */
  private final String presentationData;
  private final List<ActionResponse> actions;
  private final Analytics analytics;
  private final Map<String, PageMemberGroupResponse> pageMemberGroups;
  private final ServiceError error;
}
