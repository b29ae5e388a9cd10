/*
 * greenDAO entity, also Serializable, for one saved chart. Up to four series are described either
 * by the DTIDJson array or by four parallel slots, where slot n spans DTIDn, DTIDnSub, datanType,
 * datanImage, gongshiIDn, GSNamen, GSUnitn and lineTitlen. A further set of options applies to the
 * first series only. greenDAO's generated DAO binds each column through the accessors, and aod is
 * the only field kept out of the table.
 */
package cn.bravidor.www.nggf.model.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Transient;

import java.io.Serializable;

/**
 * 常用数据 (table TREE_COMMON_DATA_BEAN): a saved chart of up to four series, kept either in
 * DTIDJson (array of NewCommonDataBean, "" when unused) or in the numbered fields ("0" = empty
 * slot). firstId is the ID of the owning TreeFirstBean. MyData extends it.
 */
@Entity(generateConstructors = false)
public class TreeCommonDataBean implements Serializable {
    /**
     * ID and the two name columns carry no NOT NULL constraint, so rows may hold null in them.
     */
    private String ID;
    private String dtname;
    private String dtnameshort;
    /**
     * DTIDJson is a NOT NULL column, so its unused case is the empty string, never null; an insert
     * with null fails.
     */
    @NotNull
    private String DTIDJson;
    /**
     * imageType is also NOT NULL and must be set before every insert, even when DTIDJson is in
     * use.
     */
    @NotNull
    private String imageType;
    /**
     * firstId is nullable; a row with null here has no owning top-level item.
     */
    private String firstId;
    /**
     * DTID1 to DTID4 are NOT NULL, so an empty slot holds "0" rather than null. For example, a
     * two-series chart stores real ids in DTID1 and DTID2 and "0" in DTID3 and DTID4.
     */
    @NotNull
    private String DTID1;
    @NotNull
    private String DTID2;
    @NotNull
    private String DTID3;
    @NotNull
    private String DTID4;
    /**
     * The Sub, Type and Image fields of each slot are nullable, so an empty slot may leave them
     * null while its DTID is "0".
     */
    private String DTID1Sub;
    private String DTID2Sub;
    private String DTID3Sub;
    private String DTID4Sub;
    private String data1Type;
    private String data2Type;
    private String data3Type;
    private String data4Type;
    private String data1Image;
    private String data2Image;
    private String data3Image;
    private String data4Image;
    /**
     * data1Type1 to data1Type5, data1Pre, data1AddSub and data1AddSubHundCore exist only for
     * series 1 and are all NOT NULL, so they need values even for a chart whose series are
     * described in DTIDJson.
     */
    @NotNull
    private String data1Type1;
    @NotNull
    private String data1Type2;
    @NotNull
    private String data1Type3;
    @NotNull
    private String data1Type4;
    @NotNull
    private String data1Type5;
    /**
     * These names match the isPreData, isAddSubData and isAddSubHundCore flags of TreeFifthBean.
     */
    @NotNull
    private String data1Pre;
    @NotNull
    private String data1AddSub;
    @NotNull
    private String data1AddSubHundCore;
    /**
     * gongshiIDn, GSNamen and GSUnitn are nullable and belong to slot n; LineTitleResults returns
     * the same GongshiID key for each series.
     */
    private String gongshiID1;
    private String gongshiID2;
    private String gongshiID3;
    private String gongshiID4;
    private String GSName1;
    private String GSName2;
    private String GSName3;
    private String GSName4;
    private String GSUnit1;
    private String GSUnit2;
    private String GSUnit3;
    private String GSUnit4;
    /**
     * lineTitle1 to lineTitle4 hold the line title of each slot, in slot order.
     */
    private String lineTitle1;
    private String lineTitle2;
    private String lineTitle3;
    private String lineTitle4;
    @Transient
    private String aod;//0目录 1数据

    /**
     * greenDAO's generated DAO reads and writes the columns through these accessors.
     */
    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getDtname() {
        return dtname;
    }

    public void setDtname(String dtname) {
        this.dtname = dtname;
    }

    public String getDtnameshort() {
        return dtnameshort;
    }

    public void setDtnameshort(String dtnameshort) {
        this.dtnameshort = dtnameshort;
    }

    public String getDTIDJson() {
        return DTIDJson;
    }

    /**
     * Pass "" rather than null when the chart uses the numbered slots.
     */
    public void setDTIDJson(String DTIDJson) {
        this.DTIDJson = DTIDJson;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public String getFirstId() {
        return firstId;
    }

    /**
     * Takes the ID of a TreeFirstBean, not its scode.
     */
    public void setFirstId(String firstId) {
        this.firstId = firstId;
    }

    public String getDTID1() {
        return DTID1;
    }

    /**
     * Clear a slot with "0"; null would fail the NOT NULL column on the next insert or update.
     */
    public void setDTID1(String DTID1) {
        this.DTID1 = DTID1;
    }

    public String getDTID2() {
        return DTID2;
    }

    public void setDTID2(String DTID2) {
        this.DTID2 = DTID2;
    }

    public String getDTID3() {
        return DTID3;
    }

    public void setDTID3(String DTID3) {
        this.DTID3 = DTID3;
    }

    public String getDTID4() {
        return DTID4;
    }

    public void setDTID4(String DTID4) {
        this.DTID4 = DTID4;
    }

    public String getDTID1Sub() {
        return DTID1Sub;
    }

    /**
     * Changing the DTID of a slot without also changing its Sub, Type, Image, formula and title
     * fields leaves the slot describing two different series.
     */
    public void setDTID1Sub(String DTID1Sub) {
        this.DTID1Sub = DTID1Sub;
    }

    public String getDTID2Sub() {
        return DTID2Sub;
    }

    public void setDTID2Sub(String DTID2Sub) {
        this.DTID2Sub = DTID2Sub;
    }

    public String getDTID3Sub() {
        return DTID3Sub;
    }

    public void setDTID3Sub(String DTID3Sub) {
        this.DTID3Sub = DTID3Sub;
    }

    public String getDTID4Sub() {
        return DTID4Sub;
    }

    public void setDTID4Sub(String DTID4Sub) {
        this.DTID4Sub = DTID4Sub;
    }

    public String getData1Type() {
        return data1Type;
    }

    public void setData1Type(String data1Type) {
        this.data1Type = data1Type;
    }

    public String getData2Type() {
        return data2Type;
    }

    public void setData2Type(String data2Type) {
        this.data2Type = data2Type;
    }

    public String getData3Type() {
        return data3Type;
    }

    public void setData3Type(String data3Type) {
        this.data3Type = data3Type;
    }

    public String getData4Type() {
        return data4Type;
    }

    public void setData4Type(String data4Type) {
        this.data4Type = data4Type;
    }

    public String getData1Image() {
        return data1Image;
    }

    public void setData1Image(String data1Image) {
        this.data1Image = data1Image;
    }

    public String getData2Image() {
        return data2Image;
    }

    public void setData2Image(String data2Image) {
        this.data2Image = data2Image;
    }

    public String getData3Image() {
        return data3Image;
    }

    public void setData3Image(String data3Image) {
        this.data3Image = data3Image;
    }

    public String getData4Image() {
        return data4Image;
    }

    public void setData4Image(String data4Image) {
        this.data4Image = data4Image;
    }

    public String getData1Type1() {
        return data1Type1;
    }

    /**
     * As with the other series-1 options, null here fails the column constraint on write.
     */
    public void setData1Type1(String data1Type1) {
        this.data1Type1 = data1Type1;
    }

    public String getData1Type2() {
        return data1Type2;
    }

    public void setData1Type2(String data1Type2) {
        this.data1Type2 = data1Type2;
    }

    public String getData1Type3() {
        return data1Type3;
    }

    public void setData1Type3(String data1Type3) {
        this.data1Type3 = data1Type3;
    }

    public String getData1Type4() {
        return data1Type4;
    }

    public void setData1Type4(String data1Type4) {
        this.data1Type4 = data1Type4;
    }

    public String getData1Type5() {
        return data1Type5;
    }

    public void setData1Type5(String data1Type5) {
        this.data1Type5 = data1Type5;
    }

    public String getData1Pre() {
        return data1Pre;
    }

    public void setData1Pre(String data1Pre) {
        this.data1Pre = data1Pre;
    }

    public String getData1AddSub() {
        return data1AddSub;
    }

    public void setData1AddSub(String data1AddSub) {
        this.data1AddSub = data1AddSub;
    }

    public String getData1AddSubHundCore() {
        return data1AddSubHundCore;
    }

    public void setData1AddSubHundCore(String data1AddSubHundCore) {
        this.data1AddSubHundCore = data1AddSubHundCore;
    }

    public String getGongshiID1() {
        return gongshiID1;
    }

    public void setGongshiID1(String gongshiID1) {
        this.gongshiID1 = gongshiID1;
    }

    public String getGongshiID2() {
        return gongshiID2;
    }

    public void setGongshiID2(String gongshiID2) {
        this.gongshiID2 = gongshiID2;
    }

    public String getGongshiID3() {
        return gongshiID3;
    }

    public void setGongshiID3(String gongshiID3) {
        this.gongshiID3 = gongshiID3;
    }

    public String getGongshiID4() {
        return gongshiID4;
    }

    public void setGongshiID4(String gongshiID4) {
        this.gongshiID4 = gongshiID4;
    }

    public String getGSName1() {
        return GSName1;
    }

    public void setGSName1(String GSName1) {
        this.GSName1 = GSName1;
    }

    public String getGSName2() {
        return GSName2;
    }

    public void setGSName2(String GSName2) {
        this.GSName2 = GSName2;
    }

    public String getGSName3() {
        return GSName3;
    }

    public void setGSName3(String GSName3) {
        this.GSName3 = GSName3;
    }

    public String getGSName4() {
        return GSName4;
    }

    public void setGSName4(String GSName4) {
        this.GSName4 = GSName4;
    }

    public String getGSUnit1() {
        return GSUnit1;
    }

    public void setGSUnit1(String GSUnit1) {
        this.GSUnit1 = GSUnit1;
    }

    public String getGSUnit2() {
        return GSUnit2;
    }

    public void setGSUnit2(String GSUnit2) {
        this.GSUnit2 = GSUnit2;
    }

    public String getGSUnit3() {
        return GSUnit3;
    }

    public void setGSUnit3(String GSUnit3) {
        this.GSUnit3 = GSUnit3;
    }

    public String getGSUnit4() {
        return GSUnit4;
    }

    public void setGSUnit4(String GSUnit4) {
        this.GSUnit4 = GSUnit4;
    }

    public String getLineTitle1() {
        return lineTitle1;
    }

    public void setLineTitle1(String lineTitle1) {
        this.lineTitle1 = lineTitle1;
    }

    public String getLineTitle2() {
        return lineTitle2;
    }

    public void setLineTitle2(String lineTitle2) {
        this.lineTitle2 = lineTitle2;
    }

    public String getLineTitle3() {
        return lineTitle3;
    }

    public void setLineTitle3(String lineTitle3) {
        this.lineTitle3 = lineTitle3;
    }

    public String getLineTitle4() {
        return lineTitle4;
    }

    public void setLineTitle4(String lineTitle4) {
        this.lineTitle4 = lineTitle4;
    }

    public String getAod() {
        return aod;
    }

    /**
     * Kept only in memory: the value is lost when the row is saved and loaded again, though it
     * survives Serializable hand-offs.
     */
    public void setAod(String aod) {
        this.aod = aod;
    }
}
