/*
 * Holds an optional title format with a userName placeholder and an avatar image whose locations
 * all point at the fixed user avatar URI. getTitle fills the placeholder at read time, so no user
 * name is stored here. The Builder creates the avatar in create and keeps any avatar validation
 * failure until validate. As a result, build reports that failure after creation instead of
 * failing partway through construction.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;
import com.amazon.firecard.template.utils.ValidationException;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Item representing the user name and avatar.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public final class UserItem extends Item {
    public static final String USER_SCHEME = "user://";
    public static final String USER_AVATAR_PATH = "avatar";

    private static final ImageItem.Location AVATAR_LOCATION = new ImageItem.Location.Builder(
            USER_SCHEME + USER_AVATAR_PATH, USER_SCHEME + USER_AVATAR_PATH
    ).build();

    /**
     * Matches the literal text ${userName}; the dollar sign and braces are escaped because they
     * are regex metacharacters.
     */
    private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("\\$\\{userName\\}");

    private String titleFmt;
    private ImageItem avatarItem;

    UserItem() {
    }

    UserItem(Builder builder) {
        super(builder);
        titleFmt = builder.titleFmt;
        avatarItem = builder.avatarItem;
    }

    UserItem(UserItem other) {
        super(other);
        titleFmt = other.titleFmt;
        avatarItem = CopyUtils.copy(other.avatarItem);
    }

    /**
     * @param userName Name of the user.
     * @return Formatted title using the provided possibly null user name String.
     */
    public String getTitle(String userName) {
        // With no format, the title is just the name, or an empty string when the name is null.
        if (titleFmt == null || titleFmt.isEmpty()) {
            return userName == null ? "" : userName;
        } else {
            final Matcher m = PLACEHOLDER_PATTERN.matcher(titleFmt);
            if (m.find()) {
                // Replaces every occurrence: format "Hi ${userName}!" yields "Hi Ann!" for Ann and
                // "Hi !" for null. quoteReplacement keeps any $ or backslash in the name literal
                // instead of reading it as a group reference.
                return userName == null ? m.replaceAll("") : m.replaceAll(Matcher.quoteReplacement(userName));
            } else {
                // A format without the placeholder is returned unchanged, whatever the name.
                return titleFmt;
            }
        }
    }

    public ImageItem getAvatarItem() {
        return avatarItem;
    }

    @Override
    public UserItem copy() {
        return new UserItem(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || UserItem.class != obj.getClass()) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        final UserItem other = (UserItem) obj;
        return Objects.equals(titleFmt, other.titleFmt)
                && Objects.equals(avatarItem, other.avatarItem);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + Objects.hashCode(titleFmt);
        result = 31 * result + Objects.hashCode(avatarItem);
        return result;
    }

    public static final class Builder extends Item.Builder<UserItem, Builder> {
        private final String avatarContentDescription;
        private String titleFmt;
        private ImageItem avatarItem;
        /**
         * Set only when creating the avatar failed; stays null otherwise.
         */
        private ValidationException avatarValidationException;

        public Builder(String avatarContentDescription) {
            this.avatarContentDescription = avatarContentDescription;
        }

        public Builder withTitleFormat(String titleFmt) {
            this.titleFmt = titleFmt;
            return this;
        }

        @Override
        protected UserItem create() {
            try {
                // The avatar is built on each create from the fixed location and the description
                // given to the builder constructor.
                avatarItem = new ImageItem.Builder(
                        AVATAR_LOCATION, AVATAR_LOCATION, AVATAR_LOCATION, avatarContentDescription).build();
            } catch (ValidationException e) {
                // keep the avatar exception so that it is thrown on build
                // together with all others
                avatarValidationException = e;
            }
            return new UserItem(this);
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        @Override
        protected void validate(UserItem item) throws ValidationException {
            // Rethrows the failure captured in create; build calls validate right after create, so
            // the exception surfaces from build.
            if (avatarValidationException != null) {
                throw avatarValidationException;
            }
        }
    }
}
