/*
 * Maps each client presentation type name to its widget class, presentation data type, loading
 * config and view cache config. The static block validates every constant and indexes it by its
 * exact name, so from() is case-sensitive and returns null for unknown names. Loading flags are
 * read through null-tolerant accessors, so a constant without a WidgetLoadingConfig loads with no
 * deferred parsing, no async bind and no debounce.
 */
package com.amazon.gamehub.widgets;

import com.amazon.gamehub.adapters.WidgetViewHolder;
import com.amazon.gamehub.views.ViewCache;
import com.amazon.gamehub.widgets.collections.Carousel;
import com.amazon.gamehub.widgets.collections.CarouselScreenshots;
import com.amazon.gamehub.widgets.collections.CategoryNav;
import com.amazon.gamehub.widgets.collections.FeaturedRotator;
import com.amazon.gamehub.widgets.collections.HintsWidget;
import com.amazon.gamehub.widgets.collections.ProductDetailsButtonCollection;
import com.amazon.gamehub.widgets.items.BannerTile;
import com.amazon.gamehub.widgets.items.BasicDialog;
import com.amazon.gamehub.widgets.items.CategoryNavItem;
import com.amazon.gamehub.widgets.items.DeeplinkTile;
import com.amazon.gamehub.widgets.items.FeaturedItem;
import com.amazon.gamehub.widgets.items.HintWidgetItem;
import com.amazon.gamehub.widgets.items.MiniDetailsWidget;
import com.amazon.gamehub.widgets.items.PageMessage;
import com.amazon.gamehub.widgets.items.ProductDetail;
import com.amazon.gamehub.widgets.items.ProductDetailButton;
import com.amazon.gamehub.widgets.items.ProductDetailPrimaryButton;
import com.amazon.gamehub.widgets.items.ProductDetailSubtextItem;
import com.amazon.gamehub.widgets.items.ProductTile;
import com.amazon.gamehub.widgets.items.ScreenshotTile;
import com.amazon.gamehub.widgets.items.TrailerTile;
import com.amazon.gamehub.widgets.items.TwitchStreamTile;
import com.google.common.base.Preconditions;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import lombok.Builder;
import lombok.Getter;
import lombok.Value;
import lombok.experimental.NonFinal;

public enum ClientPresentationType {
    /**
     * Deferred parsing only; usesAsyncBind keeps its builder default of false.
     */
    BANNER_TILE(BannerTile.class, BannerTile.PresentationData.class,
            WidgetLoadingConfig.builder().deferredParsing(true).build(),
            ViewCache.ViewCacheConfig.builder().numViewsToPreCache(3).recycledViewPoolSize(5).build()),
    /**
     * No presentation data type or loading config, but it keeps its own view cache sizes.
     */
    BANNER_TILE_INNER(BannerTile.BannerTileInnerWidget.class, null, null,
            ViewCache.ViewCacheConfig.builder().numViewsToPreCache(3).recycledViewPoolSize(5).build()),
    BASIC_DIALOG(BasicDialog.class, BasicDialog.PresentationData.class, null, null),
    CAROUSEL(Carousel.class, Carousel.PresentationData.class, null,
            ViewCache.ViewCacheConfig.builder().numViewsToPreCache(15).recycledViewPoolSize(20).build()),
    /**
     * Reuses the Carousel presentation data type with a different widget class.
     */
    CAROUSEL_SCREENSHOTS(CarouselScreenshots.class, Carousel.PresentationData.class, null, null),
    CATEGORY_NAV(CategoryNav.class, null, null, null),
    CATEGORY_NAV_ITEM(CategoryNavItem.class, CategoryNavItem.PresentationData.class, null, null),
    /**
     * All four values are null: from() still resolves the name, but getWidgetClass returns null.
     */
    CATEGORY_ROWS(null, null, null, null),
    DEEPLINK_TILE(DeeplinkTile.class, DeeplinkTile.PresentationData.class,
            WidgetLoadingConfig.builder().deferredParsing(true).usesAsyncBind(false).build(),
            ViewCache.ViewCacheConfig.builder().numViewsToPreCache(15).recycledViewPoolSize(50).dependsOnCarousel(true).build()),
    FEATURED_ITEM(FeaturedItem.class, FeaturedItem.PresentationData.class, null, null),
    FEATURED_ROTATOR(FeaturedRotator.class, null, null, null),
    HINT_ROTATOR(HintsWidget.class, null, null, null),
    HINT_ITEM(HintWidgetItem.class, HintWidgetItem.PresentationData.class, null, null),
    MINI_DETAILS(MiniDetailsWidget.class, null, null, null),
    PAGE_MESSAGE(PageMessage.class, PageMessage.PresentationData.class, null, null),
    PRODUCT_DETAIL(ProductDetail.class, ProductDetail.PresentationData.class,
            WidgetLoadingConfig.builder().deferredParsing(true).build(), null),
    PRODUCT_DETAIL_BUTTON(ProductDetailButton.class, ProductDetailButton.PresentationData.class, null, null),
    PRODUCT_DETAIL_BUTTON_CAROUSEL(ProductDetailsButtonCollection.class, null, null, null),
    PRODUCT_DETAIL_PRIMARY_BUTTON(ProductDetailPrimaryButton.class, ProductDetailPrimaryButton.PresentationData.class, null, null),
    PRODUCT_DETAIL_SUBTEXT_ITEM(ProductDetailSubtextItem.class, ProductDetailSubtextItem.PresentationData.class, null, null),
    PRODUCT_TILE(ProductTile.class, ProductTile.PresentationData.class,
            WidgetLoadingConfig.builder().deferredParsing(true).usesAsyncBind(false).build(),
            ViewCache.ViewCacheConfig.builder().numViewsToPreCache(100).recycledViewPoolSize(200).dependsOnCarousel(true).build()),
    /**
     * Like CATEGORY_ROWS, resolves by name but carries no widget class or configs.
     */
    RECENTS_TILE(null, null, null, null),
    SCREENSHOT_TILE(ScreenshotTile.class, ScreenshotTile.PresentationData.class, null, null),
    TRAILER_TILE(TrailerTile.class, TrailerTile.PresentationData.class,
            WidgetLoadingConfig.builder().deferredParsing(true).build(), null),
    TWITCH_STREAM(TwitchStreamTile.class, TwitchStreamTile.PresentationData.class,
            WidgetLoadingConfig.builder().deferredParsing(true).usesAsyncBind(false).build(),
            ViewCache.ViewCacheConfig.builder().numViewsToPreCache(75).recycledViewPoolSize(200).dependsOnCarousel(true).build());

    @Getter
    private final Class<? extends Widget<? extends WidgetViewHolder, ?>> widgetClass;
    @Getter
    private final Type clientPresentationDataType;
    @Getter
    private final WidgetLoadingConfig widgetLoadingConfig;
    @Getter
    private final ViewCache.ViewCacheConfig viewCacheConfig;
    /**
     * Enum constants are built before this static code runs, so values() is complete when the map
     * is filled.
     */
    private static final Map<String, ClientPresentationType> CLIENT_PRESENTATION_TYPES = new HashMap<>();

    static {
        for (ClientPresentationType clientPresentationType : values()) {
            // A failing check throws while the enum class initializes, so the first use of any
            // constant fails.
            clientPresentationType.validate();
            CLIENT_PRESENTATION_TYPES.put(clientPresentationType.name(), clientPresentationType);
        }
    }

    ClientPresentationType(final Class<? extends Widget<? extends WidgetViewHolder, ?>> widgetClass,
                           final Type clientPresentationDataType, WidgetLoadingConfig widgetLoadingConfig,
                           ViewCache.ViewCacheConfig viewCacheConfig) {
        this.widgetClass = widgetClass;
        this.clientPresentationDataType = clientPresentationDataType;
        this.widgetLoadingConfig = widgetLoadingConfig;
        this.viewCacheConfig = viewCacheConfig;
    }

    public boolean isUsesAsyncBind() {
        return widgetLoadingConfig != null && widgetLoadingConfig.isUsesAsyncBind();
    }

    public boolean isDeferredParsing() {
        return widgetLoadingConfig != null && widgetLoadingConfig.isDeferredParsing();
    }

    /**
     * Null means no debounce; none of the constants above sets debouncePeriodMillis, so every one
     * returns null today.
     */
    public Integer getBindDebouncedPeriod() {
        return widgetLoadingConfig == null ? null : widgetLoadingConfig.getDebouncePeriodMillis();
    }

    /**
     * Rule: a debounce period needs both async bind and deferred parsing off. A config with
     * debouncePeriodMillis 200 and deferredParsing true fails here.
     */
    private void validate() {
        // if bind is debounced, then all loading should be synchronously scheduled to debounce widgets
        Preconditions.checkState(getBindDebouncedPeriod() == null || !(isUsesAsyncBind()|| isDeferredParsing()),
                "Debouncing bind not supported with async loading.");
    }

    public static ClientPresentationType from(String clientPresentationType) {
        // Matches the constant name exactly; unknown or null input gives null.
        return CLIENT_PRESENTATION_TYPES.get(clientPresentationType);
    }

    @Value
    @NonFinal
    @Builder
    static class WidgetLoadingConfig {
        @Builder.Default
        boolean deferredParsing = false;

        @Builder.Default
        boolean usesAsyncBind = false;

        @Builder.Default
        Integer debouncePeriodMillis = null;
    }
}
