/*
 * Draws 1px dividers between items of a linear RecyclerView in the card divider color.
 * getItemOffsets reserves one pixel after every item: below it in vertical lists, to its right
 * otherwise. onDraw paints into that gap after each visible child except the last, inset by the
 * parent's padding.
 */
package com.example.yuhao.ecommunity.view.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.yuhao.ecommunity.R;

/**
 * 小区弹窗列表的分割线：每项之间一条1px的线（竖直列表画在下方，水平列表画在右侧）
 */
public class HomePopRecyDecoration extends RecyclerView.ItemDecoration {
    private int mOrientation;
    private Paint mPaint;
    private int mDividerSize = 1;

    public HomePopRecyDecoration(Context context, int orientation) {
        this.mOrientation = orientation;
        mPaint = new Paint();
        mPaint.setColor(ContextCompat.getColor(context, R.color.colorCardDivider));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than LinearLayoutManager.VERTICAL is treated as horizontal.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDividerSize);
        } else {
            outRect.set(0, 0, mDividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        // Stopping at count - 1 leaves no line after the last visible child; with zero or one
        // child nothing is drawn.
        for (int i = 0; i < count - 1; i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The line fills the reserved pixel just below the child's bottom edge.
                int top = child.getBottom();
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mDividerSize, mPaint);
            } else {
                int left = child.getRight();
                c.drawRect(left, parent.getPaddingTop(), left + mDividerSize, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
