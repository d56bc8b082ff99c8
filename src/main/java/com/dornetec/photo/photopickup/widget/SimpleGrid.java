/*
 * Measures each visible child to an exact square whose side comes from cellSize, so all cells are
 * the same size. onMeasure counts the visible children to work out its own height. onLayout walks
 * the children in the same order and places them row by row, skipping GONE children just as
 * onMeasure does. The margin setters take dp and store pixels, and every setter requests a new
 * layout.
 */
package com.dornetec.photo.photopickup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out as square cells, at most maxItemPerRow to a row, with the given gaps
 * (in dp) between cells; its height follows the number of rows.
 */
public class SimpleGrid extends ViewGroup {

    private int mMaxItemPerRow = 3;
    private float mItemMarginHor;
    private float mItemMarginVer;

    public SimpleGrid(Context context) {
        super(context);
    }

    public SimpleGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxItemPerRow(int maxItemPerRow) {
        // Values below 1 become 1, which keeps the divisions in cellSize, onMeasure and onLayout
        // away from zero.
        mMaxItemPerRow = Math.max(1, maxItemPerRow);
        requestLayout();
    }

    public void setItemMarginHor(float dp) {
        mItemMarginHor = dp * getResources().getDisplayMetrics().density;
        requestLayout();
    }

    public void setItemMarginVer(float dp) {
        mItemMarginVer = dp * getResources().getDisplayMetrics().density;
        requestLayout();
    }

    private int cellSize(int width) {
        int inner = width - getPaddingLeft() - getPaddingRight();
        // Example: a width of 1000 px with no padding, 3 cells per row and a 10 px gap gives (1000
        // - 2*10) / 3 = 326 px. A width too narrow for the gaps gives 0 rather than a negative
        // size.
        return Math.max(0, (int) ((inner - mItemMarginHor * (mMaxItemPerRow - 1)) / mMaxItemPerRow));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
                count++;
            }
        }
        // Rounds up: 7 children at 3 per row give (7 + 2) / 3 = 3 rows, and the last row holds one
        // child.
        int rows = (count + mMaxItemPerRow - 1) / mMaxItemPerRow;
        int height = getPaddingTop() + getPaddingBottom()
                + (rows == 0 ? 0 : (int) (rows * cell + (rows - 1) * mItemMarginVer));
        // resolveSize lets an exact or at-most height from the parent limit the height computed
        // here.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int row = index / mMaxItemPerRow;
            int column = index % mMaxItemPerRow;
            int left = getPaddingLeft() + (int) (column * (cell + mItemMarginHor));
            int top = getPaddingTop() + (int) (row * (cell + mItemMarginVer));
            child.layout(left, top, left + cell, top + cell);
            index++;
        }
    }
}
