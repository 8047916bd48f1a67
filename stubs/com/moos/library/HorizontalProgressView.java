/* Stand-in for the Moos HorizontalProgressView, which no registry serves here; the app only names its type. */
package com.moos.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class HorizontalProgressView extends View {
    public HorizontalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
