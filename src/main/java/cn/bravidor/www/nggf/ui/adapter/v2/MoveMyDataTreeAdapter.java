/*
 * Shows a tree as a flat list: nodeLinkedList holds only the visible nodes, each node's visible
 * children sit right after it, and each row is indented by its level. Tapping a row toggles it,
 * inserting its direct children after it or removing all its visible descendants, then marks its
 * label as chosen by node id and reports it to the item listener, while the operate button reports
 * to a second listener. setData swaps in a new list and can name a row to select when it is next
 * drawn. autoExpand and defaultonClick select rows from code and report them with isNeedUpLoad
 * false.
 */
package cn.bravidor.www.nggf.ui.adapter.v2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import java.util.LinkedList;
import java.util.List;

/**
 * @Description: 我的数据树形处理adapter
 */
public class MoveMyDataTreeAdapter extends BaseAdapter {
    private static final String TAG = "MoveMyDataTreeAdapter";
    /**
     * Indent per tree level in pixels, computed in _init from 10dp.
     */
    private int retract; //树节点缩进距
    private String[] strMatchers;// 搜索字段
    private int matcherColor;// 字符标注颜色
    private int defalutColor;// 默认文字颜色
    /**
     * Id of the chosen node as a string; getView paints the label whose node id matches.
     */
    private String chooseTitle;//点击的标题和选中的item对比颜色
    private LayoutInflater inflater;
    private LinkedList<Node> nodeLinkedList;
    private OnNodeItemClickListener listener;
    private OnNodeItemOperateClickListener operateClickListener;
    protected MenuPresenter mPresenter;
    private Context context;
    /**
     * Label tapped last, set back to the default color when another label is tapped.
     */
    private TextView tvHasClick;
    private int type;
    /**
     * Positions of non-leaf rows toggled through expandOrCollapse(int), in tap order; this class
     * only adds to it.
     */
    private List<Integer> choosePositions;
    /**
     * Row to select on its next draw after setData; -1 means none, as no row has that position.
     */
    private Integer newPosition=-1;
    public List<Integer> getChoosePositions() {
        return choosePositions;
    }
    private Node<String> lastRootNode;
    public MoveMyDataTreeAdapter(Context context, LinkedList<Node> linkedList, int type) {
        choosePositions=new ArrayList<>();
        // No ListView or presenter is passed, so mPresenter stays null with this constructor.
        _init(context, null, linkedList, null, type);
    }
    private void _init(Context context, ListView tree, LinkedList<Node> linkedList, BasePresenter presenter, int type) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        nodeLinkedList = linkedList;
        this.type = type;
        if(presenter != null) {
            this.mPresenter = (MenuPresenter) presenter;
        }


        // 10dp rounded to pixels, e.g. density 2.0 gives (int)(20 + 0.5) = 20 and density 1.5
        // gives (int)15.5 = 15.
        retract = (int)(10 * context.getResources().getDisplayMetrics().density + 0.5f);
        // Both flavor branches set the same two colors.
        if ("pad".equals(BuildConfig.FLAVOR)) {
            defalutColor = context.getResources().getColor(R.color.colorTitleFont);
            matcherColor = Color.BLACK;
        } else {
            defalutColor = context.getResources().getColor(R.color.colorTitleFont);
            matcherColor = Color.BLACK;
        }
    }
    /**
     * Leaves are ignored; for a non-leaf the position is logged in choosePositions before the
     * toggle. LinkedList.get throws for a position outside the list, so the null check covers only
     * null entries.
     */
    public void expandOrCollapse(int position){
        Node n = nodeLinkedList.get(position);
        if (n != null) {// 排除传入参数错误异常
            if (!n.isLeaf()) {
                choosePositions.add(position);
                expandOrCollapse(n,position);
            }
        }
    }
    /**
     * 展开或收起节点下的子节点
     * @param node
     */
    private void expandOrCollapse(Node<String> node, int position) {
        // Collapsing removes, child by child, its visible subtree and then the child, always at
        // position+1, since each removal shifts the next row up. Example: root at 0 with list
        // root, A, a1, a2, B and A open: collapse(A, 1) removes a1 and a2 at index 2, then A and B
        // go at index 1, leaving root.
        boolean old = node.isExpand();
        if(old){
            List<Node> nodeList = node.get_childrenList();
            int size=nodeList.size();
            for(int i = 0 ; i < size; i++){
                Node tmp = nodeList.get(i);
                if(tmp.isExpand()){
                    collapse(tmp,position+1);
                }
                nodeLinkedList.remove(position+1);
            }
        }else {
            // Expanding inserts only the direct children, right after the node.
            nodeLinkedList.addAll(position+1, node.get_childrenList());
        }
        node.setIsExpand(!old);

        notifyDataSetChanged();
    }

    /**
     * 收起节点下所有展开的子节点
     * @param node
     */
    public void collapse(Node node,int position){
        // Expects node at position with its visible subtree right after it; it clears the node's
        // flag and the flags of every open descendant while removing them depth first.
        node.setIsExpand(false);
        List<Node> nodes = node.get_childrenList();
        int size=nodes.size();
        for(int i = 0 ; i < size; i++) {
            Node tmp = nodes.get(i);
            if (tmp.isExpand()){
                collapse(tmp,position+1);
            }
            nodeLinkedList.remove(position+1);
        }
    }
    @Override
    public int getCount() {
        return nodeLinkedList.size();
    }

    @Override
    public Object getItem(int position) {
        return nodeLinkedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A position past the list returns convertView unchanged, which is null when no view was
        // recycled.
        if (position < nodeLinkedList.size()) {
            final Node node = nodeLinkedList.get(position);// 某个节点每个item的数据
            ViewHolder holder;
            if (convertView == null) {//若convertView为空，则重新加载布局和设置标签
                convertView = inflater.inflate(R.layout.my_data_tree_list, null);
                holder = new ViewHolder();
                holder.imageView = convertView.findViewById(R.id.id_treenode_icon);
                holder.label = convertView.findViewById(R.id.id_treenode_label);
                holder.ll_item = convertView.findViewById(R.id.ll_item);
                holder.operate = convertView.findViewById(R.id.operate);
                convertView.setTag(holder);

                // The phone flavor sets its row background only when the view is inflated;
                // recycled views keep it.
                if (BuildConfig.FLAVOR.equals("pad")) {
                    holder.label.setTextColor(defalutColor);
                } else {
                    holder.ll_item.setBackgroundColor(context.getResources().getColor(R.color.colorTopMeun1));
                    holder.label.setTextColor(defalutColor);
                }
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            node.setParentPosition(position);// 标记position的父节点为自身，对于父节点无效的情况只能在最开始的时如此标注，否则默认父节点为本身
            if (node.isRoot()) {// 给根节点标记position
                // A root's number is the count of root rows above it.
                node.setRootPosition(Node.rootsAbove(nodeLinkedList, position));// 标注根节点位置
            }

            // A new listener is bound on each draw so it captures this row's current position and
            // node.
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles first, then paints this label with matcherColor and remembers the
                    // node id so redraws keep it chosen; taps report isNeedUpLoad as true.
                    expandOrCollapse(position);
                    TextView tv = v.findViewById(R.id.id_treenode_label);
                    tv.setTextColor(matcherColor);
                    chooseTitle = "" +  node.get_id() ;
                    if (tvHasClick != tv) {
                        if (tvHasClick != null) {
                            tvHasClick.setTextColor(defalutColor);
                        }
                        tvHasClick = tv;
                    }
                    // listener is used without a null check, so setOnNodeItemClickListener must
                    // run before rows are tapped or drawn with a pending newPosition.
                    listener.onItemClick(position, node, type,true,nodeLinkedList);
                }
            });
            holder.operate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    operateClickListener.onItemOperateClick(position,node);
                }
            });
            holder.label.setText(node.get_label());
            // A row named by setData is selected the first time it is drawn, reported once, and
            // the pending value is then reset to -1.
            if (newPosition==position){
                chooseTitle = "" + node.get_id();
                holder.label.setTextColor(matcherColor);
                listener.onItemClick(position, node, type,true,nodeLinkedList);
                newPosition=-1;
            }
            // Icon rule, checked in order: icon -1 with IsDta "1" gives the file icon, id "0" the
            // classify icon, an open node the open folder, anything else the closed folder.
            if (node.get_icon() == -1 && node.get_IsDta().equals("1")) {
                holder.imageView.setImageResource(R.mipmap.file_icon);
            } else if(node.get_id().equals("0")) {
                holder.imageView.setImageResource(R.mipmap.classify_icon); // 为第一个节点时显示一种图标
            } else if (node.isExpand()) {
                holder.imageView.setImageResource(R.mipmap.folder_icon);
            } else {
                holder.imageView.setImageResource(R.mipmap.closefloder);
            }
            // Every node in the list must be a PinMingNode, since this cast is unchecked.
            int iconId = ((PinMingNode) node).getIconId();
            setDrawble(holder.label, iconId);

            // Left padding grows with depth, e.g. level 2 with a 20px retract gives 40px.
            convertView.setPadding(node.get_level() * retract, 5, 5, 5);// 根据节点位于树的级别设定缩进值
            // The label color is set on every draw so recycled rows do not keep another row's
            // highlight.
            if (chooseTitle!=null && chooseTitle.equals("" + node.get_id())) {
                holder.label.setTextColor(matcherColor);
            } else {
                holder.label.setTextColor(defalutColor);
            }
        }
        return convertView;
    }

    public void autoExpand(Node node) {
        // Follows the first child down to a leaf; there it reports that leaf at position 0,
        // toggles whatever row is at index 0, and reports the row now at index 0 with position 1,
        // all with isNeedUpLoad false.
        if (node.isLeaf()) {
            listener.onItemClick(0, node, type,false,nodeLinkedList);
            expandOrCollapse(0);
            listener.onItemClick(1, nodeLinkedList.get(0), type,false,nodeLinkedList);
        } else {
            List<Node> childNodes = node.get_childrenList();
            Node tmpNode = childNodes.get(0);
            autoExpand(tmpNode);
        }
    }

    /**
     * 展开并选中指定位置的节点
     * @param position
     */
    public void defaultonClick(int  position) {
        // Same toggle as a tap, but reported with isNeedUpLoad false and without changing the
        // chosen label or its color.
        expandOrCollapse(position);
        listener.onItemClick(position, nodeLinkedList.get(position), type,false,nodeLinkedList);
    }


    static class ViewHolder {
        public ImageView imageView;
        public TextView label;
        public ImageButton operate;
        public LinearLayout ll_item;
        public HorizontalScrollView scrollView;
    }

    private void setDrawble(TextView tv,int iconId){
        // A resource id of 0 means no icon and clears any drawable left from a recycled row.
        if(iconId==0){
            tv.setCompoundDrawables(null,null,null,null);
        }else {
            Drawable drawable = context.getResources().getDrawable(iconId);
            // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
            tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null,null);
            // 5dp gap between the icon and the label text.
            tv.setCompoundDrawablePadding(XiangSuTranslated.dip2px(context, 5));
        }
    }



    public void setData(LinkedList<Node> linkedList, int type, int addPosition) {
        // The row at addPosition is selected when getView next draws it; chooseTitle is cleared so
        // no earlier node stays highlighted.
        this.newPosition=addPosition;
        chooseTitle=null;
        this.nodeLinkedList = linkedList;
        this.type = type;
        // On the pad flavor the last tapped label is painted with matcherColor again; its row's
        // next draw sets the color from chooseTitle.
        if (this.tvHasClick != null && BuildConfig.FLAVOR.equals("pad")) {
            this.tvHasClick.setTextColor(matcherColor);
        }
        notifyDataSetChanged();
    }
    public void setOnNodeItemClickListener(OnNodeItemClickListener listener) {
        this.listener = listener;
    }
    public void setOnNodeItemOperateClickListener(OnNodeItemOperateClickListener listener) {
        this.operateClickListener = listener;
    }
    public interface OnNodeItemClickListener {
        public void onItemClick(int position, Node node, int type,boolean isNeedUpLoad,LinkedList<Node> nodeLinkedList);
    }
    public interface OnNodeItemOperateClickListener {
        public void onItemOperateClick(int position, Node node);
    }
}
