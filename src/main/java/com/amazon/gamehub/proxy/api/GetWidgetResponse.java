/*
 * Holds the widget returned for a getWidget request, with Lombok supplying the getter, builder,
 * toString, equals and hashCode.
 */
package com.amazon.gamehub.proxy.api;

import com.amazon.gamehub.proxy.model.page.WidgetResponse;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode
@Builder
public class GetWidgetResponse extends GHBaseResponse {

  private final WidgetResponse widget;
}
