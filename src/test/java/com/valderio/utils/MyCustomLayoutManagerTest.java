/*
 * Checks that MyCustomLayoutManager can smooth-scroll a RecyclerView to a far row. Forty fixed
 * 100-pixel text rows are laid out in a plain activity, and the list must start at row 0. After
 * smoothScrollToPosition(35) the scroll must be running, and once the main looper has run five
 * simulated seconds, row 35 must be attached.
 */
package com.valderio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyCustomLayoutManagerTest {
    @Test
    public void smoothScrollReachesAFarRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        MyCustomLayoutManager layoutManager = new MyCustomLayoutManager(activity);
        list.setLayoutManager(layoutManager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 100));
                // ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("Row " + position);
            }

            @Override
            public int getItemCount() {
                return 40;
            }
        });
        activity.setContentView(list);
        // Robolectric's paused main looper must be idled before the first layout pass runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, layoutManager.findFirstVisibleItemPosition());

        list.smoothScrollToPosition(35);
        // Checked straight after the call, before any frame runs, so the scroll has only just
        // started.
        assertTrue(layoutManager.isSmoothScrolling());
        // Advancing the simulated clock lets the smooth scroller's animation frames run until it
        // reaches the target row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNotNull(layoutManager.findViewByPosition(35));
    }
}
