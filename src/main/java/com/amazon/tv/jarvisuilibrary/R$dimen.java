/*
 * Holds int constants that identify dimension resources for borders, image corners, shadow offsets
 * and one secondary button style.
 */
package com.amazon.tv.jarvisuilibrary;

public final class R$dimen {
    public static final int border_width = 2131165305;
    /**
     * Four offsets, one per side; they are distinct from the plain shadow_ set below, so read each
     * side from the matching set.
     */
    public static final int frame_shadow_bottom_offset = 2131165460;
    public static final int frame_shadow_left_offset = 2131165461;
    public static final int frame_shadow_right_offset = 2131165462;
    public static final int frame_shadow_top_offset = 2131165463;
    public static final int image_border_corner_radius = 2131165526;
    public static final int image_corner_radius = 2131165527;
    /**
     * These five constants together size the secondary button: corner radius, line height,
     * horizontal and vertical padding, text size.
     */
    public static final int secondary_button_corner_radius = 2131165974;
    public static final int secondary_button_line_height = 2131165975;
    public static final int secondary_button_padding_left_right = 2131165976;
    public static final int secondary_button_padding_top_bottom = 2131165977;
    public static final int secondary_button_text_size = 2131165978;
    public static final int shadow_bottom_offset = 2131165979;
    public static final int shadow_left_offset = 2131165980;
    public static final int shadow_right_offset = 2131165981;
    public static final int shadow_top_offset = 2131165982;
}
