package app.di;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Grid spacing of the gallery: without edges the columns share the gap and only later rows get a top gap. */
@RunWith(RobolectricTestRunner.class)
public class GridSpacingItemDecorationTest {

    @Test
    public void innerSpacingSplitsTheGapBetweenColumns() {
        RecyclerView grid = new RecyclerView(RuntimeEnvironment.getApplication());
        grid.setLayoutManager(new GridLayoutManager(RuntimeEnvironment.getApplication(), 3));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
                View cell = new View(parent.getContext());
                cell.setLayoutParams(new RecyclerView.LayoutParams(10, 10));
                return new RecyclerView.ViewHolder(cell) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return 6;
            }
        });
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 300, 300);

        GridSpacingItemDecoration spacing = new GridSpacingItemDecoration(3, 6, false);
        Rect second = new Rect();
        spacing.getItemOffsets(second, grid.getChildAt(1), grid, new RecyclerView.State());
        assertEquals(new Rect(2, 0, 2, 0), second);

        Rect fourth = new Rect();
        spacing.getItemOffsets(fourth, grid.getChildAt(3), grid, new RecyclerView.State());
        assertEquals(new Rect(0, 6, 4, 0), fourth);
    }
}
