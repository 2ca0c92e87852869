/*
 * Maps each page type constant to the string it stands for, which getValue returns. For example,
 * PRODUCT_DETAIL_GAMEHUB gives "game_detail".
 */
package com.amazon.gamehub.proxy.model.page;

public enum PageType {
    NAVIGATION("navigation"),
    GAMEHUB_HOME("landing_home_gamehub"),
    VIDEO_URL_PLAYER("multistate_video_url_player_gamehub"),
    PRODUCT_DETAIL_GAMEHUB("game_detail"),
    RECENTS_WIDGETS_GAMEHUB("recents_widgets_gamehub"),
    UNMAPPED_WIDGETS("unmapped_widgets_gamehub");

    final String pageTypeValue;



    public String getValue() {
        return this.pageTypeValue;
    }

    PageType(String pageTypeValue) {
        this.pageTypeValue = pageTypeValue;
    }
}
