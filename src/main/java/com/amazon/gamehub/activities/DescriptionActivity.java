/*
 * Screen that shows a title and a body of text handed over in its launch Intent. createIntent
 * packs both strings as extras, and onCreate reads them back under the same keys to fill the bound
 * views. It also tags the description container for accessibility services with the id of the
 * description view, so that the container can be linked to that text.
 */
package com.amazon.gamehub.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.util.Preconditions;

import com.amazon.gamehub.databinding.ActivityDescriptionBinding;
import com.amazon.gamehub.utils.ViewUtils;

public class DescriptionActivity extends GameHubActivity {

    private static final String EXTRA_DESCRIPTION = "description";
    private static final String EXTRA_TITLE = "title";

    private ActivityDescriptionBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityDescriptionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // getExtras returns null for an Intent with no extras; this relies on launches going
        // through createIntent, which always adds the description.
        final Bundle extras = getIntent().getExtras();

        // May be null, because createIntent does not check the title.
        final String title = extras.getString(EXTRA_TITLE);
        final String description = extras.getString(EXTRA_DESCRIPTION);

        ViewUtils.showOrHideText(binding.title, title);
        ViewUtils.setText(binding.description, description);

        binding.descriptionContainer.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View v, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(v, info);
                // The key is a custom string and the value is the view id as text, for example
                // "2131230901" for an id of 2131230901.
                info.getExtras().putString(
                        "com.amazon.accessibility.describedBy",
                        String.valueOf(binding.description.getId())
                );
                // The node keeps the view's own enabled state.
                info.setEnabled(v.isEnabled());
            }
        });
    }

    public static Intent createIntent(Context context, String title, String description) {
        Preconditions.checkNotNull(context);
        Intent intent = new Intent(context, DescriptionActivity.class);

        // Only the description is required; a null title is accepted and stored as it is.
        Preconditions.checkNotNull(description);
        intent.putExtra(EXTRA_DESCRIPTION, description);
        intent.putExtra(EXTRA_TITLE, title);

        return intent;
    }
}
