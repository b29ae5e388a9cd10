/*
 * Builds the indicator, curve-style and unit drop-down contents for a fifth-level item and
 * converts between drop-down labels, list positions and the codes in Constants.ZHIBIAO_NAME.
 * ZHIBIAO and ZHIBIAO_NAME are paired index by index. Label-to-code and code-to-position
 * conversions therefore go through the shared index, and then through the filtered list from
 * getFirstLineZhiBiaoSpItem.
 */
package cn.bravidor.www.nggf.model.db;

import cn.bravidor.www.nggf.app.Constants;
import cn.bravidor.www.nggf.model.bean.TreeFifthBean;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 指标、曲线样式、单位下拉框的数据
 */
public class MenuTreeHelper {
    /**
     * 指标名称，与 Constants.ZHIBIAO_NAME 的代码一一对应
     */
    private static final List<String> ZHIBIAO = Arrays.asList("当期值", "数值2", "数值3", "数值4", "数值5",
            "上期值", "增减值", "增减率");

    /**
     * 该数据提供的指标名称：当期值总有，其余按 IsData2..IsAddSubHundCore 为 "1"
     */
    public List<String> getFirstLineZhiBiaoSpItem(TreeFifthBean fifthBean) {
        // The order must match ZHIBIAO entries 1 to 7, because flag i decides whether
        // ZHIBIAO.get(i + 1) is offered. For example, if only IsPreData is "1", the result is
        // [当期值, 上期值].
        String[] flags = {fifthBean.getIsData2(), fifthBean.getIsData3(), fifthBean.getIsData4(),
                fifthBean.getIsData5(), fifthBean.getIsPreData(), fifthBean.getIsAddSubData(),
                fifthBean.getIsAddSubHundCore()};
        List<String> items = new ArrayList<>();
        items.add(ZHIBIAO.get(0));
        for (int i = 0; i < flags.length; i++) {
            // Any value other than the string "1", null included, leaves the entry out.
            if ("1".equals(flags[i])) {
                items.add(ZHIBIAO.get(i + 1));
            }
        }
        return items;
    }

    /**
     * 指标名称 → 指标代码，0 无
     */
    public int getFirstLineZhiBiaoName(String item, TreeFifthBean fifthBean) throws UnsupportedEncodingException {
        int index = ZHIBIAO.indexOf(item);
        if (index < 0) {
            return 0;
        }
        // The label at index i in ZHIBIAO yields the integer parsed from ZHIBIAO_NAME.get(i).
        // parseInt throws NumberFormatException if that code is not numeric.
        return Integer.parseInt(Constants.ZHIBIAO_NAME.get(index));
    }

    /**
     * 指标代码在该数据指标下拉框中的位置，找不到为 0
     */
    public int getZhiBiaoPositionByValue(String code, TreeFifthBean fifthBean) {
        int index = Constants.ZHIBIAO_NAME.indexOf(code);
        if (index < 0) {
            return 0;
        }
        // Converts code to label through the shared index, then label to position in this item's
        // filtered list. A label the item does not offer maps to 0, which is 当期值 because that
        // label is always added first.
        int position = getFirstLineZhiBiaoSpItem(fifthBean).indexOf(ZHIBIAO.get(index));
        return position < 0 ? 0 : position;
    }

    /**
     * 曲线样式代码 → array_date_pic_shape2 中的位置（代码 N 在第 N 项），无效代码为 1
     */
    public int getQuShiTuPositionByValue(String imageCode) {
        // Only strings of 1 to 3 digits are parsed, so null, text and "1000" count as 0. For
        // example, "3" gives position 2, while "0" or "abc" gives 1.
        int code = imageCode != null && imageCode.matches("\\d{1,3}") ? Integer.parseInt(imageCode) : 0;
        return code > 0 ? code - 1 : 1;
    }

    /**
     * 每个换算码一个单位名称：前缀 + 单位
     */
    public List<String> getUnitSpItem(List<String> codes, Map<String, String> conver, String unit) {
        List<String> items = new ArrayList<>();
        for (String code : codes) {
            // Items follow the order of codes. A code missing from conver yields "null" plus the
            // unit, because concatenation turns the null prefix into text.
            items.add(conver.get(code) + unit);
        }
        return items;
    }
}
