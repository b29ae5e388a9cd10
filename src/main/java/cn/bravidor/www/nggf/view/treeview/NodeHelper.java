package cn.bravidor.www.nggf.view.treeview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 把节点按父 id 连成树，返回根节点（父 id 不在节点中的节点）。
 */
public class NodeHelper {

    /**
     * Each node becomes a child of the node whose id equals its parent id; list order is kept
     * for roots and for children.
     */
    public static List<Node> sortNodes(List<Node> nodes) {
        Map<Object, Node> idToNode = new HashMap<>();
        for (Node node : nodes) {
            if (!idToNode.containsKey(node.get_id())) {
                idToNode.put(node.get_id(), node);
            }
            node.set_childrenList(new ArrayList<Node>());
        }
        List<Node> roots = new ArrayList<>();
        for (Node node : nodes) {
            Node parent = idToNode.get(node.get_parentId());
            if (parent == null) {
                roots.add(node);
            } else {
                node.set_parent(parent);
                parent.get_childrenList().add(node);
            }
        }
        setLevel(roots, 0);
        return roots;
    }

    /**
     * Same result from a map parent id → ordered children and a map id → node. Children whose
     * parent id has no node are roots, in the order of the first map.
     */
    public static List<Node> sortNodes(Map<String, List<Node>> parentIdToChildren, Map<String, Node> idToNode) {
        List<Node> roots = new ArrayList<>();
        for (Map.Entry<String, List<Node>> entry : parentIdToChildren.entrySet()) {
            Node parent = idToNode.get(entry.getKey());
            if (parent == null) {
                roots.addAll(entry.getValue());
            } else {
                parent.set_childrenList(new ArrayList<>(entry.getValue()));
                for (Node child : entry.getValue()) {
                    child.set_parent(parent);
                }
            }
        }
        setLevel(roots, 0);
        return roots;
    }

    private static void setLevel(List<Node> nodes, int level) {
        for (Node node : nodes) {
            if (level == 0) {
                node.set_parent(null);
            }
            node.set_level(level);
            setLevel(node.get_childrenList(), level + 1);
        }
    }
}
