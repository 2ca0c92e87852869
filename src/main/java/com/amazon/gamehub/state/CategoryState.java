package com.amazon.gamehub.state;

import com.amazon.gamehub.proxy.api.GetPageRequest;

/**
 * State for Category-related app state.
 */
public class CategoryState {
    public final GHMutableLiveData<GetPageRequest> selectedFilterPage = new GHMutableLiveData<>("selectedFilterPage");
    public final GHMutableLiveData<Boolean> isLoadingSelectedFilterPage =
            new GHMutableLiveData<>("isLoadingSelectedFilterPage", false);

    // Depending  on what page we're on, the navigation will look different. This enum captures the possible
    // states/modes that the top nav bar may be in.
    public enum CategoryNavMode {
        COLLAPSED,
        NORMAL,
        DISABLED
    }

    /**
     * Once DISABLED, the checker refuses every later update, including a return to NORMAL, so the
     * mode stays DISABLED for this instance's life.
     */
    public final GHMutableLiveData<CategoryNavMode> categoryNavMode =
            new GHMutableLiveData<>("categoryNavMode", CategoryNavMode.NORMAL,
                    (currentMode, newMode) -> currentMode != CategoryNavMode.DISABLED);
}
