/*
 * Shows a tree of Node items as a flat ListView, where nodeLinkedList holds only the visible rows
 * in display order: expanding a node splices its direct children in right after it, and collapsing
 * removes its whole visible subtree. A row click toggles the node, moves the single label
 * highlight to that row and reports to OnNodeItemClickListener with the visible list and the
 * datalists map, while the operate button reports to OnNodeItemOperateClickListener. In the pad
 * flavor with isDiaolg 2, children with icon -1 and IsDta "1" are moved out of a node's children
 * into datalists, keyed by parent id, before it expands. Both listeners are called without a null
 * check, so they must be set before any click, autoExpand, defaultonClick or setData with isDiaolg
 * 1.
 */
package cn.bravidor.www.nggf.ui.adapter.v2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.bravidor.www.nggf.BuildConfig;
import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.base.BasePresenter;
import cn.bravidor.www.nggf.presenter.MenuPresenter;
import cn.bravidor.www.nggf.util.XiangSuTranslated;
import cn.bravidor.www.nggf.view.treeview.Node;
import cn.bravidor.www.nggf.view.treeview.PinMingNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SearchMyDataTreeAdapter extends BaseAdapter {

    private static final String TAG = SearchMyDataTreeAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    /**
     * Visible rows only; a row's index here is its ListView position, and an expanded node's
     * visible descendants always sit contiguously right after it.
     */
    private LinkedList<Node> nodeLinkedList;
    private Context context;
    protected MenuPresenter mPresenter;
    private OnNodeItemClickListener listener;
    private OnNodeItemOperateClickListener operateClickListener;
    private Node<String> lastRootNode;
    /**
     * Id text of the highlighted node; getView compares it with node.get_id() + "" on every bind
     * to pick the label color.
     */
    private String chooseTitle;
    private int defalutColor;
    private int matcherColor;
    /**
     * Indent per tree level in pixels, 10dp rounded: density 2.0 gives 20.5, cast to 20, so a
     * level-3 row gets 60px left padding.
     */
    private int retract;
    /**
     * Last list built by getDatalist or updateDatalists; when its key was absent it becomes the
     * list stored in datalists.
     */
    private List<Node> datalist;//文件
    /**
     * 2 changes the colors, shows the operate button and, in pad, triggers file splitting; 1 makes
     * setData fire a click callback.
     */
    private int isDiaolg = 0;//判断是否是弹框选择
    private int type;
    /**
     * Gets every non-leaf position toggled through expandOrCollapse(int), on both expand and
     * collapse, with duplicates kept; this class never clears it.
     */
    private List<Integer> choosePositions = new ArrayList<>();
    /**
     * One-shot row to highlight on its next bind, set by setData; -1 means none.
     */
    private Integer newPosition = -1;
    /**
     * Label last clicked by the user; only this one is reset to the default color when another
     * label is clicked.
     */
    private TextView tvHasClick;
    private String[] strMatchers;
    /**
     * Parent id to the file nodes removed from that parent's children list; passed to every
     * item-click callback.
     */
    private Map<String, List<Node>> datalists = new HashMap<>();//文件存放

    /**
     * Passes a null presenter, so mPresenter stays null for adapters built this way.
     */
    public SearchMyDataTreeAdapter(Context context, LinkedList<Node> datas, int
            chooseWorkType, int isDiaolg) {
        _init(context, null, datas, null, chooseWorkType, isDiaolg);
    }

    private void _init(Context ctx, ListView listview, LinkedList<Node> linkedList, BasePresenter
            basePresenter, int chooseWorkType, int isDiaolg) {
        inflater = LayoutInflater.from(ctx);
        context = ctx;
        this.nodeLinkedList = linkedList;
        this.type = chooseWorkType;
        this.isDiaolg = isDiaolg;
        if (basePresenter != null) {
            mPresenter = (MenuPresenter) basePresenter;
        }
        // Converts 10dp to pixels, adding 0.5 so the int cast rounds to nearest instead of
        // truncating.
        retract = (int) (ctx.getResources().getDisplayMetrics().density * 10 + 0.5f);
        // Pad dialog rows use white text with yellow highlight; every other case uses the title
        // font color with black highlight.
        if ("pad".equals(BuildConfig.FLAVOR)) {
            if (isDiaolg == 2) {
                defalutColor = Color.WHITE;
                matcherColor = Color.YELLOW;
            } else {
                defalutColor = ctx.getResources().getColor(R.color.colorTitleFont);
                matcherColor = Color.BLACK;
            }
        } else {
            defalutColor = ctx.getResources().getColor(R.color.colorTitleFont);
            matcherColor = Color.BLACK;
        }
    }

    /**
     * 获取被点击选中的所有position
     *
     * @return
     */
    public List<Integer> getChoosePositions() {
        return choosePositions;
    }

    /**
     * 展开或缩起节点
     *
     * @param position
     */
    public void expandOrCollapse(int position) {
        Node n = nodeLinkedList.get(position);
        if ("pad".equals(BuildConfig.FLAVOR)) {
            if (isDiaolg == 2) {
                // Runs before the leaf test, so that test and the later expansion see the children
                // list with the file nodes already taken out; repeated clicks find nothing left to
                // move and add nothing to datalists.
                n = getDatalist(n);
            }
        }

        if (n != null)// 排除传入参数错误异常
        {
            if (!n.isLeaf()) {
                choosePositions.add(position);
                expandOrCollapse(n, position);
            }
        }
    }

    /**
     * 展开/折叠其子节点
     *
     * @param rootNode 节点
     * @param position 节点所在位置
     */

    private void expandOrCollapse(Node<String> rootNode, int position) {
        // Collapsing removes index position + 1 once per child: each expanded child first has its
        // own subtree cleared from just after it, then the child itself is removed, letting the
        // next sibling slide into position + 1. Example: root at 2 with rows 3=A, 4=a1, 5=a2, 6=B;
        // collapse(A, 3) removes index 4 twice, then index 3 goes twice, removing A and B.
        boolean flag = rootNode.isExpand();
        if (flag) {
            List<Node> childs = rootNode.get_childrenList();
            int size = childs.size();
            for (int i = 0; i < size; i++) {
                Node n = childs.get(i);
                if (n.isExpand()) {
                    collapse(n, position + 1);// 折叠子节点

                }
                nodeLinkedList.remove(position + 1);// 删除当前节点
            }
        } else {
            // Expanding inserts only the direct children; deeper levels are shown later by
            // expanding those children.
            nodeLinkedList.addAll(position + 1, rootNode.get_childrenList());
        }
        // The flag is flipped only after the list has changed, since the branch above depends on
        // the old value.
        rootNode.setIsExpand(!flag);
        this.notifyDataSetChanged();
    }

    /**
     * 把文件和文件夹分开
     */
    private Node getDatalist(Node nodes) {
        // Walks children from the end so that removing index i - 1 does not shift the ones not yet
        // visited; found files are appended to any list already stored for this parent, so earlier
        // moves are kept. Returns the same node it was given.
        datalist = new ArrayList<>();
        Integer len = nodes.get_childrenList().size();
        if (nodes.get_childrenList().size() > 0) {
            for (int i = len; i > 0; i--) {
                Node node = (Node) nodes.get_childrenList().get(i - 1);
                if (node.get_icon() == -1 && node.get_IsDta().equals("1")) {
                    datalist.add(node);
                    nodes.get_childrenList().remove(i - 1);
                }
            }
        }
        if (datalists.get(nodes.get_id()) == null) {
            datalists.put((String) nodes.get_id(), datalist);
        } else {
            for (int i = 0; i < datalist.size(); i++) {
                datalists.get(nodes.get_id()).add(datalist.get(i));
            }
        }
        return nodes;
    }

    /**
     * 折叠父节点
     *
     * @param rootNode 父节点
     * @param position 父节点所在位置
     */

    public void collapse(Node rootNode, int position) {
        // Precondition: rootNode sits at position and its visible children start at position + 1;
        // the flag is cleared first, then each child (and its expanded subtree) is removed as in
        // the private expandOrCollapse.
        rootNode.setIsExpand(false);
        List<Node> childs = rootNode.get_childrenList();
        int size = childs.size();
        for (int i = 0; i < size; i++) {
            Node n = childs.get(i);
            if (n.isExpand()) {
                collapse(n, position + 1);// 折叠子节点
            }
            nodeLinkedList.remove(position + 1);// 删除当前节点
        }
    }

    /**
     * 获得可视节点的数量
     */
    public int getCount() {
        return nodeLinkedList.size();
    }

    public Object getItem(int position) {
        return nodeLinkedList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * 生命一个ViewHolder对象，然后存入到convertView中，convertView中setTag
     *
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A position past the end of the list leaves convertView as it was passed in.
        if (position < nodeLinkedList.size()) {
            final Node node = nodeLinkedList.get(position);

            ViewHolder holder = null;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.my_data_tree_list, null);
                holder = new ViewHolder();

                holder.imageView = convertView.findViewById(R.id.id_treenode_icon);
                holder.label = convertView.findViewById(R.id.id_treenode_label);
                holder.ll_item = convertView.findViewById(R.id.ll_item);
                holder.operate = convertView.findViewById(R.id.operate);
                // Only an initial setting; the icon branch below sets the operate button's
                // visibility again on every bind.
                if (isDiaolg == 2) {
                    holder.operate.setVisibility(View.VISIBLE);
                }
                convertView.setTag(holder);
                if (BuildConfig.FLAVOR.equals("pad")) {
                    holder.label.setTextColor(defalutColor);
                } else {
                    if (isDiaolg == 2) {
                        holder.ll_item.setBackgroundColor(Color.argb(0, 0, 255, 0));
                    } else {
                        holder.ll_item.setBackgroundColor(context.getResources().getColor(R.color
                                .colorTopMeun1));
                    }
                    holder.label.setTextColor(defalutColor);
                    holder.operate.setImageResource(R.mipmap.operate_ccc);
                }
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Each bind records the row's current index on the node, so it follows the latest
            // expand or collapse.
            node.setParentPosition(position);
            if (node.isRoot()) {
                // A root's number is the count of root rows above it.
                node.setRootPosition(Node.rootsAbove(nodeLinkedList, position));
            }
            // Click handlers are rebuilt on every bind so they capture this row's current position
            // and node rather than those of the view's previous row.
            holder.operate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // As in expandOrCollapse, the children are split into datalists only in the pad
                    // dialog, and only while no label has been selected.
                    if ("pad".equals(BuildConfig.FLAVOR) && isDiaolg == 2 && tvHasClick == null) {
                        getDatalist(node);
                    }
                    // The tree is not toggled here; the host receives the current visible list.
                    operateClickListener.onItemOperateClick(position, node, nodeLinkedList);
                }
            });

            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles first, so the visible list handed to the listener already reflects
                    // the expand or collapse.
                    expandOrCollapse(position);

                    // v is the row's ll_item, so this finds the label of the clicked row only.
                    TextView tv = v.findViewById(R.id.id_treenode_label);
                    tv.setTextColor(matcherColor);
                    chooseTitle = node.get_id() + "";
                    // Keeps a single highlighted label: the previously clicked one goes back to
                    // the default color before tvHasClick is replaced.
                    if (tvHasClick != tv) {
                        if (tvHasClick != null) {
                            tvHasClick.setTextColor(defalutColor);
                        }

                        tvHasClick = tv;
                    }
                    listener.onItemClick(position, node, type, true, nodeLinkedList, datalists);
                }
            });

            holder.label.setText(node.get_label());
            // Consumes the one-shot highlight from setData, storing the node's id in chooseTitle
            // so later binds keep it lit, then resetting newPosition.
            if (newPosition == position) {
                chooseTitle = node.get_id() + "";
                holder.label.setTextColor(matcherColor);
                newPosition = -1;
            }

            // IsDta "1" rows get a file icon; id "0" rows get the classify icon and no operate
            // button; other folders show an open or closed icon from isExpand, and row 0 never
            // shows the operate button.
            if (node.get_IsDta().equals("1")) {
                holder.imageView.setImageResource(R.mipmap.file_icon);
            } else {
                if (node.get_id().equals("0")) {
                    holder.operate.setVisibility(View.GONE);
                    holder.imageView.setImageResource(R.mipmap.classify_icon);
                } else {
                    holder.operate.setVisibility(View.VISIBLE);
                    if (node.isExpand()) {
                        holder.imageView.setImageResource(R.mipmap.folder_icon);
                    } else {
                        holder.imageView.setImageResource(R.mipmap.closefloder);
                    }
                }
                if (position == 0) {
                    holder.operate.setVisibility(View.GONE);
                }
            }

            //根据节点设置图标
            int icon = ((PinMingNode) node).getIconId();
            // The cast on the line above requires every node in the list to be a PinMingNode.
            setDrawble(holder.label, icon);

            convertView.setPadding(node.get_level() * retract, 5, 5, 5);
            // Decides the final label color from chooseTitle, overriding the earlier color calls,
            // so a recycled view never keeps another row's highlight.
            if (chooseTitle != null && chooseTitle.equals(node.get_id() + "")) {
                holder.label.setTextColor(matcherColor);
            } else {
                holder.label.setTextColor(defalutColor);
            }
        }

        return convertView;
    }

    /**
     * 初始化展开二级，且点击往下走一层
     *
     * @param cacheNode
     */
    public void autoExpand(Node cacheNode) {
        // Follows first children down to a leaf, so every node on that chain must have at least
        // one child; for that leaf it reports position 0, toggles whatever node is at visible row
        // 0, then reports row 0's node with position 1. All three calls pass frommine false.
        if (cacheNode.isLeaf()) {
            listener.onItemClick(0, cacheNode, type, false, nodeLinkedList, datalists);
            expandOrCollapse(0);
            listener.onItemClick(1, nodeLinkedList.get(0), type, false, nodeLinkedList, datalists);
        } else {
            List<Node> childNodes = cacheNode.get_childrenList();
            Node tmpNode = childNodes.get(0);
            autoExpand(tmpNode);
        }
    }

    /**
     * @param position
     */
    public void defaultonClick(int position) {
        // Programmatic row click: toggles and reports with frommine false, but does not move the
        // label highlight.
        expandOrCollapse(position);
        listener.onItemClick(position, nodeLinkedList.get(position), type, false,
                nodeLinkedList, datalists);
    }

    /**
     * 对需要标记的字段加上对应的颜色handler
     */
    private void setLableColor(TextView labTv, String labTvString) {
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(labTvString);
        //对全部相同的变色
        ForegroundColorSpan redSpan = new ForegroundColorSpan(matcherColor);
        ForegroundColorSpan defalutSpan = new ForegroundColorSpan(defalutColor);
        int findIndex = 0;
        int matchersSize = strMatchers.length;
        for (String strMatcher : strMatchers) {
            int index = labTvString.indexOf(strMatcher);
            if (index > -1) {//找到了
                findIndex++;
            } else {
                break;
            }
        }
        if (findIndex != matchersSize) {
            strBuilder.setSpan(defalutSpan, 0, labTvString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            strBuilder.setSpan(redSpan, 0, labTvString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        labTv.setText(strBuilder);
    }

    private void setDrawble(TextView tv, int drawbleId) {
        // An id of 0 clears the label's compound drawables; any other id is drawn on the left with
        // 5dp padding.
        if (drawbleId == 0) {
            tv.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable left = context.getResources().getDrawable(drawbleId);
            tv.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
            tv.setCompoundDrawablePadding(XiangSuTranslated.dip2px(context, 5));
        }
    }

    public void setData(LinkedList<Node> newNodeLinkedList, int type, int position) {
        // Replaces the visible list, drops the current highlight and marks position to be
        // highlighted on its next bind. With isDiaolg 1 the position must be valid in the new
        // list, since a click is reported for it with frommine true.
        newPosition = position;
        chooseTitle = null;
        this.nodeLinkedList = newNodeLinkedList;
        this.type = type;
        if (tvHasClick != null) {
            if (BuildConfig.FLAVOR.equals("pad")) {
                tvHasClick.setTextColor(matcherColor);
            }
        }
        this.notifyDataSetChanged();
        if (isDiaolg == 1) {
            listener.onItemClick(position, nodeLinkedList.get(position), type, true,
                    nodeLinkedList, datalists);
        }
    }

    /**
     * Moves a file node between parents in datalists: entries whose id matches are dropped from
     * the old parent's list, and node is appended to the new parent's list, creating and storing a
     * new one if absent.
     */
    public void updateDatalists(String oldPartentId, String newPartentId, String id,
                                Node node) {
        List<Node> node1;
        node1 = datalists.get(oldPartentId);
        if (node1 != null) {
            for (int i = 0; i < node1.size(); i++) {
                if (node1.get(i).get_id().equals(id)) {
                    node1.remove(i);
                }
            }
        }
        if (datalists.get(newPartentId) == null) {
            datalist = new ArrayList<>();
            datalist.add(node);
            datalists.put(newPartentId, datalist);
        } else {
            datalists.get(newPartentId).add(node);
        }
    }

    /**
     * Drops entries matching id from the old parent's list; an unknown parent is ignored.
     */
    public void delDataLists(String oldPartentId, String id) {
        List<Node> node1;
        node1 = datalists.get(oldPartentId);
        if (node1 != null) {
            for (int i = 0; i < node1.size(); i++) {
                if (node1.get(i).get_id().equals(id)) {
                    node1.remove(i);
                }
            }
        }
    }

    public void setOnNodeItemClickListener(OnNodeItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnNodeItemOperateClickListener(OnNodeItemOperateClickListener
                                                          operateClickListener) {
        this.operateClickListener = operateClickListener;
    }

    static class ViewHolder {
        public ImageView imageView;
        public TextView label;
        public LinearLayout ll_item;
        public ImageButton operate;
        public HorizontalScrollView scrollView;
    }

    /**
     * frommine is true for user row clicks and setData callbacks, false for autoExpand and
     * defaultonClick.
     */
    public interface OnNodeItemClickListener {
        public void onItemClick(int position, Node node, int type, boolean frommine, LinkedList<Node>
                nodeLinkedList, Map<String, List<Node>> datalists);
    }

    public interface OnNodeItemOperateClickListener {
        public void onItemOperateClick(int position, Node node, LinkedList<Node> nodeLinkedList);
    }
}
