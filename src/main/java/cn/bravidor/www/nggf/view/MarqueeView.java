/*
 * Cycles through a list of notices. startWithList replaces all children with one single-line
 * TextView per notice and, if there are two or more, starts flipping every 3 seconds. Each new
 * notice slides in from below while the old one slides up and out over 0.5 seconds. An empty list
 * leaves the view blank, and a single notice stays still.
 */
package cn.bravidor.www.nggf.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.bravidor.www.nggf.R;

import java.util.List;

/**
 * 滚动公告：把给定的标题一条一条自下而上轮播
 */
public class MarqueeView extends ViewFlipper {
    private static final int INTERVAL = 3000;
    private static final int DURATION = 500;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // The values are fractions of the view's own height. 1 to 0 enters from one height below,
        // and 0 to -1 leaves one height upward.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }

    public void startWithList(List<String> notices) {
        // Flipping stops first so it does not run over the children while they are being replaced.
        stopFlipping();
        removeAllViews();
        for (String notice : notices) {
            TextView textView = new TextView(getContext());
            textView.setText(notice);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(getResources().getColor(R.color.colorTitleFont));
            textView.setTextSize(14);
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // With one child there is nothing to flip to, so the single notice stays still.
        if (notices.size() > 1) {
            startFlipping();
        }
    }
}
