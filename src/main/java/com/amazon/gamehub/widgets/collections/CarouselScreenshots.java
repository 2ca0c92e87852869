package com.amazon.gamehub.widgets.collections;

import com.amazon.gamehub.adapters.WidgetViewHolder;
import com.amazon.gamehub.widgets.ScreenshotProvider;
import com.amazon.gamehub.widgets.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * Carousel which shares the image urls of all its screenshot widgets with each of them.
 */
public class CarouselScreenshots extends Carousel {
  @Override
  public void bind() {
    // The same list instance is given to every screenshot widget and grows as the loop goes on.
    // Other widget types are skipped.
    List<String> imageUrls = new ArrayList<>();

    for (Widget<? extends WidgetViewHolder, ?> widget : getWidgets()) {
      if (!(widget instanceof ScreenshotProvider)) {
        continue;
      }

      ScreenshotProvider screenshot = (ScreenshotProvider) widget;
      imageUrls.add(screenshot.getImageUrl());
      screenshot.setAvailableImageUrls(imageUrls);
    }

    // Runs after the URLs are set, so the deferred widget swap sees them.
    super.bind();
  }
}
