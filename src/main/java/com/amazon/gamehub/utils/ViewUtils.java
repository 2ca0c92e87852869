/*
 * Static helpers that apply text, HTML, images, visibility and click state to Android views. They
 * accept null views and skip writes whose text already matches. The text and HTML setters share
 * one pattern: read the current text as a string (empty when null), optionally refuse to replace
 * non-empty text, then write, optionally fading in. Each image overload funnels into one method
 * that decides visibility before handing off to ImageLoader. getTileImageProperties keeps one set
 * of enlarged tile dimensions in a static field.
 */
package com.amazon.gamehub.utils;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.gamehub.R;
import com.amazon.gamehub.animations.AnimationUtils;
import com.amazon.gamehub.leanback.widget.BorderHelperProvider;
import com.amazon.gamehub.leanback.widget.IBorderHelper;
import com.amazon.gamehub.leanback.widget.IBorderedView;
import com.google.common.base.Strings;

import java.util.Set;

import timber.log.Timber;

/**
 * utility class which contains useful view functions
 */
public final class ViewUtils {
    /**
     * Same values as the platform TextView break strategies (1 high quality, 2 balanced), so
     * either can be passed straight to setBreakStrategy below.
     */
    public static final int BREAK_STRATEGY_BALANCED = 2;
    public static final int BREAK_STRATEGY_HIGH_QUALITY = 1;
    /**
     * Built lazily by getTileImageProperties and never reset, so the Context passed on the first
     * call decides its dimensions for the rest of the process.
     */
    private static ImageLoader.ImageProperties tileImageProperties;

    /**
     * Private constructor to prevent initialization of this utility class
     */
    private ViewUtils() {
        // Throwing here also stops construction through reflection, not only ordinary calls.
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Returns false only for a null view; otherwise the view stops taking clicks but keeps its
     * enabled and focus state, unlike enableDisableView.
     */
    public static boolean disableButtonClick(View button) {
        if (button == null) {
            return false;
        }

        button.setClickable(false);
        return true;
    }

    /**
     * Returns false when CollectionUtils reports the set empty; otherwise each entry goes through
     * enableButtonClick, which skips null entries.
     */
    @SuppressWarnings("UnusedReturnValue")
    public static boolean enableAllButtonClicks(Set<View> buttons) {
        if (CollectionUtils.isEmpty(buttons)) {
            return false;
        }

        for (View button : buttons) {
            enableButtonClick(button);
        }

        return true;
    }

    public static boolean enableButtonClick(View button) {
        if (button == null) {
            return false;
        }

        button.setClickable(true);
        return true;
    }

    /**
     * Enabled and focusable are set together so a disabled view also cannot take focus, and
     * enabling restores both.
     */
    public static void enableDisableView(View view, boolean enabled) {
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
        view.setFocusable(enabled);
    }

    /**
     * A null view counts as not visible, and both INVISIBLE and GONE return false.
     */
    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void loadImage(GlideImageScope scope,
                                 ImageView imageView,
                                 String imageUrl) {
        // The cast selects the ImageProperties overload; a bare null would be ambiguous with the
        // Drawable overload.
        loadImage(scope,
                imageView,
                imageUrl,
                (ImageLoader.ImageProperties) null);
    }

    public static void loadImage(GlideImageScope scope,
                                 ImageView imageView,
                                 String imageUrl,
                                 Drawable fallbackImage) {
        // Defaults to rounded corners when only a fallback drawable is given.
        loadImage(scope, imageView, imageUrl, true, fallbackImage);
    }

    public static void loadImage(GlideImageScope scope,
                                 ImageView imageView,
                                 String imageUrl,
                                 boolean isCornersRounded,
                                 Drawable fallbackImage) {
        // The fallback drawable may be null here, in which case the properties carry no fallback.
        loadImage(scope,
                imageView,
                imageUrl,
                ImageLoader.ImageProperties.builder()
                        .shouldRoundCorners(isCornersRounded)
                        .fallbackImage(fallbackImage)
                        .build());
    }

    public static void loadImage(GlideImageScope scope,
                                 ImageView imageView,
                                 String imageUrl,
                                 ImageLoader.ImageProperties imageProperties) {
        if (imageView == null) {
            return;
        }
        // A fallback counts if either a drawable or a resource id is set. With no properties there
        // is none. Example: a null URL with only fallbackImageResId set still shows the view and
        // lets ImageLoader draw the fallback. An empty URL with null properties hides it.
        boolean hasFallbackImage = imageProperties != null &&
                (imageProperties.getFallbackImage() != null ||
                        imageProperties.getFallbackImageResId() != null);
        if (Strings.isNullOrEmpty(imageUrl) && !hasFallbackImage) {
            imageView.setVisibility(View.GONE);
            return;
        }
        // Made visible before loading so a view hidden by an earlier empty call reappears when
        // reused.
        imageView.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(scope, imageView, imageUrl, imageProperties);
    }

    public static void setHtml(TextView textView, String html) {
        setHtml(textView, html, true);
    }

    /**
     * Returns without writing in three cases: overwrite is false and the view already has text,
     * the rendered text already equals the raw html string, or html is null or empty. So an empty
     * html keeps the old text instead of clearing it.
     */
    public static void setHtml(TextView textView, String html, boolean overwrite) {
        if (textView == null) {
            return;
        }
        String currentText = textView.getText() == null ? "" : textView.getText().toString();

        if (!overwrite && !Strings.isNullOrEmpty(currentText)) {
            return;
        }

        // The comparison is against the markup itself, so html that contains tags never equals the
        // rendered text and is parsed again on each call.
        if (currentText.equals(html) || Strings.isNullOrEmpty(html)) {
            return;
        }
        textView.setText(Html.fromHtml(html));
    }

    public static void setText(TextView textView, String text) {
        setText(textView, text, true);
    }

    public static void setText(TextView textView, String text, boolean overwrite) {
        setText(textView, text, overwrite, false);
    }

    /**
     * Unlike the String overload, this one writes even when the current text matches. It passes
     * the spannable itself so its spans are kept, and null becomes empty text.
     */
    public static void setText(TextView textView, SpannableString text, boolean overwrite, boolean fadeIn) {
        if (textView == null) return;

        String currentText = textView.getText() == null ? "" : textView.getText().toString();

        // Do not overwrite old text
        if (!overwrite && !Strings.isNullOrEmpty(currentText)) return;

        // Alpha is zeroed before the fade starts so the new text does not first appear at full
        // opacity.
        if (fadeIn) {
            textView.setAlpha(0.0f);
            AnimationUtils.fadeIn(textView, true);
        }
        textView.setText(text == null ? "" : text);
    }

    /**
     * Example: with current text "Hi", passing "Hi" returns with no fade, while passing null
     * writes empty text; with overwrite false neither call changes a non-empty view.
     */
    public static void setText(TextView textView, String text, boolean overwrite, boolean fadeIn) {
        if (textView == null) return;

        String currentText = textView.getText() == null ? "" : textView.getText().toString();

        // Do not overwrite old text
        if (!overwrite && !Strings.isNullOrEmpty(currentText)) return;

        // Don't change the text otherwise
        if (currentText.equals(text)) return;

        if (fadeIn) {
            textView.setAlpha(0.0f);
            AnimationUtils.fadeIn(textView, true);
        }
        textView.setText(text == null ? "" : text);
    }

    /**
     * Null or empty html hides the view and leaves its old text. Any other html shows the view and
     * renders the html unless the current text already equals the markup string. There is no
     * overwrite flag here, unlike setHtml.
     */
    @SuppressWarnings("UnusedReturnValue")
    public static void showOrHideHtmlText(TextView view, String html) {
        if (view == null) {
            return;
        }
        String currentText = view.getText() == null ? "" : view.getText().toString();

        // if text is empty
        if (Strings.isNullOrEmpty(html)) {
            view.setVisibility(View.GONE);
            return;
        }

        view.setVisibility(View.VISIBLE);

        if (currentText.equals(html)) {
            return;
        }
        view.setText(Html.fromHtml(html));
    }

    /**
     * Writes the text whenever it differs, null included, then shows the view only if the text has
     * a non-whitespace character. Example: "  " is written but the view is set to GONE.
     */
    public static void showOrHideText(TextView view, String text) {
        if (view == null) {
            return;
        }

        String currentText = view.getText() == null ? "" : view.getText().toString();
        if (!currentText.equals(text)) {
            view.setText(text);
        }

        view.setVisibility(!Strings.isNullOrEmpty(text) && !text.trim().isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns null for a null or childless group, otherwise the child at index count minus one,
     * e.g. index 2 of three children.
     */
    public static View getLastChildView(ViewGroup viewGroup) {
        if (viewGroup == null || viewGroup.getChildCount() <= 0) {
            return null;
        }
        return viewGroup.getChildAt(viewGroup.getChildCount() - 1);
    }

    /**
     * Break strategy exists only from API 23 (M), so older devices skip the whole call; a null
     * array or null entries are ignored.
     */
    public static void setBreakStrategy(int strategy, TextView... textViews) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && textViews != null) {
            for (TextView textView : textViews) {
                if (textView != null) {
                    textView.setBreakStrategy(strategy);
                }
            }
        }
    }

    /**
     * Null becomes an empty string; any spans are dropped by toString before the String overload
     * trims and collapses whitespace.
     */
    public static String trimString(CharSequence text) {
        if (text == null) return "";
        return trimString(text.toString());
    }

    /**
     * Trims the text and collapses every run of whitespace (including newlines) into a single space.
     * Examples:
     * - "\t\n  " will be converted to ""
     * - "\t Some	 text\nHi   " will be converted to "Some text Hi"
     */
    public static String trimString(String text) {
        if (Strings.isNullOrEmpty(text)) return "";

        text = text.trim();
        // While some views by default do not display multiple spaces, others do
        // And since we do not know at this point in time which is which, just collapse them all
        text = text.replaceAll("\\s+", " ");
        return text;
    }

    /**
     * Only views implementing IBorderedView get a listener; others are logged and left unchanged.
     * The context's application context must be an Application for the cast to succeed.
     */
    public static void setOnClickListenerWithAnimation(Context context, View view, Runnable callback) {
        if (!(view instanceof IBorderedView)) {
            Timber.e("Cannot execute setOnClickWithAnimation on a view that is not an instance of IBorderedView");
            return;
        }

        IBorderHelper borderHelper = BorderHelperProvider.getInstance()
                .get((Application) context.getApplicationContext());

        // The helper is fetched once and captured by the listener, which hands callback to
        // playClickAnimation instead of running it directly.
        view.setOnClickListener(v -> borderHelper.playClickAnimation((IBorderedView) view, callback));
    }

    /**
     * Example: a 300 by 225 tile gives 399 by 299, because 225 times 1.33 is 299.25 and the int
     * cast truncates toward zero.
     */
    public static ImageLoader.ImageProperties getTileImageProperties(Context context) {
        if (tileImageProperties == null) {
            // 1.33 overscale is applied to game tile images.
            float height = ResourceUtils.getDimensionFromResource(context, R.dimen.carousel_tile_height) * 1.33f;
            float width = ResourceUtils.getDimensionFromResource(context, R.dimen.carousel_tile_width) * 1.33f;

            // Only the target size is set; no rounding or fallback is applied to tile images here.
            tileImageProperties = ImageLoader.ImageProperties.builder()
                    .height((int) height)
                    .width((int) width)
                    .build();
        }

        return tileImageProperties;
    }
}
