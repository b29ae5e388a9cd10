/*
 * Builds the request parameter maps for each server action. Every public method passes an action
 * name and alternating key/value pairs to params, which puts the shared fields first and the pairs
 * after them in call order. Chart-page requests go through chartParams instead, which also drops
 * mode and URL-encodes every value. Callers hand the maps to their Retrofit interfaces;
 * LoginPresenter, for example, uses getAesKeyParams and then setLoginParams.
 */
package cn.bravidor.www.nggf.model.http;

import cn.bravidor.www.nggf.app.App;
import cn.bravidor.www.nggf.model.bean.MyData;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 接口参数：每个方法返回一次请求的参数（action 为接口名），都带 GUID、SignCS、mode、mc_type
 */
public class ParamsHelper {

    /**
     * Common values first, then the pairs key1, value1, key2, value2 ... A null value is sent as "".
     */
    private Map<String, Object> params(String action, Object... pairs) {
        // LinkedHashMap keeps insertion order. A pair key equal to a common key overwrites that
        // value but keeps the key's original position.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("action", action);
        // App.mGUID is read each time a map is built; LoginPresenter sets it from the login
        // result, and a null here is sent as "".
        map.put("GUID", App.mGUID);
        // Without a device the IMEI is null, and the loop below turns that null into "".
        map.put("SignCS", App.mDevice == null ? null : App.mDevice.getImei());
        map.put("mode", "2");
        map.put("mc_type", "0");
        // Pairs are read two at a time, so callers must pass an even number of arguments with
        // String keys. An odd count throws ArrayIndexOutOfBoundsException, and a non-String key
        // throws ClassCastException.
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        // This runs after all puts, so both common and caller values that are null become "".
        // setValue changes an entry in place without a structural change, so it is allowed during
        // iteration.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() == null) {
                entry.setValue("");
            }
        }
        return map;
    }

    /**
     * Chart page parameters: the caller appends them to a URL and adds mode itself, so mode is left
     * out and every value is URL-encoded.
     */
    private Map<String, Object> chartParams(Object... pairs) {
        // Reuses params so the common fields and the null-to-"" rule apply, always with the action
        // getPicAndDesc.
        Map<String, Object> map = params("getPicAndDesc", pairs);
        // Removing mode keeps the remaining keys in their original order.
        map.remove("mode");
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            try {
                // String.valueOf turns non-string values into text before encoding; for example,
                // "a b" becomes "a+b" and Chinese text becomes percent-encoded UTF-8. Because
                // every value is already encoded, callers must not encode the result again.
                entry.setValue(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    //系统 system.php
    public Map<String, Object> setCheckLastVersionParams() {
        return params("GetCheckLastVersion");
    }

    public Map<String, Object> setSystemVersionGetParams() {
        return params("getSystemVersion");
    }

    public Map<String, Object> setLoginOutParams() {
        return params("doLoginOut");
    }

    public Map<String, Object> getAesKeyParams() {
        return params("getAesKey");
    }

    //pwdEncode：AESUtils.encrypt(AesKey, 密码)
    public Map<String, Object> setLoginParams(String username, String pwdEncode) {
        // The PassWord value is the caller's pwdEncode, not the typed password; LoginPresenter
        // calls this only after the getAesKeyParams request has succeeded.
        return params("doLogin", "UserName", username, "PassWord", pwdEncode);
    }

    public Map<String, Object> setInitParams(String username, String password, String licenseKey, String subLicense) {
        // InitPresenter passes its arguments through unchanged, so the password is sent here
        // exactly as the caller gave it.
        return params("doInit", "UserName", username, "PassWord", password,
                "LicenseKey", licenseKey, "SubLicense", subLicense);
    }

    //普什 pushi.php
    public Map<String, Object> CanUsePs() {
        return params("getCanUsePs");
    }

    public Map<String, Object> GetPsNumType() {
        return params("GetPsNumType");
    }

    public Map<String, Object> setPsNewsParams(int page) {
        // The int page is boxed into the map as an Integer rather than text; only chartParams
        // converts values to strings.
        return params("getPsNews", "page", page);
    }

    public Map<String, Object> setPsMdcNewsParams(String MDC, int page) {
        return params("getPsMdcNews", "MDC", MDC, "page", page);
    }

    //图表页 dcsearch.php
    public Map<String, Object> getPicAndDescParams(String DateStart, String DateEnd, String ImageType, String ImageTitle,
                                                   String isbg, String isjz, String color, String isfg,
                                                   String leftmin, String leftmax, String rightmin, String rightmax,
                                                   String params, String chart_dateStr) {
        // All fourteen values, including the params JSON and the four axis limits, come back
        // URL-encoded from chartParams.
        return chartParams("DateStart", DateStart, "DateEnd", DateEnd, "ImageType", ImageType, "ImageTitle", ImageTitle,
                "isbg", isbg, "isjz", isjz, "color", color, "isfg", isfg,
                "leftmin", leftmin, "leftmax", leftmax, "rightmin", rightmin, "rightmax", rightmax,
                "params", params, "chart_dateStr", chart_dateStr);
    }

    public Map<String, Object> setCommonSearchParamsByMyData(String DateStart, String DateEnd, MyData myData, String chart_dateStr) {
        // Uses the same keys as getPicAndDescParams, but the style values come from myData and the
        // four axis limits are forced to "". myData must not be null, because its getters are
        // called here.
        return chartParams("DateStart", DateStart, "DateEnd", DateEnd, "ImageType", myData.getImageType(),
                "ImageTitle", myData.getDtname(), "isbg", myData.getIsbg(), "isjz", myData.getIsjz(),
                "color", myData.getColor(), "isfg", myData.getIsfg(),
                "leftmin", "", "leftmax", "", "rightmin", "", "rightmax", "",
                "params", myData.getDTIDJson(), "chart_dateStr", chart_dateStr);
    }

    //我的数据 dcsystem.php
    public Map<String, Object> setSearchListGetParams(String isSubs, String Id) {
        return params("getSearchList", "isSubs", isSubs, "Id", Id);
    }

    public Map<String, Object> addCatalogue(String CatalogueData) {
        return params("addCatalogue", "CatalogueData", CatalogueData);
    }

    //isCatalogue "1" 目录，其他为数据
    public Map<String, Object> updateMydata(String isCatalogue, String json) {
        return params("updateMydata", "isCatalogue", isCatalogue, "json", json);
    }

    public Map<String, Object> setSearchListSaveParams(String SDID, String ID, String dtname, String DateStart, String DateEnd,
                                                       String ImageType, String ImageTitle, String isbg, String isjz,
                                                       String color, String isfg, String catalogueid, String dtid_str) {
        // Keys keep their exact mixed case, such as SDID and dtid_str, because params copies them
        // verbatim.
        return params("doSaveSearchList", "SDID", SDID, "ID", ID, "dtname", dtname,
                "DateStart", DateStart, "DateEnd", DateEnd, "ImageType", ImageType, "ImageTitle", ImageTitle,
                "isbg", isbg, "isjz", isjz, "color", color, "isfg", isfg,
                "catalogueid", catalogueid, "dtid_str", dtid_str);
    }

    public Map<String, Object> setDelMyDataParams(String isCatalogue, String json) {
        return params("doDelMydata", "isCatalogue", isCatalogue, "json", json);
    }

    public Map<String, Object> searchMyDataParams(String parentid, String querykey, String orderby) {
        return params("searchMydata", "parentid", parentid, "querykey", querykey, "orderby", orderby);
    }

    public Map<String, Object> setRecordInfo(String type) {
        return params("getRecordInfo", "Type", type);
    }

    //图例、公式、颜色 dcsearch.php
    public Map<String, Object> createLineTitle(String json) {
        // The caller's json string is sent under the key LineData.
        return params("getLineTitle", "LineData", json);
    }

    public Map<String, Object> setCustomColor(String CustomColor) {
        return params("setCustomColor", "CustomColor", CustomColor);
    }

    //map：{"{数据1}":"{DTID,DTIDSub,指标,单位换算,单位(Base64)}", ...}
    public Map<String, Object> addGongShi(String name, String gongshi, String unit, Map<String, Object> map) {
        // A null map is sent as ""; otherwise fastjson serialises it into a single string value in
        // the map's own iteration order.
        return params("addGongShi", "name", name, "gongshi", gongshi, "unit", unit,
                "GongshiData", map == null ? "" : JSON.toJSONString(map));
    }

    public Map<String, Object> deleteGongShi(String id) {
        return params("deleteGongShi", "ID", id);
    }

    public Map<String, Object> updateGongShi(String id, String name, String unit, String gongshi) {
        return params("updateGongShi", "ID", id, "name", name, "unit", unit, "gongshi", gongshi);
    }

    public Map<String, Object> getGongShiList() {
        return params("getGongShiList");
    }

    public Map<String, Object> getCustomColor() {
        return params("getCustomColor");
    }

    //资讯、行情、评价 news.php
    public Map<String, Object> createPingJia(String action, String newsid, String score, int currentPage, String remark, String newstype) {
        // The caller chooses the action, so one method serves several rating actions; currentPage
        // is sent under page.
        return params(action, "newsid", newsid, "score", score, "page", currentPage, "remark", remark, "newstype", newstype);
    }

    public Map<String, Object> setHotNewsParams(int page) {
        return params("getHotNews", "page", page);
    }

    public Map<String, Object> setNewsListParams(String type, int page) {
        return params("getNewsList", "type", type, "page", page);
    }

    public Map<String, Object> setVarietyParams() {
        return params("getVariety");
    }

    public Map<String, Object> setAreaParams() {
        return params("getArea");
    }

    public Map<String, Object> setCityParams(String areaId) {
        return params("getCity", "AreaID", areaId);
    }

    //pinzhong、area 为品种和地区的 ID，city 为城市名，空串表示不限
    public Map<String, Object> setMarketListParams(String pinzhong, String area, String city, String isimport, String keyword, int page) {
        // Empty-string filters pass through unchanged, and null filters also become "" in params.
        return params("getMarketList", "pinzhong", pinzhong, "area", area, "city", city,
                "isimport", isimport, "keyword", keyword, "page", page);
    }
}
