/*
 * Describes an optional row heading made of a title and an image, built through RowHeaderBuilder
 * and applied to a generated view binding by configureHeader. The whole header is hidden when
 * isAvailable finds neither value has non-blank text. Otherwise the title is set, and the image
 * view is shown and loaded only when the URL is non-empty. The image is requested at low priority
 * with a fixed size read from dimension resources.
 */
package com.amazon.gamehub.widgets.items;

import android.view.View;

import com.amazon.gamehub.R;
import com.amazon.gamehub.activities.PageActivity;
import com.amazon.gamehub.databinding.ViewRowHeaderBinding;
import com.amazon.gamehub.utils.ImageLoader;
import com.amazon.gamehub.utils.ResourceUtils;
import com.amazon.gamehub.utils.ViewUtils;
import com.bumptech.glide.Priority;

import org.apache.commons.lang3.StringUtils;

public class RowHeader {
  /**
   * These sizes are shared by every RowHeader. They are filled from dimension resources the first
   * time any header with an image is configured, then reused without another lookup.
   */
  private static Integer height = null;
  private static Integer width = null;

  private final String title;

  private final String imageUrl;

  RowHeader(String imageUrl, String title) {
    this.imageUrl = imageUrl;
    this.title = title;
  }

  public static RowHeaderBuilder builder() {
    return new RowHeaderBuilder();
  }

  public void configureHeader(ViewRowHeaderBinding headerBinding, PageActivity pageActivity) {
    if (!isAvailable()) {
      headerBinding.getRoot().setVisibility(View.GONE);
      return;
    } else {
      headerBinding.getRoot().setVisibility(View.VISIBLE);
    }

    headerBinding.getRoot().setLayerType(View.LAYER_TYPE_HARDWARE, null);

    ViewUtils.setText(headerBinding.headerTitle, title);

    if (StringUtils.isEmpty(imageUrl)) {
      headerBinding.headerImage.setVisibility(View.GONE);
    } else {
      headerBinding.headerImage.setVisibility(View.VISIBLE);
      if (height == null) {
        height = ResourceUtils.getDimensionFromResource(pageActivity, R.dimen.row_header_image_height);
      }
      if (width == null) {
        width = ResourceUtils.getDimensionFromResource(pageActivity, R.dimen.row_header_image_width);
      }
      ImageLoader.loadImage(pageActivity, headerBinding.headerImage, imageUrl,
          ImageLoader.ImageProperties.builder()
              .priority(Priority.LOW)
              .height(height)
              .width(width)
              .build());
    }
  }

  public boolean isAvailable() {
    // Example: title "Top Games" with a null image URL counts as available, so configureHeader
    // shows the header with its title and hides the image view.
    return StringUtils.isNotBlank(imageUrl) || StringUtils.isNotBlank(title);
  }

  public static class RowHeaderBuilder {
    private String title;
    private String imageUrl;

    RowHeaderBuilder() {
    }

    public RowHeader build() {
      return new RowHeader(imageUrl, title);
    }

    public RowHeaderBuilder imageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
      return this;
    }

    public RowHeaderBuilder title(String title) {
      this.title = title;
      return this;
    }

    public String toString() {
      return "RowHeader.RowHeaderBuilder(imageUrl=" + this.imageUrl + ", title=" + this.title + ")";
    }
  }
}
