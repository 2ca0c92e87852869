/*
 * Header/footer template whose items are TimedDescriptiveImageItem entries. Construction and
 * copying go to the base class. getImages unwraps each item into its descriptive image.
 */
package com.amazon.firecard.template;

import java.util.ArrayList;
import java.util.List;

public class TimedDescriptiveHeaderFooterTemplate extends BaseHeaderFooterTemplate<TimedDescriptiveImageItem> {

    protected TimedDescriptiveHeaderFooterTemplate() {}

    TimedDescriptiveHeaderFooterTemplate(TimedDescriptiveHeaderFooterTemplate.Builder builder) {
        super(builder);
    }

    TimedDescriptiveHeaderFooterTemplate(TimedDescriptiveHeaderFooterTemplate timedDescriptiveHeaderFooterTemplate) {
        super(timedDescriptiveHeaderFooterTemplate);
    }

    @Override
    public List<ImageItem> getImages() {
        List<ImageItem> images = new ArrayList<>();
        // Builds a new list on each call, one image per item in item order; changing the returned
        // list does not change the template.
        for (TimedDescriptiveImageItem image : getItems()) {
            images.add(image.getImageItem());
        }
        return images;
    }

    @Override
    public Template copy() {
        // Goes through the copy constructor, which hands the source to the base class.
        return new TimedDescriptiveHeaderFooterTemplate(this);
    }

    public abstract static class Builder<T extends TimedDescriptiveHeaderFooterTemplate, B extends Builder>
            extends BaseHeaderFooterTemplate.Builder<T, TimedDescriptiveImageItem, B> {

        /**
         * Passes items, header text and footer to the base builder unchanged.
         */
        public Builder(int templateVersion, List<TimedDescriptiveImageItem> items, TextItem text, TextItem footer) {
            super(templateVersion, items, text, footer);
        }

    }
}
