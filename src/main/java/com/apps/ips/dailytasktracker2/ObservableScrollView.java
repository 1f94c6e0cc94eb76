/*
 * Forwards every horizontal scroll change to one registered listener after the base view has
 * applied it, passing itself so one listener shared by two views can tell which view moved.
 */
package com.apps.ips.dailytasktracker2;

import android.content.Context;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroll view that reports each scroll change to its IScrollListener, so the date
 * header and the grid can follow each other.
 */
public class ObservableScrollView extends HorizontalScrollView {

    /**
     * Stays null until set; scroll changes are then applied without any callback.
     */
    private IScrollListener scrollViewListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public void setScrollViewListener(IScrollListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
