package cn.bravidor.www.nggf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import java.util.List;

// SKELETON(issue 5): replaced by the scrolling news titles.
public class MarqueeView extends ViewFlipper {
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startWithList(List<String> notices) {
    }
}
