package cn.bravidor.www.nggf.model.bean;

/**
 * 我的数据目录树：Results 为 gzip 压缩后再 Base64 的 JSON 数组
 */
public class TreeBeanGZip extends BaseResults {

    public String Results;
}
