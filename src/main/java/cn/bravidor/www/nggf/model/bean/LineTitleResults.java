/*
 * Carries the legend titles for the series of a chart request. Each ResultsBean echoes the series
 * keys DTID, DTIDSub, DataType and GongshiID, which are the same keys stored in the numbered slots
 * of TreeCommonDataBean, so a title can be matched to its slot by key as well as by position.
 */
package cn.bravidor.www.nggf.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 图例标题，按请求顺序每条数据一个
 */
public class LineTitleResults extends BaseResults {

    private List<ResultsBean> Results;

    public List<ResultsBean> getResults() {
        return Results;
    }

    public static class ResultsBean implements Serializable {

        private String DTID;
        private String DataType;
        private String DTIDSub;
        private String GongshiID;
        private String LineTitle;//Base64

        public String getDTID() {
            return DTID;
        }

        public String getDataType() {
            return DataType;
        }

        public String getDTIDSub() {
            return DTIDSub;
        }

        public String getGongshiID() {
            return GongshiID;
        }

        public String getLineTitle() {
            return LineTitle;
        }
    }
}
