/*
 * Response body for a variety list: the inherited BaseResults fields plus a PinZhongs list of ID
 * and Name pairs. With no setters, only deserialisation fills these fields.
 */
package cn.bravidor.www.nggf.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 行情品种
 */
public class VarietyResults extends BaseResults {

    /**
     * The field name is the JSON key, so it keeps its capital letter; getPinZhongs returns null
     * when the key is absent.
     */
    private List<PinZhongsBean> PinZhongs;

    public List<PinZhongsBean> getPinZhongs() {
        return PinZhongs;
    }

    public static class PinZhongsBean implements Serializable {

        private String ID;
        private String Name;

        public String getID() {
            return ID;
        }

        public String getName() {
            return Name;
        }
    }
}
