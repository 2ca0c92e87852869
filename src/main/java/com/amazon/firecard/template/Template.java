package com.amazon.firecard.template;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Superclass for all template objects.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public abstract class Template extends Item {
    private Map<String, Object> extras;

    protected Template() {
        super();
    }

    Template(final Builder<? extends Template, ?> builder) {
        super(builder);
        this.extras = builder.extras != null ? Collections.unmodifiableMap(new LinkedHashMap<>(builder.extras)) : null;
    }

    Template(final Template original) {
        super(original);
        // The extras map is copied so that the copy does not share it with the original
        this.extras = original.extras != null ? Collections.unmodifiableMap(new HashMap<>(original.getExtras())) : null;
    }

    @Override
    public abstract Template copy();

    /**
     * Returns the number of items associated with the template.
     */
    public abstract int getItemCount();

    public abstract List<? extends ImageItem> getImages();

    public abstract boolean removeItem(Item item);

    /**
     * Returns the identifier associated with this template.
     */
    public abstract int getTemplateId();

    /**
     * Returns the string value of the header associated with the template.
     */
    public String getHeader() {
        return null;
    }

    /**
     * Returns the footer associated with the template.
     */
    public TextItem getFooter() {
        return null;
    }

    /**
     * Returns the string value of path to the background image associated with the template.
     */
    public String getBackgroundImagePath() {
        List<? extends ImageItem> images = getImages();
        if (images != null && !images.isEmpty()) {
            ImageItem imageItem = images.get(0);
            if (imageItem != null && imageItem.getBackgroundImagePath() != null) {
                return imageItem.getBackgroundImagePath();
            }
        }
        return null;
    }

    /**
     * Returns the string value of path to the fallback background image associated with the template. If a custom
     * fallback background image has been defined for its background image, that is returned. Otherwise, the path of
     * the item's large image is returned.
     */
    public String getFallbackBackgroundImagePath() {
        List<? extends ImageItem> images = getImages();
        if (images != null && !images.isEmpty()) {
            ImageItem imageItem = images.get(0);
            if (imageItem != null) {
                if (imageItem.getFallbackBackgroundImagePath() != null) {
                    return imageItem.getFallbackBackgroundImagePath();
                } else {
                    return getLargePath(imageItem);
                }
            }
        }
        return null;
    }

    private String getLargePath(ImageItem imageItem) {
        String largeImage = imageItem.getLargeImagePath();
        if (largeImage != null) {
            return largeImage;
        }
        ImageItem.Location largeImageLocation = imageItem.getLargeImageLocation();
        if (largeImageLocation != null) {
            if (largeImageLocation.getLocalPath() != null) {
                return largeImageLocation.getLocalPath();
            } else if (largeImageLocation.getRemotePath() != null) {
                return largeImageLocation.getRemotePath();
            }
        }
        return null;
    }

    public ImageItem.ScaleType getBackgroundScaleType() {
        List<? extends ImageItem> images = getImages();
        if ((images != null && !images.isEmpty())) {
            ImageItem imageItem = images.get(0);
            if (imageItem != null) {
                ImageItem.ScaleType backgroundScaleType = imageItem.getBackgroundScaleType();
                if (backgroundScaleType != null) {
                    return backgroundScaleType;
                }
            }
        }
        return ImageItem.ScaleType.SCALE_DOWN_IF_LARGE;
    }

    public Object getExtra(final String key) {
        return extras != null ? extras.get(key) : null;
    }

    /**
     * Use of this function will return an unmodifiable map. All manipulation should go through
     * {@link Builder#withExtra(String, Object)}, {@link Builder#withExtras(Map)}, {@link Builder#setExtras(Map)}, or
     * {@link Builder#clearExtras()}.
     */
    public Map<String, Object> getExtras() {
        return extras != null ? extras : Collections.emptyMap();
    }

    @Deprecated
    public enum Orientation {
        PORTRAIT, LANDSCAPE
    }

    public static abstract class Builder<T extends Template, B extends Builder> extends Item.Builder<T, B> {
        private final Map<String, Object> extras = new LinkedHashMap<>();

        @SuppressWarnings("unchecked")
        public B withExtra(final String key, final Object value) {
            extras.put(key, value);
            return getBuilder();
        }

        /** Includes all extras from the supplied map. */
        @SuppressWarnings("unchecked")
        public B withExtras(final Map<String, Object> extrasToCopyFrom) {
            if (extrasToCopyFrom != null) {
                extras.putAll(extrasToCopyFrom);
            }
            return getBuilder();
        }

        /** Replaces all extras with the contents of the supplied map. */
        public B setExtras(final Map<String, Object> extrasToCopyFrom) {
            this.extras.clear();
            return withExtras(extrasToCopyFrom);
        }

        /** Clears all extras. */
        public B clearExtras() {
            return setExtras(null);
        }
    }
}
