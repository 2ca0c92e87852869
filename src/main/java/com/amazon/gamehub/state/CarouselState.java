package com.amazon.gamehub.state;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

/**
 * State for Carousels.
 */
public class CarouselState {
    /**
     * Starts expanded.
     */
    public final GHMutableLiveData<GlobalCarouselState> globalCarouselState =
            new GHMutableLiveData<>("globalCarouselState", GlobalCarouselState.builder().carouselsCollapsed(false).build());

    public final GHMutableLiveData<CarouselConfiguration> carouselConfiguration =
            new GHMutableLiveData<>("carouselConfiguration",
                    CarouselConfiguration.builder()
                            .within2DList(false)
                            .build());

    /**
     * State that is the same across all carousels.
     * Each carousel in the app is collapsed if the global setting is collapsed.
     */
    @Builder(toBuilder = true)
    @ToString
    @Getter
    public static class GlobalCarouselState {
        private final boolean carouselsCollapsed;
    }

    /**
     * There is no equals override, so a new instance counts as a change even with the same field
     * value. toBuilder copies an instance so one field can be altered.
     */
    @Builder(toBuilder = true)
    @ToString
    @Getter
    public static class CarouselConfiguration {
        private final boolean within2DList;
    }
}
