package com.amazon.gamehub.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.amazon.gamehub.R;
import com.amazon.gamehub.leanback.widget.BorderedFrameLayout;
import com.amazon.gamehub.utils.GlideImageScope;
import com.amazon.gamehub.utils.ImageLoader;

/**
 * TrailerTileView is a subclass of {@link BorderedFrameLayout} that contains an
 * {@link ImageView} used to render the trailer tile's background image
 */
public class TrailerTileView extends BorderedFrameLayout {
  private ImageView backgroundImage;

  public TrailerTileView(Context context) {
    super(context, null);
    init(context);
  }

  public TrailerTileView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    // Focusable and clickable so the tile can take D-Pad focus and clicks.
    setFocusable(true);
    setClickable(true);
    // ViewGroups skip their own drawing by default; this makes onDraw run for the tile.
    setWillNotDraw(false);

    // Inflated into this view, so the image is looked up inside it.
    View view = LayoutInflater.from(context).inflate(R.layout.trailer_tile_view, this);
    backgroundImage = view.findViewById(R.id.image);
  }

  /**
   * Loads the background image to render behind the tile
   * @param scope (GlideImageScope): The scope of the current image
   * @param backgroundImageUrl (String): The URL for the background image
   */
  public void loadBackgroundImage(GlideImageScope scope, String backgroundImageUrl) {
    ImageLoader.loadImage(scope, backgroundImage, backgroundImageUrl);
  }
}
