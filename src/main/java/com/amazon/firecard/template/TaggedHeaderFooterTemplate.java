/*
 * A header/footer template whose items are TaggedItems, with two caches built on demand: the list
 * of images and a map from each item's main DescriptiveImageItem to its TaggedItem. The map lets
 * removeItem accept either a TaggedItem or the image item it wraps. The caches are never copied by
 * the constructors, so every new or copied template starts with both null.
 */
package com.amazon.firecard.template;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaggedHeaderFooterTemplate extends BaseHeaderFooterTemplate<TaggedItem> {
    /**
     * Filled on first getImages call and reset to null whenever removeItem finds an item to
     * remove.
     */
    private List<ImageItem> imageCache;
    /**
     * HashMap lookup relies on DescriptiveImageItem equals and hashCode, so an equal but distinct
     * image item finds the same TaggedItem.
     */
    private Map<DescriptiveImageItem, TaggedItem> itemsByMainItem;

    protected TaggedHeaderFooterTemplate() {
        super();
    }

    TaggedHeaderFooterTemplate(final Builder<?, ?> builder) {
        super(builder);
    }

    TaggedHeaderFooterTemplate(final TaggedHeaderFooterTemplate descriptiveImageTemplate) {
        super(descriptiveImageTemplate);
    }

    @Override
    public Template copy() {
        return new TaggedHeaderFooterTemplate(this);
    }

    @Override
    public List<ImageItem> getImages() {
        // When getItems is null, extractImages returns null, the cache stays null and the
        // extraction is retried on each call.
        if (imageCache == null)
            imageCache = TaggedItem.extractImages(getItems());
        return imageCache;
    }

    @Override
    public boolean removeItem(final Item item) {
        final TaggedItem taggedItem = getAssociatedTaggedItem(item);

        if (taggedItem != null && getItems() != null) {
            // Cleared before the removal attempt so that the next getImages call rebuilds the list
            // from the current items.
            imageCache = null;
            if (getItems().remove(taggedItem)) {
                // Keeps the lookup map in step with the item list after a successful removal.
                removeAssociatedTaggedItem(taggedItem);
                return true;
            }
        }
        return false;
    }

    private TaggedItem getAssociatedTaggedItem(final Item item) {
        if (item instanceof TaggedItem)
            return (TaggedItem) item;
        if (item instanceof DescriptiveImageItem) {
            associateTaggedItemsIfNeeded();
            return itemsByMainItem != null ? itemsByMainItem.get(item) : null;
        }
        return null;
    }

    private void removeAssociatedTaggedItem(final TaggedItem taggedItem) {
        if (taggedItem != null && itemsByMainItem != null)
            itemsByMainItem.remove(taggedItem.getMainItem());
    }

    private void associateTaggedItemsIfNeeded() {
        if (itemsByMainItem == null && getItems() != null) {
            // Built only once, when the map is still null and items exist.
            itemsByMainItem = new HashMap<>(getItems().size());
            for(final TaggedItem taggedItem : getItems()) {
                // Null entries are skipped; if two TaggedItems share an equal main item, the later
                // one in list order overwrites the earlier in the map.
                if (taggedItem != null)
                    itemsByMainItem.put(taggedItem.getMainItem(), taggedItem);
            }
        }
    }

    public static abstract class Builder<T extends TaggedHeaderFooterTemplate, B extends Builder<?, ?>>
        extends BaseHeaderFooterTemplate.Builder<T, TaggedItem, B> {

        public Builder(int id, List<TaggedItem> items, TextItem header, TextItem footer) {
            super(id, items, header, footer);
        }
    }

}
