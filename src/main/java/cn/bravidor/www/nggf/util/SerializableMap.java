/*
 * Wraps a map from strings to lists so it can be put into a Bundle as Serializable. Serialization
 * succeeds only if the map and its lists are serializable themselves.
 */
package cn.bravidor.www.nggf.util;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 用于在 Bundle 中传递搜索结果 Map
 */
public class SerializableMap implements Serializable {
    private Map<String, List> map;

    public Map<String, List> getMap() {
        return map;
    }

    public void setMap(Map<String, List> map) {
        this.map = map;
    }
}
