package cn.bravidor.www.nggf.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// SKELETON(issue 6): replaced by the colour swatch.
public class ColorPanelView extends View {
    public ColorPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
    }
}
