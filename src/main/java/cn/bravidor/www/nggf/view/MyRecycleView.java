/*
 * Adds a back-to-top button to an XRecyclerView. setReturnTopView hides the button and makes a
 * click jump to the first item and hide the button again. onScrolled shows the button while the
 * scroll offset exceeds the list's own height and hides it otherwise.
 */
package cn.bravidor.www.nggf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 可下拉刷新的列表，滚动一屏后显示“回到顶部”按钮
 */
public class MyRecycleView extends XRecyclerView {
    private View returnTopView;

    public MyRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置回到顶部按钮：滚动超过一屏时显示，点击回到第一行
     */
    public void setReturnTopView(View returnTopView) {
        this.returnTopView = returnTopView;
        returnTopView.setVisibility(GONE);
        returnTopView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps without animation. The next onScrolled check sets the button's visibility
                // again from the new offset.
                scrollToPosition(0);
                v.setVisibility(GONE);
            }
        });
    }

    /**
     * 列表已向上滚动的距离（像素）
     */
    public int getScollYDistance() {
        // This is the offset the layout manager reports, not a stored value.
        return computeVerticalScrollOffset();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // returnTopView is null until setReturnTopView is called, so scrolling before that changes
        // nothing.
        if (returnTopView != null) {
            returnTopView.setVisibility(getScollYDistance() > getHeight() ? VISIBLE : GONE);
        }
    }

    public interface OnItemClickListenser {
        void onItemClick(View v, int position, Object item);
    }
}
