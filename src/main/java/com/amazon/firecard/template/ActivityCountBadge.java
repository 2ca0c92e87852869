package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.Copyable;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;

/**
 * Defines an activity count badge, which refers to a specific package/activity name.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class ActivityCountBadge implements Copyable {

    /**
     * The package name of the app to which the count item refers.
     */
    private final String packageName;

    /**
     * The activity name within the app to which the count item refers.
     */
    private final String activityName;

    /**
     * Constructs the class.
     *
     * @param packageName  The package name of the app to which the count item refers.
     * @param activityName The activity name within the app to which the count item refers.
     */
    @JsonCreator
    public ActivityCountBadge(
            @JsonProperty("packageName") String packageName,
            @JsonProperty("activityName") String activityName
    ) {
        if (packageName == null || activityName == null ||
                packageName.length() == 0 || activityName.length() == 0) {
            throw new IllegalArgumentException("Invalid package or activity name specified for count badge");
        }

        this.packageName = packageName;
        this.activityName = activityName;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ActivityCountBadge
                && this.packageName.equals(((ActivityCountBadge) obj).packageName)
                && this.activityName.equals(((ActivityCountBadge) obj).activityName);
    }

    @Override
    public Object copy() {
        return new ActivityCountBadge(packageName, activityName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName, activityName);
    }
}
