/*
 * Models a formula-table reply. The outer object gives a formula ID and a data-source date plus a
 * list of ResultsBean. Each ResultsBean holds one named formula as a "+"-joined expression, a
 * "+"-joined display-key string, a unit and a list of DetailsBean describing the terms. In the
 * samples the terms line up by position: jc0101 is the first term of Gongshi and A008 the first of
 * ShowGS, and the sample DetailsBean pairs did jc0101 with sid A008.
 */
package cn.bravidor.www.nggf.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * And：工式表
 */

public class GongShiBean  extends BaseResults {

    private String GongshiID;//工式ID
    /**
     * This date is separate from the per-formula dtymd in ResultsBean, and nothing here keeps the
     * two in step.
     */
    private String dtymd;//当前数据源日期
    private List<ResultsBean> Results; //dyid字段

    public List<ResultsBean> getResults() {
        return Results;
    }

    public void setResults(List<ResultsBean> results) {
        Results = results;
    }

    public String getGongshiID() {
        return GongshiID;
    }

    public void setGongshiID(String gongshiID) {
        GongshiID = gongshiID;
    }

    public String getDtymd() {
        return dtymd;
    }

    public void setDtymd(String dtymd) {
        this.dtymd = dtymd;
    }

    /**
     * Implements Serializable on its own, so a single formula can be serialized apart from the
     * outer reply.
     */
    public static class ResultsBean implements Serializable {
        /**
         * Name : 1
         * Gongshi : jc0101+jc0102+jc0104+jc0105+jc0121
         * ShowGS : A008+A028+A018+A038+A328
         * dtymd : 2018-02-22
         * ID :DY1
         */


        private String ID;//第1个参数
        private String Name;//自定义工式名称
        private String Gongshi;//形成自定义名称
        private String ShowGS; //键值
        private String dtymd; //工式日期

        /**
         * Not among the sample keys, so it stays false unless code sets it. Java bean naming gives
         * it the accessors isFlag() and setFlag().
         */
        private boolean isFlag;

        public boolean isFlag() {
            return isFlag;
        }

        public void setFlag(boolean flag) {
            isFlag = flag;
        }

        /**
         * Null when the reply omits the key, so check it before iterating.
         */
        private List<DetailsBean> Details;//详细信息

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
        public String getUnit() {
            return Unit;
        }

        public void setUnit(String unit) {
            Unit = unit;
        }

        private String Unit;//单位


        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getGongshi() {
            return Gongshi;
        }

        public void setGongshi(String gongshi) {
            Gongshi = gongshi;
        }

        public String getShowGS() {
            return ShowGS;
        }

        public void setShowGS(String showGS) {
            ShowGS = showGS;
        }

        public String getDtymd() {
            return dtymd;
        }

        public void setDtymd(String dtymd) {
            this.dtymd = dtymd;
        }

        public List<DetailsBean> getDetails() {
            return Details;
        }

        public void setDetails(List<DetailsBean> details) {
            Details = details;
        }
    }

    /**
     * Each field is a String, including unitconver, whose sample value 50000 must be parsed before
     * any arithmetic. unitstring holds the matching unit text, as in the sample "/公吨".
     */
    public static class DetailsBean implements Serializable {
        /**
         * did : jc0101
         * dtname : Sc10
         * dyname : 昆明
         * zhibiao : pxb
         * datatype : 期货
         * sname : 跨期EU04-05
         * sid : A008
         * unitconver : 50000
         * unitstring : /公吨
         */

        private String did;//关联表id
        private String dtname;//关联表名称
        private String dyname;//关联表数值
        /**
         * Its comment calls it an array, but it is stored as a single String, so the caller must
         * split any list held inside it.
         */
        private String zhibiao;//指标数组
        private String datatype;//数据类型
        private String sname;//首页名称
        private String sid;//首页id
        private String unitconver;//	单位换算
        private String unitstring;//单位

        public String getDyname() {
            return dyname;
        }

        public void setDyname(String dyname) {
            this.dyname = dyname;
        }

        public String getDtname() {
            return dtname;
        }

        public void setDtname(String dtname) {
            this.dtname = dtname;
        }

        public String getDid() {
            return did;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public String getZhibiao() {
            return zhibiao;
        }

        public void setZhibiao(String zhibiao) {
            this.zhibiao = zhibiao;
        }



        public String getDatatype() {
            return datatype;
        }

        public void setDatatype(String datatype) {
            this.datatype = datatype;
        }

        public String getSname() {
            return sname;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getUnitconver() {
            return unitconver;
        }

        public void setUnitconver(String unitconver) {
            this.unitconver = unitconver;
        }

        public String getUnitstring() {
            return unitstring;
        }

        public void setUnitstring(String unitstring) {
            this.unitstring = unitstring;
        }
    }



}
