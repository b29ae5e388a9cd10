/*
 * Copies a string array into a new ArrayList, which can grow and shrink, unlike the fixed-size
 * list from Arrays.asList.
 */
package cn.bravidor.www.nggf.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 创建下拉框等使用的数据
 */
public class CreatorHelper {

    public List<String> multString2List(String[] arr) {
        return new ArrayList<>(Arrays.asList(arr));
    }
}
