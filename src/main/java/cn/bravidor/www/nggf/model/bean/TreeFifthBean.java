/*
 * greenDAO entity for one leaf data item of the menu tree. Its place in the tree comes from the
 * five scode columns, its display options from string flags, and its unit labels from two
 * comma-separated lists kept in step. The four @Transient fields are not columns: they exist only
 * in memory and are null on every row loaded from the database. Unlike TreeCommonDataBean, the
 * class is not Serializable.
 */
package cn.bravidor.www.nggf.model.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Transient;

/**
 * 五级数据 (table TREE_FIFTH_BEAN). The deepest non-empty of scode5..scode1 is the parent code;
 * unused levels hold "". Flags are "1"/"0".
 */
@Entity(generateConstructors = false)
public class TreeFifthBean {
    private String ID;
    /**
     * Every scode column is NOT NULL, so a level that is not used must be written as "", never as
     * null. For example, an item under a third-level menu stores scode1, scode2 and scode3 with
     * scode4 = scode5 = "", and its parent code is scode3.
     */
    @NotNull
    private String scode1;
    @NotNull
    private String scode2;
    @NotNull
    private String scode3;
    @NotNull
    private String scode4;
    @NotNull
    private String scode5;
    /**
     * This flag is NOT NULL, like the other flags below it, so each must be written as "1" or "0"
     * before insert.
     */
    @NotNull
    private String targetFlagVar;//1 网页 0 扩展数据按msg显示
    private String dtname;
    /**
     * dtod holds a sort key as text, and compared as strings "10" comes before "9", so numeric
     * order needs Integer.parseInt first.
     */
    @NotNull
    private String dtod;//排序
    @NotNull
    private String isbuy;//1 已购买
    @NotNull
    private String dtymd;//更新频率 Constants.DATA_YMD
    @NotNull
    private String data1Type;//默认图形 Constants.DATA_TYPE
    /**
     * data_source is one of the few nullable columns, so rows without a source keep null here.
     */
    private String data_source;//数据来源
    /**
     * isData2 to isData5, isPreData, isAddSubData and isAddSubHundCore are per-item flags; the
     * last three share their names with data1Pre, data1AddSub and data1AddSubHundCore of
     * TreeCommonDataBean.
     */
    @NotNull
    private String isData2;
    @NotNull
    private String isData3;
    @NotNull
    private String isData4;
    @NotNull
    private String isData5;
    @NotNull
    private String isPreData;
    @NotNull
    private String isAddSubData;
    @NotNull
    private String isAddSubHundCore;
    /**
     * isSubDatas is NOT NULL, but the two columns after it are nullable, so the schema does not
     * force them to be set when isSubDatas is "1".
     */
    @NotNull
    private String isSubDatas;//1 有扩展数据
    private String subAtt1Db;//网页 action
    private String subDatasTitle;//网页 Type
    /**
     * unitstrings and unitconvers are parallel: after split(","), index i of each belongs to the
     * i-th name in Constants.ZHIBIAO_NAME, so both must keep the same count and order.
     */
    @NotNull
    private String unitstrings;//单位，按 Constants.ZHIBIAO_NAME 逗号分隔
    @NotNull
    private String unitconvers;//单位换算码，同上
    @Transient
    private String titleLine;//图例
    @Transient
    private String startdate;
    @Transient
    private String enddate;
    @Transient
    private String gongshiID;

    /**
     * greenDAO's generated DAO reads and writes each column through these accessors.
     */
    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getScode1() {
        return scode1;
    }

    public void setScode1(String scode1) {
        this.scode1 = scode1;
    }

    public String getScode2() {
        return scode2;
    }

    public void setScode2(String scode2) {
        this.scode2 = scode2;
    }

    public String getScode3() {
        return scode3;
    }

    public void setScode3(String scode3) {
        this.scode3 = scode3;
    }

    public String getScode4() {
        return scode4;
    }

    public void setScode4(String scode4) {
        this.scode4 = scode4;
    }

    public String getScode5() {
        return scode5;
    }

    /**
     * Setting a deeper level changes which code counts as the parent; for example, filling scode4
     * makes it the parent instead of scode3.
     */
    public void setScode5(String scode5) {
        this.scode5 = scode5;
    }

    public String getTargetFlagVar() {
        return targetFlagVar;
    }

    public void setTargetFlagVar(String targetFlagVar) {
        this.targetFlagVar = targetFlagVar;
    }

    public String getDtname() {
        return dtname;
    }

    public void setDtname(String dtname) {
        this.dtname = dtname;
    }

    public String getDtod() {
        return dtod;
    }

    public void setDtod(String dtod) {
        this.dtod = dtod;
    }

    public String getIsbuy() {
        return isbuy;
    }

    public void setIsbuy(String isbuy) {
        this.isbuy = isbuy;
    }

    public String getDtymd() {
        return dtymd;
    }

    public void setDtymd(String dtymd) {
        this.dtymd = dtymd;
    }

    public String getData1Type() {
        return data1Type;
    }

    public void setData1Type(String data1Type) {
        this.data1Type = data1Type;
    }

    public String getData_source() {
        return data_source;
    }

    public void setData_source(String data_source) {
        this.data_source = data_source;
    }

    public String getIsData2() {
        return isData2;
    }

    public void setIsData2(String isData2) {
        this.isData2 = isData2;
    }

    public String getIsData3() {
        return isData3;
    }

    public void setIsData3(String isData3) {
        this.isData3 = isData3;
    }

    public String getIsData4() {
        return isData4;
    }

    public void setIsData4(String isData4) {
        this.isData4 = isData4;
    }

    public String getIsData5() {
        return isData5;
    }

    public void setIsData5(String isData5) {
        this.isData5 = isData5;
    }

    public String getIsPreData() {
        return isPreData;
    }

    public void setIsPreData(String isPreData) {
        this.isPreData = isPreData;
    }

    public String getIsAddSubData() {
        return isAddSubData;
    }

    public void setIsAddSubData(String isAddSubData) {
        this.isAddSubData = isAddSubData;
    }

    public String getIsAddSubHundCore() {
        return isAddSubHundCore;
    }

    public void setIsAddSubHundCore(String isAddSubHundCore) {
        this.isAddSubHundCore = isAddSubHundCore;
    }

    public String getIsSubDatas() {
        return isSubDatas;
    }

    public void setIsSubDatas(String isSubDatas) {
        this.isSubDatas = isSubDatas;
    }

    public String getSubAtt1Db() {
        return subAtt1Db;
    }

    public void setSubAtt1Db(String subAtt1Db) {
        this.subAtt1Db = subAtt1Db;
    }

    public String getSubDatasTitle() {
        return subDatasTitle;
    }

    public void setSubDatasTitle(String subDatasTitle) {
        this.subDatasTitle = subDatasTitle;
    }

    public String getUnitstrings() {
        return unitstrings;
    }

    public void setUnitstrings(String unitstrings) {
        this.unitstrings = unitstrings;
    }

    public String getUnitconvers() {
        return unitconvers;
    }

    public void setUnitconvers(String unitconvers) {
        this.unitconvers = unitconvers;
    }

    public String getTitleLine() {
        return titleLine;
    }

    public void setTitleLine(String titleLine) {
        this.titleLine = titleLine;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public void setGongshiID(String gongshiID) {
        this.gongshiID = gongshiID;
    }
}
