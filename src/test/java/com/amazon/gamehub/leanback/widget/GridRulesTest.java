package com.amazon.gamehub.leanback.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.amazon.gamehub.leanback.scrolling.GridState;
import com.amazon.gamehub.utils.ViewUtils;

import host.HostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The grid package's own rules, on a row of plain 100 px tiles below a full-width view. */
@RunWith(HostRunner.class)
public class GridRulesTest {
    private static final int PADDING = 20;

    private Activity activity;
    private View above;
    private HorizontalGridView row;
    private final List<Integer> tiles = new ArrayList<>();
    /** What the selection listener was told: "position:scroll". */
    private final List<String> selected = new ArrayList<>();

    @Before
    public void showRow() {
        // A TV has no touch screen.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        above = new View(activity);
        above.setFocusable(true);
        row = new HorizontalGridView(activity);
        row.setPadding(PADDING, 10, PADDING, 10);
        row.styleAsRow(true, HorizontalGridView.HorizontalGridViewProperties.builder()
                .itemHeight(100).itemHeightScaleFactor(1.5f).scrollDurationMs(100).build());
        for (int i = 0; i < 20; i++) {
            tiles.add(i);
        }
        row.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View tile = new BorderedFrameLayout(activity, null);
                tile.setFocusable(true);
                tile.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(tile) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return tiles.size();
            }
        });
        row.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position,
                    int subposition, boolean scroll) {
                selected.add(position + ":" + scroll);
            }
        });
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(above, ViewGroup.LayoutParams.MATCH_PARENT, 50);
        screen.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        activity.setContentView(screen);
        idle();
        row.requestFocus();
        idle();
    }

    /** Lets a second pass, frame by frame. */
    private void idle() {
        idle(1000);
    }

    private void idle(int ms) {
        for (int i = 0; i < ms; i += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Delivers a D-pad key as the window system does: unhandled, it moves focus that way. */
    private void press(int code, int direction) {
        if (!activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code))) {
            View focused = activity.getWindow().getDecorView().findFocus();
            View next = focused.focusSearch(direction);
            if (next != null && next != focused) {
                next.requestFocus(direction);
            }
        }
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        idle();
    }

    private void right() {
        press(KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT);
    }

    private View tile(int position) {
        return row.getLayoutManager().findViewByPosition(position);
    }

    /** The selected tile has focus and sits at the row's start padding, where the low edge puts it. */
    private void assertFocusedAt(int position) {
        assertEquals(position, row.getSelectedPosition());
        assertSame(tile(position), activity.getWindow().getDecorView().findFocus());
        assertEquals(PADDING, tile(position).getLeft());
    }

    @Test
    public void jumpsAndSmoothSelection() {
        row.setSelectedPosition(10);
        idle();
        assertFocusedAt(10);
        // Far away: a jump to 3 tiles before, then a scroll.
        row.jumpTo(0, 3);
        assertEquals(3, row.getSelectedPosition());
        idle();
        assertFocusedAt(0);
        // The row's look-ahead is 2 tiles.
        row.setSelectedPositionSmooth(9);
        idle();
        assertFocusedAt(9);
        assertEquals(Arrays.asList("0:false", "10:false", "3:false", "0:true", "7:false", "9:true"), selected);
        // With the alignment line mid-row, a tile goes there, but the low edge holds the first at the
        // padding once it is laid out.
        row.setWindowAlignmentOffsetPercent(50);
        row.setExtraLayoutSpace(100);
        idle();
        assertEquals(PADDING + row.getWidth() / 2, tile(9).getLeft());
        row.setSelectedPosition(1);
        idle();
        assertEquals(PADDING, tile(0).getLeft());
    }

    @Test
    public void selectionAfterDataChanges() {
        row.setSelectedPosition(15);
        idle();
        tiles.subList(10, 20).clear();
        row.getAdapter().notifyItemRangeRemoved(10, 10);
        idle();
        assertFocusedAt(9);
        tiles.clear();
        row.getAdapter().notifyDataSetChanged();
        idle();
        assertEquals(RecyclerView.NO_POSITION, row.getSelectedPosition());
    }

    @Test
    public void scaleSelectedTransform() {
        right();
        assertEquals(1.5f, tile(1).getScaleX(), 0.001f);
        assertEquals(1f, tile(0).getScaleX(), 0.001f);
        assertEquals(1f, tile(2).getScaleX(), 0.001f);
        // A parent grid that is collapsed scales nothing; expanded, it lets the row scale.
        row.getLayoutTransform().setParentLayoutState(new GridState(0f, 1f));
        assertEquals(1f, tile(1).getScaleX(), 0.001f);
        row.getLayoutTransform().setParentLayoutState(new GridState(0f, 0f));
        assertEquals(1.5f, tile(1).getScaleX(), 0.001f);
        // A row without focus scales nothing.
        above.requestFocus();
        idle();
        assertEquals(1f, tile(1).getScaleX(), 0.001f);
    }

    @Test
    public void borderedClickRunsItsActionOnceAfterTheAnimation() {
        int[] runs = {0};
        View tile = tile(0);
        ViewUtils.setOnClickListenerWithAnimation(activity, tile, () -> runs[0]++);
        tile.performClick();
        idle(200);
        // A second click while the first animates is ignored.
        tile.performClick();
        assertEquals(0, runs[0]);
        idle();
        assertEquals(1, runs[0]);
        tile.performClick();
        idle();
        assertEquals(2, runs[0]);
    }
}
