// Stand-in for Material Components' ProgressIndicator, which only material 1.3.0-alpha01..03 held
// (not served): an indeterminate progress bar, as the layouts show it.
package com.google.android.material.progressindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressIndicator extends ProgressBar {
    public ProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
