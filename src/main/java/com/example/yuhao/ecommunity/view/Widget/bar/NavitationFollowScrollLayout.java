/*
 * Builds, in code, a horizontally scrollable row of equal-width titles with an indicator line
 * under it and a full-width background line below. setViewPager fills the row, stores colors,
 * sizes and spacing, and registers a page listener. Page scrolling moves the indicator by the
 * fractional page position. Selecting a page recolors and resizes the titles and scrolls the row
 * toward centering the selected one. Every slot is itemWidth plus a margin on each side, and both
 * the indicator and scroll arithmetic depend on that fixed slot width.
 */
package com.example.yuhao.ecommunity.view.Widget.bar;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 跟随ViewPager滑动的横向标签栏：一行可横向滚动的标题，选中的标题变色，
 * 下方指示线跟随页面滑动；点击标题切换ViewPager的页面。尺寸单位均为px。
 */
public class NavitationFollowScrollLayout extends LinearLayout {
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleRow;
    private View mNavLine;
    private View mBgLine;
    /**
     * Filled by setViewPager and null before it, which selectTitle checks.
     */
    private TextView[] mTitleViews;
    private ViewPager mViewPager;

    private int mUnselectColor;
    private int mSelectColor;
    private int mUnselectSize;
    private int mSelectSize;
    private int mMargin;
    /**
     * Also the indicator width, so setNavLine must run after it is set; setViewPager stores it
     * before calling setNavLine.
     */
    private int mItemWidth;

    public NavitationFollowScrollLayout(Context context) {
        this(context, null);
    }

    public NavitationFollowScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        mTitleRow = new LinearLayout(context);
        mTitleRow.setOrientation(HORIZONTAL);
        content.addView(mTitleRow, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mNavLine = new View(context);
        // Zero size until setNavLine gives it width and height, so no indicator shows before then.
        content.addView(mNavLine, new LayoutParams(0, 0));
        mScrollView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mScrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mBgLine = new View(context);
        // Zero height until setBgLine is called, so the background line is hidden by default.
        addView(mBgLine, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * @param titles         标题
     * @param viewPager      跟随的ViewPager
     * @param unselectColor  未选中文字颜色（资源id）
     * @param selectColor    选中文字颜色（资源id）
     * @param unselectSize   未选中文字大小
     * @param selectSize     选中文字大小
     * @param margin         每个标题左右的间距
     * @param showNavLine    是否显示指示线
     * @param navLineColor   指示线颜色（资源id）
     * @param navLineHeight  指示线高度
     * @param paddingTop     标题上内边距
     * @param paddingBottom  标题下内边距
     * @param itemWidth      每个标题的宽度
     */
    public void setViewPager(Context context, String[] titles, ViewPager viewPager,
                             int unselectColor, int selectColor, int unselectSize, int selectSize,
                             int margin, boolean showNavLine, int navLineColor, int navLineHeight,
                             int paddingTop, int paddingBottom, int itemWidth) {
        this.mViewPager = viewPager;
        this.mUnselectColor = ContextCompat.getColor(context, unselectColor);
        this.mSelectColor = ContextCompat.getColor(context, selectColor);
        this.mUnselectSize = unselectSize;
        this.mSelectSize = selectSize;
        this.mMargin = margin;
        this.mItemWidth = itemWidth;

        // Clearing first lets a later call replace the titles instead of appending to them.
        mTitleRow.removeAllViews();
        mTitleViews = new TextView[titles.length];
        for (int i = 0; i < titles.length; i++) {
            TextView tv = new TextView(context);
            tv.setText(titles[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            // Only vertical padding is set; horizontal spacing comes from the margins below, which
            // the indicator math assumes.
            tv.setPadding(0, paddingTop, 0, paddingBottom);
            LayoutParams lp = new LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            final int position = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The page listener then restyles titles and moves the indicator, so the click
                    // does no styling itself.
                    mViewPager.setCurrentItem(position);
                }
            });
            mTitleRow.addView(tv, lp);
            mTitleViews[i] = tv;
        }
        mNavLine.setVisibility(showNavLine ? VISIBLE : GONE);
        setNavLine(context, navLineHeight, navLineColor);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset runs from 0 to 1 while moving to the next page, so position 1
                // with offset 0.5 puts the line halfway between titles 1 and 2.
                moveNavLine(position + positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                selectTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Styles and places for the current page right away, since the listener only reacts to
        // later changes.
        selectTitle(viewPager.getCurrentItem());
        moveNavLine(viewPager.getCurrentItem());
    }

    /**
     * 标题栏下方整条背景线
     */
    public void setBgLine(Context context, int height, int color) {
        mBgLine.getLayoutParams().height = height;
        mBgLine.setBackgroundColor(ContextCompat.getColor(context, color));
        mBgLine.requestLayout();
    }

    /**
     * 跟随页面的指示线，宽度与标题相同
     */
    public void setNavLine(Context context, int height, int color) {
        ViewGroup.LayoutParams lp = mNavLine.getLayoutParams();
        // The indicator is exactly one title wide; with mItemWidth still 0 it would have no width.
        lp.width = mItemWidth;
        lp.height = height;
        mNavLine.setBackgroundColor(ContextCompat.getColor(context, color));
        mNavLine.requestLayout();
    }

    private void moveNavLine(float position) {
        // Each slot spans itemWidth + 2 * margin, plus one margin for the left gap: with itemWidth
        // 200 and margin 20, page 1.5 gives 1.5 * 240 + 20 = 380 px.
        mNavLine.setTranslationX(position * (mItemWidth + 2 * mMargin) + mMargin);
    }

    private void selectTitle(int position) {
        if (mTitleViews == null) {
            return;
        }
        for (int i = 0; i < mTitleViews.length; i++) {
            boolean selected = i == position;
            mTitleViews[i].setTextColor(selected ? mSelectColor : mUnselectColor);
            // Sizes are applied as raw pixels, matching the px units of the arguments.
            mTitleViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? mSelectSize : mUnselectSize);
        }
        // 让选中的标题尽量处于可见区域中间
        int left = position * (mItemWidth + 2 * mMargin) + mMargin;
        // Subtracting half the free width centers the title: left 740 in a 1080 px view with 200
        // px items gives 740 - 440 = 300; HorizontalScrollView clamps targets outside its scroll
        // range.
        mScrollView.smoothScrollTo(left - (mScrollView.getWidth() - mItemWidth) / 2, 0);
    }
}
