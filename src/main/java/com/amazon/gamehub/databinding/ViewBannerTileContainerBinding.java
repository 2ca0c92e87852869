/*
 * Binds a banner row layout rooted at a LinearLayout, which doubles as the bannerTileContainer
 * field. It also holds a horizontal grid for the tiles and an included row header that is wrapped
 * in its own binding. bind checks the grid, then the header, and throws a NullPointerException
 * naming the first id not found.
 */
package com.amazon.gamehub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.amazon.gamehub.R;
import com.amazon.gamehub.views.WidgetHorizontalGridView;

/**
 * A view binding class for view_banner_tile_container.xml.
 */
public final class ViewBannerTileContainerBinding {
  /**
   * The root of the layout file.
   */
  private final LinearLayout rootView;

  /**
   * The bannerTileContainer element in the layout.
   * @see LinearLayout
   */
  public final LinearLayout bannerTileContainer;

  /**
   * The bannerTileContent element in the layout.
   * @see WidgetHorizontalGridView
   * @see R.id#banner_tile_content
   */
  public final WidgetHorizontalGridView bannerTileContent;

  /**
   * The rowHeader element in the layout.
   * @see ViewRowHeaderBinding
   * @see R.id#row_header
   */
  public final ViewRowHeaderBinding rowHeader;

  private ViewBannerTileContainerBinding(LinearLayout rootView, LinearLayout bannerTileContainer,
      WidgetHorizontalGridView bannerTileContent, ViewRowHeaderBinding rowHeader) {
    this.rootView = rootView;
    this.bannerTileContainer = bannerTileContainer;
    this.bannerTileContent = bannerTileContent;
    this.rowHeader = rowHeader;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewBannerTileContainerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewBannerTileContainerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes the inflater return this layout's root; the optional attach needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_banner_tile_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  public static ViewBannerTileContainerBinding bind(View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any id is checked, while a null root passes the cast and fails
      // at the next findViewById.
      LinearLayout bannerTileContainer = (LinearLayout) rootView;

      // The grid is looked up before the row header, so it is the id reported when both are
      // missing.
      id = R.id.banner_tile_content;
      WidgetHorizontalGridView bannerTileContent = rootView.findViewById(id);
      if (bannerTileContent == null) {
        break missingId;
      }

      id = R.id.row_header;
      View rowHeader = rootView.findViewById(id);
      if (rowHeader == null) {
        break missingId;
      }
      // The raw header view is handed to its own binding class, so the rowHeader field holds that
      // wrapper rather than the view.
      ViewRowHeaderBinding viewRowHeaderBinding = ViewRowHeaderBinding.bind(rowHeader);

      return new ViewBannerTileContainerBinding((LinearLayout) rootView, bannerTileContainer,
          bannerTileContent, viewRowHeaderBinding);
    }
    // Reached only through a break, with id naming whichever of the two lookups failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
