// Stand-in for the unserved BaseRecyclerViewAdapterHelper library (com.chad.library): an item touch
// listener for a RecyclerView whose adapter is a BaseQuickAdapter; a tap (down and up on the same
// item) calls onSimpleItemClick with the item's data position.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener extends RecyclerView.SimpleOnItemTouchListener {

    private View mDownChild;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            mDownChild = child;
        } else if (e.getAction() == MotionEvent.ACTION_UP && child != null && child == mDownChild
                && rv.getAdapter() instanceof BaseQuickAdapter) {
            BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
            int position = rv.getChildAdapterPosition(child) - adapter.getHeaderLayoutCount();
            if (position >= 0) {
                onSimpleItemClick(adapter, child, position);
            }
        }
        return false;
    }
}
