// Stand-in for SwipeRevealLayout's ViewBinderHelper: keeps each row's open state and drag lock by
// id while a RecyclerView rebinds its layouts, and can keep at most one row open.
package com.chauthai.swipereveallayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ViewBinderHelper {

    private final Map<String, SwipeRevealLayout> mLayouts = new HashMap<>();
    private final Set<String> mOpenIds = new HashSet<>();
    private final Set<String> mLockedIds = new HashSet<>();
    private boolean mOpenOnlyOne;

    public ViewBinderHelper() {
    }

    public void setOpenOnlyOne(boolean openOnlyOne) {
        mOpenOnlyOne = openOnlyOne;
    }

    /**
     * Ties the layout to the id and gives it the id's open state and lock. A recycled layout
     * drops the id it showed before, whose state is kept for its next bind.
     */
    public void bind(SwipeRevealLayout layout, final String id) {
        mLayouts.values().remove(layout);
        mLayouts.put(id, layout);
        layout.setOnStateChangeListener(new SwipeRevealLayout.OnStateChangeListener() {
            @Override
            public void onStateChanged(SwipeRevealLayout view, boolean opened) {
                if (!opened) {
                    mOpenIds.remove(id);
                    return;
                }
                mOpenIds.add(id);
                if (mOpenOnlyOne) {
                    closeOthers(id);
                }
            }
        });
        if (mOpenIds.contains(id)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
        layout.setLockDrag(mLockedIds.contains(id));
    }

    public void lockSwipe(String... ids) {
        setLock(true, ids);
    }

    public void unlockSwipe(String... ids) {
        setLock(false, ids);
    }

    private void setLock(boolean lock, String... ids) {
        for (String id : ids) {
            if (lock) {
                mLockedIds.add(id);
            } else {
                mLockedIds.remove(id);
            }
            SwipeRevealLayout layout = mLayouts.get(id);
            if (layout != null) {
                layout.setLockDrag(lock);
            }
        }
    }

    private void closeOthers(String openId) {
        for (String id : new ArrayList<>(mOpenIds)) {
            if (!id.equals(openId)) {
                mOpenIds.remove(id);
                SwipeRevealLayout layout = mLayouts.get(id);
                if (layout != null) {
                    layout.close(true);
                }
            }
        }
    }
}
