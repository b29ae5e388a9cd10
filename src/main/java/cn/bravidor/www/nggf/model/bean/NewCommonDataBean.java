/*
 * Describes one data item's settings as sent by the server: source table and sub-key, icon and
 * source labels, reference values, an optional formula to jump to, units, and switches for
 * seasonal display, holiday lines, a fixed data count or a fixed date. It does not extend
 * BaseResults, so it carries no status fields and implements Serializable directly. Every field is
 * a String, so switches such as Type and isfestival hold "1" as text.
 */
package cn.bravidor.www.nggf.model.bean;

import java.io.Serializable;

/**
 * enby ：新的单个数据的对象
 */
public class NewCommonDataBean implements Serializable {

    /**
     * DTID : Sc01
     * DTIDSub : ws0102
     * DataImage : stock
     * DataPre : 上期所
     * DataType : 期货
     * zhou : 0
     * LineTitle : 周日
     * GongshiID : //跳转工式id
     * GSName : //跳转工式名称
     * Selected : 2018-03-25,2017-02-0,2016-02-13,2015-02-04,2014-02-05
     * unitstring : 单位
     * unitconver:单位换算
     * Type; 季节型 “1”表示季节型
     * DateStr; //季节型显示的时间
     * isfestival; 1表示使用燃料节日线
     * setdatanum; 表示指定多少条数据,Data为空的情况则调现货多条接口
     *
     */


    private String DTID; //表名称
    private String DTIDSub;//默认周字段（下拉框的key值）
    private String DataImage; //图标
    private String DataPre;//数据源
    private String DataType; //交易所 英名称
    private String zhou; //显示指标参考值，取周1向上
    private String LineTitle; //显示指标参考值
    /**
     * GongshiID has the same name as the field in GongShiBean, but nothing in this class links to
     * or loads that formula.
     */
    private String GongshiID;
    private String GSName;
    /**
     * The sample value is several dates joined by commas. The bean stores the whole string and
     * leaves splitting to the reader.
     */
    private String Selected; //显示指标参考值
    private String unitstring;
    /**
     * Type and DateStr go together: per their comments, DateStr matters only when Type is "1", and
     * the bean does not enforce this.
     */
    private String Type;//季节型 “1”表示季节型
    private String DateStr;//季节型显示的时间
    private String isfestival;//1表示使用燃料节日线
    /**
     * Stored as text, so the count must be parsed before use. Integer.parseInt throws
     * NumberFormatException on null or non-numeric text.
     */
    private String setdatanum;//表示指定多少条数据,Data为空的情况则调现货多条接口
    /**
     * Like unitstring, unitconver is only carried by this class and is never applied.
     */
    private String unitconver;
    private String SetDate;//表示指定日期

    public String getDTID() {
        return DTID;
    }

    public void setDTID(String DTID) {
        this.DTID = DTID;
    }

    public String getDTIDSub() {
        return DTIDSub;
    }

    public void setDTIDSub(String DTIDSub) {
        this.DTIDSub = DTIDSub;
    }

    public String getDataImage() {
        return DataImage;
    }

    public void setDataImage(String dataImage) {
        DataImage = dataImage;
    }

    public String getDataPre() {
        return DataPre;
    }

    public void setDataPre(String dataPre) {
        DataPre = dataPre;
    }

    public String getDataType() {
        return DataType;
    }

    public void setDataType(String dataType) {
        DataType = dataType;
    }

    public String getZhou() {
        return zhou;
    }

    public void setZhou(String zhou) {
        this.zhou = zhou;
    }

    public String getLineTitle() {
        return LineTitle;
    }

    public void setLineTitle(String lineTitle) {
        LineTitle = lineTitle;
    }

    public String getGongshiID() {
        return GongshiID;
    }

    public void setGongshiID(String gongshiID) {
        GongshiID = gongshiID;
    }

    public String getGSName() {
        return GSName;
    }

    public void setGSName(String GSName) {
        this.GSName = GSName;
    }

    public String getSelected() {
        return Selected;
    }

    public void setSelected(String selected) {
        Selected = selected;
    }

    public String getUnitstring() {
        return unitstring;
    }

    public void setUnitstring(String unitstring) {
        this.unitstring = unitstring;
    }

    public String getUnitconver() {
        return unitconver;
    }

    public void setUnitconver(String unitconver) {
        this.unitconver = unitconver;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getDateStr() {
        return DateStr;
    }

    public void setDateStr(String dateStr) {
        DateStr = dateStr;
    }

    public String getIsfestival() {
        return isfestival;
    }

    public void setIsfestival(String isfestival) {
        this.isfestival = isfestival;
    }

    public String getSetdatanum() {
        return setdatanum;
    }

    public void setSetdatanum(String setdatanum) {
        this.setdatanum = setdatanum;
    }

    public String getSetDate() {
        return SetDate;
    }

    public void setSetDate(String setDate) {
        SetDate = setDate;
    }
}
