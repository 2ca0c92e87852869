/*
 * Lombok data class describing one widget object from a response: an id, a type, presentation
 * data, its actions and nested child widgets. As a CacheableObject subclass it can be held by the
 * cache layer.
 */
package com.amazon.gamehub.proxy.model.page;

import com.amazon.gamehub.proxy.cache.CacheableObject;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Represents a JSON object in the response for a certain widget
 */
@lombok.Data
@Builder(toBuilder = true)
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class WidgetResponse extends CacheableObject {
    private ArrayList<ActionResponse> actions;
    /**
     * Recursive list of the same type, so widgets form a tree of any depth.
     */
    private List<WidgetResponse> widgets;
    private String id;
    private String presentationData;
    private String type;
}
