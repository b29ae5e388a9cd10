/*
 * Describes one node of the user's data directory: its own ID and parent ID, a name, a kind code,
 * two has-children flags, and two lists of MyData, one of child nodes and one of data leaves.
 * Because it extends BaseResults, each node also carries the reply status fields. The children are
 * MyData rather than MyDataDirectoryBean, so this type nests only one level.
 */
package cn.bravidor.www.nggf.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 我的数据目录
 */
public class MyDataDirectoryBean extends BaseResults{

    private String ID;//	id
    private String parentid;//父id
    private String cataloguename;//目录或者数据名称
    /**
     * aod, hasnode and hasleaves are "0"/"1" strings, so test them with string equality. The bean
     * does not derive them from the lists below.
     */
    private String aod;//	0目录 1数据
    private String hasnode;//是否是子目录 0无 1有
    private String hasleaves;//是否是数据 0无 1有
    private String updatetime;//	更新时间
    private String path;

    /**
     * This annotation names the same key as the field, while the one below maps the JSON key
     * "leaves" onto LeavesResults. Either list is null when its key is absent.
     */
    @SerializedName("SubResults")
    private List<MyData> SubResults; //子节点结果
    @SerializedName("leaves")
    private List<MyData> LeavesResults; //数据结果

    //ID
    public String getID() {
        return ID;
    }
    public void setID(String ID) {
        this.ID = ID;
    }

    //parentid
    public String getParentid() {
        return parentid;
    }
    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    //cataloguename
    public String getCataloguename() {
        return cataloguename;
    }
    public void setCataloguename(String cataloguename) {
        this.cataloguename = cataloguename;
    }

    //aod
    public String getAod() {
        return aod;
    }
    public void setAod(String aod) {
        this.aod = aod;
    }

    //hasnode
    public String getHasnode() {
        return hasnode;
    }
    public void setHasnode(String hasnode) {
        this.hasnode = hasnode;
    }

    //hasleaves
    public String getHasleaves() {
        return hasleaves;
    }
    public void setHasleaves(String hasleaves) {
        this.hasleaves = hasleaves;
    }



    //SubResults
    public List<MyData> getSubResults() {
        return SubResults;
    }
    public void setSubResults(List<MyData> subResults) {
        SubResults = subResults;
    }

    //LeavesResults
    public List<MyData> getLeavesResults() {
        return LeavesResults;
    }
    public void setLeavesResults(List<MyData> leavesResults) {
        LeavesResults = leavesResults;
    }


    //updatetime
    public String getUpdatetime() {
        return updatetime;
    }
    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    //path
    public String getPath() {
        return path;
    }
    public void setPath(String path) {
        this.path = path;
    }




}
