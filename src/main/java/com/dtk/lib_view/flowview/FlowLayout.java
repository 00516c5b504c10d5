/*
 * Places children in rows. onMeasure splits the visible children into lines, records the first
 * child index of each line and sums the heights of the lines that maxLine allows. onLayout walks
 * those same recorded lines to place the children, so it relies on lineStarts from the latest
 * measure. Children past the maxLine limit are laid out with zero size. Margins come from
 * MarginLayoutParams, which the overrides at the end enforce.
 */
package com.dtk.lib_view.flowview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right in lines, starting a new line where one is full. Only the
 * first maxLine lines show (0: all); getTotalLine counts every line.
 */
public class FlowLayout extends ViewGroup {

    private int maxLine;
    /**
     * Lines found by the last measure, hidden ones included; 0 before the first measure.
     */
    private int totalLine;
    /** The index of the first child of each line, from the last measure. */
    private final List<Integer> lineStarts = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 0 or below shows all lines. requestLayout re-measures, so totalLine and the height follow
     * the new limit.
     */
    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        requestLayout();
    }

    public int getTotalLine() {
        return totalLine;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int available = widthSize - getPaddingLeft() - getPaddingRight();
        // With an unspecified width there is no limit to wrap at, so all children stay on one
        // line.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        lineStarts.clear();
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A new line starts at the first visible child, or when adding this child's width with
            // margins would pass the width inside the padding. Example: with 100 available and
            // widths 60, 50 and 30, lines start at the first and second child and are 60 and 80
            // wide.
            if (lineStarts.isEmpty() || (!unbounded && lineWidth + w > available)) {
                // A finished line's height counts only if the line is within maxLine. With maxLine
                // 1 in that example, only the first line adds to the height, while totalLine still
                // becomes 2.
                if (!lineStarts.isEmpty() && shows(lineStarts.size() - 1)) {
                    height += lineHeight;
                }
                lineStarts.add(i);
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
            // widest is taken over all lines, hidden ones too.
            widest = Math.max(widest, lineWidth);
        }
        // The last line is closed here, since the loop only closes a line when the next one
        // starts.
        if (!lineStarts.isEmpty() && shows(lineStarts.size() - 1)) {
            height += lineHeight;
        }
        totalLine = lineStarts.size();
        // An exact width is kept; otherwise the width is the widest line plus padding. The height
        // goes through resolveSize, so an exact or at-most spec can cap it.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? widthSize : widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    private boolean shows(int line) {
        return maxLine <= 0 || line < maxLine;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (int line = 0; line < lineStarts.size(); line++) {
            // A line ends where the next line starts, and the last line ends at the child count.
            // GONE children within that range are skipped, as in measuring.
            int end = line + 1 < lineStarts.size() ? lineStarts.get(line + 1) : getChildCount();
            int left = getPaddingLeft();
            int lineHeight = 0;
            for (int i = lineStarts.get(line); i < end; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                // Children of lines beyond maxLine get an empty frame at the corner, so they take
                // no space and draw nothing.
                if (!shows(line)) {
                    child.layout(0, 0, 0, 0);
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int cl = left + lp.leftMargin;
                int ct = top + lp.topMargin;
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
            // Hidden lines leave lineHeight at 0, so top stops advancing after the last shown
            // line.
            top += lineHeight;
        }
    }

    /**
     * Always MarginLayoutParams, because measuring and layout cast every child's params to that
     * type.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
