/*
 * mydatas is public and holds MyData entries, which extend TreeCommonDataBean.
 */
package cn.bravidor.www.nggf.model.bean;

import java.util.List;

/**
 * 修改我的数据（数据项）的结果
 */
public class MyDataBean extends BaseResults {

    public List<MyData> mydatas;
}
