/*
 * Template that holds a single TextItem and no images or countable items: getImages is null,
 * getItemCount is 0 and removeItem is always false. Both constructors store a copy of the text
 * item made through CopyUtils. The builder is abstract, so concrete subclasses choose what it
 * builds.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.action.Action;
import com.amazon.firecard.template.utils.CopyUtils;

import java.util.List;

/**
 * Base text template, which only contains a text field.
 *
 */
public class TextTemplate extends BaseTemplate {

    private TextItem textItem;

    private TextTemplate() {}

    private TextTemplate(TextTemplate textTemplate) {
        super(textTemplate);
        // Copies through getText.
        this.textItem = CopyUtils.copy(textTemplate.getText());
    }

    TextTemplate(TextTemplate.Builder builder) {
        super(builder);
        this.textItem = CopyUtils.copy(builder.textItem);
    }

    @Override
    public Template copy() {
        return new TextTemplate(this);
    }

    @Override
    public List<? extends ImageItem> getImages() {
        // Null rather than an empty list, so callers must handle null.
        return null;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public boolean removeItem(Item item) {
        return false;
    }

    public TextItem getText() {
        return textItem;
    }

    /**
     * Abstract; subclasses bind T and B.
     */
    public abstract static class Builder<T extends TextTemplate, B extends Builder> extends BaseTemplate.Builder<T, B> {
        final TextItem textItem;

        /** Creates a new builder instance with the specified parameters */
        public Builder(int templateVersion, TextItem textItem) {
            super(templateVersion);
            this.textItem = textItem;
        }

        /**
         * Returns the raw base builder type, not B.
         */
        public TextTemplate.Builder withPrimaryTextAction(Action action) {
            super.withPrimaryAction(action);
            return this;
        }

    }
}
