/*
 * Static checks for the item lists of image and text templates. Each method walks its list in
 * order and stops with a ValidationException at the first item whose image location is missing or
 * invalid, whose aspect-ratio hint is missing, or whose branding count is over a limit. Each
 * location is null-checked before its validate() call, so a missing location is reported by field
 * name instead of failing with a NullPointerException.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;

import java.util.List;

/**
 * Common validation utilities for templates.
 */
final class TemplateUtils {
    /**
     * Only static methods; the private constructor keeps the class from being instantiated.
     */
    private TemplateUtils() {}

    /**
     * Only the large location of each image is required. An empty list passes; a null list throws
     * NullPointerException from the loop.
     */
    public static void checkLargeImagePath(List<? extends ImageItem> images) throws ValidationException {
        for (ImageItem image : images) {
            ValidationUtils.checkNotNull(image.getLargeImageLocation(), "largeImageLocation");
            image.getLargeImageLocation().validate();
        }
    }

    /**
     * Large is checked before small, so when both are missing the error names the large location.
     */
    public static void checkLargeAndSmallImagePaths(List<? extends ImageItem> images) throws ValidationException {
        for (ImageItem image : images) {
            ValidationUtils.checkNotNull(image.getLargeImageLocation(), "largeImageLocation");
            image.getLargeImageLocation().validate();
            ValidationUtils.checkNotNull(image.getSmallImageLocation(), "smallImageLocation");
            image.getSmallImageLocation().validate();
        }
    }

    /**
     * Checked in the order large, medium, small; the first failure ends the check.
     */
    public static void checkLargeMediumAndSmallImagePaths(List<? extends ImageItem> images) throws ValidationException {
        for (ImageItem image : images) {
            ValidationUtils.checkNotNull(image.getLargeImageLocation(), "largeImageLocation");
            image.getLargeImageLocation().validate();
            ValidationUtils.checkNotNull(image.getMediumImageLocation(), "mediumImageLocation");
            image.getMediumImageLocation().validate();
            ValidationUtils.checkNotNull(image.getSmallImageLocation(), "smallImageLocation");
            image.getSmallImageLocation().validate();
        }
    }

    /**
     * Only the main item of each tagged entry is checked, for its large and small locations.
     */
    public static void checkLargeAndSmallImagePathForTaggedItems(List<? extends TaggedItem> taggedItems) throws ValidationException {
        for (TaggedItem taggedItem : taggedItems) {
            ValidationUtils.checkNotNull(taggedItem.getMainItem().getLargeImageLocation(), "largeImageLocation");
            taggedItem.getMainItem().getLargeImageLocation().validate();
            ValidationUtils.checkNotNull(taggedItem.getMainItem().getSmallImageLocation(), "smallImageLocation");
            taggedItem.getMainItem().getSmallImageLocation().validate();
        }
    }

    /**
     * Checks only that a hint is present; its value is not inspected.
     */
    public static void checkAspectRatioHints(List<? extends ImageItem> images) throws ValidationException {
        for (ImageItem image : images) {
            ValidationUtils.checkNotNull(image.getAspectRatioHint(), "aspectRatioHint");
        }
    }

    public static void checkBrandingSize(List<? extends BrandedImageItem> images, int maxItemCount) throws ValidationException {
        for (BrandedImageItem image : images) {
            // Passes the headroom, maxItemCount minus the number of brands, to ValidationUtils.
            // For example, a limit of 3 with 2 brands gives 1, and with 4 brands gives -1.
            ValidationUtils.checkGreaterOrEqualComparedTo(maxItemCount - image.getBranding().size(), "Max allowed brands",
                    "Actual brands provided");
        }
    }
}
