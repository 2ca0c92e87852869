/*
 * Names the template kinds as enum constants. Each constant's ordinal comes from its position in
 * this list, so reordering constants or inserting new ones changes the ordinals of those that
 * follow.
 */
package com.amazon.firecard.template;

public enum TemplateIds {
    TvAppItemTemplate,
    TvSideloadedAppItemTemplate,
    TvSettingsItemTemplate,
    TvTopNavTemplate,
    TvSubNavTemplate,
    TvGroupRowTemplate,
    TvGroupFeaturedTemplate,
    TvFeaturedItemTemplate,
    TvLiveItemTemplate,
    TvButtonItemTemplate,
    TvInputItemTemplate,
    TvRecordingInstructionItemTemplate,
    TvRecordedProgramItemTemplate,
    TvMyRecordingsItemTemplate,
    TvMockOnNowItemTemplate,
    TvGroupPreviewTemplate,
    TvLivePreviewItemTemplate,
    TvDirectionItemTemplate,
    TvMediaBrowseItemTemplate,
    TvPrimeVideoItemTemplate,
    TvLiveProgramItemTemplate,
    TvAlexaDestinationTemplate,
    TvSilkFireTvTemplate
}
