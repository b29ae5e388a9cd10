/*
 * Builds a settings dialog for a yearly chart: the user picks one of three modes (default, fixed
 * years, cross-year), an optional festival or date-range option, two day counts and a light count,
 * and OK turns all of it into a JSON string. The "type" and "info" arguments set the starting mode
 * and fill the inputs back from an earlier JSON of the same shape. The radio group and checkbox
 * listeners keep the fields type and isfestival current, and the OK handler reads both. A nested
 * year list and a child date picker supply the year and month-day values. The result is handed out
 * through onClickListener.
 */
package cn.bravidor.www.nggf.ui.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.ui.adapter.v2.YearChartAdapter;
import cn.bravidor.www.nggf.util.DateUtil;
import cn.bravidor.www.nggf.util.ToastUtil;
import cn.bravidor.www.nggf.view.DateView;
import cn.bravidor.www.nggf.view.RecyclerViewDividerItemDecoration;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The fragment is its own listener for the mode radio group and for the three option checkboxes,
 * so both listener methods below share the type and isfestival fields.
 */
public class YearChartDialog extends DialogFragment implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {
    private RadioGroup radioGroup;
    private RadioGroup radioGroup1;
    /**
     * Set from the "type" argument, changed by the radio listener and read only when OK is
     * pressed.
     */
    private int type = 1;  //1默认，2确定年，3跨年
    @BindView(R.id.tex_sdate)
    TextView tex_sdate;
    @BindView(R.id.tex_endate)
    TextView tex_endate;
    @BindView(R.id.last_jie)
    EditText last_jie;
    @BindView(R.id.next_jie)
    EditText next_jie;

    @BindView(R.id.btn_cj)
    CheckBox btncj;
    @BindView(R.id.btn_gq)
    CheckBox btngq;
    @BindView(R.id.btn_zd_date)
    CheckBox btn_zd_date;

    @BindView(R.id.data_num)
    LinearLayout data_num;
    @BindView(R.id.zd_date)
    LinearLayout zd_date;
    @BindView(R.id.start_date)
    DateView start_date;
    @BindView(R.id.end_date)
    DateView end_date;
    @BindView(R.id.editlight)
    EditText editlight;
    private Unbinder unbinder;
    /**
     * Set only when a box becomes checked, so unchecking a box leaves the old code in place. OK
     * and Clear reset it to "0".
     */
    private String isfestival = "0";  //是否是节假日，默认不是，1是春节，2是国庆节，3是指定日期
    private static YearChartDialog fragment;
    /**
     * Stays null until setonClickListener is called. OK checks for null before using it.
     */
    private onClickListener listenser;
    private int radio_check_btn = 0;
    private RecyclerViewDividerItemDecoration decoration;
    private LinearLayoutManager layoutManager;

    @BindView(R.id.year_list)
    XRecyclerView yearList;
    private YearChartAdapter yearChartAdapter;
    private List yearlist = new ArrayList();


    /**
     * One static instance is reused until it is destroyed, and each call replaces its arguments.
     */
    public static YearChartDialog newInstance(Bundle args) {
        if (fragment == null)
            fragment = new YearChartDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The base Fragment returns null here, so the dialog built in onCreateDialog provides the
        // whole content.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());// 创建一个AlertDialog.Builder
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.dialog_year_chart_phone, null);
        builder.setView(view);// 设置AlertDialog的布局样式
        // Binding must come before _initAdapter and the listener setup, because both use the bound
        // views.
        unbinder = ButterKnife.bind(this, view);  //初始化butterknife
        radioGroup = view.findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(this);
        // The adapter must exist before the mode branch below, which calls setData on it.
        _initAdapter();
        Bundle bundle = getArguments();
        // Callers must put an int under "type". A missing key fails when it is unboxed. Any value
        // other than 2 or 3 falls to the default mode.
        int tmp_type = (int) bundle.get("type");
        RadioButton radioButton;
        if (tmp_type == 2) {
            radioButton = view.findViewById(R.id.que_ding_year);
            yearList.setVisibility(View.VISIBLE);
            type = 2;
            yearChartAdapter.setData(type);
        } else if (tmp_type == 3) {
            radioButton = view.findViewById(R.id.kua_year);
            yearList.setVisibility(View.VISIBLE);
            type = 3;
            yearChartAdapter.setData(type);
        } else {
            radioButton = view.findViewById(R.id.btn_default);
            // INVISIBLE hides the year list but keeps its space in the layout.
            yearList.setVisibility(View.INVISIBLE);
            type = 1;
        }


        // When this id differs from the one already checked, the radio listener runs and also sets
        // the labels and the visibility of the festival boxes.
        radioGroup.check(radioButton.getId());

        // The checkbox listeners are attached before the saved info is loaded, so the setChecked
        // calls made while loading also update the isfestival field.
        String info = (String) bundle.get("info");
        JSONObject jsonObject = JSONObject.parseObject(info);
        //初始化节假日选项，并设置监听
        btngq.setOnCheckedChangeListener(this);
        btncj.setOnCheckedChangeListener(this);
        btn_zd_date.setOnCheckedChangeListener(this);
        //限制只能输入数字
        _initNum();

        //初始化时间
        initDate();
        if (jsonObject != null)

        {
            //回显信息
            init_isfestival(view, jsonObject, type);
        }
        return builder.create();// 创建并返回AlertDialog对象
    }


    /**
     * 回显信息,公式是否跟节假日
     *
     * @param view
     * @param jsonObject
     */

    private void init_isfestival(View view, JSONObject jsonObject, int type) {
        // This local shadows the field. The field changes only through the setChecked calls
        // further down.
        String isfestival = jsonObject.getString("isfestival");
        String date_num = jsonObject.getString("setdatanum");
        String setdate = jsonObject.getString("SetDate");
        String Datestr = jsonObject.getString("DateStr");
        // islight must be present, because the comparison below is called on it. "0" is shown as
        // an empty field.
        String islight = jsonObject.getString("islight");

        if (islight.equals("0")) {
            editlight.setText("");
        } else {
            editlight.setText(islight);
        }
        // In default mode any saved years are ignored.
        if (type != 1) {
            // A comma list of integers: "2020,2021" becomes {0:2020, 1:2021}. A part that is not a
            // number throws NumberFormatException.
            if (Datestr != null) {
                String[] Dates = Datestr.split(",");
                HashMap<Integer, Integer> tmp_list = new HashMap<>();
                for (int i = 0; i < Dates.length; i++) {
                    tmp_list.put(i, Integer.parseInt(Dates[i]));
                }
                yearChartAdapter.setYearlist(tmp_list);
            }
        }
        if (isfestival == null) {
            isfestival = "0";
        }
        if (date_num != null) {
            // Values written by OK are either empty or "a,b", so both parts exist: "3,6" fills 3
            // and 6.
            if (!date_num.equals("")) {
                String[] nums = date_num.split(",");
                last_jie.setText(nums[0]);
                next_jie.setText(nums[1]);
            }
        }
        // Each part is "MM-dd" or a bare month. A bare start month becomes day 1. A bare end month
        // becomes that month's last day, e.g. "03-15,10" gives March 15 to October 31.
        if (setdate != null) {
            String[] dates = setdate.split(",");
            if (dates[0].indexOf("-") != -1) {
                String[] s_date = dates[0].split("-");
                start_date.setDate(DateUtil.getCurrentYear(), Integer.parseInt(s_date[0]), Integer.parseInt(s_date[1]));
            } else {
                start_date.setDate(DateUtil.getCurrentYear(), Integer.parseInt(dates[0]), 1);
            }

            if (dates[1].indexOf("-") != -1) {
                String[] e_date = dates[1].split("-");
                end_date.setDate(DateUtil.getCurrentYear(), Integer.parseInt(e_date[0]), Integer.parseInt(e_date[1]));
            } else {
                if (Integer.parseInt(dates[1]) == 2) {
                    // February is fixed at 29 because the day count below uses 2021, which has
                    // only 28.
                    end_date.setDate(DateUtil.getCurrentYear(), Integer.parseInt(dates[1]), 29);
                } else {
                    Date date = getSupportEndDayofMonth(2021, Integer.parseInt(dates[1]));//获取该月最后一天
                    Calendar calendar = Calendar.getInstance(); //设置Calendar对象
                    calendar.setTime(date); //设置时间为指定的时间
                    int day = calendar.get(Calendar.DAY_OF_MONTH);//获得指定时间月天数
                    end_date.setDate(DateUtil.getCurrentYear(), Integer.parseInt(dates[1]), day);
                }
            }
        }

        // Mirrors the checkbox listener: codes 1 and 2 show the day-count section, and code 3
        // shows the date section.
        if (isfestival.equals("1")) {
            data_num.setVisibility(View.VISIBLE);
            zd_date.setVisibility(View.GONE);
            btncj.setChecked(true);
            btngq.setChecked(false);
            btn_zd_date.setChecked(false);
        } else if (isfestival.equals("2")) {
            data_num.setVisibility(View.VISIBLE);
            zd_date.setVisibility(View.GONE);
            btncj.setChecked(false);
            btngq.setChecked(true);
            btn_zd_date.setChecked(false);
        } else if (isfestival.equals("3")) {
            data_num.setVisibility(View.GONE);
            zd_date.setVisibility(View.VISIBLE);
            btncj.setChecked(false);
            btngq.setChecked(false);
            btn_zd_date.setChecked(true);
        } else {
            // No box is checked, so the field stays "0" and the date section is shown.
            data_num.setVisibility(View.GONE);
            zd_date.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 限制只能输入数字
     */
    private void _initNum()

    {
        //上节假日天数
        last_jie.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // "[0-9]*" also matches an empty string, so setting the text to "" below passes on
                // the next call and does not loop. Any non-digit clears the whole field.
                String text = last_jie.getText().toString();
                String regEx = "[0-9]*";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(text);
                if (!m.matches()) {
                    ToastUtil.showMsg_By_String(getContext(), "请输入数字", Toast.LENGTH_SHORT);
                    last_jie.setText("");
                }

            }
        });
        //下节假日天数
        next_jie.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule as the previous-day count: only digits, otherwise the field is
                // cleared.
                String text = next_jie.getText().toString();
                String regEx = "[0-9]*";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(text);
                if (!m.matches()) {
                    ToastUtil.showMsg_By_String(getContext(), "请输入数字", Toast.LENGTH_SHORT);
                    next_jie.setText("");
                }

            }
        });
        //亮灯开始数量
        editlight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same digit-only rule for the light count that OK saves as islight.
                String text = editlight.getText().toString();
                String regEx = "[0-9]*";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(text);
                if (!m.matches()) {
                    ToastUtil.showMsg_By_String(getContext(), "请输入数字", Toast.LENGTH_SHORT);
                    editlight.setText("");
                }

            }
        });

    }

    /**
     * 选择日期
     */
    private void initDate() {
        start_date.setDateStyle();
        end_date.setDateStyle();
        // Both date views start on today. The clicks pass -1 and -2 as positions so showDatePicker
        // can tell start from end apart from a year-list row.
        start_date.setVisible(View.GONE, View.VISIBLE, View.VISIBLE);
        start_date.setDate(DateUtil.getCurrentYear(), DateUtil.getCurrentMonth(), DateUtil.getCurrentDay());
        start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(-1, 2, "01-01", "2");
            }
        });
        end_date.setVisible(View.GONE, View.VISIBLE, View.VISIBLE);
        end_date.setDate(DateUtil.getCurrentYear(), DateUtil.getCurrentMonth(), DateUtil.getCurrentDay());
        end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(-2, 2, "01-01", "2");
            }
        });

    }


    /**
     * 初始化adapter
     */
    private void _initAdapter()

    {
        //默认构造器，创建adapter
        if (yearChartAdapter == null) {
            // The adapter is created once per fragment instance, so a reused instance keeps its
            // adapter while the list view is new.
            yearChartAdapter = new YearChartAdapter(getContext());
        }
        yearList.setRefreshProgressStyle(22);
        yearList.setLoadingMoreProgressStyle(7);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        decoration = new RecyclerViewDividerItemDecoration(getActivity(), 0);
        yearList.addItemDecoration(decoration);
        yearList.setLayoutManager(layoutManager);
        yearList.setAdapter(yearChartAdapter);
        yearList.setRefreshProgressStyle(22);
        // Loading and pull-to-refresh are switched off, so the list only shows what the adapter
        // holds.
        yearList.setLoadingMoreEnabled(false);
        yearList.setPullRefreshEnabled(false);
        yearList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("点击adapter+++", "yes");
            }
        });
        //绑定监听
        yearChartAdapter.setOnItemClickListener(new YearChartAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int position, String date) {
                // Rows pass their own non-negative position, which showDatePicker uses to store
                // only the year in that row.
                showDatePicker(position, 2, date, "1");
            }
        });
    }

    /**
     * 弹出时间选择器
     *
     * @param position
     * @param tag
     * @param date
     * @param dialog_type
     */
    private void showDatePicker(int position, int tag, String date, String dialog_type) {
        Bundle bundle = new Bundle();
        bundle.putString("starTDate", date);
        bundle.putString("0", dialog_type);
        DatePickerFragment mdf = new DatePickerFragment();
        //获取选择的时间值
        mdf.setOnDateChangeListenser(new DatePickerFragment.OnDateChangeListenser() {
            @Override
            public void onDateChanger(String tag, Calendar date) {
                // -1 and -2 route the result to the start and end views. Year 0 is passed because
                // only month and day are kept there. Calendar.MONTH is zero-based, hence the +1.
                if (position == -1) {
                    start_date.setDate(0, date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
                } else if (position == -2) {
                    end_date.setDate(0, date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
                } else {
                    //设置年份
                    yearChartAdapter.setItemDate(position, date.get(Calendar.YEAR));
                }
            }
        });
        mdf.setArguments(bundle);
        // The child fragment manager ties the picker to this dialog. The tag string is the tag
        // argument, "2" for each caller.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        mdf.show(ft, "" + tag);
    }


    @OnClick({R.id.btn_ok, R.id.btn_cancel, R.id.btn_clear, R.id.tex_sdate, R.id.tex_endate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                Map map = new HashMap();
                Map map1 = new HashMap();
                // Maps each row position to its chosen year.
                HashMap<Integer, Integer> years = yearChartAdapter.getDate();
                //限制判断，如果是确定年或跨年必须要有年份信息
                if (type == 2 || type == 3) {
                    if (years.size() == 0) {
                        ToastUtil.showMsg_By_String(getContext(), "请设置年份", Toast.LENGTH_SHORT);
                        // break leaves the switch without building a result, so the dialog stays
                        // open for correction.
                        break;
                    }
                }
                // Cross-year mode starts in the first year and ends in the second, so any two
                // dates make a range there.
                if (type == 2) {
                    // Dates split on "-" into month and day: start "10-05" and end "03-01" fail on
                    // month, and "03-10" and "03-02" fail on day within the same month.
                    if (isfestival.equals("3")) {
                        String[] s = start_date.getMDate().split("-");
                        String[] e = end_date.getMDate().split("-");
                        if (Integer.parseInt(s[0]) > Integer.parseInt(e[0])) {
                            ToastUtil.showMsg_By_String(getContext(), "开始日期不得大于结束日期", Toast.LENGTH_SHORT);
                            break;
                        } else {
                            if (Integer.parseInt(s[0]) == Integer.parseInt(e[0])) {
                                if (Integer.parseInt(s[1]) > Integer.parseInt(e[1])) {
                                    ToastUtil.showMsg_By_String(getContext(), "开始日期不得大于结束日期", Toast.LENGTH_SHORT);
                                    break;
                                }
                            }
                        }
                    }
                }
                // Saved as "MM-dd,MM-dd" whatever the mode, which init_isfestival reads back.
                String SetDate = start_date.getMDate() + "," + end_date.getMDate();

                if (type != 1) {
                    if (years.size() > 0) {
                        StringBuffer stringBuffer = new StringBuffer();

                        Iterator<Map.Entry<Integer, Integer>> iterator = years.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<Integer, Integer> entry = iterator.next();
                            // {0:2020, 1:2021} builds "2020,2021," and the substring below drops
                            // the trailing comma.
                            stringBuffer.append(entry.getValue().toString().trim() + ",");
                        }
                        map.put("DateStr", stringBuffer.substring(0, stringBuffer.length() - 1));
                        // Type is written only in a year mode with at least one year. Default mode
                        // sends no DateStr or Type.
                        map.put("Type", String.valueOf(type));
                    }
                }
                // Cross-year mode hides the festival boxes, so only code 3 survives there. With no
                // box checked, an old code left behind by an uncheck is also reset.
                if ((type == 3 && !isfestival.equals("3"))
                        || (!btncj.isChecked() && !btngq.isChecked() && !btn_zd_date.isChecked())) {
                    isfestival = "0";
                }
                map.put("isfestival", isfestival);

                String jie1 = last_jie.getText().toString();
                String jie2 = next_jie.getText().toString();
                // When only one count is filled, the other becomes "6": previous "" and next "3"
                // become "6,3".
                if (jie1.equals("") && !jie2.equals("")) {
                    jie1 = "6";
                } else if (jie2.equals("") && !jie1.equals("")) {
                    jie2 = "6";
                }

                if (!jie1.equals("") && !jie1.equals("")) {
                    map.put("setdatanum", jie1 + "," + jie2);
                } else {
                    map.put("setdatanum", jie1 + jie2);
                }
                map.put("SetDate", SetDate);

                // An empty field is sent as "0", which init_isfestival turns back into an empty
                // field.
                map.put("islight", editlight.getText().toString().equals("") ? "0" : editlight.getText().toString());
                Gson gson = new Gson();
                // The values are all strings, so the JSON object holds only string fields.
                String json = gson.toJson(map);
                // A dialog the system recreated has no listener. OK does not dismiss the dialog.
                if (listenser != null) {
                    // The listener receives the JSON, the mode and the festival code.
                    listenser.onClick(json, type, isfestival);
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_clear:
                // Clear resets every input but leaves the selected mode as it is.
                yearChartAdapter.clearData();
                last_jie.setText("");
                next_jie.setText("");
                start_date.setDate(DateUtil.getCurrentYear(), DateUtil.getCurrentMonth(), DateUtil.getCurrentDay());
                end_date.setDate(DateUtil.getCurrentYear(), DateUtil.getCurrentMonth(), DateUtil.getCurrentDay());
                btngq.setChecked(false);
                btncj.setChecked(false);
                btn_zd_date.setChecked(false);
                // Unchecking the boxes does not change isfestival, so it is reset here directly.
                isfestival = "0";
                editlight.setText("");

                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static field would otherwise keep this dialog, its views and its listener.
        if (fragment == this) {
            fragment = null;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // The cast holds because onCreateDialog returns an AlertDialog.
        AlertDialog dialog = (AlertDialog) getDialog();
        // Clearing these flags lets the EditTexts take focus and show the soft keyboard, which the
        // next lines request.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        wlp.width = d.getWidth(); // 设置宽度
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Width is 90% of the display, divided first: 1085 px gives 108 * 9 = 972.
        getDialog().getWindow().setLayout(wlp.width / 10 * 9, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

        switch (checkedId) {
            case R.id.btn_default:
                // The year data stays in the adapter, but OK sends years only when type is not 1.
                yearList.setVisibility(View.INVISIBLE);
                type = 1;
                btncj.setVisibility(View.VISIBLE);
                btngq.setVisibility(View.VISIBLE);
                tex_sdate.setText("开始日期");
                tex_endate.setText("结束日期");

                break;
            case R.id.que_ding_year:
                yearList.setVisibility(View.VISIBLE);
                type = 2;
                yearChartAdapter.setData(type);
                btncj.setVisibility(View.VISIBLE);
                btngq.setVisibility(View.VISIBLE);
                tex_sdate.setText("开始日期");
                tex_endate.setText("结束日期");
                break;
            case R.id.kua_year:
                yearList.setVisibility(View.VISIBLE);
                type = 3;
                yearChartAdapter.setData(type);
                // The boxes are hidden but not unchecked. OK drops codes 1 and 2 in this mode.
                btncj.setVisibility(View.GONE);
                btngq.setVisibility(View.GONE);
                tex_sdate.setText("第一年开始");
                tex_endate.setText("第二年结束");
                //节假日不选择
                data_num.setVisibility(View.GONE);
                zd_date.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    //接口回调，把设置信息传递给外部调用类
    public interface onClickListener {
        /**
         * Receives the JSON string built by OK, the mode 1 to 3, and the festival code "0" to "3".
         */
        public void onClick(String info, int radio_type, String festibal_name);
    }

    /**
     * 通过接口回调传递给外部调用类
     *
     * @param listener
     */
    public void setonClickListener(onClickListener listener) {
        listenser = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking one box unchecks the others. That runs this method again with isChecked false,
        // which changes nothing, so only the checked box sets isfestival.
        switch (buttonView.getId()) {
            case R.id.btn_cj:
                if (isChecked) {
                    data_num.setVisibility(View.VISIBLE);
                    zd_date.setVisibility(View.GONE);
                    isfestival = "1";
                    btngq.setChecked(false);
                    btn_zd_date.setChecked(false);

                }

                break;
            case R.id.btn_gq:
                if (isChecked) {
                    data_num.setVisibility(View.VISIBLE);
                    zd_date.setVisibility(View.GONE);
                    isfestival = "2";
                    btncj.setChecked(false);
                    btn_zd_date.setChecked(false);
                }
                break;
            case R.id.btn_zd_date:
                if (isChecked) {
                    data_num.setVisibility(View.GONE);
                    zd_date.setVisibility(View.VISIBLE);
                    isfestival = "3";
                    btncj.setChecked(false);
                    btngq.setChecked(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 返回指定月份的最后一天
     *
     * @param year        年份
     * @param monthOfYear 月份（1-12）
     * @return
     */
    public static Date getSupportEndDayofMonth(int year, int monthOfYear) {
        // monthOfYear is 1-based, but Calendar.MONTH is 0-based, so this selects the first day of
        // the next month and the step back gives the last day of the wanted month: 4 gives May 1,
        // then April 30. For 12, the month rolls into next January, giving December 31.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, monthOfYear);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // The returned date carries the time 23:59:59.
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.add(Calendar.DATE, -1);
        Date lastDate = cal.getTime();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.getTime();

        return lastDate;
    }


}
