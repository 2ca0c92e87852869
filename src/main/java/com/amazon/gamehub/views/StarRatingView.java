package com.amazon.gamehub.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.amazon.gamehub.R;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * Widget that represents a star rating (up to 5 stars)
 */
public class StarRatingView extends android.widget.ImageView {

  private static final double MIN_STAR_RATING = 0.0;
  private static final double MAX_STAR_RATING = 5.0;
  private static final double HALF_STAR_INCREMENT = 0.5;

  /**
   * Map that maps star rating to its drawable
   */
  private static final Map<Double, Integer> STAR_RATING_TO_DRAWABLE;
  static {
    // Keys run in half steps from 0.0 to 5.0. Lookup uses exact double keys, which works because
    // halves are exact in binary.
    final ImmutableMap.Builder<Double, Integer> builder = ImmutableMap.builder();
    builder.put(0.0, R.drawable.ic_rating_star_0_0);
    builder.put(0.5, R.drawable.ic_rating_star_0_5);
    builder.put(1.0, R.drawable.ic_rating_star_1_0);
    builder.put(1.5, R.drawable.ic_rating_star_1_5);
    builder.put(2.0, R.drawable.ic_rating_star_2_0);
    builder.put(2.5, R.drawable.ic_rating_star_2_5);
    builder.put(3.0, R.drawable.ic_rating_star_3_0);
    builder.put(3.5, R.drawable.ic_rating_star_3_5);
    builder.put(4.0, R.drawable.ic_rating_star_4_0);
    builder.put(4.5, R.drawable.ic_rating_star_4_5);
    builder.put(5.0, R.drawable.ic_rating_star_5_0);

    STAR_RATING_TO_DRAWABLE  = builder.build();
  }

  public StarRatingView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Sets the star rating on the star rating widget
   *
   * @param stars a whole number that represents how many stars of a rating out of 5 to show
   * @param hasHalf if the rating provided includes half a star
   */
  public void setStarRating(int stars, boolean hasHalf) {
    // clamp the star rating to only values between 0-5 -- we don't expect any value below 0 or
    // above 5
    double rating = Math.min(
        Math.max(hasHalf ? stars + HALF_STAR_INCREMENT : stars, MIN_STAR_RATING),
        MAX_STAR_RATING);
    // Examples: 3 with half gives 3.5; 5 with half gives 5.5, clamped to 5.0; 7 gives 5.0; -2 with
    // half gives -1.5, clamped to 0.0. Every clamped value is a key.
    Integer drawable = STAR_RATING_TO_DRAWABLE.get(rating);
    if (drawable == null) {
      // should not get here -- no rating should be above max value or below minimum value
      return;
    }

    setImageResource(drawable);
  }
}
