/*
 * Screen that shows a basic dialog, either from a page fetched through the PageActivity base class
 * or filled straight from its launch parameters. create packs DialogOpenParams into an Intent, and
 * onCreate reads them back. onCreate then builds a GetPageRequest from a page context or a service
 * token, or fills the views directly when neither is given. The getPageRequest override exposes
 * that request and stays null in the direct case. onPageSucceeded binds the BASIC_DIALOG widget
 * into the already-inflated layout, and onPageFailed closes the screen.
 */
package com.amazon.gamehub.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.airbnb.lottie.LottieAnimationView;
import com.amazon.gamehub.databinding.ActivityDialogBinding;
import com.amazon.gamehub.proxy.api.GetPageRequest;
import com.amazon.gamehub.sentry.GHSentry;
import com.amazon.gamehub.state.CarouselState;
import com.amazon.gamehub.utils.ActivityUtils;
import com.amazon.gamehub.utils.ImageLoader;
import com.amazon.gamehub.utils.ViewUtils;
import com.amazon.gamehub.widgets.ClientPresentationType;
import com.amazon.gamehub.widgets.Page;
import com.amazon.gamehub.widgets.PageMemberGroup;
import com.amazon.gamehub.widgets.SupportedPageMemberGroup;
import com.amazon.gamehub.widgets.WidgetViewHolderCreator;
import com.amazon.gamehub.widgets.items.BasicDialog;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

import timber.log.Timber;

public class DialogActivity extends PageActivity {
    /**
     * Extra key shared by create (writer) and onCreate (reader); both sides must use this
     * constant.
     */
    public static final String EXTRA_DIALOG_PARAMS = "com.amazon.gamehub.extra.DIALOG_PARAMS";

    /**
     * Set only when a page context or service token was supplied; otherwise it stays null and
     * getPageRequest returns null.
     */
    private GetPageRequest getPageRequest;
    /**
     * Widget taken from the MAIN_CONTENT group of a loaded page; null until onPageSucceeded finds
     * one.
     */
    private BasicDialog basicDialogWidget;
    private ActivityDialogBinding binding;
    /**
     * Filled by DialogActivity_MembersInjector during getDependencyComponent().inject(this) and
     * later passed into the widget's bind configuration.
     */
    @Inject
    CarouselState carouselState;

    public static Intent create(final Context context, final DialogOpenParams dialogOpenParams) {
        final Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra(EXTRA_DIALOG_PARAMS, dialogOpenParams);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated before the null check so the binding exists on every path,
        // including the one that finishes immediately.
        this.binding = ActivityDialogBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        getDependencyComponent().inject(this);
        DialogOpenParams openParams =
                getIntent().getParcelableExtra(EXTRA_DIALOG_PARAMS);
        // Without parameters there is nothing to show, so the activity logs, finishes and skips
        // all view setup.
        if (openParams == null) {
            Timber.e("DialogParams are null");
            finish();
            return;
        }
        // Page context wins over service token: when both are set, only the page context goes into
        // the request and the token is ignored.
        if(openParams.getPageContext() != null) {
            GHSentry.addBreadcrumb("Loading dialog using page context.");
            this.getPageRequest = GetPageRequest.builder().pageContext(openParams.getPageContext()).build();
        } else if(openParams.getServiceToken() != null) {
            GHSentry.addBreadcrumb("Loading dialog using service token.");
            this.getPageRequest = GetPageRequest.builder().serviceToken(openParams.getServiceToken()).build();
        } else {
            // No page to load: fill the dialog directly from the passed parameters.
            ViewUtils.setText(this.binding.basicDialog.primaryText, openParams.getPrimaryText());
            ViewUtils.setText(this.binding.basicDialog.secondaryText, openParams.getSecondaryText());
            // Adds an extra under the key below whose value is the secondary text's view id as a
            // decimal string, and copies the host's enabled state into the node info.
            binding.basicDialog.primaryText.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    Bundle extras = info.getExtras();
                    extras.putString("com.amazon.accessibility.describedBy", String.valueOf(binding.basicDialog.secondaryText.getId()));
                    info.setEnabled(host.isEnabled());
                }
            });
            // A non-empty image URL takes priority over a QR code URL; when both are empty or null
            // the icon is left untouched.
            if (!StringUtils.isEmpty(openParams.getImageUrl())) {
                ImageLoader.loadImage(this, binding.basicDialog.icon, openParams.getImageUrl());
            } else if (!StringUtils.isEmpty(openParams.getQrCodeUrl())) {
                ImageLoader.generateAndLoadQrCode(this, binding.basicDialog.icon, openParams.getQrCodeUrl());
            }

            // StringUtils.isEmpty treats null and "" alike, so the extra image view is hidden
            // unless a real URL was passed.
            if (StringUtils.isEmpty(openParams.getPrimaryTextImage())) {
                binding.basicDialog.primaryTextImage.setVisibility(View.GONE);
            } else {
                binding.basicDialog.primaryTextImage.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(this, binding.basicDialog.primaryTextImage, openParams.getPrimaryTextImage());
            }
        }
    }

    @Override
    protected LottieAnimationView getLoadingIndicator() {
        return this.binding.loadingIndicator;
    }

    @Override
    GetPageRequest getPageRequest() {
        return this.getPageRequest;
    }

    @Override
    void onPageSucceeded(final Page page) {
        // A page without a main-content group counts as a failure and goes through the same close
        // path as a failed load.
        PageMemberGroup mainContent = page.getPageMemberGroups().get(SupportedPageMemberGroup.MAIN_CONTENT.getKey());
        if(mainContent == null) {
            Timber.e("Failed to load dialog, no page member groups.");
            onPageFailed();
            return;
        }
        // Only a BASIC_DIALOG widget can be shown; any other content in the group also ends in
        // onPageFailed.
        this.basicDialogWidget = mainContent.getWidget(ClientPresentationType.BASIC_DIALOG);
        if(this.basicDialogWidget == null) {
            Timber.e("Failed to load dialog, no widget.");
            onPageFailed();
            return;
        }
        // The view holder wraps the existing basicDialog views instead of inflating new ones, and
        // the config hands the widget this activity and the injected carousel state.
        BasicDialog.ViewHolder binding = basicDialogWidget.createViewHolder(this.binding.basicDialog);
        this.basicDialogWidget.bindView(binding,
                WidgetViewHolderCreator.ViewHolderConfig.builder().pageActivity(this).carouselState(carouselState).build(),
                this,
                null,
                null);
    }

    @Override
    void onPageFailed() {
        Timber.e("Failed to load dialog, page load failed.");
        ActivityUtils.finishActivity(this);
    }

    @Override
    protected boolean shouldRefreshPageOnStart() {
        // The dialog is not refreshed when the activity starts.
        return false;
    }
}
