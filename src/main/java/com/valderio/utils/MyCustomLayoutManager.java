/*
 * Vertical or horizontal list layout that keeps LinearLayoutManager's layout and changes only
 * smoothScrollToPosition, which runs a LinearSmoothScroller at a slower fixed speed. Both
 * constructors keep the Context because a new scroller is created with it on each scroll request.
 */
package com.valderio.utils;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class MyCustomLayoutManager extends LinearLayoutManager {
    /**
     * Time to scroll one inch, twice the 25 ms LinearSmoothScroller uses by default; e.g. at
     * densityDpi 160 this gives 50/160 = 0.3125 ms per pixel, so 1000 pixels take about 312 ms.
     */
    private static final float MILLISECONDS_PER_INCH = 50f;
    private Context mContext;
    public MyCustomLayoutManager(Context context) {
        super(context);
        this.mContext = context;
    }

    public MyCustomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.mContext = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position)
    {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {
            //This controls the direction in which smoothScroll looks
            //for your view
            @Override
            public PointF computeScrollVectorForPosition
            (int targetPosition) {
                // Delegates to LinearLayoutManager, which derives the direction from the target's
                // position relative to the first laid-out child and the reverse-layout setting.
                return MyCustomLayoutManager.this.
                        computeScrollVectorForPosition(targetPosition);
            }

            //This controls the amount of time that smoothScroll takes
            //to reach the destination
            @Override
            protected float calculateSpeedPerPixel
            (DisplayMetrics displayMetrics) {
                return MILLISECONDS_PER_INCH/displayMetrics.densityDpi;
            }
        };

        // The scroller must know its target before it starts; it then scrolls until that
        // position's view is laid out and settled.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller); }
}
