/*
 * Provides the UI state holders of the activity scope (activity, category, mini details, carousel,
 * featured rotator and trailer). Each is a new object made with a no-argument constructor, so one
 * activity component gets its own set of states, separate from another's.
 */
package com.amazon.gamehub.dagger;

import com.amazon.gamehub.state.ActivityState;
import com.amazon.gamehub.state.CarouselState;
import com.amazon.gamehub.state.CategoryState;
import com.amazon.gamehub.state.FeaturedRotatorState;
import com.amazon.gamehub.state.MiniDetailsState;
import com.amazon.gamehub.state.TrailerState;

public class ActivityStatesModule {
    /**
     * The method name differs from the ActivityState type it returns; bindings resolve by the
     * return type.
     */
    @GameHubActivityScope
    static ActivityState activityLifeCycleState() {
        return new ActivityState();
    }

    @GameHubActivityScope
    static CategoryState categoryState() {
        return new CategoryState();
    }

    @GameHubActivityScope
    static MiniDetailsState miniDetailsState() {
        return new MiniDetailsState();
    }

    @GameHubActivityScope
    static CarouselState carouselState() {
        return new CarouselState();
    }

    @GameHubActivityScope
    static FeaturedRotatorState featuredRotatorState() {
        return new FeaturedRotatorState();
    }

    @GameHubActivityScope
    static TrailerState trailerState() {
        // No method here takes dependencies, so each state object starts empty and is filled in by
        // its users.
        return new TrailerState();
    }
}
