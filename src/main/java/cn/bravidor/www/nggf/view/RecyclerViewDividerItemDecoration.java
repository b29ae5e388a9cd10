/*
 * Draws a thin horizontal line under each visible row of a RecyclerView, using the theme's
 * listDivider drawable, and reserves that line's height below every item.
 */
package cn.bravidor.www.nggf.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：每一行下面一条细线
 */
public class RecyclerViewDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;

    public RecyclerViewDividerItemDecoration(Context context, int orientation) {
        // Reads the divider from the context's theme, then recycles the TypedArray at once, since
        // it must not be used after recycle.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A theme without listDivider gives null. Then no line is drawn and getItemOffsets
        // reserves zero.
        if (mDivider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Each line starts at the child's bottom edge, inside the gap that getItemOffsets
            // leaves, so it never covers the row.
            int top = child.getBottom();
            mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mDivider == null ? 0 : mDivider.getIntrinsicHeight());
    }
}
