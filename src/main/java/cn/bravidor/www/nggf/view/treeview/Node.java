/*
 * Holds the tree structure that the tree view's rows share: parent link, child list, depth,
 * expanded flag and two row positions, while subclasses supply ids, label and data fields. A node
 * is a root when it has no parent and a leaf when its child list is empty. get_icon and rootsAbove
 * are built on those two tests.
 */
package cn.bravidor.www.nggf.view.treeview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 树节点：父子关系、层级、展开状态与显示位置。数据由子类提供。
 */
public abstract class Node<T> implements Serializable {
    private Node _parent;
    /**
     * Starts empty, so a new node is a leaf. set_childrenList swaps in the caller's list object,
     * and isLeaf reads its size.
     */
    private List<Node> _childrenList = new ArrayList<>();
    private int _level;//根节点为0
    private boolean isExpand;
    private int parentPosition;//最近一次显示时所在的行
    private int rootPosition;//在根节点中的顺序

    public abstract T get_id();

    public abstract T get_parentId();

    public abstract String get_label();

    /**
     * "1" 数据 "0" 目录/菜单
     */
    public abstract String get_IsDta();

    public abstract String get_Sod();

    public abstract String get_UpdataTime();

    /**
     * 扩展数据节点在其五级数据下的位置，其他节点为 -1
     */
    public abstract int get_subDataPosition();

    public Node get_parent() {
        return _parent;
    }

    public void set_parent(Node parent) {
        this._parent = parent;
    }

    public List<Node> get_childrenList() {
        return _childrenList;
    }

    public void set_childrenList(List<Node> childrenList) {
        this._childrenList = childrenList;
    }

    public int get_level() {
        return _level;
    }

    public void set_level(int level) {
        this._level = level;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setIsExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public boolean isLeaf() {
        return _childrenList.size() == 0;
    }

    public boolean isRoot() {
        return _parent == null;
    }

    /**
     * -1 叶子节点不显示图标，其他按展开状态
     */
    public int get_icon() {
        if (isLeaf()) {
            return -1;
        }
        // An expanded parent shows the up arrow and a collapsed one the down arrow, both platform
        // drawables.
        return isExpand ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public void setRootPosition(int rootPosition) {
        this.rootPosition = rootPosition;
    }

    /**
     * A root row's order among the roots: the count of root rows above position in the shown list.
     */
    public static int rootsAbove(List<Node> shown, int position) {
        int roots = 0;
        // subList(0, position) leaves out the row at position itself. For shown rows [root, child,
        // root, root] and position 3, the result is 2. position must be from 0 to shown.size().
        for (Node node : shown.subList(0, position)) {
            if (node.isRoot()) {
                roots++;
            }
        }
        return roots;
    }
}
