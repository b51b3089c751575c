package com.brilezo.app.activity.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

/**
 * ScrollView that pins a sticky header to the top of the viewport once its content has scrolled
 * past it, and a sticky footer to the bottom until its own place scrolls into view. The header and
 * footer are the descendants tagged {@link #TAG_STICKY_HEADER} and {@link #TAG_STICKY_FOOTER} in
 * the layout; either may be absent. A pinned view is only translated, so it keeps its place in the
 * layout and is drawn above the content that scrolls under it.
 */
public class StickyScrollView extends ScrollView implements IStickyScrollPresentation {

    public static final String TAG_STICKY_HEADER = "sticky_header";
    public static final String TAG_STICKY_FOOTER = "sticky_footer";

    private View stickyHeader;
    private View stickyFooter;
    /** Top of the header within the scrolled content, set by initHeaderView. */
    private int headerInitialYPos;
    /** Bottom of the footer within the scrolled content, set by initFooterView. */
    private int footerInitialYPos;

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        stickyHeader = findViewWithTag(TAG_STICKY_HEADER);
        stickyFooter = findViewWithTag(TAG_STICKY_FOOTER);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Positions change with every layout pass (text set, views shown or hidden), so they are
        // measured again here.
        if (stickyHeader != null) {
            initHeaderView(getTopWithinContent(stickyHeader));
        }
        if (stickyFooter != null) {
            initFooterView(getTopWithinContent(stickyFooter) + stickyFooter.getHeight());
        }
        updateStickyViews(getCurrentScrollYPos());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateStickyViews(t);
    }

    private void updateStickyViews(int scrollY) {
        if (stickyHeader != null) {
            if (scrollY > headerInitialYPos) {
                stickHeader(scrollY - headerInitialYPos);
            } else {
                freeHeader();
            }
        }
        if (stickyFooter != null) {
            int viewportBottom = scrollY + getHeight();
            if (footerInitialYPos > viewportBottom) {
                stickFooter(footerInitialYPos - viewportBottom);
            } else {
                freeFooter();
            }
        }
    }

    /**
     * Top of a descendant relative to the top of the scrolled content (translations excluded).
     */
    private int getTopWithinContent(View view) {
        int top = view.getTop();
        ViewParent parent = view.getParent();
        while (parent instanceof View && parent != this) {
            top += ((View) parent).getTop();
            parent = parent.getParent();
        }
        return top;
    }

    private float getStickyElevation() {
        return 4 * getResources().getDisplayMetrics().density;
    }

    /**
     * Moves the header down by pos pixels, which keeps it at the top of the viewport.
     */
    @Override
    public void stickHeader(int pos) {
        stickyHeader.setTranslationY(pos);
        stickyHeader.setTranslationZ(getStickyElevation());
    }

    @Override
    public void freeHeader() {
        stickyHeader.setTranslationY(0);
        stickyHeader.setTranslationZ(0);
    }

    /**
     * Moves the footer up by pos pixels, which keeps it at the bottom of the viewport.
     */
    @Override
    public void stickFooter(int pos) {
        stickyFooter.setTranslationY(-pos);
        stickyFooter.setTranslationZ(getStickyElevation());
    }

    @Override
    public void freeFooter() {
        stickyFooter.setTranslationY(0);
        stickyFooter.setTranslationZ(0);
    }

    @Override
    public void initHeaderView(int yPos) {
        headerInitialYPos = yPos;
    }

    @Override
    public void initFooterView(int yPos) {
        footerInitialYPos = yPos;
    }

    @Override
    public int getCurrentScrollYPos() {
        return getScrollY();
    }
}
