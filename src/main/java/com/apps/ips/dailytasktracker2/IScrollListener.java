/*
 * Callback receiving an ObservableScrollView's new and previous scroll offsets.
 */
package com.apps.ips.dailytasktracker2;

public interface IScrollListener {
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
                                int oldX, int oldY);
}
