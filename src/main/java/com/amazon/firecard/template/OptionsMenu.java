package com.amazon.firecard.template;

import com.amazon.firecard.action.Action;
import com.amazon.firecard.template.utils.CopyUtils;
import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * This class represents the info for defining an overflow options menu of actions, i.e a popup menu.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class OptionsMenu extends Item {

    /**
     * Title of the options menu
     */
    private String title;

    /**
     * List of {@link Action}s for the options menu.
     */
    private List<Action> actions;

    private OptionsMenu() {
        super();
    }

    private OptionsMenu(final Builder builder) {
        super(builder);
        this.title = builder.title;
        // Copies the builder's list into a new ArrayList. Adding actions to the builder after
        // build does not change this menu.
        this.actions = new ArrayList<>(builder.actions);
    }

    private OptionsMenu(final OptionsMenu menu) {
        super(menu);
        this.title = menu.title;
        this.actions = CopyUtils.copyList(menu.actions);
    }

    /**
     * Gets the title of the OptionsMenu item
     *
     * @return the title of the OptionsMenu item
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * Gets the actions of the OptionsMenu item
     *
     * @return the actions for this OptionsMenu item
     */
    public List<Action> getActions() {
        return this.actions;
    }

    @Override
    public Item copy() {
        return new OptionsMenu(this);
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof OptionsMenu)) {
            return false;
        }
        if (!super.equals(object)) {
            return false;
        }
        final OptionsMenu menu = (OptionsMenu) object;
        // Action order matters, because List equality is positional.
        return Objects.equals(this.title, menu.title)
                && Objects.equals(this.actions, menu.actions)
                && super.equals(object);
    }

    @Override
    public int hashCode() {
        // Hashes the parent hash plus the same two fields equals compares.
        return Objects.hash(super.hashCode(), this.title, this.actions);
    }

    /**
     * Builder class to create new instances of {@link OptionsMenu}
     */
    public static final class Builder extends Item.Builder<OptionsMenu, Builder> {

        private List<Action> actions = new ArrayList<>();
        private String title;

        /**
         * Builds the options menu
         *
         * @param title It is the title of the menu.
         */
        public Builder(final String title) {
            // The title is only checked in validate.
            this.title = title;
        }

        /**
         * Adds an action to the menu.
         *
         * @param action The action to add to the menu
         */
        public Builder withAction(final Action action) {
            this.actions.add(action);
            return this;
        }

        /**
         * Sets the list of actions in the menu.
         *
         * @param actions {@link List} of actions in the menu.
         */
        public Builder withActions(final List<Action> actions) {
            // The builder's own list is cleared, then the caller's actions are copied into it.
            // Later withAction calls do not change the caller's list. Null leaves no actions.
            this.actions.clear();
            if (actions != null) {
                this.actions.addAll(actions);
            }
            return this;
        }

        @Override
        protected OptionsMenu create() {
            return new OptionsMenu(this);
        }

        @Override
        protected void validate(final OptionsMenu object) throws ValidationException {
            // Both are required. A menu with an empty title or with zero actions fails validation.
            ValidationUtils.checkNotEmpty(object.title, "title");
            ValidationUtils.checkNotEmpty(object.actions, "actions");
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }
    }
}
