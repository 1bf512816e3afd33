/*
 * Callbacks for pattern input; cell-added and detected events receive the pattern's cells.
 */
package com.me.zhanghai.android.patternlock;

import java.util.List;

public interface PatternListener {

    void onPatternCellAdded(List<AlgorithmStrings> pattern);

    void onPatternCleared();

    void onPatternDetected(List<AlgorithmStrings> pattern);

    void onPatternStart();
}
