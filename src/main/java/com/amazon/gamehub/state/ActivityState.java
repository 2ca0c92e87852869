/*
 * Holds the activity lifecycle status as observable state, starting at CREATE until a value is
 * set.
 */
package com.amazon.gamehub.state;

/**
 * State for Activity.
 */
public class ActivityState {
    public final GHMutableLiveData<ActivityLifeCycleStatus> activityLifeCycleState =
            new GHMutableLiveData<>("activityLifeCycleState", ActivityLifeCycleStatus.CREATE);

    public enum ActivityLifeCycleStatus {
        CREATE,
        START,
        RESUME,
        PAUSE,
        STOP,
        DESTROY
    }
}
