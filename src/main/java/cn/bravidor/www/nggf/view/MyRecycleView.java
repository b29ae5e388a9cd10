package cn.bravidor.www.nggf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

// SKELETON(issue 9): replaced by the list with a back-to-top button.
public class MyRecycleView extends XRecyclerView {
    public MyRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReturnTopView(View returnTopView) {
    }

    public int getScollYDistance() {
        return 0;
    }

    public interface OnItemClickListenser {
        void onItemClick(View v, int position, Object item);
    }
}
