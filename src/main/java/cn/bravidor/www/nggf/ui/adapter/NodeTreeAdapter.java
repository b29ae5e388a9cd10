/*
 * Drives a ListView that shows a tree of Node objects as a flat list. nodeLinkedList holds only
 * the visible nodes, in display order. Expanding a node splices its direct children in right after
 * it; collapsing removes them, and first collapses any expanded descendants. getView draws each
 * visible node indented by its level, with optional icons, and colours the label when every search
 * term from setStrMatchers occurs in it. Tapping a row toggles the node, highlights a tapped leaf
 * in the pad flavour, and reports the position, node and the type given at construction to the
 * listener.
 */
package cn.bravidor.www.nggf.ui.adapter;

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
 * Description ： <树节点Adapter>
 */
public class NodeTreeAdapter extends BaseAdapter {

    private static final String TAG = "NodeTreeAdapter";

    private LayoutInflater inflater ;
    private Context context;
    /**
     * Left indent in pixels per tree level, computed in _init as 10dp.
     */
    private int retract;      //每次展开时候的缩进

    protected MenuPresenter mPresenter;

    /**
     * getCount, getItem and the positions all refer to this list, and expand and collapse change
     * it in place.
     */
    private LinkedList<Node> nodeLinkedList; //需要显示的节点

    private OnNodeItemClickListener listener;
    private String[] strMatchers;

    private int matcherColor; //需要标识的颜色
    private int defalutColor;

    /**
     * tvHasClick is the label view that was last highlighted, and chooseTitle holds the id of the
     * selected leaf as a string. getView uses chooseTitle to recolour rows, because a recycled
     * view may show a different node.
     */
    private TextView tvHasClick;
    private Node<String> lastRootNode;

    private String chooseTitle;

    /**
     * Passed unchanged to every listener call; autoExpand also checks it against 10.
     */
    private int type; //判斷从哪儿进入

    /**
     * A position is appended each time a non-leaf node is toggled; entries are never removed here,
     * so duplicates build up.
     */
    private List<Integer> choosePositions = new ArrayList<>();

    public NodeTreeAdapter(Context context, ListView listView, LinkedList<Node> lns, BasePresenter mPresenter, int type) {
        _init( context,  listView,  lns,  mPresenter,  type);
    }

    public NodeTreeAdapter(Context context,LinkedList<Node> lns, int type) {

        _init( context,  null,  lns,  null,  type);

    }

    /**
     * A presenter that is not a MenuPresenter makes the cast below throw ClassCastException; a
     * null presenter leaves mPresenter null.
     */
    private void _init( Context context, ListView listView, LinkedList<Node> lns, BasePresenter mPresenter, int type) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.nodeLinkedList = lns;
        this.type = type;

        if (mPresenter != null) {
            this.mPresenter=(MenuPresenter)mPresenter;
        }

        //直接写10dp
        retract = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
        // The flavour is phone, so default text is black and matched text red.
        if ("pad".equals(BuildConfig.FLAVOR)) {
            defalutColor = Color.WHITE;
            matcherColor = Color.YELLOW;
        } else {
            defalutColor = Color.BLACK;
            matcherColor = Color.RED;
        }

    }

    public List<Integer> getChoosePositions() {
        return choosePositions;
    }

    /**
     * 展开或者折叠node
     * @param position
     */
    public void expandOrCollapse(int position){
        // Leaf and null nodes return before anything is recorded, so only branch toggles reach
        // choosePositions.
        Node n = nodeLinkedList.get(position); //选择的节点
        if(n!=null){
            if(n.isLeaf()){
                return ;
            }
        }else{
            return;
        }

        choosePositions.add(position);
        expandOrCollapse(n, position);
    }

    /**
     * 展开或折叠指定节点
     * @param n
     * @param position
     */
    private void expandOrCollapse(Node<String> n, int position) {
        // Each child sits at position+1 once its own visible descendants are gone, so removing at
        // position+1 repeatedly deletes the children in order. Example: N at 2 with children A and
        // B, and A expanded to A1 and A2, gives [N,A,A1,A2,B]. collapse(A,3) removes index 4
        // twice, leaving [N,A,B]. Removing index 3 then deletes A, and the next pass deletes B.
        boolean expanded = n.isExpand(); //选择的节点的状态
        if (expanded) { //折叠
            List<Node> nodes = n.get_childrenList();
            int i, size;
            for (i = 0, size = nodes.size(); i < size; i++) {
                Node tmpNode = nodes.get(i);
                if (tmpNode.isExpand()) { //如果子节点为展开状态，调用collapse
                    collapse(tmpNode, position + 1);
                }
                nodeLinkedList.remove(position + 1);
            }

        } else { //展开
            // Only direct children are inserted. Collapsing has set every expanded descendant's
            // flag to false, so they all reappear collapsed.
            nodeLinkedList.addAll(position + 1, n.get_childrenList());
        }

        n.setIsExpand(!expanded);
        notifyDataSetChanged();
    }

    /**
     * position must be n's current index in nodeLinkedList. All of n's visible descendants are
     * removed and their flags cleared.
     */
    public void collapse(Node n, int position) {
        n.setIsExpand(false);
        //list中移除的节点每次迭代都要加1了
        List<Node> nodes = n.get_childrenList();
        int i, size;
        for (i = 0, size = nodes.size(); i < size; i++) {
            Node tmpNode = nodes.get(i);
            if (tmpNode.isExpand()) { //如果子节点为展现状态，调用collapse
                collapse(tmpNode, position + 1);
            }
            nodeLinkedList.remove(position + 1);
        }
    }

    @Override
    public int getCount() {
        return nodeLinkedList.size();
    }

    @Override
    public Object getItem(int i) {
        return nodeLinkedList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // A position past the end returns convertView unchanged, which may be null.
        if (position < nodeLinkedList.size()) {
            final Node n = nodeLinkedList.get(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tree_listview_item_srcoll, null);
                ViewHolder holder = new ViewHolder();
                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.id_treenode_icon);
                holder.label = (TextView) convertView
                        .findViewById(R.id.id_treenode_label);
                holder.ll_item = (LinearLayout) convertView
                        .findViewById(R.id.ll_item);
                convertView.setTag(holder);

                // Colors are set only when the row is first inflated, and recycled rows keep them.
                // The flavour is phone, so colorTopMeun1 and black apply.
                if (BuildConfig.FLAVOR.equals("pad")) {
                    holder.ll_item.setBackgroundColor(context.getResources().getColor(R.color.colorTopMeun));
                    holder.label.setTextColor(context.getResources().getColor(R.color.colorWhite));

                } else {
                    holder.ll_item.setBackgroundColor(context.getResources().getColor(R.color.colorTopMeun1));
                    holder.label.setTextColor(context.getResources().getColor(R.color.colorBlack));
                }

            }
            ViewHolder holder = (ViewHolder) convertView.getTag();

            //记录每一次展示的节点在List中的位置
            n.setParentPosition(position);

            if (n.isRoot()) {
                //设置元素treeList中集合内元素的顺序
                n.setRootPosition(Node.rootsAbove(nodeLinkedList, position));
            }
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle runs before the listener, so position still means the index
                    // before the list changed. The listener is then called for every tap, leaf or
                    // branch, and must already be set.
                    expandOrCollapse(position);
                    if (n.isLeaf() && BuildConfig.FLAVOR.equals("pad")) {
                        //设置文字为选中颜色
                        TextView textView = v.findViewById(R.id.id_treenode_label);
                        textView.setTextColor(matcherColor);
                        // Tapping the highlighted leaf again changes nothing. Tapping another leaf
                        // moves the highlight and restores the old label to the default colour.
                        if (tvHasClick != textView) {
                            chooseTitle = "" + n.get_id();
                            if (tvHasClick != null) {
                                tvHasClick.setTextColor(defalutColor);
                            }

                            tvHasClick = textView;
                        }

                    }
                    listener.onItemClick(position, n,type);
                }
            });
            // With no search terms, the label is set as plain text and keeps its base colour.
            if (strMatchers != null && strMatchers.length > 0) {
                setLableColor(holder.label, n.get_label());
            } else {
                holder.label.setText(n.get_label());
            }
            if (n.get_icon() == -1) {
                holder.imageView.setVisibility(View.GONE);
            } else {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageResource(n.get_icon());
            }

            // Every node in the list must be a PinMingNode or this cast throws. An icon id of 0
            // means no extra drawable.
            int icon = ((PinMingNode) n).getIconId();//右边是否有图标
            setDrawble(holder.label, icon);

            // Example: a level 3 node with retract 20 gets 60px of left padding.
            convertView.setPadding(n.get_level() * retract, 5, 5, 5);
            if (BuildConfig.FLAVOR.equals("pad")) {
                // The highlight comes from comparing the node id with chooseTitle rather than from
                // the view. This way a recycled row never keeps another node's yellow label.
                if (chooseTitle != null && chooseTitle.equals("" + n.get_id())) {
                    holder.label.setTextColor(Color.YELLOW);
                } else {
                    holder.label.setTextColor(Color.WHITE);
                }
            }

        }

        return convertView;
    }

    /**
     * Follows the first child down to the first leaf and reports only that leaf. It neither
     * changes any expand flag nor edits the visible list. When type is 10, type itself is passed
     * as the position argument; otherwise 0 is passed.
     */
    public void autoExpand(Node node) {
        if (node.isLeaf()) {
            //回调
            if (type == 10) {
                listener.onItemClick(type, node, type);
            } else {
                listener.onItemClick(0, node, type);
            }
        } else {
            List<Node> childNodes = node.get_childrenList();
            Node tmpNode = childNodes.get(0);
            autoExpand(tmpNode);
        }

    }

    /**
     * 设置需要标记的颜色
     * @param textView
     * @param tarStr
     */
    private void setLableColor(TextView textView, String tarStr) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tarStr);

        ForegroundColorSpan fBrightRed = new ForegroundColorSpan(matcherColor);
        ForegroundColorSpan fdefalt = new ForegroundColorSpan(defalutColor);
        int count = 0;
        // Counts the terms in order and stops at the first one missing, so count equals the array
        // length only when every term occurs somewhere in tarStr.
        for (int i = 0, length = strMatchers.length; i < length; i++) {
            String strMatcher = strMatchers[i];
            if (tarStr.indexOf(strMatcher) > -1) {
                count++;
            } else {
                break;
            }
        }
        // The whole label gets one colour. With terms {"ab","cd"}, "xabcd" is coloured with
        // matcherColor, while "xab" gets the default colour.
        if (count != strMatchers.length) {
            spannableStringBuilder.setSpan(fdefalt, 0, tarStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableStringBuilder.setSpan(fBrightRed, 0, tarStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableStringBuilder);
    }

    static class ViewHolder {
        public ImageView imageView;
        public TextView label;
        public LinearLayout ll_item;
        public HorizontalScrollView scrollView;
    }

    /**
     * 设置图标
     * @param tv
     * @param id
     */
    private void setDrawble(TextView tv,int id){
        // Id 0 clears all compound drawables. Otherwise the drawable is placed before the text at
        // its intrinsic size, with a 5dp gap.
        if(id == 0){
            tv.setCompoundDrawables(null,null,null,null);
        }else{
            Drawable thumb = context.getResources().getDrawable(id);
            tv.setCompoundDrawablesWithIntrinsicBounds(thumb, null, null,null);
            tv.setCompoundDrawablePadding(XiangSuTranslated.dip2px(context, 5));
        }

    }

    /**
     * Clears the selected title but leaves choosePositions as they are.
     */
    public void setData(LinkedList<Node> lns, int type){
        this.chooseTitle = null;
        this.nodeLinkedList = lns;
        this.type=type;
        // In the pad flavour, the label that was highlighted before is set back to white so it
        // does not stay yellow after the list is replaced.
        if (tvHasClick != null && BuildConfig.FLAVOR.equals("pad")) {
            tvHasClick.setTextColor(Color.WHITE);
        }
        notifyDataSetChanged();
    }

    /**
     * No redraw happens here; the terms take effect the next time rows are drawn.
     */
    public void setStrMatchers(String[] strMatchers){
        this.strMatchers = strMatchers;
    }

    public void setOnNodeItemClickListener(OnNodeItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnNodeItemClickListener {
        void onItemClick(int position, Node node,int type);
    }

}
