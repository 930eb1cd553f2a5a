/*
 * A horizontally scrolling tab strip bound to a ViewPager. setViewPager registers an internal page
 * listener and builds one TabTextView per adapter page. As the pager scrolls, that listener
 * records position and offset, cross-fades the two tabs involved, scrolls the strip and requests a
 * redraw. onDraw then paints a full-width underline, an indicator interpolated between the current
 * and next tab, and optional dividers. Tab clicks move the pager, and page events are forwarded to
 * an optional outside listener.
 */
package com.tencent.privaza.moment.fminfo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.tencent.wegame.moment.MomentResources;

public class GameInfoTopBar extends HorizontalScrollView {

    /**
     * Called when a tab is clicked while its page is already the pager's current item, before the
     * pager is asked to move.
     */
    public interface OnTabReselectedListener{
        /**
         * 点击tab回调
         * @param position 位置
         */
        void onTabReselected(int position);
    }

    /**
     * Outside listener; the internal TabPageChangeListener forwards each event to it after
     * updating the strip.
     */
    public ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Set by a tab click just before the pager is moved and cleared at the end of the next
     * onPageScrolled, so that one scroll callback skips the text cross-fade.
     */
    public boolean clickPending;
    /**
     * Page index and fraction toward the next page, as last reported by onPageScrolled; onDraw
     * uses both to place the indicator.
     */
    private int currentPosition = 0;
    private float positionOffset = 0;
    private LinearLayout tabsContainer;
    private ViewPager viewPager;
    /**
     * Page count read from the adapter in populateTabs; zero makes onDraw and scrollToTab do
     * nothing.
     */
    private int tabCount;
    /**
     * The pair of tabs cross-faded by the last onPageScrolled; onPageSelected sets both to full
     * alpha before updateSelectedTab settles every tab.
     */
    private TabTextView nextTab;
    private TabTextView currentTab;

    /**
     * ARGB colors; the constructor replaces each default when the matching XML attribute is set.
     */
    private int indicatorColor =  0xFFF67E0A;
    private int underlineColor =  0x33000000;
    private int dividerColor = 0;

    /** 默认选中文字颜色 */
    private int textSelectedColor = 0xFFF67E0A;
    private int textUnselectedColor = 0xff000000;

    /** Tab是否平分宽度 */
    private boolean enableExpand = false;

    /** 是否绘制分割线 */
    private boolean enableDivider = true;

    /** IndicatorOnTop. */
    private boolean indicatorOnTop = false;

    private boolean viewPagerScrollWithAnimation = true;

    // 文字大小，单位为sp
    private int unselectTextSize = 21;
    private int selectTextSize = 27;

    private OnTabReselectedListener tabReselectedListener;

    /**
     * Defaults in dp (text sizes in sp); the constructor converts them to pixels, then XML
     * attributes may replace them.
     */
    private int tabScrollOffset = 52;
    private float indicatorHeight = 3;
    private float underlineHeight = 1;

    private int dividerPadding = 12;
    private int tabPadding = 24;
    private int dividerWidth = 1;

    private Paint indicatorPaint;
    private Paint dividerPaint;

    /**
     * Last x passed to scrollTo, so scrollToTab skips the call when the target has not changed.
     */
    private int lastScrollX = 0;
    /**
     * When true, populateTabs gives the first tab full alpha before resetTabAlpha runs.
     */
    private boolean firstIn = true;

    public void setFirstIn( boolean firstIn) {
        this.firstIn = firstIn;
    }

    public GameInfoTopBar(Context context) {
        this(context, null);
    }

    public GameInfoTopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameInfoTopBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill-viewport stretches the tab row to the strip's width when tabs are narrower, which
        // expanded tabs need to split the width. setWillNotDraw(false) is needed because a
        // ViewGroup skips onDraw by default, and the indicator is drawn there.
        setFillViewport(true);
        setWillNotDraw(false);

        DisplayMetrics dm = getResources().getDisplayMetrics();

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The tab row is a fixed 50dp tall and is the single child a HorizontalScrollView allows.
        tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, dm)));
        addView(tabsContainer);

        // Converts the dp defaults to pixels; at density 3, tabScrollOffset 52 becomes 156 px. The
        // integer fields are truncated, while the two heights stay float.
        tabScrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabScrollOffset, dm);
        dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerPadding, dm);
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPadding, dm);
        dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerWidth, dm);
        indicatorHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
        underlineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, underlineHeight, dm);
        // sp also follows the user's font scale: at density 3 and scale 1, 21 sp becomes 63 px.
        unselectTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, unselectTextSize, dm);
        selectTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, selectTextSize, dm);

        // Attributes override the pixel defaults just computed, and the array is recycled once
        // read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, MomentResources.GameInfoTopBar);

        underlineColor = typedArray.getColor(MomentResources.GameInfoTopBar_underlineColor, underlineColor);
        indicatorColor = typedArray.getColor(MomentResources.GameInfoTopBar_indicatorColor, indicatorColor);
        dividerColor = typedArray.getColor(MomentResources.GameInfoTopBar_dividerColor, dividerColor);
        textSelectedColor = typedArray.getColor(MomentResources.GameInfoTopBar_textSelectedColor, textSelectedColor);
        textUnselectedColor = typedArray.getColor(MomentResources.GameInfoTopBar_textUnselectColor, textUnselectedColor);

        enableExpand = typedArray.getBoolean(MomentResources.GameInfoTopBar_enableExpand, enableExpand);
        enableDivider = typedArray.getBoolean(MomentResources.GameInfoTopBar_enableDivider, enableDivider);
        indicatorOnTop = typedArray.getBoolean(MomentResources.GameInfoTopBar_indicatorOnTop, indicatorOnTop);
        dividerPadding = typedArray.getInteger(MomentResources.GameInfoTopBar_dividerPadding1,dividerPadding);
        tabPadding = (int) typedArray.getDimension(MomentResources.GameInfoTopBar_barTabPadding, tabPadding);
        unselectTextSize = (int) typedArray.getDimension(MomentResources.GameInfoTopBar_textUnselectSize, unselectTextSize);
        selectTextSize = (int) typedArray.getDimension(MomentResources.GameInfoTopBar_textSelectSize, selectTextSize);

        typedArray.recycle();
        // Both paints are created once here; onDraw only changes their colors on each pass.
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerWidth);
    }

    public boolean getViewPagerScrollWithAnimation() {
        return viewPagerScrollWithAnimation;
    }

    public LinearLayout getmTabsContainer() {
        return tabsContainer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no tabs there is no child to place the indicator against; edit mode also skips
        // custom drawing.
        if (isInEditMode() || tabCount == 0) {
            return;
        }

        final int height = getHeight();
        // The same paint first draws the full-width underline in underlineColor, then switches to
        // indicatorColor for the indicator.
        indicatorPaint.setColor(underlineColor);
        if (indicatorOnTop) {
            canvas.drawRect(0, 0, tabsContainer.getWidth(), underlineHeight, indicatorPaint);
        } else {
            canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, indicatorPaint);
        }

        indicatorPaint.setColor(indicatorColor);
        View currentTabView = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTabView.getLeft();
        float lineRight = currentTabView.getRight();

        // Fixed-width tabs limit the indicator to the text area inside the tab padding; expanded
        // tabs use the whole cell.
        if (!enableExpand) {
            lineLeft += currentTabView.getPaddingLeft();
            lineRight -= currentTabView.getPaddingRight();
        }
        // Between pages, each edge is interpolated toward the next tab. Example: current left 0,
        // next left 200, offset 0.25 gives 0.25*200 + 0.75*0 = 50. The last tab has no next one,
        // so it is excluded.
        if (positionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTabView = tabsContainer.getChildAt(currentPosition + 1);
            float nextTabLeft = nextTabView.getLeft();
            float nextTabRight = nextTabView.getRight();
            if (!enableExpand) {
                nextTabLeft += nextTabView.getPaddingLeft();
                nextTabRight -= nextTabView.getPaddingRight();
            }
            lineLeft = (positionOffset * nextTabLeft + (1f - positionOffset) * lineLeft);
            lineRight = (positionOffset * nextTabRight + (1f - positionOffset) * lineRight);
        }

        if (indicatorOnTop) {
            canvas.drawRect(lineLeft, 0, lineRight, indicatorHeight, indicatorPaint);
        } else {
            canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, indicatorPaint);
        }

        // One vertical line at the right edge of every tab except the last, inset by
        // dividerPadding at top and bottom.
        if (enableDivider) {
            dividerPaint.setColor(dividerColor);
            for (int i = 0; i < tabCount - 1; i++) {
                View tab = tabsContainer.getChildAt(i);
                canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
            }
        }
    }

    /**
     * 设置viewPager到指定的位置
     * @param item 要显示的位置
     */
    public void setCurrentItem(int item){
        // Needs setViewPager to have run first; it uses the same animation flag as tab clicks.
        this.viewPager.setCurrentItem(item,viewPagerScrollWithAnimation);

    }
    /**
     *  设置分割线是否可用
     * @param enableDivider 默认为 true
     */
    public void setEnableDivider(boolean enableDivider){
        this.enableDivider=enableDivider;
    }

    /**
     * 设置tab是否平分宽度，默认为false
     * @param enableExpand 是否展开
     */
    public void setEnableExpand(boolean enableExpand){
        // Applied in addTab as padding and layout weight, so existing tabs keep their layout until
        // populateTabs rebuilds them; onDraw also reads it on each pass.
        this.enableExpand=enableExpand;
    }

    /**
     * 设置Tab的下划线高亮色彩
     * @param indicatorColor 色彩
     */
    public void setIndicatorColor(int indicatorColor){
        this.indicatorColor=indicatorColor;
        invalidate();
    }

    /**
     * 设置下划线是否位于顶部
     * @param indicatorOnTop 默认为false
     */
    public void setIndicatorOnTop(boolean indicatorOnTop){
        // Only stored; it takes effect the next time the strip draws.
        this.indicatorOnTop=indicatorOnTop;
    }

    /**
     * 监听pagechange
     * @param pageChangeListener  pagechangeListner
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener){
        this.pageChangeListener=pageChangeListener;
    }

    public void setOnTabReselectedListener(GameInfoTopBar.OnTabReselectedListener listener){
        this.tabReselectedListener =listener;
    }

    /**
     * 设置所有tab的选中文字颜色
     * @param color 颜色
     */
    public void setTabSelectTextColor(int color){
        // Recolors only tabs already built. textSelectedColor is not changed, so tabs from a later
        // populateTabs use that field instead.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tabView = tabsContainer.getChildAt(i);
            if(tabView instanceof TabTextView){
                ((TabTextView) tabView).setChangeColor(color);
                tabView.invalidate();
            }



        }
    }

    /**
     * 设置文本选中的色彩
     * @param textSelectedColor 色彩
     */
    public void setTextSelectedColor(int textSelectedColor){
        // Read only in addTab, so it reaches tabs built by the next populateTabs.
        this.textSelectedColor=textSelectedColor;
    }

    /**
     * 设置viewPager
     * @param viewPager 要绑定的viewPager
     */
    public void setViewPager(ViewPager viewPager){
        this.viewPager=viewPager;
        // Tab count and titles come from the adapter, so a pager without one throws
        // IllegalStateException.
        if(viewPager.getAdapter()==null){
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Registers the listener that drives fades, indicator and strip scrolling, then builds the
        // tabs.
        viewPager.addOnPageChangeListener(new TabPageChangeListener());
        populateTabs();
    }

    /**
     * 设置viewpager切换是否具有动画
     * @param viewPagerScrollWithAnimation 是否具有动画
     */
    public void setViewPagerScrollWithAnimation(boolean viewPagerScrollWithAnimation){
        this.viewPagerScrollWithAnimation=viewPagerScrollWithAnimation;
    }

    /**
     * Resets every tab's background and sets its text to the unselected state. updateSelectedTab
     * then gives full alpha to the pager's current page.
     */
    private void resetTabAlpha(){
        for(int i =0;i<tabCount;i++){
            TabTextView v = (TabTextView) tabsContainer.getChildAt(i);
            if(v!=null){
                v.setBackgroundColor(Color.TRANSPARENT);
                v.setTextAlpha(0);
            }
        }
        updateSelectedTab(viewPager.getCurrentItem());
    }

    /**
     * Public, so it can be called again to rebuild the row from the adapter; it does nothing
     * without a pager or adapter.
     */
    public void populateTabs(){
        if (viewPager==null) {
            return;
        }
        if(viewPager.getAdapter()==null){
            return;
        }

        // Old tabs are removed first. With zero pages the row stays empty, and tabCount 0 stops
        // drawing and strip scrolling.
        tabsContainer.removeAllViews();
        tabCount=viewPager.getAdapter().getCount();
        if(tabCount==0){
            return;
        }
        for(int i = 0;i<tabCount;i++){
            CharSequence title = viewPager.getAdapter().getPageTitle(i);
            // Null titles become empty strings because TabTextView.onMeasure calls text.length().
            if(title==null){
                addTab(i,"");
            }else{
                addTab(i,title.toString());
            }
        }
        TabTextView tabTextView = (TabTextView) tabsContainer.getChildAt(0);
        if (firstIn && tabTextView!=null){
            tabTextView.setTextAlpha(1);

        }
        resetTabAlpha();
    }
    /**
     * 添加tab
     * @param position 位置
     * @param title 标题
     */
    private void addTab(final int position,String title){
        // Each tab gets the strip's current sizes and colors, and its click listener captures its
        // position.
        TabTextView tab = new TabTextView(getContext());
        tab.setSelectTextSize(selectTextSize);
        tab.setUnSelectTextSize(unselectTextSize);
        tab.setOriginalColor(textUnselectedColor);
        tab.setChangeColor(textSelectedColor);
        tab.setText(title);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener fires only when the clicked tab is already the current page.
                if (viewPager.getCurrentItem()==position){
                    if(tabReselectedListener!=null){
                        tabReselectedListener.onTabReselected(position);
                    }
                }
                // Marks the click so the next onPageScrolled leaves text alpha alone while the
                // pager moves.
                clickPending = true;
                viewPager.setCurrentItem(position,viewPagerScrollWithAnimation);
            }
        });


        // Fixed tabs wrap their text plus tabPadding on each side. Expanded tabs get width 0 and
        // weight 1, so the row is divided equally.
        if(!enableExpand){
            tab.setPadding(tabPadding,0,tabPadding,0);
        }


        tabsContainer.addView(tab,position,enableExpand ? new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,1):new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 更新选中位置
     * @param position 位置
     */
    public void updateSelectedTab(int position){
        // Gives full alpha only to the tab at position and alpha 0 to every other tab; in
        // TabTextView that also switches text size and weight. A position outside the row leaves
        // every tab unselected.
        final int tabCount = tabsContainer.getChildCount();
        for(int i=0;i<tabCount;i++){
            final View tabView = tabsContainer.getChildAt(i);
            final boolean isSelected = (i==position);
            if(tabView==null){
                return;
            }
            tabView.setSelected(isSelected);
            if(isSelected){
                ((TabTextView)tabView).setTextAlpha(1f);
            }else{
                ((TabTextView)tabView).setTextAlpha(0f);
            }
        }
    }

    /**
     * Turns pager callbacks into tab fades, indicator movement and strip scrolling.
     */
    private class TabPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageSelected(int position) {
            // Tabs faded by the last scroll are set to full alpha, then updateSelectedTab sets
            // each to 1 or 0 by the new position.
            if(nextTab!=null){
                nextTab.setTextAlpha(1f);
            }
            if(currentTab!=null){
                currentTab.setTextAlpha(1f);
            }
            updateSelectedTab(position);
            if(pageChangeListener!=null){
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Stored for onDraw; the invalidate below repaints the indicator at the new place.
            currentPosition = position;
            GameInfoTopBar.this.positionOffset = positionOffset;
            // Cross-fade during a drag: at offset 0.3 the current tab's text has alpha 0.7 and the
            // next 0.3. getChildAt returns null past the last tab, hence the checks.
            if(positionOffset>0&&!clickPending){
                TabTextView overrideView = (TabTextView) tabsContainer.getChildAt(position);
                TabTextView nextTabView = (TabTextView) tabsContainer.getChildAt(position+1);
                currentTab = overrideView;
                nextTab=nextTabView;
                if(overrideView!=null){
                    overrideView.setTextAlpha(1f-positionOffset);
                }
                if(nextTabView!=null){
                    nextTabView.setTextAlpha(positionOffset);
                }
            }
            // Moves the strip by the same fraction of the current tab's width: a 300 px tab at
            // offset 0.5 adds 150 px to its left edge.
            scrollToTab(position,(int) (positionOffset*tabsContainer.getChildAt(position).getWidth()));
            invalidate();
            clickPending = false;
            if(pageChangeListener != null){
                pageChangeListener.onPageScrolled(position, positionOffset,positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // 滚动停止
            if(state == 0){
                // State 0 is SCROLL_STATE_IDLE; the strip is realigned to the selected tab with no
                // drag offset.
                scrollToTab(viewPager.getCurrentItem(),0);
            }

            if(pageChangeListener!=null){
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

    }

    /**
     * Puts the tab's left edge plus offset tabScrollOffset pixels from the view's left. Tab 0 with
     * no offset scrolls to its own left edge, so the start stays visible. Example: left 600,
     * offset 0, tabScrollOffset 156 gives scrollX 444; HorizontalScrollView clamps this to its
     * range.
     */
    private void scrollToTab(int tabPosition, int positionOffset){
        if(tabCount==0){
            return;
        }
        int newScrollX = tabsContainer.getChildAt(tabPosition).getLeft()+positionOffset;
        if(tabPosition>0||positionOffset>0){
            newScrollX-=tabScrollOffset;
        }

        if(newScrollX != lastScrollX){
            lastScrollX = newScrollX;
            scrollTo(newScrollX,0);
        }
    }
}
