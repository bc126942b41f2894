/*
 * Callback contract for reporting a progress bar's current and maximum values.
 */
package com.quavizo.asia.btgame.widget.numberprogressbar;

public interface OnProgressBarListener {
    /**
     * On Progress Changed
     */
    void onProgressChange(int current, int max);
}
