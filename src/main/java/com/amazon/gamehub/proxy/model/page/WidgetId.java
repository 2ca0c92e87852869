/*
 * Enum giving two widget kinds fixed string ids, returned by getValue.
 */
package com.amazon.gamehub.proxy.model.page;

public enum WidgetId {
    RECENTS_TILE("item_recents_tile_gamehub"),
    TRANSLATIONS("item_unmapped_translations_gamehub");

    /**
     * Each id adds a prefix and a _gamehub suffix to its kind, e.g. "item_recents_tile_gamehub".
     */
    final String widgetIdValue;

    WidgetId(String value) {
        this.widgetIdValue = value;
    }

    public String getValue() {
        return this.widgetIdValue;
    }
}
