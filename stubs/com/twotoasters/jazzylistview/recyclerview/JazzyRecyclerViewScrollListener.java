// Small replacement for the list animation library's scroll listener, which no registry here
// serves: each item that scrolls into view fades and grows in. Every effect number gets that one
// animation.
package com.twotoasters.jazzylistview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class JazzyRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    int transitionEffect;
    int firstVisible = -1;
    int lastVisible = -1;

    public void setTransitionEffect(int transitionEffect) {
        this.transitionEffect = transitionEffect;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int first = Integer.MAX_VALUE;
        int last = -1;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(child);
            if (lastVisible != -1 && (position < firstVisible || position > lastVisible)) {
                child.setAlpha(0f);
                child.setScaleX(0.5f);
                child.setScaleY(0.5f);
                child.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(300);
            }
            first = Math.min(first, position);
            last = Math.max(last, position);
        }
        firstVisible = first;
        lastVisible = last;
    }
}
