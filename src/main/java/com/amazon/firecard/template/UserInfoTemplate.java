/*
 * Models a template made of one required user item plus optional primary and secondary text items.
 * Instances come from the abstract Builder: its create passes the builder's fields to the private
 * constructor, and its validate rejects a template with no user item. copy goes through the copy
 * constructor, which clones each item null-safely via CopyUtils. Item count, images, equality and
 * hashing all derive from these three fields plus the base template state.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;
import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class UserInfoTemplate extends BaseTemplate {
    private UserItem userItem;
    private TextItem primaryInfoItem;
    private TextItem secondaryInfoItem;

    /**
     * No-argument constructor leaves every item null; templates made by the Builder instead pass
     * through Builder.validate.
     */
    UserInfoTemplate() {
    }

    private UserInfoTemplate(Builder builder) {
        super(builder);
        userItem = builder.userItem;
        primaryInfoItem = builder.primaryInfoItem;
        secondaryInfoItem = builder.secondaryInfoItem;
    }

    /**
     * Deep copy: each item is cloned through CopyUtils.copy, which returns null for a null item,
     * so the copy shares no item instances with the original.
     */
    private UserInfoTemplate(UserInfoTemplate other) {
        super(other);
        userItem = CopyUtils.copy(other.userItem);
        primaryInfoItem = CopyUtils.copy(other.primaryInfoItem);
        secondaryInfoItem = CopyUtils.copy(other.secondaryInfoItem);
    }

    @Override
    public UserInfoTemplate copy() {
        return new UserInfoTemplate(this);
    }

    public UserItem getUserItem() {
        return userItem;
    }

    public TextItem getPrimaryInfo() {
        return primaryInfoItem;
    }

    public TextItem getSecondaryInfo() {
        return secondaryInfoItem;
    }

    @Override
    public int getItemCount() {
        // The user item always counts as one and each present text item adds one, so a template
        // with only primary info reports 2 and one with both reports 3.
        int cnt = 1;
        if (primaryInfoItem != null) {
            ++cnt;
        }
        if (secondaryInfoItem != null) {
            ++cnt;
        }
        return cnt;
    }

    @Override
    public List<? extends ImageItem> getImages() {
        // Reports only the avatar image of the user item; the text items contribute no images.
        return Collections.singletonList(userItem.getAvatarItem());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Exact class comparison, so an object of any other class, subclass or not, is never
        // equal.
        if (obj == null || UserInfoTemplate.class != obj.getClass()) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        final UserInfoTemplate other = (UserInfoTemplate) obj;
        return Objects.equals(userItem, other.userItem)
                && Objects.equals(primaryInfoItem, other.primaryInfoItem)
                && Objects.equals(secondaryInfoItem, other.secondaryInfoItem);
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals, in the same order, so equal templates hash equally.
        int result = super.hashCode();
        result = 31 * result + Objects.hashCode(userItem);
        result = 31 * result + Objects.hashCode(primaryInfoItem);
        result = 31 * result + Objects.hashCode(secondaryInfoItem);
        return result;
    }

    @Override
    public boolean removeItem(Item item) {
        // user info template does not have removal options
        return false;
    }

    /**
     * The constructor is package-private, so concrete builders must be in this package; userItem
     * is fixed at construction while the text items are optional setters.
     */
    public static abstract class Builder extends BaseTemplate.Builder<UserInfoTemplate, Builder> {
        private final UserItem userItem;
        private TextItem primaryInfoItem;
        private TextItem secondaryInfoItem;

        Builder(int schemaVersion, UserItem userItem) {
            super(schemaVersion);
            this.userItem = userItem;
        }

        public final Builder withPrimaryInfo(TextItem primaryInfo) {
            primaryInfoItem = primaryInfo;
            return getBuilder();
        }

        public final Builder withSecondaryInfo(TextItem secondaryInfo) {
            secondaryInfoItem = secondaryInfo;
            return getBuilder();
        }

        @Override
        protected final UserInfoTemplate create() {
            return new UserInfoTemplate(this);
        }

        @Override
        protected final Builder getBuilder() {
            return this;
        }

        @Override
        protected void validate(UserInfoTemplate template) throws ValidationException {
            // The only check: a missing user item fails the build, while null primary or secondary
            // info is accepted.
            ValidationUtils.checkNotNull(template.userItem, "userItem");
        }
    }
}
