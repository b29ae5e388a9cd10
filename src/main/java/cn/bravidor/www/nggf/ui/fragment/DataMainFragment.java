package cn.bravidor.www.nggf.ui.fragment;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bravidor.www.nggf.BuildConfig;
import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.app.Constants;
import cn.bravidor.www.nggf.base.RxBaseFragment;
import cn.bravidor.www.nggf.base.contact.DataContact;
import cn.bravidor.www.nggf.di.component.ColorPickerDialogListener;
import cn.bravidor.www.nggf.js.JSPicHook;
import cn.bravidor.www.nggf.model.bean.ColorBean;
import cn.bravidor.www.nggf.model.bean.DataBean;
import cn.bravidor.www.nggf.model.bean.GongShiBean;
import cn.bravidor.www.nggf.model.bean.MyData;
import cn.bravidor.www.nggf.model.bean.MyDataBean;
import cn.bravidor.www.nggf.model.bean.TreeCommonDataBean;
import cn.bravidor.www.nggf.model.bean.TreeFifthBean;
import cn.bravidor.www.nggf.presenter.fragment.DataPresenter;
import cn.bravidor.www.nggf.ui.adapter.MyDataAdapter;
import cn.bravidor.www.nggf.ui.fragment.dialog.ColorPickerDialog;
import cn.bravidor.www.nggf.ui.fragment.dialog.CustomDialog;
import cn.bravidor.www.nggf.ui.fragment.dialog.DataDescriptionFragment;
import cn.bravidor.www.nggf.ui.fragment.dialog.DatePickerFragment;
import cn.bravidor.www.nggf.ui.fragment.dialog.GongShiDialog;
import cn.bravidor.www.nggf.ui.fragment.dialog.GongShiListDialog;
import cn.bravidor.www.nggf.ui.fragment.dialog.MyDataDialog;
import cn.bravidor.www.nggf.ui.fragment.dialog.RightLeftDialog;
import cn.bravidor.www.nggf.ui.fragment.dialog.YearChartDialog;
import cn.bravidor.www.nggf.ui.fragment.v2.GongShiListFragment;
import cn.bravidor.www.nggf.ui.fragment.v2.MyDataFragement;
import cn.bravidor.www.nggf.ui.fragment.v2.SimpleHTMLFragment;
import cn.bravidor.www.nggf.util.DateUtil;
import cn.bravidor.www.nggf.util.LogUtil;
import cn.bravidor.www.nggf.util.SystemUtil;
import cn.bravidor.www.nggf.util.TextViewUtil;
import cn.bravidor.www.nggf.view.DateView;
import cn.bravidor.www.nggf.view.RecyclerViewDividerItemDecoration;
import cn.bravidor.www.nggf.view.treeview.Node;
import cn.bravidor.www.nggf.view.webview.Html5Webview;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Implements DataContact.View so DataPresenter can push results back; mPresenter is inherited from
 * RxBaseFragment and is filled by the component injection at the start of _init, so no presenter
 * call may run before that.
 */
public class DataMainFragment extends RxBaseFragment<DataPresenter> implements DataContact.View {

    @BindView(R.id.fl_data)
    FrameLayout flData;
    @BindView(R.id.tv_fengefu)
    TextView tvFengefu;
    private static final String TAG = "DataMainFragment";
    private WebView wvData;
    private WebView wvChartsData;
    /**
     * Bundle keys shared with the dialogs and fragments opened here: the formula list, the unit
     * handed to the naming dialog, and the saved-data list.
     */
    public static final String BUNDLE_GONGSHI = "gongshi";
    public static final String BUNDLE_UNIT = "unit";
    public static final String BUNDLE_MYDATA = "mydata";
    @BindView(R.id.btn_addCustom)
    Button btnAddCustom;
    @BindView(R.id.btn_createPic)
    Button btnCreatePic;
    @BindView(R.id.btn_rlz)
    Button btnRlz;
    @BindView(R.id.btn_year_chart)
    Button btnYearChart;
    @BindView(R.id.checkbox_bg)
    CheckBox checkboxBg;
    @BindView(R.id.checkbox_junzhi)
    CheckBox checkboxJunzhi;
    @BindView(R.id.checkbox_fgzhi)
    CheckBox checkboxFgzhi;
    @BindView(R.id.btn_resetGongshi)
    Button btnResetGongshi;
    @BindView(R.id.btn_mydata)
    Button btnMydata;
    @BindView(R.id.btn_clear_data)
    Button btnClearData;
    @BindView(R.id.et_tableName)
    EditText etTableName;
    @BindView(R.id.dv_start_date)
    DateView dvStartDate;
    @BindView(R.id.dv_end_date)
    DateView dvEndDate;
    @BindView(R.id.tv_date_title)
    TextView tvDateTitle;
    @BindView(R.id.sp_tushi)
    Spinner spTushi;
    @BindView(R.id.et_gongshi)
    EditText etGongshi;
    @BindView(R.id.btn_listGongshi)
    Button btnListGongshi;
    @BindView(R.id.btn_addGongshi)
    Button btnAddGongshi;
    @BindView(R.id.fl_charrs)
    FrameLayout flCharrs;
    /**
     * The four axis bounds are typed by hand or filled by RightLeftDialog in addRLZ; they are sent
     * as text, possibly empty, with every chart request.
     */
    @BindView(R.id.left_min_num)
    EditText leftmin;
    @BindView(R.id.left_max_num)
    EditText leftmax;
    @BindView(R.id.right_min_num)
    EditText rightmin;
    @BindView(R.id.right_max_num)
    EditText rightmax;
    @BindView(R.id.btn_color)
    Button btnColor;
    private static final int DIALOG_ID = 0;
    private GongShiDialog gongShiDialog;
    /**
     * Single shared instance handed out by newInstance; it is never reset to null in this class,
     * so every later call reuses the same object.
     */
    public static DataMainFragment fragment = null;
    @BindView(R.id.ll_childDataType)
    LinearLayout llChildDataType;
    /**
     * Set to true after a user spinner change and back to false when a tree node's settings are
     * applied in showConditionViewValue.
     */
    private boolean isAllChangeed = false;
    @BindView(R.id.tv_enlarge)
    TextView tvEnlarge;
    @BindView(R.id.tv_enlarge_pic)
    TextView tvEnlargePic;
    /**
     * Popup holding the rvMyData list built in _initPopWindow; hideDialog dismisses it when it is
     * showing.
     */
    private PopupWindow popWnd;
    private RecyclerView rvMyData;
    /**
     * Last spinner position chosen through the listener; the presenter reads it through
     * getTuiShiSelectPosition. A selection skipped by isNeedChange leaves it unchanged, and it
     * stays 0 until the first handled selection.
     */
    private int selectPosition;
    private LinearLayoutManager layoutManager;
    private RecyclerViewDividerItemDecoration decoration;
    private MyDataAdapter dataAdapter;
    private ArrayAdapter spAdapter;
    /**
     * Tree node chosen before this screen is built; being static it can be set without an
     * instance, and _initData reads it when the view is created. Null means nothing is loaded.
     */
    public static Node< String > node;
    //true while the chart being shown was opened from "my data"
    private boolean ismyData = false;
    private MyDataDialog myDataDialog;
    private CustomDialog customDialog;
    /**
     * JSON text with the year-chart settings (Type, DateStr and optional festival keys); empty
     * until set by getChartExt, addYearSet or a loaded saved item, and sent with chart requests
     * and saves.
     */
    public String chartExt = "";
    /**
     * Year-chart mode, mirrored in chartExt's Type key: getChartExt builds JSON for 0 and 1,
     * showPicAndRemark reacts to 3, and choosing spinner position 7 turns 0 into 1.
     */
    public int chartType = 0;
    private int IsAvgLine;
    public String Unit;
    /**
     * Festival option returned by YearChartDialog, kept as text; starts as "0".
     */
    public String isfestival = "0";
    /**
     * Phone container for saved data, set only in showAllMyDataNew; the routing methods below use
     * it when myDataDialog is null.
     */
    private MyDataFragement myDataFragement;

    /**
     * Receives colour choices from the dialog opened in _initColorDialog and forwards them to the
     * presenter.
     */
    private ColorPickerDialogListener pickerDialogListener = new ColorPickerDialogListener() {
        @Override
        public void onColorSelected(int dialogId , String color) {
            // Only results from the dialog opened with DIALOG_ID are saved as custom colours.
            if (dialogId == DIALOG_ID) {
                mPresenter.AddCustomColor(color);
            }
        }

        @Override
        public void onDialogDismissed(int dialogId) {

        }
    };
    //false skips the next spinner selection callback (caused by setting the selection in code)
    private boolean isNeedChange = false;

    /**
     * Creates the instance only on the first call and otherwise overwrites the arguments of the
     * existing one; the bundle should carry an int under "dataType", which _initData reads (getInt
     * returns 0 when the key is absent). The log line records the time of the switch.
     */
    public static DataMainFragment newInstance(Bundle bundle) {
        if (fragment == null) {
            fragment = new DataMainFragment();
        }
        fragment.setArguments(bundle);
        Log.e(TAG , "\u8df3\u8f6c: " + System.currentTimeMillis());
        return fragment;
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater , @Nullable ViewGroup container , @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout from getLayoutId; binding has to come before _init
        // because every step of it touches bound views.
        View view = super.onCreateView(inflater , container , savedInstanceState);
        ButterKnife.bind(this , view);
        _init(view);
        Log.e(TAG , "onCreateView: " + System.currentTimeMillis());
        return view;
    }

    /**
     * These lifecycle hooks only log timestamps on top of the base behaviour.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.e(TAG , "onSaveInstanceState: ");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG , "onStart: " + System.currentTimeMillis());
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG , "onResume: " + System.currentTimeMillis());
    }

    @Override
    protected int getLayoutId() {
        // The flavour is phone, so the phone layout is always used.
        return BuildConfig.FLAVOR.equals( "pad" ) ? R.layout.fragment_data_pad : R.layout.fragment_data_phone;
    }

    /**
     * Order matters: the presenter must be injected and attached before any call on it, and the
     * web views and date fields must exist before _initData, since loading a node can call
     * clearData, which loads a page into wvChartsData, and reads the start and end dates.
     */
    private void _init(View view) {
        getFragmentComponent().inject(this);
        mPresenter.attachView(this);
        // The presenter receives the container where it places the child data-type views;
        // clearData empties that same container.
        mPresenter._init( llChildDataType );
        _initWebViews();
        _initTuiShi();
        _initPopWindow();
        _initDataPicker( "" );
        _initData();
    }

    private void _initNg_GZJ(View view) {
    }

    private void _initWebViews() {
        // Both web views are built on the application context rather than the activity; onDetach
        // destroys them and the next onCreateView builds new ones.
        wvData = new Html5Webview( getContext().getApplicationContext() );
        wvChartsData = new Html5Webview( getContext().getApplicationContext() );
        wvChartsData.getSettings().setCacheMode( WebSettings.LOAD_NO_CACHE );
        // The frame width is only known after a layout pass, so the height is set from a one-shot
        // listener that removes itself first; without the removal each later layout, including the
        // one triggered by setLayoutParams here, would run it again.
        ViewTreeObserver vto = flCharrs.getViewTreeObserver();
        vto.addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                flCharrs.getViewTreeObserver().removeOnGlobalLayoutListener( this );
                int width = flCharrs.getWidth();
                //keep the chart area at 16:9
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) flCharrs.getLayoutParams();
                // Integer division comes first: a width of 1080 gives 1080 / 16 = 67, times 9 =
                // 603 px, a little under the exact 607.5.
                linearParams.height = width / 16 * 9;
                flCharrs.setLayoutParams( linearParams );
            }
        } );

        // Index 0 places each web view below the frame's other children.
        flData.addView( wvData , 0 );
        flCharrs.addView( wvChartsData , 0 );
        // Only the chart view gets the JavaScript bridge; the data view is loaded without one.
        _initWebView( wvChartsData );
    }

    private void _initWebView(WebView webView) {
        //expose a java object to the page's js
        JSPicHook jsPicHook = new JSPicHook( getActivity() , rxPermissions );
        // Pages loaded in the chart view can call JSPicHook methods through the global name jsobj;
        // the hook receives the activity and the permission helper held by the base class.
        webView.addJavascriptInterface( jsPicHook , "jsobj" );
    }

    private void _initTuiShi() {
        // Pad and phone differ only in item and drop-down layouts; both show the same array of
        // chart shapes, whose texts also serve as keys into Constants.DATA_TYPE.
        if (BuildConfig.FLAVOR.equals( "pad" )) {
            spAdapter = new ArrayAdapter< String >( getContext() , R.layout.item_spinner , getResources().getStringArray( R.array.array_date_pic_shape ) );
        } else {
            spAdapter = new ArrayAdapter< String >( getContext() , R.layout.item_spinner_phone , getResources().getStringArray( R.array.array_date_pic_shape ) );
        }
        if (BuildConfig.FLAVOR.equals( "pad" )) {
            spAdapter.setDropDownViewResource( R.layout.spinner_dropdown_item );
        } else {
            spAdapter.setDropDownViewResource( R.layout.spinner_dropdown_item_phone );
        }
        spTushi.setAdapter( spAdapter );
        spTushi.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView< ? > parent , View view , int position , long id) {
                // isNeedChange starts false, so the first callback after the adapter is set is
                // skipped and only arms the flag; _initConditionViewValue clears the flag again to
                // skip one programmatic selection.
                if (isNeedChange) {
                    selectPosition = position;
                    // Positions map to presenter reset codes: 0 gives 0, 1 to 3 give 1, 4 gives 3,
                    // 5 gives 2, 6 gives 4; position 7 instead calls Yzdt. Any other position only
                    // records selectPosition and marks the change.
                    if (position == 0) {
                        mPresenter.resetPinZhongData( 0 );
                    } else if (position == 2 || position == 1 || position == 3) {
                        mPresenter.resetPinZhongData( 1 );
                    } else if (position == 4) {
                        mPresenter.resetPinZhongData( 3 );
                    } else if (position == 5) {
                        mPresenter.resetPinZhongData( 2 );
                    } else if (position == 6) {
                        mPresenter.resetPinZhongData( 4 );
                    } else if (position == 7) {
                        // Position 7 needs a year-chart mode, so mode 0 becomes 1; a non-zero mode
                        // set earlier, such as 3 from the year dialog, is kept.
                        if (chartType == 0) {
                            chartType = 1;
                        }
                        mPresenter.Yzdt( 7 , 1 );
                    }
                    isAllChangeed = true;
                } else {
                    isNeedChange = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView< ? > parent) {

            }
        } );
    }

    private void _initPopWindow() {
        // The popup content is inflated without a parent, so its size comes only from the
        // WRAP_CONTENT width and height set below.
        View contentView = LayoutInflater.from( getActivity() ).inflate( R.layout.view_mydata_layout , null );
        rvMyData = contentView.findViewById( R.id.rv_mydata );
        layoutManager = new LinearLayoutManager( getActivity() );
        layoutManager.setOrientation( LinearLayoutManager.VERTICAL );
        decoration = new RecyclerViewDividerItemDecoration( getActivity() , 0 );
        rvMyData.addItemDecoration( decoration );
        rvMyData.setLayoutManager( layoutManager );
        popWnd = new PopupWindow( getActivity() );
        popWnd.setContentView( contentView );
        popWnd.setWidth( ViewGroup.LayoutParams.WRAP_CONTENT );
        popWnd.setHeight( ViewGroup.LayoutParams.WRAP_CONTENT );
        popWnd.setOutsideTouchable( true );
    }

    /**
     * ymd is a node's Dtymd value. "1" shows only the first of the three date parts and starts six
     * years back on the first day of the first month; "2" or "3" shows the first two parts and
     * keeps the start date; anything else, including the empty string from _init, shows all parts
     * and starts one year before today. The end date is always today, and each call replaces both
     * click listeners.
     */
    private void _initDataPicker(String ymd) {
        if (ymd.equals( "1" )) {
            dvStartDate.setDate( DateUtil.getCurrentYear() - 6 , 1 , 1 );
            dvStartDate.setVisible( View.VISIBLE , View.GONE , View.GONE );
            dvEndDate.setVisible( View.VISIBLE , View.GONE , View.GONE );
        } else if (ymd.equals( "2" ) || ymd.equals( "3" )) {
            dvStartDate.setVisible( View.VISIBLE , View.VISIBLE , View.GONE );
            dvEndDate.setVisible( View.VISIBLE , View.VISIBLE , View.GONE );
        } else {
            dvStartDate.setVisible( View.VISIBLE , View.VISIBLE , View.VISIBLE );
            dvEndDate.setVisible( View.VISIBLE , View.VISIBLE , View.VISIBLE );
            dvStartDate.setDate( DateUtil.getCurrentYear() - 1 , DateUtil.getCurrentMonth() , DateUtil.getCurrentDay() );
        }
        dvEndDate.setDate( DateUtil.getCurrentYear() , DateUtil.getCurrentMonth() , DateUtil.getCurrentDay() );
        dvStartDate.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag 2 marks the start field and tag 1 the end field when the picker reports
                // back.
                showDatePicker( 2 );
            }
        } );
        dvEndDate.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker( 1 );
            }
        } );
    }


    public void _initColorDialog(ColorBean data , List< String > LineTitle) {
        // Type "8" replaces the presenter's line titles with year labels, so colours are picked
        // per year instead of per line.
        if (Constants.DATA_TYPE.get( spTushi.getSelectedItem().toString() ).equals( "8" )) {
            String[] tmp_dtNames;

            // Year labels are built inclusively from the earlier to the later of the two years.
            // With the end year three above the start year, len is 3 and four labels result; an
            // end year before the start year gives the same years.
            if (chartExt.equals( "" ) || chartType == 1) {
                int start = Math.min( Integer.parseInt( dvStartDate.getYear() ) , Integer.parseInt( dvEndDate.getYear() ) );
                int end = Math.max( Integer.parseInt( dvStartDate.getYear() ) , Integer.parseInt( dvEndDate.getYear() ) );
                int len = end - start;
                tmp_dtNames = new String[len + 1];
                for (int i = 0; i <= len; i++) {
                    tmp_dtNames[i] = String.valueOf( start + i );
                }
            } else {
                // Here chartExt is non-empty and the mode is not 1; its DateStr must be present
                // and holds the years comma separated.
                JSONObject jsonObject = JSONObject.parseObject( chartExt );
                tmp_dtNames = ((String) jsonObject.get( "DateStr" )).split( "," );
            }
            List< String > tmp_list = new ArrayList< String >( Arrays.asList( tmp_dtNames ) );
            // Plain string order; for labels with the same number of digits it matches numeric
            // order.
            Collections.sort( tmp_list , new Comparator< String >() {
                @Override
                public int compare(String o1 , String o2) {
                    return o1.compareTo( o2 );
                }
            } );
            // Reassigning the parameter only changes what the builder below receives; the caller's
            // list object is untouched.
            LineTitle = tmp_list;
        }
        // The dialog id ties the result back to pickerDialogListener; this dialog is shown with
        // the activity's platform FragmentManager, while the other dialogs here use the support
        // child manager.
        final ColorPickerDialog colorPickerDialog = ColorPickerDialog.newBuilder()
                .setColor1( data , LineTitle )
                .setDialogTitle( R.string.color )
                .setDialogType( 0 )
                .setShowAlphaSlider( false )
                .setDialogId( DIALOG_ID )
                .setAllowPresets( false )
                .setColorShape( 1 )
                .create();
        colorPickerDialog.setColorPickerDialogListener( pickerDialogListener );
        colorPickerDialog.show( getActivity().getFragmentManager() , "color-picker-dialog" );


    }

    /**
     * Pad path for formulas: an open dialog is refreshed in place, while null builds a new
     * GongShiListDialog, wires it to the presenter and shows it with the list in its arguments.
     */
    public void _initGongshiDialog(GongShiBean gongShiBean , GongShiListDialog dialog) {
        if (dialog != null) {
            dialog.refresh( gongShiBean );
        } else {
            dialog = new GongShiListDialog();
            dialog.setonClickListener( new GongShiListDialog.onClickListener() {
                @Override
                public void onClick(List< GongShiBean.ResultsBean > result) {
                    // Chosen formulas are added first, then the chart is requested again from the
                    // current widget values; chartExt is sent as stored, without the getChartExt
                    // rebuild that the create button does.
                    mPresenter.addGongShiItem( result );

                    mPresenter.getDataDetails( dvStartDate.getDate() , dvEndDate.getDate() ,
                            Constants.DATA_TYPE.get( spTushi.getSelectedItem().toString() ) ,
                            etTableName.getText().toString() ,
                            "" + TextViewUtil.getChcekBoxValue( checkboxBg ) ,
                            "" + TextViewUtil.getChcekBoxValue( checkboxJunzhi ) , "" ,
                            "" + TextViewUtil.getChcekBoxValue( checkboxFgzhi ) ,
                            "" + leftmin.getText().toString() ,
                            "" + leftmax.getText().toString() ,
                            "" + rightmin.getText().toString() ,
                            "" + rightmax.getText().toString() ,
                            chartExt
                    );
                }
            } );

            dialog.setOnDeleteClickListener( new GongShiListDialog.OnDeleteClickListener() {
                @Override
                public void onDeleteClick(String ID) {
                    mPresenter.deleteGongShi( ID );
                }
            } );

            dialog.setSaveClickListener( new GongShiListDialog.OnSaveClickListener() {
                @Override
                public void onSaveClick(String ID , String Name , String Unit , String GongShi , GongShiListDialog gongshiDialog) {
                    mPresenter.updateGongShi( ID , Name , Unit , GongShi , gongshiDialog );
                }
            } , null );

            Bundle bundle = new Bundle();
            bundle.putSerializable( BUNDLE_GONGSHI , gongShiBean );
            dialog.setArguments( bundle );
            dialog.show( getChildFragmentManager() , dialog.getClass().getSimpleName() );
        }
    }

    /**
     * Both current dates are handed to the picker; the tag number becomes the fragment tag and
     * comes back as the tag text in onDateChanger, where "1" writes the end field and anything
     * else the start field.
     */
    private void showDatePicker(int tag) {
        Bundle bundle = new Bundle();
        bundle.putString( "starTDate" , dvStartDate.getDate() );
        bundle.putString( "endDate" , dvEndDate.getDate() );
        bundle.putString( "0" , "0" );
        DatePickerFragment datePicker = new DatePickerFragment();
        datePicker.setOnDateChangeListenser( new DatePickerFragment.OnDateChangeListenser() {
            @Override
            public void onDateChanger(String tag , Calendar date) {
                if (tag.equals( "1" )) {
                    // Calendar months count from zero, so a MONTH value of 2 is stored as month 3.
                    dvEndDate.setDate( date.get( Calendar.YEAR ) , date.get( Calendar.MONTH ) + 1 , date.get( Calendar.DATE ) );
                } else {
                    dvStartDate.setDate( date.get( Calendar.YEAR ) , date.get( Calendar.MONTH ) + 1 , date.get( Calendar.DATE ) );
                }
            }
        } );
        datePicker.setArguments( bundle );
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setTransition( FragmentTransaction.TRANSIT_FRAGMENT_FADE );
        datePicker.show( ft , tag + "" );
    }

    @Override
    public void _initData() {
        // getInt yields 0 when dataType is missing, which sends a loaded node down the detail path
        // of setChooseData.
        int type = getArguments().getInt( "dataType" );
        if (node != null) {
            setChooseData( node , type , true );
        }
    }

    /**
     * Type 0 loads the detail of a fifth-level tree item: a node with a sub-data position of 0 or
     * more is a child row, so its parent id is the item id and its own id and position select the
     * row; otherwise the node itself is the item and subPosition stays -1. Any other type clears
     * the screen and loads common data for the current date range; connect is passed on unchanged.
     */
    private void setChooseData(Node< String > node , int type , boolean connect) {
        if (type == 0) {
            String fifthId = "";
            String subId = "";
            int subPosition = -1;
            if (node.get_subDataPosition() > -1) {
                LogUtil.e( TAG , "\u6b64\u65f6\u662f\u5b50\u6570\u636e\u4f4d\u7f6e:" + node.get_subDataPosition() +
                        " \u81ea\u5df1\u7684id\u662f:" + node.get_id() + "  \u7236id\u662f:" + node.get_parentId() );
                fifthId = node.get_parentId();
                subId = node.get_id();
                subPosition = node.get_subDataPosition();
            } else {
                LogUtil.e( TAG , "\u6b64\u65f6\u662f\u7b2c\u4e94\u7ea7: \u81ea\u5df1\u7684id\u662f:" + node.get_id() );
                fifthId = node.get_id();
            }
            mPresenter.getDataDetail( fifthId , subPosition , subId , connect );
        } else {
            clearData();
            mPresenter.getCommonData( dvStartDate.getDate() , dvEndDate.getDate() , node.get_id() );
        }
    }

    /**
     * Resets the screen to an empty chart: loads the bundled empty page, hides the enlarge links
     * and child type views, sends the presenter reset code -1, and clears the checkboxes and the
     * name.
     */
    private void clearData() {
        wvChartsData.loadUrl( "file:///android_asset/enpty_gzj.html" );
        if (BuildConfig.FLAVOR.equals( "pad" )) {
            wvData.setVisibility( View.INVISIBLE );
        }
        tvEnlarge.setVisibility( View.GONE );
        tvEnlargePic.setVisibility( View.GONE );
        llChildDataType.removeAllViews();
        mPresenter.resetPinZhongData( -1 );
        checkboxBg.setChecked( false );
        checkboxFgzhi.setChecked( false );
        checkboxJunzhi.setChecked( false );
        etTableName.setText( "" );
        // An animated setSelection fires the spinner listener when the position actually changes,
        // so with the flag armed the presenter also gets reset code 0.
        spTushi.setSelection( 0 , true );
    }

    @Override
    public void showPicAndRemark(DataBean data) {
        wvChartsData.setVisibility( View.VISIBLE );
        tvEnlarge.setVisibility( View.VISIBLE );
        if (BuildConfig.FLAVOR.equals( "pad" )) {
            wvData.setVisibility( View.VISIBLE );
            wvData.loadUrl( data.getDataUrl() );
        } else {
            tvEnlargePic.setVisibility( View.VISIBLE );
        }
        wvChartsData.loadUrl( data.getPicUrl() );
        // These tags are the urls the enlarge links open later in onViewClicked.
        tvEnlargePic.setTag( data.getPicUrl() );
        tvEnlarge.setTag( data.getDataUrl() );
        // A year chart in mode 3 opens the large view at once, unless the request came from saved
        // data; ismyData is then cleared so only that one result is exempt.
        if (chartType == 3 && "8".equals( Constants.DATA_TYPE.get( spTushi.getSelectedItem()
                .toString() ) ) && !ismyData) {
            showLargeDataDetail( data.getPicUrl() );
        }
        ismyData = false;
    }

    @Override
    public void showWebView(String url , String type , String mode) {

    }

    @Override
    public int getTuiShiSelectPosition() {
        return selectPosition;
    }

    @Override
    public void showConditionViewValue(TreeFifthBean bean , TreeCommonDataBean commonDataBean , MyData data) {
        if (bean != null) {
            _initDataPicker( bean.getDtymd() );
            // Data1Type "0" selects position 1, any other value n selects position n - 1, so "5"
            // gives position 4; a non-numeric value throws.
            if (bean.getData1Type().equals( "0" )) {
                spTushi.setSelection( 1 , true );
            } else {
                spTushi.setSelection( Integer.parseInt( bean.getData1Type() ) - 1 , true );
            }
            // The selection above passes through the listener once it is armed, so the presenter's
            // type data is reset even though the flag says the change came from data.
            isAllChangeed = false;
        } else if (commonDataBean != null || data != null) {
            try {
                _initConditionViewValue( commonDataBean , data );
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void showAllMyData(MyDataBean data) {
    }

    @Override
    public void showAllMyDataNew(LinkedList< Node > nodes , List< MyData > list) {
        // Pad shows saved data in a dialog; phone pushes MyDataFragement into fl_data_content with
        // the list and the node tree in its arguments and wires it to the same presenter calls the
        // dialog uses.
        if (BuildConfig.FLAVOR.equals( "pad" )) {
            _initMyDataDialog( nodes , list );
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable( BUNDLE_MYDATA , ((Serializable) list) );
            bundle.putSerializable( "dataNode" , nodes );
            myDataFragement = MyDataFragement.newInstance( bundle );
            startFragment( R.id.fl_data_content , myDataFragement , true );
            myDataFragement.setAddFolderOnClickOkListenser( new MyDataFragement.addFolderOnClickOkListenser() {
                @Override
                public void onAddFolderClick(String jsonObject) {
                    mPresenter.addCatalogue( jsonObject , "add" , myDataFragement );
                }
            } );
            myDataFragement.setMoveListOnClickListenser( new MyDataFragement.MoveListOnClickListenser() {
                @Override
                public void onMoveListClick() {
                    mPresenter.getAllMyData( 3 , "0" , "" );
                }
            } );

            myDataFragement.setDelOnClickListenser( new MyDataFragement.DelOnClickListenser() {
                @Override
                public void onDelClick(String isCatalogue , String json) {
                    mPresenter.delMyData( isCatalogue , json );
                }
            } );
            myDataFragement.setOnItemClickListener( new MyDataFragement.OnItemClickListener() {
                @Override
                public void onItemClick(MyData md) {
                    clearData();
                    try {
                        // The name goes through SystemUtil.encode2String before the request;
                        // _initConditionViewValue applies decode2String when the item's values
                        // come back.
                        md.setDtname( SystemUtil.encode2String( md.getDtname() ) );
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Set before the request so showPicAndRemark skips the automatic large view
                    // for this result.
                    ismyData = true;
                    mPresenter.getMyDataPic( md , dvStartDate.getDate() , dvEndDate.getDate() );
                }
            } );
            myDataFragement.setMoveOnClickListenser( new MyDataFragement.MoveOnClickListenser() {
                @Override
                public void onMoveClick(String IsCatalogue , String json) {
                    // IsCatalogue "1" goes to updateMyDataCatalogue, any other value to
                    // updateMyData.
                    if (IsCatalogue.equals( "1" )) {
                        mPresenter.updateMyDataCatalogue( IsCatalogue , json , myDataFragement );
                    } else {
                        mPresenter.updateMyData( IsCatalogue , json , myDataFragement );
                    }
                }
            } );
            myDataFragement.setSearchOnClickListenser( new MyDataFragement.SearchOnClickListenser() {
                @Override
                public void onSearchClick(String partentId , String querykey , String orderby) {
                    mPresenter.searchMyData( partentId , querykey , orderby );
                }
            } );
        }
    }

    /**
     * The node tree is handed over through a static field of MyDataDialog; only the list travels
     * in the arguments.
     */
    private void _initMyDataDialog(LinkedList< Node > nodes , List< MyData > list) {
        myDataDialog = new MyDataDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable( MyDataDialog.MY_DATAS , ((Serializable) list) );
        myDataDialog.setArguments( bundle );
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setTransition( FragmentTransaction.TRANSIT_FRAGMENT_FADE );
        MyDataDialog.nodelist = nodes;
        myDataDialog.show( ft , "sss" );
        myDataDialog.setAddFolderOnClickOkListenser( new MyDataDialog.addFolderOnClickOkListenser() {
            @Override
            public void onAddFolderClick(String jsonObject) {
                mPresenter.addCatalogue( jsonObject , "add" , myDataDialog );
            }
        } );
        myDataDialog.setOnItemClickListener( new MyDataDialog.OnItemClickListener() {
            @Override
            public void onItemClick(MyData md) {
                clearData();
                try {
                    md.setDtname( SystemUtil.encode2String( md.getDtname() ) );
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                mPresenter.getMyDataPic( md , dvStartDate.getDate() , dvEndDate.getDate() );
                myDataDialog.dismiss();
            }
        } );
        myDataDialog.setMoveOnClickListenser( new MyDataDialog.MoveOnClickListenser() {
            @Override
            public void onMoveClick(String IsCatalogue , String json) {
                if (IsCatalogue.equals( "1" )) {
                    mPresenter.updateMyDataCatalogue( IsCatalogue , json , myDataDialog );
                } else {
                    mPresenter.updateMyData( IsCatalogue , json , myDataDialog );
                }
            }
        } );
        myDataDialog.setMoveListOnClickListenser( new MyDataDialog.MoveListOnClickListenser() {
            @Override
            public void onMoveListClick() {
                mPresenter.getAllMyData( 3 , "0" , "" );
            }
        } );
        myDataDialog.setDelOnClickListenser( new MyDataDialog.DelOnClickListenser() {
            @Override
            public void onDelClick(String IsCatalogue , String json) {
                mPresenter.delMyData( IsCatalogue , json );
            }
        } );
        myDataDialog.setSearchOnClickListenser( new MyDataDialog.SearchOnClickListenser() {
            @Override
            public void onSearchClick(String partentId , String querykey , String orderby) {
                mPresenter.searchMyData( partentId , querykey , orderby );
            }
        } );

        // Search detail requests call getAllMyData with 5, "1" and the chosen id; getSearchDetail
        // passes the answer to this dialog.
        myDataDialog.setGetSearchOnClickListenser( new MyDataDialog.getSearchOnClickListenser() {
            @Override
            public void onGetSearchClick(String ID) {
                mPresenter.getAllMyData( 5 , "1" , ID );
            }
        } );
    }

    /**
     * Routes a delete result to whichever saved-data container exists, checking the dialog first;
     * myDataDialog is only created on the pad path, so on phone the fragment gets it.
     */
    @Override
    public void updateMyData() {
        if (myDataDialog != null) {
            myDataDialog.DelDataResult();
        } else {
            myDataFragement.DelDataResult();
        }

    }

    /**
     * Closes the popup and the add dialog only when each is showing; either may still be null.
     */
    @Override
    public void hideDialog() {
        if (popWnd != null && popWnd.isShowing()) {
            popWnd.dismiss();
        }
        if (customDialog != null && customDialog.isVisible()) {
            customDialog.dismiss();
        }
    }

    /**
     * Hands the presenter's custom colours and raw title list to the colour dialog builder.
     */
    @Override
    public void getCustomColor(ColorBean data , List me) {
        _initColorDialog( data , me );
    }

    @Override
    public void showGongShiList(GongShiBean gongShiBean , GongShiListDialog dialog) {
        if (BuildConfig.FLAVOR.equals( "pad" )) {
            _initGongshiDialog( gongShiBean ,dialog);
        } else {
            Bundle bundle = new Bundle();
            GongShiListFragment gongShiListFragment = GongShiListFragment.newInstance( bundle );
            // After a formula is updated the list is fetched again while it is still shown; it
            // then only takes the new data.
            if (!gongShiListFragment.isAdded()) {
                startFragment( R.id.fl_data_content , gongShiListFragment , true );
            }
            gongShiListFragment.setData( gongShiBean );
            gongShiListFragment.setonClickListener( new GongShiListFragment.onClickListener() {
                @Override
                public void onClick(List< GongShiBean.ResultsBean > result) {
                    mPresenter.addGongShiItem( result );

                    mPresenter.getDataDetails( dvStartDate.getDate() , dvEndDate.getDate() ,
                            Constants.DATA_TYPE.get( spTushi.getSelectedItem().toString() ) ,
                            etTableName.getText().toString() ,
                            "" + TextViewUtil.getChcekBoxValue( checkboxBg ) ,
                            "" + TextViewUtil.getChcekBoxValue( checkboxJunzhi ) , "" ,
                            "" + TextViewUtil.getChcekBoxValue( checkboxFgzhi ) ,
                            "" + leftmin.getText().toString() ,
                            "" + leftmax.getText().toString() ,
                            "" + rightmin.getText().toString() ,
                            "" + rightmax.getText().toString() ,
                            chartExt
                    );
                }
            } );
            gongShiListFragment.setOnDeleteClickListener( new GongShiListFragment.OnDeleteClickListener() {
                @Override
                public void onDeleteClick(String ID) {
                    mPresenter.deleteGongShi( ID );
                }
            } );
            gongShiListFragment.setSaveClickListener( new GongShiListFragment.OnSaveClickListener() {
                @Override
                public void onSaveClick(String ID , String Name , String Unit , String GongShi) {
                    mPresenter.updateGongShi( ID , Name , Unit , GongShi , null);
                }
            } );
        }

    }

    @Override
    public EditText getEtGongshi() {
        return etGongshi;
    }

    /**
     * Stores the unit for the typed formula and opens the naming dialog, whose OK saves the
     * formula with that unit.
     */
    @Override
    public void setUnit(String Unit) {
        this.Unit = Unit;
        addGongshi();
    }

    /**
     * Opens the folder picker for saving the current chart; the node tree goes through
     * CustomDialog's static field. OK with a name that is blank after trimming shows an error and
     * keeps the dialog open.
     */
    @Override
    public void showAddMydata(LinkedList< Node > nodes) {
        customDialog = new CustomDialog();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setTransition( FragmentTransaction.TRANSIT_FRAGMENT_FADE );
        CustomDialog.nodelist = nodes;
        customDialog.show( ft , "sss" );
        customDialog.setAddFolderOnClickOkListenser( new CustomDialog.AddFolderOnClickOkListenser() {
            @Override
            public void onAddFolderClick(String jsonObject) {
                mPresenter.addCatalogue( jsonObject , "add" , customDialog );
            }
        } );
        customDialog.setOnClickOkListenser( new CustomDialog.OnClickOkListenser() {
            @Override
            public void onClick(String customName , String Catalogueid) {
                if (!TextUtils.isEmpty( customName.trim() )) {
                    addMyData( customName , Catalogueid );
                    customDialog.dismiss();
                } else {
                    showErrorMsg( getResources().getString( R.string.toast_costom_name_null ) );
                }
            }
        } );
    }

    /**
     * Sends the move targets to the phone fragment when it exists, otherwise to the pad dialog.
     */
    @Override
    public void showMoveMyData(LinkedList< Node > nodes) {
        if (myDataFragement != null) {
            myDataFragement.setShowOperateList( nodes );
        } else {
            myDataDialog.setShowOperateList( nodes );
        }
    }

    /**
     * Finds the requesting container by identity; "move" results update the move tree, other types
     * the add-folder result, and a fragment matching none is ignored.
     */
    @Override
    public void getResultNode(Node node , String type , Fragment ft) {
        if (customDialog == ft) {
            customDialog.setResultNode( node );
        } else if (myDataDialog == ft) {
            if (type.equals( "move" )) {
                myDataDialog.setMoveResultNode( node );
            } else {
                myDataDialog.setResultNode( node );
            }
        } else if (myDataFragement == ft) {
            if (type.equals( "move" )) {
                myDataFragement.updateDataTree( node );
            } else {
                myDataFragement.setResultNode( node );
            }
        }
    }

    /**
     * Search results go to the dialog when present, otherwise to the fragment; with neither they
     * are dropped.
     */
    @Override
    public void getSearchMyDataRes(Map< String, List > map) {
        if (myDataDialog != null) {
            myDataDialog.setSearchResults( map );
        } else if (myDataFragement != null) {
            myDataFragement.setSearchResults( map );
        }
    }

    /**
     * Only the pad dialog receives search detail.
     */
    @Override
    public void getSearchDetail(LinkedList< Node > nodes , List< MyData > myData) {
        if (myDataDialog != null) {
            myDataDialog.setSearchdetail( nodes , myData );
        }
    }

    /**
     * Fills the condition widgets from a common-data item or, failing that, a saved item;
     * imageType must be a number of 1 or more, because it selects spinner position imageType - 1.
     */
    private void _initConditionViewValue(TreeCommonDataBean searchResultsBean , MyData myData) throws UnsupportedEncodingException {
        String dtName = null;
        String imageType = null;
        if (searchResultsBean != null) {
            dtName = searchResultsBean.getDtname();
            imageType = searchResultsBean.getImageType();
            etTableName.setText( dtName );
        } else if (myData != null) {
            // Saved names are stored encoded and are decoded here for display.
            dtName = SystemUtil.decode2String( myData.getDtname() );
            imageType = myData.getImageType();
            // For year charts the saved DTIDJson array holds per-entry settings; each entry whose
            // Type is neither "" nor "0" rebuilds chartType and chartExt, so the last such entry
            // wins.
            if (imageType.equals( "8" )) {
                String dtidjson = myData.getDTIDJson();
                JSONArray dataJsonArray = JSON.parseArray( dtidjson );
                JSONObject jsonObject;
                for (int i = 0; i < dataJsonArray.size(); i++) {
                    jsonObject = dataJsonArray.getJSONObject( i );

                    if (!jsonObject.get( "Type" ).equals( "" ) && !jsonObject.get( "Type" ).equals( "0" )) {
                        String DateStr = (String) jsonObject.get( "DateStr" );
                        chartType = Integer.parseInt( (String) jsonObject.get( "Type" ) );
                        JSONObject newjsonObject = new JSONObject();
                        newjsonObject.put( "Type" , jsonObject.get( "Type" ) );
                        newjsonObject.put( "DateStr" , DateStr );
                        // isfestival "3" keeps SetDate under its own key, "1" or "2" copies it as
                        // setdatanum, and any value is copied itself.
                        if (jsonObject.get( "isfestival" ) != null) {
                            String isfestival = (String) jsonObject.get( "isfestival" );
                            if (isfestival.equals( "3" )) {
                                newjsonObject.put( "SetDate" , jsonObject.get( "SetDate" ) );
                            } else if (isfestival.equals( "1" ) || isfestival.equals( "2" )) {
                                newjsonObject.put( "setdatanum" , jsonObject.get( "SetDate" ) );
                            }
                            newjsonObject.put( "isfestival" , jsonObject.get( "isfestival" ) );
                        }
                        chartExt = newjsonObject.toString();
                        // Type "1" carries two years as "start,end"; each sets the year of one
                        // date field while month and day become today's.
                        if (jsonObject.get( "Type" ).equals( "1" )) {
                            String[] chart = DateStr.split( "," );
                            dvStartDate.setDate( Integer.parseInt( chart[0] ) , DateUtil.getCurrentMonth() , DateUtil.getCurrentDay() );
                            dvEndDate.setDate( Integer.parseInt( chart[1] ) , DateUtil.getCurrentMonth() , DateUtil.getCurrentDay() );
                        }
                    }
                }

            }
            etTableName.setText( dtName );
        }
        // Clearing the flag before the programmatic selection makes the spinner listener skip the
        // resulting callback, so loading saved values does not trigger resetPinZhongData. The
        // same position fires no callback, so the flag is then kept.
        if (spTushi.getSelectedItemPosition() != Integer.parseInt( imageType ) - 1) {
            isNeedChange = false;
        }
        spTushi.setSelection( Integer.parseInt( imageType ) - 1 , false );
        if (myData != null) {
            // Saved flags: "0" unchecks the box, any other value checks it.
            if (myData.getIsbg().equals( "0" )) {
                checkboxBg.setChecked( false );
            } else {
                checkboxBg.setChecked( true );
            }
            if (myData.getIsjz().equals( "0" )) {
                checkboxJunzhi.setChecked( false );
            } else {
                checkboxJunzhi.setChecked( true );
            }
            if (myData.getIsfg().equals( "0" )) {
                checkboxFgzhi.setChecked( false );
            } else {
                checkboxFgzhi.setChecked( true );
            }
        }
    }

    /**
     * Returns the type code mapped from the spinner's current text in Constants.DATA_TYPE.
     */
    public String getTushi() {
        return Constants.DATA_TYPE.get( spTushi.getSelectedItem().toString() );
    }


    /**
     * Rebuilds chartExt from the date fields for modes 0 and 1. With empty info, mode 0 gives Type
     * "0", the start year as DateStr and islight "0", and mode 1 gives Type "1" with DateStr "A,B"
     * for start year A and end year B; other modes leave chartExt as it was. With non-empty info
     * the JSON is parsed, the same keys are overwritten for modes 0 and 1, other keys such as
     * isfestival are kept, and the result is stored for every mode.
     */
    public void getChartExt(String info) {
        JSONObject jsonObject = new JSONObject();
        if (info.equals( "" ) || info == null) {
            if (chartType == 0) {
                jsonObject.put( "Type" , "0" );
                jsonObject.put( "DateStr" , dvStartDate.getYear() );
                jsonObject.put( "islight" , "0" );
                chartExt = jsonObject.toString();
            } else if (chartType == 1) {
                jsonObject.put( "Type" , "1" );
                String DateStr = dvStartDate.getYear() + "," + dvEndDate.getYear();
                jsonObject.put( "DateStr" , DateStr );
                chartExt = jsonObject.toString();
            }
        } else {
            jsonObject = JSONObject.parseObject( info );
            if (chartType == 0) {
                jsonObject.put( "Type" , "0" );
                jsonObject.put( "DateStr" , dvStartDate.getYear() );
                jsonObject.put( "islight" , "0" );
            } else if (chartType == 1) {
                String DateStr = dvStartDate.getYear() + "," + dvEndDate.getYear();
                jsonObject.put( "DateStr" , DateStr );
                jsonObject.put( "Type" , "1" );
            }
            chartExt = jsonObject.toString();
        }
    }


    @OnClick({R.id.btn_year_chart, R.id.btn_rlz, R.id.btn_mydata, R.id.btn_createPic, R.id.btn_resetGongshi, R.id.btn_addCustom, R.id.btn_clear_data, R.id.btn_addGongshi, R.id.btn_listGongshi, R.id.tv_enlarge, R.id.tv_enlarge_pic, R.id.btn_color})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_resetGongshi:
                etGongshi.setText( "" );
                break;
            case R.id.tv_enlarge:
                showLargeDataDetail( "" + view.getTag() );
                break;
            case R.id.tv_enlarge_pic:
                showLargeDataDetail( "" + view.getTag() );
                break;
            case R.id.btn_mydata:
                mPresenter.getAllMyData( 1 , "1" , "" );
                break;
            case R.id.btn_createPic:
                // chartExt is rebuilt first so a mode 0 or 1 request carries the years now shown
                // in the date fields.
                getChartExt( chartExt );
                System.out.println( "tus*******=" + spTushi.getSelectedItem().toString() );
                mPresenter.getDataDetails( dvStartDate.getDate() , dvEndDate.getDate() ,
                        Constants.DATA_TYPE.get( spTushi.getSelectedItem().toString() ) ,
                        etTableName.getText().toString() ,
                        "" + TextViewUtil.getChcekBoxValue( checkboxBg ) ,
                        "" + TextViewUtil.getChcekBoxValue( checkboxJunzhi ) , "" ,
                        "" + TextViewUtil.getChcekBoxValue( checkboxFgzhi ) ,
                        "" + leftmin.getText().toString() ,
                        "" + leftmax.getText().toString() ,
                        "" + rightmin.getText().toString() ,
                        "" + rightmax.getText().toString() ,
                        chartExt
                );
                break;
            case R.id.btn_addCustom:
                mPresenter.getAllMyData( 0 , "0" , "" );
                break;
            case R.id.btn_clear_data:
                clearData();
                break;
            case R.id.btn_color:
                mPresenter.getCustomColor();
                break;
            case R.id.btn_rlz:
                addRLZ();
                break;
            case R.id.btn_year_chart:
                addYearSet();
                break;
            case R.id.btn_addGongshi:
                // The trimmed formula text is sent to the presenter; an empty field is sent as an
                // empty string.
                mPresenter.getGongShiDw( etGongshi.getText().toString().trim() );
                break;
            case R.id.btn_listGongshi:
                mPresenter.getGongShiList();
                break;
        }
    }

    /**
     * Opens the axis-bounds dialog; its OK copies the four values into the bound fields, which the
     * next chart request reads.
     */
    private void addRLZ() {
        Bundle bundle = new Bundle();
        final RightLeftDialog rightLeftDialog = RightLeftDialog.newInstance( bundle );
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setTransition( FragmentTransaction.TRANSIT_FRAGMENT_FADE );
        rightLeftDialog.show( ft , "rightleftz" );
        rightLeftDialog.setOnClickOkListenser( new RightLeftDialog.OnClickOkListenser() {
            @Override
            public void onClick(String left_max , String left_min , String right_max , String right_min) {
                leftmax.setText( left_max );
                leftmin.setText( left_min );
                rightmax.setText( right_max );
                rightmin.setText( right_min );
                rightLeftDialog.dismiss();
            }
        } );
    }



    /**
     * Hands the current mode and settings to the year dialog; on OK, mode 1 merges the returned
     * JSON with the current date years through getChartExt, while any other mode stores the
     * returned text as it is.
     */
    private void addYearSet() {
        Bundle bundle = new Bundle();
        bundle.putInt( "type" , chartType );
        bundle.putString( "info" , chartExt );
        final YearChartDialog yearChartDialog = YearChartDialog.newInstance( bundle );
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setTransition( FragmentTransaction.TRANSIT_FRAGMENT_FADE );
        yearChartDialog.show( ft , "year_chart" );
        yearChartDialog.setonClickListener( new YearChartDialog.onClickListener() {
            @Override
            public void onClick(String chartext , int type , String Festival) {
                chartType = type;
                isfestival = Festival;
                if (type == 1) {
                    getChartExt( chartext );
                } else {
                    chartExt = chartext;
                }
                yearChartDialog.dismiss();
            }
        } );
    }


    /**
     * The bundle carries the unit stored by setUnit; a name that is blank after trimming shows an
     * error and leaves the dialog open.
     */
    private void addGongshi() {
        Bundle bundle = new Bundle();
        bundle.putString( BUNDLE_UNIT , Unit );
        gongShiDialog = GongShiDialog.newInstance( bundle );
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setTransition( FragmentTransaction.TRANSIT_FRAGMENT_FADE );
        gongShiDialog.show( ft , "gognshi" );
        gongShiDialog.setOnClickOkListenser( new GongShiDialog.OnClickOkListenser() {
            @Override
            public void onClick(String gongshiName , String gongshiUnit) {
                if (!TextUtils.isEmpty( gongshiName.trim() )) {
                    addGongshiName( gongshiName , gongshiUnit );
                    gongShiDialog.dismiss();
                } else {
                    showErrorMsg( getResources().getString( R.string.toast_gongshi_name_null ) );
                }
            }
        } );
    }

    /**
     * chartExt is rebuilt before saving so the stored settings match the date fields, then the
     * current widget values go to the presenter with the chosen folder id.
     */
    private void addMyData(String customName , String Catalogueid) {
        getChartExt( chartExt );
        mPresenter.saveMydata( "" , "" , customName , dvStartDate.getDate() , dvEndDate.getDate() ,
                Constants.DATA_TYPE.get( spTushi.getSelectedItem().toString() ) , etTableName.getText().toString() ,
                "" + TextViewUtil.getChcekBoxValue( checkboxBg ) , "" + TextViewUtil.getChcekBoxValue( checkboxJunzhi ) , "" ,
                "" + TextViewUtil.getChcekBoxValue( checkboxFgzhi ) , Catalogueid , chartExt );
    }

    /**
     * Saves the formula text as typed, trimmed, under the chosen name and unit.
     */
    private void addGongshiName(String gonshiName , String gongshiUnit) {
        mPresenter.saveGongShi( gonshiName , etGongshi.getText().toString().trim() , gongshiUnit );
    }

    /**
     * The suffix starts with "&", so the url should already have a query part; an empty tag from
     * an enlarge click before any chart leaves only the suffix. Phone opens a full-screen HTML
     * fragment with mode=3 added and switches to landscape; other flavours show a dialog.
     */
    private void showLargeDataDetail(String dataUrl) {
        Bundle bundle = new Bundle();
        bundle.putString( "dataUrl" , dataUrl + "&DetailRecords=20" );
        if (BuildConfig.FLAVOR.equals( "phone" )) {
            bundle.putString( "url" , dataUrl + "&DetailRecords=20&mode=3" );
            bundle.putBoolean( "show" , true );
            SimpleHTMLFragment simpleHTMLFragment = SimpleHTMLFragment.newInstance( bundle );
            startFragment( R.id.fl_data_content ,  simpleHTMLFragment, true );
            getActivity().setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
        } else {
            DataDescriptionFragment descriptionDialog = new DataDescriptionFragment();
            descriptionDialog.setArguments( bundle );
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.setTransition( FragmentTransaction.TRANSIT_FRAGMENT_FADE );
            descriptionDialog.show( ft , "dataDescription" );
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Web views are destroyed and removed from their frames here; the instance stays in the static
     * field, and a later onCreateView builds new web views.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (wvChartsData != null) {
            wvChartsData.removeAllViews();
            wvChartsData.destroy();
            flCharrs.removeAllViews();
        }
        if (wvData != null) {
            wvData.removeAllViews();
            wvData.destroy();
            flData.removeAllViews();
        }
    }

    @Override
    public void jump2NextAc(boolean logout) {

    }
}
