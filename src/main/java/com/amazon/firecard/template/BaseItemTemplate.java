/*
 * Holds the item list shared by list-based templates and layers it onto BaseTemplate's template
 * id. Builder constructors and copy constructors both route the list through CopyUtils.copyList
 * before storing it. Equality and hashing extend the parent's result with the list.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;

import java.util.List;

/**
 * A base template with a list of items.
 */
public abstract class BaseItemTemplate<I extends Item> extends BaseTemplate implements ItemDisplay<I> {

    private List<I> items;

    /**
     * Empty constructor for deserialization.
     */
    protected BaseItemTemplate() {}

    BaseItemTemplate(final BaseItemTemplate.Builder builder) {
        super(builder);
        items = CopyUtils.copyList(builder.items);
    }

    BaseItemTemplate(final BaseItemTemplate copyFrom) {
        super(copyFrom);
        this.items = CopyUtils.copyList(copyFrom.getItems());
    }

    /**
     * Returns the {@link Item}s in this template.
     * @return the Items associated with this template
     */
    @Override
    public List<I> getItems() {
        return items;
    }

    /** {@inheritDoc} */
    @Override
    public int getItemCount() {
        // A null list, as left by the empty deserialization constructor, counts as zero items
        // instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // An exact class match is required, so two different subclasses holding equal items never
        // compare equal.
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        if (!super.equals(other)) {
            return false;
        }
        BaseItemTemplate that = (BaseItemTemplate) other;
        return items == null ? that.items == null : items.equals(that.items);
    }

    @Override
    public int hashCode() {
        // Parent hash times 31 plus the list hash; for example, a parent hash of 2 with an empty
        // list (list hash 1) gives 63.
        return super.hashCode() * 31 + (items == null ? 0 : items.hashCode());
    }

    /**
     * Builder for a BaseItemTemplate.
     */
    abstract static class Builder<T extends BaseItemTemplate, I extends Item,
            B extends BaseItemTemplate.Builder> extends BaseTemplate.Builder<T, B> {

        final List<I> items;

        Builder(final int templateId, final List<I> items) {
            super(templateId);
            this.items = items;
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean removeItem(Item itemToRemove) {
        // Removes from the live list returned by getItems, so the template itself changes; a null
        // list yields false without throwing.
        return getItems() != null && getItems().remove(itemToRemove);
    }
}
