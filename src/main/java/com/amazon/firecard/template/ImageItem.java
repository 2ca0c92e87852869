package com.amazon.firecard.template;

import com.amazon.firecard.action.Action;
import com.amazon.firecard.template.utils.CopyUtils;
import com.amazon.firecard.template.utils.Copyable;
import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;
import java.util.regex.Pattern;

/**
 * <p>The ImageItem class represents an item built around an image, with optional badges, progress
 * and text.
 *
 * <p>Use the {@link ImageItem.Builder} constructors to create the object.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class ImageItem extends Item implements Downloadable, AccessibleItem {

    public enum ScaleType {
        /**
         * Scales the image down to fit the item view if it is too large.
         */
        SCALE_DOWN_IF_LARGE,

        /**
         * Scales the image to fit the view. Crops the edges if necessary.
         */
        CENTER_CROP_IF_LARGE
    }

    /**
     * Set of possible label badges of an ImageItem.
     * A "label badge" suggests whether the user has or has not interacted with content associated
     * with the ImageItem.
     */
    @SuppressWarnings("WeakerAccess")
    public enum LabelBadge {
        /**
         * User has not viewed/interacted with the content.
         */
        NEW,
        /**
         * User has interacted with a sample form of the content associated with the ImageItem.
         */
        SAMPLE,
        /**
         * User has not viewed/interacted with the content, but intends to in the future.
         */
        SAVED,
        /**
         * User has viewed/interacted with the content.
         */
        READ,
    }

    public enum AspectRatioHint {
        /**
         * It is a square image, or otherwise not drastically wider than tall.
         */
        SQUARE,

        /**
         * It is a wider-than-tall image.
         */
        WIDE,

        /**
         * It is a taller-than-wide image.
         */
        TALL,
    }

    /**
     * Possible state badges of an ImageItem.
     */
    @SuppressWarnings("WeakerAccess")
    public enum StateBadge {
        /**
         * If present, the user may listen to this ImageItem.
         */
        AUDIBLE,
        /**
         * If present, the user may read this ImageItem.
         */
        READABLE,
    }

    @Deprecated
    public static final String DOWNLOAD_STATE_ALERT = "alert";
    @Deprecated
    public static final String DOWNLOAD_STATE_CANCEL = "cancel";
    @Deprecated
    public static final String DOWNLOAD_STATE_DOWNLOADED = "downloaded";
    @Deprecated
    public static final String DOWNLOAD_STATE_RETRY = "retry";

    // Text fields
    private String contentDescription;
    // Content/layout hints
    private AspectRatioHint aspectRatioHint;
    private LabelBadge labelBadge;
    private StateBadge stateBadge;
    private boolean hasHdBadge;
    private boolean hasPrimeBadge;
    private Progress progress;
    private String countText;
    private String overlayText;
    private boolean isReadyToUse;
    // Actions
    private boolean hasPlayBadge;
    private Action playAction;
    private ActivityCountBadge activityCountBadge;
    // Behavior
    private boolean stretchToFit;
    // Properties
    private boolean isOnDeck;
    private long numberOfViews;
    private long duration;

    // Images
    private Location largeImageLocation;
    private Location mediumImageLocation;
    private Location smallImageLocation;
    private String backgroundImagePath;
    private String fallbackBackgroundImagePath;
    private ScaleType backgroundScaleType;

    // Download actions
    private DownloadInformation downloadInformation;

    /**
     * Required default no-argument constructor for serialization.
     */
    protected ImageItem() {
    }


    ImageItem(final BaseBuilder<? extends ImageItem, ? extends BaseBuilder> template) {
        super(template);

        // Text fields:
        this.contentDescription = template.contentDescription;

        // Content Layout hints:
        this.aspectRatioHint = template.aspectRatioHint;
        this.labelBadge = template.labelBadge;
        this.stateBadge = template.stateBadge;
        this.hasPlayBadge = template.hasPlayBadge;
        this.hasHdBadge = template.hasHdBadge;
        this.hasPrimeBadge = template.hasPrimeBadge;
        this.progress = template.progress;
        this.countText = template.countText;
        this.overlayText = template.overlayText;
        this.isReadyToUse = template.isReadyToUse;

        // Actions:
        this.playAction = template.playAction;
        this.activityCountBadge = template.activityCountBadge;

        // Images:
        this.largeImageLocation = template.largeImageLocation;
        this.mediumImageLocation = template.mediumImageLocation;
        this.smallImageLocation = template.smallImageLocation;

        this.backgroundImagePath = template.backgroundImagePath;
        this.fallbackBackgroundImagePath = template.fallbackBackgroundImagePath;
        this.backgroundScaleType = template.backgroundScaleType;

        this.downloadInformation = template.downloadInformation;

        // Behavior:
        this.stretchToFit = template.stretchToFit;

        // Properties:
        this.isOnDeck = template.isOnDeck;
        this.duration = template.duration;
        this.numberOfViews = template.numberOfViews;

    }

    ImageItem(final ImageItem item) {
        super(item);

        this.largeImageLocation = CopyUtils.copy(item.largeImageLocation);
        this.mediumImageLocation = CopyUtils.copy(item.mediumImageLocation);
        this.smallImageLocation = CopyUtils.copy(item.smallImageLocation);
        this.backgroundImagePath = item.backgroundImagePath;
        this.fallbackBackgroundImagePath = item.fallbackBackgroundImagePath;
        this.backgroundScaleType = item.backgroundScaleType;
        this.contentDescription = item.contentDescription;
        this.aspectRatioHint = item.aspectRatioHint;
        this.downloadInformation = CopyUtils.copy(item.downloadInformation);
        this.labelBadge = item.labelBadge;
        this.stateBadge = item.stateBadge;
        this.hasHdBadge = item.hasHdBadge;
        this.hasPrimeBadge = item.hasPrimeBadge;
        this.progress = CopyUtils.copy(item.progress);
        this.countText = item.countText;
        this.overlayText = item.overlayText;
        this.isReadyToUse = item.isReadyToUse;
        this.hasPlayBadge = item.hasPlayBadge;
        this.playAction = CopyUtils.copy(item.playAction);
        this.activityCountBadge = CopyUtils.copy(item.activityCountBadge);
        this.stretchToFit = item.stretchToFit;
        this.isOnDeck = item.isOnDeck;
        this.largeImagePath = item.largeImagePath;
        this.mediumImagePath = item.mediumImagePath;
        this.smallImagePath = item.smallImagePath;
        this.numberOfViews = item.numberOfViews;
        this.duration = item.duration;
    }

    @Override
    public ImageItem copy() {
        return new ImageItem(this);
    }

    /**
     * Gets the image location with the larger size. See {@link Location} for possible
     * values.
     *
     * @return the large image location
     */
    public Location getLargeImageLocation() {
        return largeImageLocation;
    }

    /**
     * Gets the image location with a medium size, if any. See {@link Location} for possible
     * values.
     *
     * @return the medium image location
     */
    public Location getMediumImageLocation() {
        return mediumImageLocation;
    }

    /**
     * Gets the image location with a smaller size, if any. See {@link Location} for possible
     * values.
     *
     * @return the small image location
     */
    public Location getSmallImageLocation() {
        return smallImageLocation;
    }

    /**
     * Gets the background image asset path that can be loaded for the Card Item.
     *
     * @return The path to the background image asset.
     */
    public String getBackgroundImagePath() {
        return backgroundImagePath;
    }

    /**
     * Gets the fallback image asset path that can be loaded for the Card Item.
     *
     * @return The path to the fallback image asset.
     */
    public String getFallbackBackgroundImagePath() {
        return fallbackBackgroundImagePath;
    }

    /**
     * Returns the background image {@link ScaleType}.
     */
    public ScaleType getBackgroundScaleType() {
        return backgroundScaleType;
    }

    /**
     * Gets the contentDescription for the Card Item.
     *
     * @return The contentDescription as a String.
     */
    @Override
    public String getContentDescription() {
        return contentDescription;
    }

    /**
     * Returns the hinted aspect ratio, or null if unspecified.
     *
     * @return The aspect ratio hint.
     */
    public AspectRatioHint getAspectRatioHint() {
        return this.aspectRatioHint;
    }

    /**
     * Gets the {@link LabelBadge} to show on the Item.
     *
     * @return the {@link LabelBadge}, or {@code null} if no badge should be shown.
     */
    public LabelBadge getLabelBadge() {
        return labelBadge;
    }

    /**
     * Gets the {@link StateBadge} representing the possible state(s) in which the user may
     * interact with this item.
     *
     * @return The {@link StateBadge}, or {@code null} if that information is unknown.
     */
    public StateBadge getStateBadge() {
        return stateBadge;
    }

    /**
     * Whether or not a play badge should be shown.
     *
     * @return true if a play badge should be shown, false otherwise.
     */
    public boolean hasPlayBadge() {
        return hasPlayBadge;
    }

    /**
     * Return the Action that will be taken if the play badge is selected.
     *
     * @return A {@link Action} object or null if there is no play badge.
     */
    public Action getPlayAction() {
        return playAction;
    }

    /**
     * The Activity Count Badge to show on this item
     *
     * @return A {@link ActivityCountBadge} object or null if there is no such badge.
     */
    public ActivityCountBadge getActivityCountBadge() {
        return activityCountBadge;
    }

    /**
     * Gets whether the HD badge should be shown.
     *
     * @return true if the HD badge should be shown, false otherwise.
     */
    public boolean hasHdBadge() {
        return hasHdBadge;
    }

    /**
     * Gets whether the Prime badge should be shown.
     *
     * @return true if the Prime badge should be shown, false otherwise.
     */
    public boolean hasPrimeBadge() {
        return hasPrimeBadge;
    }

    /**
     * @return the progress for the content displayed in this ImageItem, or null if none is set
     */
    public Integer getContentProgress() {
        return progress == null ? null : progress.getProgress();
    }

    /**
     * @return maximum possible value of progress for the content displayed in this ImageItem
     */
    public Integer getContentProgressMax() {
        return progress == null ? BaseBuilder.DEFAULT_PROGRESS_MAX : progress.getMaxProgress();
    }

    public Progress getProgress() {
        return progress;
    }

    /**
     * Gets the text that will be displayed in place of a progress indicator on the ImageItem.
     */
    public String getCountText() {
        return countText;
    }

    /**
     * Gets the text that will be displayed on top of the ImageItem.
     *
     * @return the overlay text for the ImageItem or null if not specified.
     */
    public String getOverlayText() {
        return overlayText;
    }

    /**
     * Gets whether the item is ready to use (for example, on-device)
     *
     * @return true if the item is ready to use, false otherwise.
     */
    public boolean isReadyToUse() {
        return isReadyToUse;
    }

    /**
     * Gets the {@link DownloadInformation} for this object.
     *
     * @return An object representing the download-related information. If there is no such information, returns {@code null}.
     */
    @Override
    public DownloadInformation getDownloadInformation() {
        return downloadInformation;
    }

    /**
     * Gets whether the image should be stretched out in order to fill the item
     */
    public boolean shouldStretchToFit() {
        return stretchToFit;
    }

    /**
     * This property is used to determine whether the ImageItem is currently part
     * of user's "on deck" video list.
     *
     * @return true if ImageItem is a part of user's "on deck" video list, false otherwise
     */
    public boolean isOnDeck() {
        return isOnDeck;
    }

    /**
     * @return the duration of the media, 0 if duration is unavailable
     */
    public long getDuration() {
        return duration;
    }

    /**
     * @return the number of times this media has been viewed, 0 if unknown
     */
    public long getNumberOfViews() {
        return numberOfViews;
    }

    /**
     * Large image path of ImageItem
     * @deprecated Use {@link #getLargeImageLocation()} instead.
     */
    @Deprecated
    public String getLargeImagePath() {
        return largeImagePath;
    }

    /**
     * @deprecated Use {@link #getMediumImageLocation()} instead.
     */
    @Deprecated
    public String getMediumImagePath() {
        return mediumImagePath;
    }


    /**
     * @deprecated Use {@link #getSmallImageLocation()} instead.
     */
    @Deprecated
    public String getSmallImagePath() {
        return smallImagePath;
    }

    private String largeImagePath;
    private String mediumImagePath;
    private String smallImagePath;

    /**
     * Sets the large image path and clears the large image location.
     *
     * @param largeImagePath Path to the large image
     */
    void setLargeImagePath(String largeImagePath) {
        this.largeImagePath = largeImagePath;
        this.largeImageLocation = null;
    }

    /**
     * Sets the medium image path and clears the medium image location.
     *
     * @param mediumImagePath Path to the medium image
     */
    void setMediumImagePath(String mediumImagePath) {
        this.mediumImagePath = mediumImagePath;
        this.mediumImageLocation = null;
    }

    /**
     * Sets the small image path and clears the small image location.
     *
     * @param smallImagePath Path to the small image
     */
    void setSmallImagePath(String smallImagePath) {
        this.smallImagePath = smallImagePath;
        this.smallImageLocation = null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageItem)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ImageItem imageItem = (ImageItem) o;
        return Objects.equals(largeImageLocation, imageItem.largeImageLocation) &&
                Objects.equals(mediumImageLocation, imageItem.mediumImageLocation) &&
                Objects.equals(smallImageLocation, imageItem.smallImageLocation)
                && Objects.equals(backgroundImagePath, imageItem.backgroundImagePath) &&
                Objects.equals(fallbackBackgroundImagePath, imageItem.fallbackBackgroundImagePath) &&
                Objects.equals(backgroundScaleType, imageItem.backgroundScaleType) &&
                Objects.equals(contentDescription, imageItem.contentDescription) &&
                Objects.equals(aspectRatioHint, imageItem.aspectRatioHint) &&
                Objects.equals(downloadInformation, imageItem.downloadInformation) &&
                labelBadge == imageItem.labelBadge &&
                stateBadge == imageItem.stateBadge &&
                hasHdBadge == imageItem.hasHdBadge &&
                hasPrimeBadge == imageItem.hasPrimeBadge &&
                Objects.equals(progress, imageItem.progress) &&
                Objects.equals(countText, imageItem.countText) &&
                Objects.equals(overlayText, imageItem.overlayText) &&
                isReadyToUse == imageItem.isReadyToUse &&
                hasPlayBadge == imageItem.hasPlayBadge &&
                Objects.equals(playAction, imageItem.playAction) &&
                stretchToFit == imageItem.stretchToFit &&
                isOnDeck == imageItem.isOnDeck &&
                Objects.equals(largeImagePath, imageItem.largeImagePath) &&
                Objects.equals(mediumImagePath, imageItem.mediumImagePath) &&
                Objects.equals(smallImagePath, imageItem.smallImagePath);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + Objects.hashCode(largeImageLocation);
        result = 31 * result + Objects.hashCode(mediumImageLocation);
        result = 31 * result + Objects.hashCode(smallImageLocation);
        result = 31 * result + Objects.hashCode(backgroundImagePath);
        result = 31 * result + Objects.hashCode(fallbackBackgroundImagePath);
        result = 31 * result + Objects.hashCode(backgroundScaleType);
        result = 31 * result + Objects.hashCode(contentDescription);
        result = 31 * result + Objects.hashCode(aspectRatioHint);
        result = 31 * result + Objects.hashCode(downloadInformation);
        result = 31 * result + Objects.hashCode(labelBadge);
        result = 31 * result + Objects.hashCode(stateBadge);
        result = 31 * result + Boolean.valueOf(hasHdBadge).hashCode();
        result = 31 * result + Boolean.valueOf(hasPrimeBadge).hashCode();
        result = 31 * result + Objects.hashCode(progress);
        result = 31 * result + Objects.hashCode(countText);
        result = 31 * result + Objects.hashCode(overlayText);
        result = 31 * result + Boolean.valueOf(isReadyToUse).hashCode();
        result = 31 * result + Boolean.valueOf(hasPlayBadge).hashCode();
        result = 31 * result + Objects.hashCode(playAction);
        result = 31 * result + Boolean.valueOf(stretchToFit).hashCode();
        result = 31 * result + Boolean.valueOf(isOnDeck).hashCode();
        result = 31 * result + Objects.hashCode(largeImagePath);
        result = 31 * result + Objects.hashCode(mediumImagePath);
        result = 31 * result + Objects.hashCode(smallImagePath);
        return result;
    }

    /**
     * A {@link Builder} for an {@link ImageItem}.
     */
    public static abstract class BaseBuilder<I extends ImageItem, B extends BaseBuilder>
            extends Item.Builder<I, B> {

        private static final ScaleType DEFAULT_BG_SCALE_TYPE = ScaleType.SCALE_DOWN_IF_LARGE;
        private static final int DEFAULT_PROGRESS_MAX = 100;

        // Location values
        private final Location largeImageLocation;
        private final Location mediumImageLocation;
        private final Location smallImageLocation;

        // Content/layout hints
        private final String contentDescription;
        private AspectRatioHint aspectRatioHint;
        private LabelBadge labelBadge;
        private StateBadge stateBadge;
        private boolean hasHdBadge;
        private boolean hasPrimeBadge;
        private Progress progress;
        private String countText;
        private String overlayText;
        private boolean isReadyToUse;

        // Actions
        private boolean hasPlayBadge;
        private Action playAction;
        private ActivityCountBadge activityCountBadge;

        // Other behavior
        private boolean stretchToFit;

        // Properties
        private boolean isOnDeck;
        private long numberOfViews;
        private long duration;

        // Images
        private String backgroundImagePath;
        private String fallbackBackgroundImagePath;
        private ScaleType backgroundScaleType = DEFAULT_BG_SCALE_TYPE;

        private DownloadInformation downloadInformation;

        /**
         * Constructs an empty {@link ImageItem} builder with the minimum required fields.
         *
         * @param largeImageLocation Location of the largest source image
         * @param contentDescription Accessibility content description of the card.
         */
        BaseBuilder(final Location largeImageLocation,
                    final Location mediumImageLocation,
                    final Location smallImageLocation,
                    String contentDescription) {
            this.largeImageLocation = largeImageLocation;
            this.mediumImageLocation = mediumImageLocation;
            this.smallImageLocation = smallImageLocation;
            this.contentDescription = contentDescription;
        }

        @Override
        protected void validate(final I item) throws ValidationException {
            ValidationUtils.checkNotNull(largeImageLocation, "largeImagePath");
            largeImageLocation.validate();
            ValidationUtils.checkNotEmpty(contentDescription, "contentDescription");
        }

        /**
         * <p>Sets the application's {@link DownloadInformation} object for this template.</p>
         * <p>Note: a play badge must be specified separately using {@link #withPlayBadge(Action)}</p>
         *
         * @param downloadInformation The {@link DownloadInformation} object.
         */
        public B withDownloadInformation(final DownloadInformation downloadInformation) {
            this.downloadInformation = downloadInformation;
            return getBuilder();
        }

        /**
         * Sets an optional background image asset path for the Card Item, without a fallback.
         *
         * @param backgroundImagePath The path to the background image asset.
         */
        public B withBackgroundImage(final String backgroundImagePath) {
            return withBackgroundImage(backgroundImagePath, null);
        }

        /**
         * Sets an optional background image asset path for the Card Item.
         *
         * @param backgroundImagePath   The path to the background image asset.
         * @param fallbackBackgroundUrl The fallback background image path; null if not applicable.
         */
        public B withBackgroundImage(final String backgroundImagePath, final String fallbackBackgroundUrl) {
            return withBackgroundImage(backgroundImagePath, fallbackBackgroundUrl, DEFAULT_BG_SCALE_TYPE);
        }

        /**
         * Sets an optional background image asset path for the Card Item.
         * <p>
         * Calling {@link #withBackgroundImage(String, String)} is equivalent to calling this method with
         * {@link ScaleType#SCALE_DOWN_IF_LARGE}.
         *
         * @param backgroundImagePath   The path to the background image asset.
         * @param fallbackBackgroundUrl The fallback background image path; null if not applicable.
         * @param scaleType             The type of scaling to apply to the background image.
         */
        public B withBackgroundImage(final String backgroundImagePath,
                                     final String fallbackBackgroundUrl,
                                     final ScaleType scaleType) {
            this.backgroundImagePath = backgroundImagePath;
            this.fallbackBackgroundImagePath = fallbackBackgroundUrl;
            return withBackgroundScaleType(scaleType);
        }

        /**
         * Sets the scale type of the background image. A null value falls back to
         * {@link ScaleType#SCALE_DOWN_IF_LARGE}.
         *
         * @param backgroundScaleType The type of scaling to apply to the background image.
         */
        public B withBackgroundScaleType(final ScaleType backgroundScaleType) {
            this.backgroundScaleType = backgroundScaleType == null
                    ? DEFAULT_BG_SCALE_TYPE
                    : backgroundScaleType;
            return getBuilder();
        }

        /**
         * Sets whether the image should be stretched to fill the item space.
         */
        public B stretchToFit(final boolean stretchToFit) {
            this.stretchToFit = stretchToFit;
            return getBuilder();
        }

        /**
         * Sets whether or not this image corresponds to a video title that is part of
         * user's "on deck" video list.
         *
         * @param isOnDeck Whether or not this item is part of user's "on deck" video list
         */
        public B withOnDeck(boolean isOnDeck) {
            this.isOnDeck = isOnDeck;
            return getBuilder();
        }

        /**
         * The duration of the media. 0 if not available.
         */
        public B withDuration(long duration) {
            this.duration = duration;
            return getBuilder();
        }

        /**
         * The number of times this media has been viewed. 0 if unknown.
         */
        public B withNumberOfViews(long numberOfViews) {
            this.numberOfViews = numberOfViews;
            return getBuilder();
        }

        /**
         * Sets the aspect ratio hint for this image.
         *
         * @param aspectRatioHint A hint of how to display the image. May be null.
         */
        public B withAspectRatioHint(final AspectRatioHint aspectRatioHint) {
            this.aspectRatioHint = aspectRatioHint;
            return getBuilder();
        }

        /**
         * Sets the optional label badge to show on the Item.
         */
        public B withLabelBadge(final LabelBadge labelBadge) {
            this.labelBadge = labelBadge;
            return getBuilder();
        }

        /**
         * Sets the optional state badge to show on the Item.
         */
        public B withStateBadge(final StateBadge stateBadge) {
            this.stateBadge = stateBadge;
            return getBuilder();
        }

        /**
         * Adds a play badge to the Item.
         *
         * @param playAction Action that will be taken when the play badge is selected.
         */
        public B withPlayBadge(final Action playAction) {
            this.hasPlayBadge = true;
            this.playAction = playAction;
            return getBuilder();
        }

        /**
         * Sets an activity count badge to show on this item
         */
        public B withActivityCountBadge(final ActivityCountBadge activityCountBadge) {
            this.activityCountBadge = activityCountBadge;
            return getBuilder();
        }


        /**
         * Removes the Play Badge as well as any action associated with it.
         */
        public B clearPlayBadge() {
            this.hasPlayBadge = false;
            this.playAction = null;
            return getBuilder();
        }

        /**
         * Sets whether the HD badge should be shown.
         */
        public B withHdBadge(boolean hasHdBadge) {
            this.hasHdBadge = hasHdBadge;
            return getBuilder();
        }

        /**
         * Sets whether the Prime badge should be shown.
         */
        public B withPrimeBadge(boolean hasPrimeBadge) {
            this.hasPrimeBadge = hasPrimeBadge;
            return getBuilder();
        }

        /**
         * Sets the percentage of progress for the content displayed in this ImageItem.
         * Progress cannot be negative or more than 100. Clears any count text.
         *
         * @param contentProgress percentage of content progress
         */
        public B withContentProgress(int contentProgress) {
            this.countText = null;
            return withContentProgress(contentProgress, DEFAULT_PROGRESS_MAX);
        }

        /**
         * Sets the {@link Progress} of the content displayed in this ImageItem. Clears any
         * count text.
         *
         * @param contentProgress the {@link Progress} of the content
         */
        public B withContentProgress(Progress contentProgress) {
            this.countText = null;
            this.progress = contentProgress;
            return getBuilder();
        }

        /**
         * Sets the progress for the content displayed in this ImageItem, stored as a percentage.
         * Progress cannot be negative or more than the maximum value. Clears any count text.
         *
         * @param contentProgress content progress
         * @param contentProgressMax the maximum value for the progress indicator
         * @throws IllegalArgumentException if the progress is outside [0, contentProgressMax]
         */
        public B withContentProgress(int contentProgress, int contentProgressMax) {
            if (contentProgress < 0 || contentProgress > contentProgressMax) {
                throw new IllegalArgumentException("Progress outside range [0, " + contentProgressMax + "]");
            }
            this.countText = null;
            this.progress = new PercentageProgress(contentProgress * 100 / contentProgressMax);
            return getBuilder();
        }

        /**
         * Sets the optional count text to show on the Item. Clears any progress.
         */
        public B withCountText(final String countText) {
            this.progress = null;
            this.countText = countText;
            return getBuilder();
        }

        /**
         * Sets the optional overlay text to show on the ImageItem.
         *
         * @param overlayText text string to display on top of the item
         */
        public B withOverlayText(final String overlayText) {
            this.overlayText = overlayText;
            return getBuilder();
        }

        /**
         * Sets whether the item is ready to use (e.g., on-device).
         */
        public B withReadyToUse(boolean isReadyToUse) {
            this.isReadyToUse = isReadyToUse;
            return getBuilder();
        }
    }

    /**
     * A final implementation of {@link BaseBuilder}.
     */
    public final static class Builder extends BaseBuilder<ImageItem, Builder> {

        public Builder(final String largeImagePath, String contentDescription) {
            super(Location.from(largeImagePath).build(), null, null, contentDescription);
        }

        public Builder(final String largeImagePath,
                       String smallImagePath,
                       String contentDescription) {
            super(Location.from(largeImagePath).build(), null, Location.from(smallImagePath).build(), contentDescription);
        }

        public Builder(final String largeImagePath,
                       String mediumImagePath,
                       String smallImagePath,
                       String contentDescription) {
            super(Location.from(largeImagePath).build(),
                    Location.from(mediumImagePath).build(),
                    Location.from(smallImagePath).build(),
                    contentDescription);
        }

        public Builder(final Location largeImageLocation, String contentDescription) {
            super(largeImageLocation, null, null, contentDescription);
        }

        public Builder(final Location largeImageLocation, Location smallImageLocation, String contentDescription) {
            super(largeImageLocation, null, smallImageLocation, contentDescription);
        }

        public Builder(final Location largeImageLocation,
                       Location mediumImageLocation,
                       Location smallImageLocation,
                       String contentDescription) {
            super(largeImageLocation, mediumImageLocation, smallImageLocation, contentDescription);
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        @Override
        protected ImageItem create() {
            return new ImageItem(this);
        }
    }

    /**
     * Container for the remote, local and fallback paths of an image of a specific size. This
     * can be used in the build process for {@link ImageItem}.
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
    public final static class Location implements Copyable {

        static final Pattern REMOTE_PATH_PATTERN = Pattern.compile("^(https?|ftp)://.*$");

        /**
         * Remote path, typically a URL.
         */
        private String remotePath;

        /**
         * Local path of the asset.
         */
        private String localPath;

        /**
         * Fallback path, for use when remote and local paths cannot be resolved.
         */
        private String fallbackPath;

        private Location() {}

        private Location(final String remotePath, final String localPath, final String fallbackPath) {
            this.remotePath = remotePath;
            this.localPath = localPath;
            this.fallbackPath = fallbackPath;
        }

        private Location(final Location copy) {
            this.remotePath = copy.remotePath;
            this.localPath = copy.localPath;
            this.fallbackPath = copy.fallbackPath;
        }

        /**
         * Prepares a new {@link Location} from the given path. Resolves to a remote path if the
         * path matches HTTP, HTTPS, or FTP URL patterns; otherwise to a local path.
         */
        public static Location.Builder from(final String path) {
            if (path == null || !REMOTE_PATH_PATTERN.matcher(path).matches()) {
                return new Location.Builder(null, path);
            }
            return new Location.Builder(path, null);
        }

        /**
         * Prepares a new {@link Location} with both a remote and a local path.
         */
        public static Location.Builder from(final String remotePath, final String localPath) {
            return new Location.Builder(remotePath, localPath);
        }

        /**
         * Accesses the remote path.
         */
        public String getRemotePath() {
            return this.remotePath;
        }

        /**
         * Accesses the local path.
         */
        public String getLocalPath() {
            return this.localPath;
        }

        /**
         * Accesses the fallback path.
         */
        public String getFallbackPath() {
            return this.fallbackPath;
        }

        @Override
        public Location copy() {
            return new Location(this);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Location)) return false;
            Location location = (Location) o;
            return Objects.equals(remotePath, location.remotePath)
                    && Objects.equals(localPath, location.localPath)
                    && Objects.equals(fallbackPath, location.fallbackPath);
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + Objects.hashCode(remotePath);
            result = 31 * result + Objects.hashCode(localPath);
            result = 31 * result + Objects.hashCode(fallbackPath);
            return result;
        }

        /*
         * For debugging
         */
        @Override
        public String toString() {
            return "Location[remote=" + Objects.toString(remotePath)
                    + ",local=" + Objects.toString(localPath)
                    + ",fallback=" + Objects.toString(fallbackPath)
                    +"]";
        }

        Location validate() throws ValidationException {
            if (isEmpty(remotePath) && isEmpty(localPath) && isEmpty(fallbackPath)) {
                throw new ValidationException("Location must have at least one of remote, local, or fallback path");
            }
            return this;
        }

        private static boolean isEmpty(String s) {
            return s == null || s.length() == 0;
        }

        public static final class Builder {

            private final String remotePath;
            private final String localPath;
            private String fallbackPath;

            Builder(final String remotePath, final String localPath) {
                this.remotePath = remotePath;
                this.localPath = localPath;
            }

            /**
             * Sets the fallback path, if necessary. Optional.
             */
            public Location.Builder withFallbackPath(final String fallbackPath) {
                this.fallbackPath = fallbackPath;
                return this;
            }

            public Location build() {
                return new Location(this.remotePath, this.localPath, this.fallbackPath);
            }
        }
    }
}
