package com.example.iosprogressbarforandroid;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A linear layout whose background is a rounded rectangle, rebuilt each time the colour or the
 * corner radius changes.
 */
class BackgroundLayout extends LinearLayout {

    private float cornerRadius;
    private int color;

    public BackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default colour is kept in the color field as well as the drawable, so a later
        // setCornerRadiusDp without a setColor redraws using the default colour.
        setDefaultColor();
    }

    private void setDefaultColor() {
        color = getContext().getResources().getColor(ThemeColors.DEFAULT_BACKGROUND);
        setColorThenCorner(color, cornerRadius);
    }

    private void setColorThenCorner(int color, float cornerRadius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(color);
        shape.setCornerRadius(cornerRadius);
        setBackground(shape);
    }

    public void setColor(int color) {
        this.color = color;
        setColorThenCorner(color, cornerRadius);
    }

    public void setCornerRadiusDp(float cornerRadiusDp) {
        // The radius is stored in pixels, so later colour changes reuse the converted value.
        this.cornerRadius = DensityUtils.dpToPx(cornerRadiusDp, getContext());
        setColorThenCorner(color, this.cornerRadius);
    }

}
