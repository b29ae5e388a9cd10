/*
 * The string-id node used for every kind of tree row. Defaults are isDta "0", sod "0",
 * subDataPosition -1 and icon 0, and the constructors layer their overrides by delegating to
 * shorter ones.
 */
package cn.bravidor.www.nggf.view.treeview;

/**
 * 品名节点：菜单、五级数据、扩展数据和我的数据都用它。
 */
public class PinMingNode extends Node<String> {
    private String id;
    private String pid;
    private String name;
    private String isDta = "0";
    private String sod = "0";
    private String updateTime;
    private int subDataPosition = -1;
    private int iconId;//右边的图标，0 无

    public PinMingNode(String id, String pid, String name) {
        this.id = id;
        this.pid = pid;
        this.name = name;
    }

    public PinMingNode(String id, String pid, String name, String sod) {
        this(id, pid, name);
        this.sod = sod;
    }

    /**
     * 扩展数据节点
     */
    public PinMingNode(String id, String pid, String name, int subDataPosition) {
        this(id, pid, name);
        this.isDta = "1";
        // The position is kept both as sod text and as the int. For position 3, sod is "3" and
        // get_subDataPosition returns 3.
        this.sod = String.valueOf(subDataPosition);
        this.subDataPosition = subDataPosition;
    }

    public PinMingNode(String id, String pid, String name, String isDta, String sod) {
        this(id, pid, name, sod);
        // isDta is set after the delegated constructor has set sod. Passing "1" here gives a data
        // node whose subDataPosition stays -1, unlike the int constructor.
        this.isDta = isDta;
    }

    public PinMingNode(String id, String pid, String name, String isDta, String sod, String updateTime) {
        this(id, pid, name, isDta, sod);
        // Only this constructor sets updateTime. Nodes from the other constructors return null
        // from get_UpdataTime until setUpdateTime is called.
        this.updateTime = updateTime;
    }

    @Override
    public String get_id() {
        return id;
    }

    @Override
    public String get_parentId() {
        return pid;
    }

    @Override
    public String get_label() {
        return name;
    }

    @Override
    public String get_IsDta() {
        return isDta;
    }

    @Override
    public String get_Sod() {
        return sod;
    }

    @Override
    public String get_UpdataTime() {
        return updateTime;
    }

    @Override
    public int get_subDataPosition() {
        return subDataPosition;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}
