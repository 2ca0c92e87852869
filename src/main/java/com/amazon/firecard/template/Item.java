package com.amazon.firecard.template;

import com.amazon.firecard.action.Action;
import com.amazon.firecard.template.utils.BaseBuilder;
import com.amazon.firecard.template.utils.CopyUtils;
import com.amazon.firecard.template.utils.Copyable;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Base Item. Not to be instantiated directly.
 * @see ImageItem
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public abstract class Item implements Copyable {

    private String id;

    private Action primary;

    private List<Action> secondary;

    private String detailsId;

    /**
     * Required default no-argument constructor for serialization.
     */
    protected Item() {
    }

    Item(final Builder<? extends Item, ? extends Builder> template) {
        this.id = template.id;
        this.primary = template.primary;
        this.secondary = template.secondary == null
                ? null
                : Collections.unmodifiableList(new ArrayList<>(template.secondary));
        this.detailsId = template.detailsId;
    }

    Item(final Item item) {
        this.id = item.id;
        this.primary = CopyUtils.copy(item.primary);
        this.secondary = item.secondary == null
                ? null
                : Collections.unmodifiableList(CopyUtils.copyList(item.secondary));
        this.detailsId = item.detailsId;
    }

    @Override
    public abstract Item copy();

    /**
     * Gets the identifier for the item.
     */
    public String getId() {
        return id;
    }

    /**
     * Gets the primary Action for an item, taken when the item is selected.
     */
    public Action getPrimaryAction() {
        return this.primary;
    }

    /**
     * Gets a list of secondary Actions associated with an item.
     */
    public List<Action> getSecondaryActions() {
        return secondary == null ? Collections.<Action>emptyList() : secondary;
    }

    public String getDetailsId() {
        return detailsId;
    }

    /**
     * Returns a deep-copy of this object with the given ID.
     *
     * @param id The new ID for the copied item.
     * @return Copied {@link Item} with specified id.
     */
    public Item copyWithNewId(String id) {
        final Item copy = CopyUtils.copy(this);

        copy.id = id;

        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Item)) return false;

        Item item = (Item) o;

        if (id != null ? !id.equals(item.id) : item.id != null) return false;
        if (primary != null ? !primary.equals(item.primary) : item.primary != null) return false;
        if (secondary != null ? !secondary.equals(item.secondary) : item.secondary != null) return false;
        return !(detailsId != null ? !detailsId.equals(item.detailsId) : item.detailsId != null);

    }

    @Override
    public int hashCode() {
        int result = Objects.hashCode(id);
        result = 31 * result + Objects.hashCode(primary);
        result = 31 * result + Objects.hashCode(secondary);
        result = 31 * result + Objects.hashCode(detailsId);
        return result;
    }

    /**
     * Base {@link BaseBuilder} to be extended into a final builder class.
     */
    public static abstract class Builder<I extends Item, B extends Builder>
            extends BaseBuilder<I, B> {
        private String id;

        private Action primary;

        private List<Action> secondary;

        private String detailsId;

        public Builder() {
        }

        /**
         * Sets the id for the object.
         */
        public B withId(String id) {
            this.id = id;

            return getBuilder();
        }

        /**
         * Sets the primary action for the Item, taken when the item is selected.
         */
        public B withPrimaryAction(final Action primary) {
            this.primary = primary;

            return getBuilder();
        }

        /**
         * Adds a secondary action for the Item. Null actions are ignored.
         * @param secondaryAction The action to be added.
         * @return The Builder.
         */
        public B withSecondaryAction(final Action secondaryAction) {
            if (secondaryAction != null) {
                ensureSecondaryActions();
                secondary.add(secondaryAction);
            }
            return getBuilder();
        }

        /**
         * Replaces the secondary actions of the Item with the given list. Any actions added
         * earlier are dropped; a null or empty list clears them.
         */
        public B withSecondaryActions(final List<Action> secondaryActions) {
            if (secondaryActions == null || secondaryActions.isEmpty()) {
                secondary = null;
            } else {
                ensureSecondaryActions();
                secondary.clear();
                secondary.addAll(secondaryActions);
            }
            return getBuilder();
        }

        /**
         * Convenience function to set both a primary action and a list of secondary actions for this
         * {@link Item}
         */
        public B withActions(final Action primary, final List<Action> secondaryActions) {
            this.primary = primary;
            return withSecondaryActions(secondaryActions);
        }

        /**
         * Sets the optional details id for an Item.
         */
        public B withDetailsId(final String detailsId) {
            this.detailsId = detailsId;

            return getBuilder();
        }

        /**
         * Clears previously added secondary actions
         */
        public B clearSecondaryActions() {
            return withSecondaryActions(null);
        }

        private void ensureSecondaryActions() {
            if (secondary == null) {
                secondary = new ArrayList<>();
            }
        }
    }
}
