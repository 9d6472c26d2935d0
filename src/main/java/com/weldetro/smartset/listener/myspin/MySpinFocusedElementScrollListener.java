package com.weldetro.smartset.listener.myspin;

/**
 * Asks the list to scroll to the focused row.
 */
public interface MySpinFocusedElementScrollListener {
    void onScrollToItem(int position);
}
