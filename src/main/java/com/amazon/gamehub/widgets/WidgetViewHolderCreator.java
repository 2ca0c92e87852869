/*
 * Defines how a widget's view holder is created from an inflater, a parent container and a
 * ViewHolderConfig. The config carries the PageActivity and CarouselState a holder may need. It is
 * immutable once built, and outside this package it can only be made through its builder, whose
 * chained setters may be called in any order.
 */
package com.amazon.gamehub.widgets;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.amazon.gamehub.activities.PageActivity;
import com.amazon.gamehub.adapters.WidgetViewHolder;
import com.amazon.gamehub.state.CarouselState;

public interface WidgetViewHolderCreator<V extends WidgetViewHolder> {
    V createViewHolder(LayoutInflater layoutInflater,
                       ViewGroup container,
                       boolean attachToRoot,
                       ViewHolderConfig viewHolderConfig);

    /**
     * The constructor is package-private, so code in other packages must go through builder().
     * Both fields are null when the builder never set them.
     */
    class ViewHolderConfig {
        private final PageActivity pageActivity;
        private final CarouselState carouselState;

        ViewHolderConfig(PageActivity pageActivity,
                         CarouselState carouselState) {
            this.pageActivity = pageActivity;
            this.carouselState = carouselState;
        }

        public static ViewHolderConfigBuilder builder() {
            return new ViewHolderConfigBuilder();
        }

        public PageActivity getPageActivity() {
            return pageActivity;
        }

        public CarouselState getCarouselState() {
            return carouselState;
        }

        public static class ViewHolderConfigBuilder {
            private PageActivity pageActivity;
            private CarouselState carouselState;

            ViewHolderConfigBuilder() {
            }

            public ViewHolderConfig build() {
                return new ViewHolderConfig(pageActivity, carouselState);
            }

            public ViewHolderConfigBuilder carouselState(CarouselState carouselState) {
                this.carouselState = carouselState;
                return this;
            }

            public ViewHolderConfigBuilder pageActivity(PageActivity pageActivity) {
                this.pageActivity = pageActivity;
                return this;
            }

            /**
             * Only the builder overrides toString; the built config keeps Object's default.
             */
            @Override
            public String toString() {
                return "WidgetViewHolderCreator.ViewHolderConfig.ViewHolderConfigBuilder(pageActivity=" + this.pageActivity + ", carouselState=" + this.carouselState + ")";
            }
        }
    }
}
