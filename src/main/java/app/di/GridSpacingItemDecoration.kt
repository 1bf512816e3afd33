/*
 * Sets item offsets so grid items have equal gaps, assuming items fill spanCount columns in
 * adapter order, so position % spanCount is the column.
 */
package app.di

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(private val spanCount: Int, private val spacing: Int, private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view) // item position
        val column = position % spanCount // item column

        if (includeEdge) {
            // With spanCount 3 and spacing 12, columns get left/right 12/4, 8/8 and 4/12, so the
            // outer edges and each inner gap are all 12.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount

            if (position < spanCount) { // top edge
                outRect.top = spacing
            }
            outRect.bottom = spacing // item bottom
        } else {
            // Without edges the same case gives 0/8, 4/4 and 8/0, so inner gaps stay 12 while the
            // outer sides get none.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount

            // Only rows after the first get a top gap.
            if (position >= spanCount) {
                outRect.top = spacing // item top
            }
        }
    }
}
