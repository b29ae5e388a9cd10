/*
 * Static lookup tables shared across the app: menu icon resources, channel names whose ids and
 * icons sit at the same index in parallel arrays, and maps from chart shape names,
 * update-frequency codes and unit-conversion codes to codes or labels. The static block fills
 * every map once, when the class is first loaded, so any reader sees them complete.
 */
package cn.bravidor.www.nggf.app;

import cn.bravidor.www.nggf.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 常量
 */
public class Constants {

    /**
     * 一级菜单图标，按菜单位置（数据库的 11 个一级栏目 + ProjectConfig.M_MENU）
     */
    public static int[] pics = {R.drawable.ic_menu_1, R.drawable.ic_menu_2, R.drawable.ic_menu_3,
            R.drawable.ic_menu_4, R.drawable.ic_menu_5, R.drawable.ic_menu_6, R.drawable.ic_menu_7,
            R.drawable.ic_menu_1, R.drawable.ic_menu_2, R.drawable.ic_menu_3, R.drawable.ic_menu_4,
            R.drawable.ic_menu_5, R.drawable.ic_menu_6, R.drawable.ic_menu_7};

    /**
     * 普什频道：[0] 打开资讯列表，[1] 是指标分类（MDC）的父节点
     */
    public static String[] PS_CHANNEL = {"普什资讯", "普什指标"};
    /**
     * Index i here is the id of PS_CHANNEL[i], so the two arrays must keep the same order and
     * length.
     */
    public static String[] PS_CHANNEL_ID = {"ps_news", "ps_mdc"};

    //资讯频道
    public static String[] INFORMATION_CHANNEL = {"要闻", "行业动态", "政策法规"};
    public static String[] INFORMATION_ID = {"zx_yw", "zx_hy", "zx_zc"};
    public static int[] INFORMATION_PIC_ID = {R.drawable.ic_menu_1, R.drawable.ic_menu_2, R.drawable.ic_menu_3};
    /**
     * The three _PAD fields point at the very same arrays as the phone fields, so an element
     * written through one name shows up under the other.
     */
    public static String[] INFORMATION_CHANNEL_PAD = INFORMATION_CHANNEL;
    public static String[] INFORMATION_ID_PAD = INFORMATION_ID;
    public static int[] INFORMATION_PIC_ID_PAD = INFORMATION_PIC_ID;

    //行情频道
    public static String[] HQ_CHANNEL = {"钢材行情", "炉料行情"};
    public static String[] MARKET_ID = {"hq_gc", "hq_ll"};
    public static int[] MARKET_PIC_ID = {R.drawable.ic_menu_4, R.drawable.ic_menu_5};

    /**
     * 图形名称 → 代码。图形类型 (array_date_pic_shape) 第 N 项为 N，"8" 年度对比；
     * 曲线样式 (array_date_pic_shape2) 第 N 项为 N
     */
    public static Map<String, String> DATA_TYPE = new HashMap<>();

    /**
     * 更新频率：TreeFifthBean.dtymd → 名称
     */
    public static Map<String, String> DATA_YMD = new HashMap<>();

    /**
     * 指标代码，位置即 TreeFifthBean.unitstrings / unitconvers 中的位置：
     * 1 当期值 2-5 数值2-5 6 上期值 7 增减值 8 增减率
     */
    public static List<String> ZHIBIAO_NAME = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8");

    /**
     * 单位换算码 → 单位前缀（"0" 表示单位不可换算）
     */
    public static Map<String, String> UNITCONVER1 = new HashMap<>();
    /**
     * The keys of UNITCONVER1 in order from 1 to 4; UNITList2 below does the same for UNITCONVER2.
     */
    public static List<String> UNITList1 = Arrays.asList("1", "2", "3", "4");

    /**
     * 吨的换算码 → 单位
     */
    public static Map<String, String> UNITCONVER2 = new HashMap<>();
    public static List<String> UNITList2 = Arrays.asList("1", "2", "3");

    static {
        String[] shapes = {"柱状图", "折线图", "曲线图", "阶梯图", "面积图", "堆积柱状图", "散点图", "年度对比图"};
        // Codes are 1-based positions: "柱状图" becomes "1" and "年度对比图" becomes "8".
        for (int i = 0; i < shapes.length; i++) {
            DATA_TYPE.put(shapes[i], String.valueOf(i + 1));
        }
        String[] lineShapes = {"柱状", "折线", "堆积柱", "面积", "散点"};
        // Curve-style names go into the same map, and none equals a shape name ("柱状" versus
        // "柱状图"), so nothing is overwritten; "散点" maps to "5" while "散点图" maps to "7".
        for (int i = 0; i < lineShapes.length; i++) {
            DATA_TYPE.put(lineShapes[i], String.valueOf(i + 1));
        }

        DATA_YMD.put("1", "年");
        DATA_YMD.put("2", "季");
        DATA_YMD.put("3", "月");
        DATA_YMD.put("4", "周");
        DATA_YMD.put("5", "日");

        UNITCONVER1.put("1", "");
        UNITCONVER1.put("2", "千");
        UNITCONVER1.put("3", "万");
        UNITCONVER1.put("4", "亿");

        UNITCONVER2.put("1", "吨");
        UNITCONVER2.put("2", "千吨");
        UNITCONVER2.put("3", "万吨");
    }
}
