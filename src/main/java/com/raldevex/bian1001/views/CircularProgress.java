/*
 * A ProgressBar under its own name. It has only the attribute-set constructor, so layouts inflate
 * it, and code can't build it from a Context alone.
 */
package com.raldevex.bian1001.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The round, indeterminate progress view that the layouts hold while a list or a detail loads.
 */
public class CircularProgress extends ProgressBar {

    public CircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
