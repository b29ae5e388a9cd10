/*
 * A horizontal row of three TextViews shows a year, a month and a day. Each child is inflated from
 * a tablet or phone item layout, chosen by build flavor. The setters write plain integers into the
 * texts, and the getters join whatever text is currently shown with "-" separators. A click
 * listener passed to the view is forwarded to the three children rather than kept on the
 * container.
 */
package cn.bravidor.www.nggf.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bravidor.www.nggf.BuildConfig;
import cn.bravidor.www.nggf.R;

public class DateView extends LinearLayout{
    private static final String TAG = DateView.class.getSimpleName();
    private TextView tv_line;
    private TextView tv_Ydate;
    private TextView tv_Mdate;
    private TextView tv_Ddate;
    private LayoutInflater inflater;
    public final static int DATE_TYPE_CURRENT = 1;
    public final static int DATE_TYPE_LASTYEAR = 2;

    /**
     * This field is stored by setOnClickListener, but clicks are delivered through the copies
     * given to each child.
     */
    private OnClickListener listener;

    public DateView(Context context) {
        super(context);
        _init(context);
    }

    public DateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        _init(context);
    }

    //初始化
    private void _init(Context context){
        // Year, month and day must sit side by side for the weighted widths set in setDateStyle
        // and _initChild to split the row.
        setOrientation(HORIZONTAL);
        inflater = LayoutInflater.from(context);
        _initChild();
    }

    /* 改变月、日的样式 */
    public void setDateStyle() {
        // A width of 0 with weight 0.2 sets each side item's share against the year's weight 1:
        // the year takes 1/1.4, about 71% of the width, and the month and day take about 14% each.
        LinearLayout.LayoutParams monthParams = new LinearLayout.LayoutParams(
                0, LayoutParams.MATCH_PARENT, 0.2f);
        // Margins are in pixels, so this 10 px gap between month and day does not scale with
        // screen density.
        monthParams.setMargins(0, 0, 10, 0);
        tv_Mdate.setLayoutParams(monthParams);
        tv_Mdate.setBackground(getResources().getDrawable(R.drawable.textview_bg_gray));

        LinearLayout.LayoutParams dayParams = new LinearLayout.LayoutParams(
                0, LayoutParams.MATCH_PARENT, 0.2f);
        tv_Ddate.setLayoutParams(dayParams);
        tv_Ddate.setBackground(getResources().getDrawable(R.drawable.textview_bg_gray));
    }

    //初始化组建个对象
    private void _initChild(){
        LinearLayout.LayoutParams yearParams = new LinearLayout.LayoutParams(
                0, LayoutParams.MATCH_PARENT, 1f);

        // Only the "pad" flavor uses item_date_view; every other flavor gets the phone layout.
        if(BuildConfig.FLAVOR.equals("pad")){
            // With attachToRoot false, each child gets layout params generated by this row but is
            // not added, so addView below controls order and sizing.
            tv_Ydate = (TextView) inflater.inflate(R.layout.item_date_view, this, false);
            tv_Mdate = (TextView) inflater.inflate(R.layout.item_date_view, this, false);
            tv_Ddate = (TextView) inflater.inflate(R.layout.item_date_view, this, false);
        }else {
            tv_Ydate = (TextView) inflater.inflate(R.layout.item_date_view_phone, this, false);
            tv_Mdate = (TextView) inflater.inflate(R.layout.item_date_view_phone, this, false);
            tv_Ddate = (TextView) inflater.inflate(R.layout.item_date_view_phone, this, false);
        }
        // This initial text is shown until setDate or setYear overwrites it.
        tv_Ydate.setText("2017");
        tv_Mdate.setText("07");
        tv_Ddate.setText("07");
        // Month and day are added without explicit params, so they keep the params from their item
        // layout until setDateStyle replaces them.
        addView(tv_Ydate, yearParams);

        addView(tv_Mdate);
        addView(tv_Ddate);
    }

    //获取 yyyy-mm-dd
    public String getDate() {
        // The fields are joined as shown, with no padding. After setDate(2017, 7, 7) this returns
        // "2017-7-7", and after setYear it returns something like "2017--".
        return tv_Ydate.getText() + "-" + tv_Mdate.getText() + "-" + tv_Ddate.getText();
    }

    //获取mm-dd
    public String getMDate() {
        // The fields are joined unpadded, so after setDate(2017, 7, 7) this gives "7-7".
        return tv_Mdate.getText() + "-" + tv_Ddate.getText();
    }

    //获取yyyy
    public String getYear() {
        // Concatenating with "" converts the CharSequence from getText into a String.
        return ""+tv_Ydate.getText();
    }

    //dateview定义点击事件
    @Override
    public void setOnClickListener(OnClickListener l) {
        // super.setOnClickListener is not called, so l fires only for taps on the three texts, and
        // the child TextView is the view it receives.
        this.listener = l;
        tv_Ydate.setOnClickListener(l);
        tv_Mdate.setOnClickListener(l);
        tv_Ddate.setOnClickListener(l);
    }

    //存放日期
    public void setDate(int dateYear, int dateMonth, int dateDay) {
        // No zero padding is applied, so a month of 7 shows "7" where the initial text was "07".
        tv_Ydate.setText(dateYear+"");
        tv_Mdate.setText(dateMonth+"");
        tv_Ddate.setText(dateDay+"");
    }
    //只设置年份，清空月日
    public void setYear(int dateYear) {
        // A year of zero or below clears the year text instead of showing the number.
        if(dateYear>0){
            tv_Ydate.setText(dateYear+"");
        }else{
            tv_Ydate.setText("");
        }

        tv_Mdate.setText("");
        tv_Ddate.setText("");
    }

    //设置年、月、日的可见性
    public void setVisible(int yearVisibility, int monthVisibility, int dayVisibility) {
        tv_Ydate.setVisibility(yearVisibility);
        tv_Mdate.setVisibility(monthVisibility);
        tv_Ddate.setVisibility(dayVisibility);
    }

    //设置年份的背景
    public void setBackground(int backId) {
        // This int overload changes only the year text's background; the container and the month
        // and day keep theirs.
        tv_Ydate.setBackgroundResource(backId);
    }

}
