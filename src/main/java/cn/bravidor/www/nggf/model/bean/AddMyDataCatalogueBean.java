/*
 * Wraps the server reply to adding a custom catalogue: the status fields inherited from
 * BaseResults plus a list of directory nodes.
 */
package cn.bravidor.www.nggf.model.bean;

import java.util.List;

/**
 * 添加自定义目录的Bean
 */
public class AddMyDataCatalogueBean  extends BaseResults {
    private List<MyDataDirectoryBean> Results; //子节点结果


    public List<MyDataDirectoryBean> getResults() {
        return Results;
    }

    public void setResults(List<MyDataDirectoryBean> results) {
        Results = results;
    }
}
