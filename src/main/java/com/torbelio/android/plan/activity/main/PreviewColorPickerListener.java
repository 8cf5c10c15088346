package com.torbelio.android.plan.activity.main;

import com.torbelio.android.plan.view.palette.PaletteGenerator;

/**
 * Sets the preview root background from the generated palette colors.
 */
final class PreviewColorPickerListener implements PaletteGenerator.PaletteListener {

    private final PlanPreviewOtherActivity activity;

    @Override
    public final void onGenerated(android.support.v7.d.b palette) {
        final PlanPreviewOtherActivity activity = this.activity;
        // A null palette, or one with none of the three swatches, leaves the background unchanged.
        if (palette != null) {
            // Use the first swatch that exists as the background color
            if (palette.a(android.support.v7.d.c.f) != null) {
                int rgb = palette.a(android.support.v7.d.c.f).a;
                activity.rootView.setBackgroundColor(rgb);
            } else if (palette.a(android.support.v7.d.c.c) != null) {
                int rgb = palette.a(android.support.v7.d.c.c).a;
                activity.rootView.setBackgroundColor(rgb);
            } else if (palette.a(android.support.v7.d.c.d) != null) {
                int rgb = palette.a(android.support.v7.d.c.d).a;
                activity.rootView.setBackgroundColor(rgb);
            }
        }
    }

    /* package */PreviewColorPickerListener(PlanPreviewOtherActivity activity) {
        super();
        this.activity = activity;
    }

}
