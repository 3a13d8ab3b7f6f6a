/*
 * setViewPager builds one equally wide TextView per adapter page, and each tab's click selects its
 * page. A page-change listener only invalidates, because onDraw reads the pager's current item
 * each time. onDraw paints a bottom underline across all tabs, thin dividers between neighbouring
 * tabs and an indicator bar under the selected tab. Text setters restyle the existing tabs through
 * UpdateTabStyles, and line setters only invalidate; tabs are rebuilt only by setViewPager, so it
 * must be called after the adapter is set.
 */
package com.lanrovo.thirdview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs for a ViewPager: one tab per page title, tapping a tab selects its page, and a
 * line under the row marks the selected tab.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The scroll view's only child; every tab is a child of this layout, and onDraw measures tabs
     * from it.
     */
    private final LinearLayout _TabsContainer;
    private final Paint _Paint = new Paint();
    private ViewPager _Pager;
    /**
     * 0 means the tabs keep the TextView's default text size.
     */
    private int _TextSizePx = 0;
    private int _TextColor = 0xFF666666;
    private int _IndicatorColor = 0xFF666666;
    /**
     * Heights and padding are in pixels.
     */
    private int _IndicatorHeight = 8;
    private int _UnderlineColor = 0x1A000000;
    private int _UnderlineHeight = 2;
    private int _DividerColor = 0x1A000000;
    private int _DividerPadding = 12;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport lets weighted tabs stretch across the full width when they fit on
        // screen.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this the underline, dividers and indicator
        // would not be drawn.
        setWillNotDraw(false);
        _TabsContainer = new LinearLayout(context);
        _TabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(_TabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        _Pager = pager;
        _Pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only a redraw is needed, since the indicator position comes from getCurrentItem
                // in onDraw.
                invalidate();
            }
        });
        _TabsContainer.removeAllViews();
        // A null adapter yields zero tabs; onDraw then draws only the underline.
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            // A final copy of i is needed for the click lambda, which reads it later.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // The click reads the _Pager field when it happens, not the pager passed in at build
            // time.
            tab.setOnClickListener(v -> _Pager.setCurrentItem(position));
            // Width 0 with weight 1 splits the row equally: three tabs in 900 pixels get 300 each.
            _TabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Applies styles already set, so setters called before setViewPager still reach the new
        // tabs.
        UpdateTabStyles();
    }

    public void setTextSize(int textSizePx) { _TextSizePx = textSizePx; UpdateTabStyles(); }

    public void setTextColor(int textColor) { _TextColor = textColor; UpdateTabStyles(); }

    public void setIndicatorColor(int indicatorColor) { _IndicatorColor = indicatorColor; invalidate(); }

    public void setIndicatorHeight(int indicatorLineHeightPx) { _IndicatorHeight = indicatorLineHeightPx; invalidate(); }

    public void setUnderlineColor(int underlineColor) { _UnderlineColor = underlineColor; invalidate(); }

    public void setUnderlineHeight(int underlineHeightPx) { _UnderlineHeight = underlineHeightPx; invalidate(); }

    public void setDividerColor(int dividerColor) { _DividerColor = dividerColor; invalidate(); }

    public void setDividerPadding(int dividerPaddingPx) { _DividerPadding = dividerPaddingPx; invalidate(); }

    private void UpdateTabStyles() {
        for (int i = 0; i < _TabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) _TabsContainer.getChildAt(i);
            tab.setTextColor(_TextColor);
            // Size is applied only when positive, so a zero or negative value leaves the current
            // size.
            if (_TextSizePx > 0) {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, _TextSizePx);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        _Paint.setColor(_UnderlineColor);
        // The underline spans the whole tab row, which can be wider than the visible part when
        // scrolled; with height 96 and thickness 2 it covers rows 94 to 96.
        canvas.drawRect(0, height - _UnderlineHeight, _TabsContainer.getWidth(), height, _Paint);
        _Paint.setColor(_DividerColor);
        // Stops one short of the last tab, so no divider follows it; each divider is 2 pixels
        // wide, centred on a tab's right edge and inset by _DividerPadding at top and bottom.
        for (int i = 0; i < _TabsContainer.getChildCount() - 1; i++) {
            View tab = _TabsContainer.getChildAt(i);
            canvas.drawRect(tab.getRight() - 1, _DividerPadding, tab.getRight() + 1, height - _DividerPadding, _Paint);
        }
        // Guards the index when the adapter has more pages than tabs built; drawn last, so it
        // covers the underline.
        if (_Pager != null && _Pager.getCurrentItem() < _TabsContainer.getChildCount()) {
            View selectedTab = _TabsContainer.getChildAt(_Pager.getCurrentItem());
            _Paint.setColor(_IndicatorColor);
            // The bar spans the selected tab's left to right edge and moves when a page is
            // selected, not during a swipe.
            canvas.drawRect(selectedTab.getLeft(), height - _IndicatorHeight, selectedTab.getRight(), height, _Paint);
        }
    }
}
