/*
 * Wraps a main template together with named pages of cells and optional background settings. The
 * builder collects the main template, the pages and the background values, and the constructors
 * pass the main template and the page map through CopyUtils. The page getters also return results
 * produced by CopyUtils rather than the stored map. The background path falls back to the parent's
 * value when unset, and the scale type defaults to a center-crop setting. The item-related methods
 * report one item and no images, and they never remove anything.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class DrawerTemplate extends BaseTemplate implements BackgroundOverlayModifier {

    private Template mainTemplate;
    /**
     * Keyed by page name; holds whatever CopyUtils.copyMapOfList produced from the builder's map.
     */
    private Map<String, List<Cell>> pages;
    private String backgroundImagePath;
    private Integer backgroundOverlayAlpha;
    private ImageItem.ScaleType backgroundScaleType;

    DrawerTemplate(DrawerTemplate.Builder builder) {
        super(builder);
        this.mainTemplate = CopyUtils.copy(builder.mainTemplate);
        // The builder's map holds lists of Cell subtypes, and copyMapOfList turns it into the
        // stored map of Cell lists.
        this.pages = CopyUtils.copyMapOfList(builder.pages);
        this.backgroundImagePath = builder.backgroundImagePath;
        this.backgroundOverlayAlpha = builder.backgroundOverlayAlpha;
        this.backgroundScaleType = builder.backgroundScaleType;
    }

    DrawerTemplate(DrawerTemplate copyFrom) {
        super(copyFrom);
        this.mainTemplate = CopyUtils.copy(copyFrom.mainTemplate);
        this.pages = CopyUtils.copyMapOfList(copyFrom.pages);
        this.backgroundImagePath = copyFrom.backgroundImagePath;
        this.backgroundOverlayAlpha = copyFrom.backgroundOverlayAlpha;
        this.backgroundScaleType = copyFrom.backgroundScaleType;
    }

    /**
     * Used for deserialization; every field, including pages, stays null until it is filled in.
     */
    @SuppressWarnings("unused")
    private DrawerTemplate() { }

    public Template getMainTemplate() {
        return mainTemplate;
    }

    /**
     * A name with no page makes pages.get return null, and that null is then passed to
     * CopyUtils.copyList.
     */
    public List<Cell> getPage(String pageName) {
        return CopyUtils.copyList(pages.get(pageName));
    }

    public Map<String, List<Cell>> getPages() {
        return CopyUtils.copyMapOfList(pages);
    }

    @Override
    public Template copy() {
        return new DrawerTemplate(this);
    }

    @Override
    public String getBackgroundImagePath() {
        // An unset path defers to the inherited getBackgroundImagePath instead of returning null.
        if (backgroundImagePath == null) {
            return super.getBackgroundImagePath();
        }
        return backgroundImagePath;
    }

    @Override
    public ImageItem.ScaleType getBackgroundScaleType() {
        return backgroundScaleType;
    }

    @Override
    public Integer getBackgroundOverlayAlpha() {
        return backgroundOverlayAlpha;
    }

    @Override
    public Integer getFallbackBackgroundOverlayAlpha() {
        // No fallback alpha is offered; only the explicit overlay alpha set on the builder is
        // reported.
        return null;
    }

    @Override
    public List<? extends ImageItem> getImages() {
        // The drawer exposes no image list of its own.
        return null;
    }

    @Override
    public int getItemCount() {
        // Counts the drawer as a single item, whatever the main template or the pages contain.
        return 1;
    }

    @Override
    public boolean removeItem(Item item) {
        // Nothing can be removed, so the result is always false.
        return false;
    }

    @SuppressWarnings("unused")
    @JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
    public abstract static class Builder<T extends BaseTemplate, B extends BaseTemplate.Builder>
            extends BaseTemplate.Builder<T, B> {
        /**
         * Applied when the builder is constructed and again whenever withBackgroundScaleType
         * receives null.
         */
        private static final ImageItem.ScaleType DEFAULT_BG_SCALE_TYPE =
                ImageItem.ScaleType.CENTER_CROP_IF_LARGE;
        private String backgroundImagePath;
        private Integer backgroundOverlayAlpha;
        private ImageItem.ScaleType backgroundScaleType;

        private Template mainTemplate;
        private Map<String, List<? extends Cell>> pages;

        public Builder(final int templateId, final Template mainTemplate) {
            super(templateId);
            this.backgroundScaleType = DEFAULT_BG_SCALE_TYPE;
            this.mainTemplate = mainTemplate;
            // Starts empty so that withPage can add pages without a null check.
            this.pages = new HashMap<>();
        }

        public Builder withPage(final String pageName, final List<? extends Cell> pageCells) {
            // A repeated page name replaces the earlier list, since this is a plain map put.
            this.pages.put(pageName, pageCells);
            return this;
        }

        /**
         * Set background image path without an overlay alpha.
         * @param backgroundImagePath - Path for image to be used for background
         * @return builder
         */
        public Builder withBackgroundImagePath(final String backgroundImagePath) {
            // Passes a null alpha, which also clears any alpha set by an earlier call.
            return withBackgroundImagePath(backgroundImagePath, null);
        }

        /**
         * Set background image path and overlay alpha.
         * @param backgroundImagePath - Path for image to be used for background
         * @param backgroundOverlayAlpha - alpha value for the image overlay, may be null
         * @return builder
         */
        public Builder withBackgroundImagePath(final String backgroundImagePath, Integer backgroundOverlayAlpha) {
            this.backgroundImagePath = backgroundImagePath;
            this.backgroundOverlayAlpha = backgroundOverlayAlpha;
            return this;
        }

        /**
         * Set background scale type; null restores the default.
         * @param backgroundScaleType - Scale type for background image
         * @return builder
         */
        public Builder withBackgroundScaleType(final ImageItem.ScaleType backgroundScaleType) {
            // For example, passing null stores CENTER_CROP_IF_LARGE, so the built template never
            // receives a null scale type from here.
            this.backgroundScaleType =
                    (backgroundScaleType == null) ? DEFAULT_BG_SCALE_TYPE : backgroundScaleType;
            return this;
        }
    }
}
