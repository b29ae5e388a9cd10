/*
 * Keeps two views of a node tree in step after edits, moves and deletions: the flat LinkedList of
 * visible rows, and the nested tree held as the children of the node at row 0. Visible rows are
 * the expanded descendants, each listed right after its parent row. For a move, updateMyDataTree
 * drops the node's rows from the flat list, detaches the node from the tree while keeping its
 * children, reattaches it under its new parent and shows it again only if that parent is expanded.
 * The recursive helpers walk the children lists by id and also fix node levels.
 */
package cn.bravidor.www.nggf.util;

import cn.bravidor.www.nggf.view.treeview.Node;
import cn.bravidor.www.nggf.view.treeview.PinMingNode;

import java.util.LinkedList;
import java.util.List;

/**
 * 我的数据节点操作
 */

public class MyDataUtil {

    public static LinkedList<Node> nodeLinkedList;

    /**
     * @param dateTree     数据列表
     * @param isCatalogue 节点是否为目录
     * @param position     位置
     * @param op_node      操作后结果
     * @param type         操作类型
     * @return
     */
    public LinkedList<Node> updateMyDataTree(LinkedList<Node> dateTree, String isCatalogue, Integer position, Node op_node, String type, String isSearch) {
        for (int i = 0; i < dateTree.size(); i++) {
            // Rows match by id; an edit renames the row node, which must be a PinMingNode for the
            // cast, and copies its update time.
            if (dateTree.get(i).get_id().equals(op_node.get_id())) {
                if (type.equals("edit")) {
                    PinMingNode node = (PinMingNode) dateTree.get(i);
                    node.setName(op_node.get_label());
                    node.setUpdateTime(op_node.get_UpdataTime());
                } else if (type.equals("move")) {
                    // Collapsing first removes the node's visible descendant rows, which sit right
                    // after row i, before the node row itself goes.
                    if (dateTree.get(i).get_childrenList().size() > 0 && dateTree.get(i).isExpand()) {
                        collapse(dateTree.get(i), i, dateTree);
                    }
                    dateTree.remove(dateTree.get(i));
                }
            }
        }
        if (type.equals("move")) {
            // Detaches the old tree copy and hands its children to op_node, so a moved group keeps
            // its subtree.
            delSearchOpResult(dateTree.get(0).get_childrenList(), op_node);
            // When the new parent is the root, the node goes to the front of the root's children
            // one level below it.
            if (op_node.get_parentId().equals(dateTree.get(0).get_id())) {
                op_node.set_parent(dateTree.get(0));
                op_node.set_level(dateTree.get(0).get_level() + 1);
                op_node.setParentPosition(0);
                if (op_node.get_childrenList() != null && op_node.get_childrenList().size() > 0) {
                    updateChildLev(op_node);
                }
                dateTree.get(0).get_childrenList().add(0, op_node);
            } else {
                moveCatalogue(op_node, dateTree.get(0).get_childrenList());
            }
            for (int i = 0; i < dateTree.size(); i++) {
                // Clears the expanded flag on rows left with no children, such as a former parent
                // whose only child just moved.
                if (dateTree.get(i).get_childrenList().size() == 0 && dateTree.get(i).isExpand()) {
                    dateTree.get(i).setIsExpand(false);
                }
                if (op_node.get_parentId().equals(dateTree.get(i).get_id())) {
                    // The node is shown only under an expanded parent, directly after it: a parent
                    // at row 3 places the node at row 4 with parentPosition 3.
                    if (dateTree.get(i).isExpand()) {
                        Integer index = i + 1;
                        op_node.set_parent(dateTree.get(i));
                        op_node.set_level(dateTree.get(i).get_level() + 1);
                        dateTree.add(index, op_node);
                        op_node.setParentPosition(i);
                    }
                }
            }
        } else {
            // An edit also renames the matching node inside the nested tree, not only the flat
            // row.
            EditCatalogue(op_node, dateTree.get(0).get_childrenList());
        }
        return dateTree;
    }

    /**
     * 数据分组移动
     *
     * @param op_node
     * @param treeNodes 待查找父节点的数据
     */
    public static void moveCatalogue(Node op_node, List<Node> treeNodes) {
        // The parent id must be a String, or this cast throws ClassCastException.
        String parentId = (String) op_node.get_parentId();
        for (int i = 0; i < treeNodes.size(); i++) {
            if (treeNodes.get(i).get_id().equals(parentId)) {
                op_node.set_parent(treeNodes.get(i));
                op_node.set_level(treeNodes.get(i).get_level() + 1);
                if (op_node.get_childrenList() != null && op_node.get_childrenList().size() > 0) {
                    updateChildLev(op_node);
                }
                // The node joins the front of the matching parent's children; the loop still
                // recurses into the other branches after a match.
                treeNodes.get(i).get_childrenList().add(0, op_node);
            } else if (treeNodes.get(i).get_childrenList() != null) {
                moveCatalogue(op_node, treeNodes.get(i).get_childrenList());
            }

        }
    }

    /**
     * 数据分组名称修改
     *
     * @param op_node
     * @param treeNodes 修改过的数据
     */
    public static void EditCatalogue(Node op_node, List<Node> treeNodes) {
        for (int i = 0; i < treeNodes.size(); i++) {
            if (treeNodes.get(i).get_id().equals(op_node.get_id())) {
                PinMingNode node = (PinMingNode) treeNodes.get(i);
                node.setUpdateTime(op_node.get_UpdataTime());
                node.setName(op_node.get_label());
            } else if (treeNodes.get(i).get_childrenList() != null) {
                EditCatalogue(op_node, treeNodes.get(i).get_childrenList());
            }

        }
    }

    /**
     * 搜索执行删除操作
     *
     * @param treeNodes
     * @param op_node   操作后结果
     */
    public static void delSearchOpResult(List<Node> treeNodes, Node op_node) {
        String Id = (String) op_node.get_id();
        for (int i = 0; i < treeNodes.size(); i++) {
            if (treeNodes.get(i).get_id().equals(Id)) {
                // The found node's children move to op_node before it is removed; break ends the
                // scan of this list only.
                op_node.set_childrenList(treeNodes.get(i).get_childrenList());
                treeNodes.remove(treeNodes.get(i));
                break;
            } else if (treeNodes.get(i).get_childrenList() != null) {
                delSearchOpResult(treeNodes.get(i).get_childrenList(), op_node);
            }

        }
    }

    private static void updateChildLev(Node node) {
        List<Node> op_nodesChildren = node.get_childrenList();
        int size = op_nodesChildren.size();
        for (int i = 0; i < size; i++) {
            // Every descendant gets its parent's level plus one: a node at level 2 gives children
            // level 3 and grandchildren level 4.
            op_nodesChildren.get(i).set_level(node.get_level() + 1);
            if (op_nodesChildren.get(i).get_childrenList() != null && op_nodesChildren.get(i).get_childrenList().size() > 0)
                updateChildLev(op_nodesChildren.get(i));
        }
    }

    /**
     * 折叠节点
     *
     * @param node
     * @param position
     * @param collapNodes
     */
    public void collapse(Node node, int position, LinkedList<Node> collapNodes) {
        // Expects the children's rows right after position. Trace: node at 5, A at 6 expanded with
        // rows 7 and 8, B at 9; collapsing A removes row 7 twice, then row 6 drops A, and B, now
        // at 6, is removed next.
        node.setIsExpand(false);
        List<Node> children = node.get_childrenList();
        int size = children.size();
        for (int i = 0; i < size; i++) {
            Node tmp = children.get(i);
            if (tmp.isExpand()) {
                collapse(tmp, position + 1, collapNodes);
            }
            collapNodes.remove(position + 1);// 删除一个就少了一个,所以position不用加
        }
    }

    /**
     * 本地数据删除
     *
     * @param position
     * @param originData
     * @return
     */
    public static LinkedList<Node> DelDataTree(Integer position, LinkedList<Node> originData) {
        // Reads the parentPosition stored on the row's parent before any removal shifts rows.
        Integer ParentPosition = originData.get(position).get_parent().getParentPosition();
        delSearchOpResult(originData.get(0).get_childrenList(), originData.get(position));
        originData.remove(originData.get(position));
        // If that row's children list is now empty, its expanded flag is cleared.
        if (originData.get(ParentPosition).get_childrenList().size() == 0) {
            originData.get(ParentPosition).setIsExpand(false);
        }
        return originData;
    }

    /**
     * 本地数据删除
     *
     * @param position
     * @param originData
     * @return
     */
    public static LinkedList<Node> DelDataTree1(Integer position, LinkedList<Node> originData, Node deleteNode) {
        // Searches only the subtree under the row at position, then removes flat rows whose id
        // equals deleteNode's.
        delSearchOpResult(originData.get(position).get_childrenList(), deleteNode);
        for (int i = 0; i < originData.size(); i++) {
            if (deleteNode.get_id().equals(originData.get(i).get_id()))
                originData.remove(originData.get(i));
        }
        return originData;
    }

    /**
     * 节点copy
     *
     * @param node
     * @return
     */
    public static Node copyNode(Node node) {
        // Builds a new PinMingNode from six fields only; children, parent and level are not passed
        // on.
        return new PinMingNode((String) node.get_id(), (String) node.get_parentId(), node.get_label(), node.get_IsDta(), node.get_Sod(), node.get_UpdataTime());
    }

    /**
     * 数据添加 预留
     *
     * @param position
     * @param originData
     * @return
     */
    public static LinkedList<Node> addDataTree(Integer position, LinkedList<Node> originData, Node addNode) {
        return null;
    }

}
