/*
 * Palette callback for the other-user plan preview that tints the activity's root view from a
 * generated image palette. Dark muted is preferred, then dark vibrant, then light muted. If the
 * palette is null or none of the three swatches exists, the background stays as it was.
 */
package com.torbelio.android.plan.activity.main;

import com.torbelio.android.plan.view.palette.PaletteGenerator;

final class PreviewColorPickerListener implements PaletteGenerator.PaletteListener {

    private final PlanPreviewOtherActivity activity;

    @Override
    public final void onGenerated(android.support.v7.graphics.Palette palette) {
        if (palette != null) {
            // Use the first swatch that exists as the background color
            if (palette.getSwatchForTarget(android.support.v7.graphics.Target.DARK_MUTED) != null) {
                // getRgb gives a packed color int, which setBackgroundColor takes as is.
                int rgb = palette.getSwatchForTarget(android.support.v7.graphics.Target.DARK_MUTED).getRgb();
                activity.rootView.setBackgroundColor(rgb);
            } else if (palette.getSwatchForTarget(android.support.v7.graphics.Target.DARK_VIBRANT) != null) {
                int rgb = palette.getSwatchForTarget(android.support.v7.graphics.Target.DARK_VIBRANT).getRgb();
                activity.rootView.setBackgroundColor(rgb);
            } else if (palette.getSwatchForTarget(android.support.v7.graphics.Target.LIGHT_MUTED) != null) {
                int rgb = palette.getSwatchForTarget(android.support.v7.graphics.Target.LIGHT_MUTED).getRgb();
                activity.rootView.setBackgroundColor(rgb);
            }
        }
    }

    /* package */PreviewColorPickerListener(PlanPreviewOtherActivity activity) {
        super();
        this.activity = activity;
    }

}
