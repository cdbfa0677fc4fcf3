// Stand-in for com.github.ybq.android.spinkit.SpinKitView (Android-SpinKit): a plain
// indeterminate progress bar instead of the library's animated sprites.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A loading indicator. */
public class SpinKitView extends ProgressBar {
    public SpinKitView(Context context) {
        super(context);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
