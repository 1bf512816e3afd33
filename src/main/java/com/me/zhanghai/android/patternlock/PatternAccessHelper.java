/*
 * Exposes each PatternView grid cell to accessibility services as a virtual view through
 * ExploreByTouchHelper. Ids run from 1 to rowCount * columnCount in row order and are turned back
 * into row and column by subtracting 1 and dividing by columnCount. Touch exploration maps
 * coordinates to an id through the view's hit tests, node population reads text, clickability and
 * bounds from the view's current fields, and event text comes from a cache filled when visible
 * views are listed.
 */
package com.me.zhanghai.android.patternlock;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import cipher.CipherStrings;

import com.quarira.transkey.TransKeyStrings;

import java.util.HashMap;
import java.util.List;

final class PatternAccessHelper extends ExploreByTouchHelper {
    final PatternView patternView;
    private Rect tempRect = new Rect();
    private HashMap textCache = new HashMap<>();

    public PatternAccessHelper(PatternView patternView, View view) {
        super(view);
        this.patternView = patternView;
    }

    // Virtual view ids are 1-based cell indices; cells not marked in the lookup give no hit.
    private int hitTestVirtualView(float x, float y) {
        // A negative row or column hit means the point is outside every cell; Integer.MIN_VALUE is
        // ExploreByTouchHelper's value for no virtual view.
        int rowHit = this.patternView.getRowHit(y);
        if (rowHit < 0) {
            return Integer.MIN_VALUE;
        }
        int columnHit = this.patternView.getColumnHit(x);
        if (columnHit < 0) {
            return Integer.MIN_VALUE;
        }
        boolean isDot = this.patternView.patternDrawLookup[rowHit][columnHit];
        // E.g. in a three-column grid, row 1, column 2 gives 3 * 1 + 2 + 1 = 6.
        int virtualViewId = (this.patternView.columnCount * rowHit) + columnHit + 1;
        if (isDot) {
            return virtualViewId;
        }
        return Integer.MIN_VALUE;
    }

    private Rect getBoundsForVirtualView(int virtualViewId) {
        int virtualViewIndex = virtualViewId - 1;
        // One shared Rect is reused, so the returned bounds are overwritten by the next call and
        // must be copied if kept.
        Rect tempRect = this.tempRect;
        int row = virtualViewIndex / this.patternView.columnCount;
        int col = virtualViewIndex % this.patternView.columnCount;
        float centerX = this.patternView.getCenterXForColumn(col);
        float centerY = (float) this.patternView.getCenterYForRow(row);
        // Each half-extent is the cell size times hitFactor, halved; e.g. cellWidth 100 and
        // hitFactor 0.6 give 30, so left and right are centreX minus and plus 30.
        float cellSize = ((float) (this.patternView.cellHeight * this.patternView.hitFactor)) * 0.5f;
        float cellWidth = ((float) (this.patternView.cellWidth * this.patternView.hitFactor)) * 0.5f;
        tempRect.left = (int) (centerX - cellWidth);
        tempRect.right = (int) (centerX + cellWidth);
        tempRect.top = (int) (centerY - cellSize);
        tempRect.bottom = (int) (centerY + cellSize);
        return tempRect;
    }

    /**
     * True only for a real id whose cell is unset in patternDrawLookup; the invalid id returns
     * false before any array access.
     */
    private boolean isVirtualViewSelectable(int virtualViewId) {
        if (virtualViewId != Integer.MIN_VALUE) {
            int virtualViewIndex = virtualViewId - 1;
            int row = virtualViewIndex / this.patternView.columnCount;
            int col = virtualViewIndex % this.patternView.columnCount;
            if (!this.patternView.patternDrawLookup[row][col]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins the id with a decoded suffix and wraps it in decoded leading and trailing text; when
     * numbersShown is false the number part becomes an empty string and only the wrapper remains.
     */
    public CharSequence getTextForVirtualView(int virtualViewId) {
        String numberText = virtualViewId + CipherStrings.decode("");
        String shownNumber = !this.patternView.numbersShown ? "" : numberText;
        String prefixed = new StringBuilder().insert(0, TransKeyStrings.decode("")).append(shownNumber).toString();
        return new StringBuilder().insert(0, prefixed).append(CipherStrings.decode("")).toString();
    }


    @Override
    protected int getVirtualViewAt(float x, float y) {
        return hitTestVirtualView(x, y);
    }


    @Override
    protected void getVisibleVirtualViews(List list) {
        // While input is disabled no cells are listed; otherwise every id from 1 to rowCount *
        // columnCount is listed, and each id's text is cached the first time it appears and kept
        // on later calls.
        if (this.patternView.inputEnabled) {
            for (int i = 1; i < (this.patternView.rowCount * this.patternView.columnCount) + 1; i++) {
                if (!this.textCache.containsKey(Integer.valueOf(i))) {
                    this.textCache.put(Integer.valueOf(i), new AccessibleText(this, getTextForVirtualView(i)));
                }
                list.add(Integer.valueOf(i));
            }
        }
    }


    @Override
    protected boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle bundle) {
        switch (action) {
            // 16 is AccessibilityNodeInfo's ACTION_CLICK value, the only action handled; any other
            // reports not handled.
            case 16:
                return activateVirtualView(virtualViewId);
            default:
                return false;
        }
    }


    @Override
    public void onPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.onPopulateAccessibilityEvent(view, accessibilityEvent);
        if (!this.patternView.inputEnabled) {
            accessibilityEvent.setContentDescription(CipherStrings.decode(""));
        }
    }


    @Override
    protected void onPopulateEventForVirtualView(int virtualViewId, AccessibilityEvent accessibilityEvent) {
        // Event text comes only from the cache, so an id never listed by getVisibleVirtualViews
        // adds no text.
        if (this.textCache.containsKey(Integer.valueOf(virtualViewId))) {
            CharSequence charSequence = ((AccessibleText) this.textCache.get(Integer.valueOf(virtualViewId))).text;
            List texts = accessibilityEvent.getText();
            texts.add(charSequence);
        }
    }

    @Override
    protected void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        accessibilityNodeInfoCompat.setText(getTextForVirtualView(virtualViewId));
        accessibilityNodeInfoCompat.setContentDescription(getTextForVirtualView(virtualViewId));
        if (this.patternView.inputEnabled) {
            accessibilityNodeInfoCompat.setFocusable(true);
            // The click action and clickable flag need both enabled input and a selectable cell;
            // inside this branch the repeated check always yields true.
            if (isVirtualViewSelectable(virtualViewId)) {
                accessibilityNodeInfoCompat.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
                accessibilityNodeInfoCompat.setClickable(isVirtualViewSelectable(virtualViewId));
            }
        }
        accessibilityNodeInfoCompat.setBoundsInParent(getBoundsForVirtualView(virtualViewId));
    }

    /**
     * Event type 1 is AccessibilityEvent.TYPE_VIEW_CLICKED; the click is always reported as
     * handled.
     */
    boolean activateVirtualView(int i) {
        invalidateVirtualView(i);
        sendEventForVirtualView(i, 1);
        return true;
    }
}
