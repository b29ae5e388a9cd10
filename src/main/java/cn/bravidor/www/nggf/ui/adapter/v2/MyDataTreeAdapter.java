/*
 * Backs a ListView with a flattened tree: nodeLinkedList holds the visible rows in display order.
 * Opening a node splices its children in right after it, and closing removes them, after first
 * closing any expanded descendants. getView draws each row with an indent by level, a file,
 * classify or folder icon, and the highlight color for the row whose id matches chooseTitle. In
 * the pad flavor with isDiaolg 2, getDatalist strips data children out of a node and files them in
 * datalists by parent id, and updateDatalists and delDataLists later edit those lists. Row clicks,
 * the operate button, autoExpand, defaultonClick and setData report to the two listeners, so those
 * listeners must be set before any of these paths run.
 */
package cn.bravidor.www.nggf.ui.adapter.v2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

/**
 * 实现树状几点的适配器
 */
public class MyDataTreeAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private Context context;

	/**
	 * Visible rows in display order; ListView positions index straight into this list, and opening
	 * or closing a node edits it in place.
	 */
	private LinkedList<Node> nodeLinkedList;
	private int retract;

	/**
	 * Set only when _init receives a presenter; the public constructor passes none, so here it
	 * stays null.
	 */
	protected MenuPresenter mPresenter;

	private OnNodeItemClickListener listener;

	/**
	 * Label color for the selected row, and for the clicked label; _init picks it by flavor and
	 * isDiaolg.
	 */
	private int matcherColor;

	private int defalutColor;
	private String[] strMatchers;

	/**
	 * Child views of one row, kept as the row view's tag so a recycled row skips the findViewById
	 * lookups.
	 */
	static class ViewHolder {
		public TextView label;
		public ImageView imageView;
		public HorizontalScrollView scrollView;
		public LinearLayout ll_item;
		public ImageButton operate;
	}

	private OnNodeItemOperateClickListener operateClickListener;

	/**
	 * Id of the selected node, as a string; getView compares every row's id against it to choose
	 * the label color.
	 */
	private String chooseTitle;

	/**
	 * Label last highlighted by a row click; it is set back to defalutColor when a different row
	 * is clicked.
	 */
	private TextView tvHasClick;

	/**
	 * Scratch list shared by getDatalist and updateDatalists; each of them replaces it before use.
	 */
	private List<Node> datalist;

	private int type;


	/**
	 * Positions of non-leaf rows toggled through expandOrCollapse(int), appended in click order;
	 * duplicates are kept and the list is never cleared here.
	 */
	private List<Integer> choosePositions = new ArrayList<>();
	/**
	 * Row that setData marks to become the selection the next time getView draws it; -1 means
	 * none, and the value is reset once used.
	 */
	private Integer newPosition = -1;

	public List<Integer> getChoosePositions() {
		return choosePositions;
	}

	/**
	 * Data nodes taken out of the tree, keyed by parent id; passed whole to every item-click
	 * callback.
	 */
	private Map<String, List<Node>> datalists = new HashMap<>();

	/**
	 * 是否弹出框
	 */
	private int isDiaolg = 0;

	public MyDataTreeAdapter(Context context, LinkedList<Node> nodeLinkedList, int type, int isDiaolg) {
		_init(context, null, nodeLinkedList, null, type, isDiaolg);
	}

	/**
	 * @param context
	 * @param mTree
	 * @param nodeLists 节点链表
	 * @param presenter
	 * @param type
	 * @param isDiaolg 是否弹出框
	 */
	private void _init(Context context, ListView mTree, LinkedList<Node> nodeLists,
					   BasePresenter presenter, int type, int isDiaolg) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.nodeLinkedList = nodeLists;
		this.type = type;
		this.isDiaolg = isDiaolg;
		if (presenter != null) {
			this.mPresenter = (MenuPresenter) presenter;
		}
		// 10dp converted to whole pixels by rounding, e.g. density 2.0 gives (int)(20 + 0.5) =
		// 20px per tree level.
		this.retract = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
		// Only the pad dialog (isDiaolg 2) uses white text with a yellow highlight; every other
		// case uses colorTitleFont with a black highlight.
		if ("pad".equals(BuildConfig.FLAVOR)){
			if (isDiaolg == 2){
				this.defalutColor = Color.WHITE;
				this.matcherColor = Color.YELLOW;
			}else{
				this.defalutColor = context.getResources().getColor(R.color.colorTitleFont);
				this.matcherColor = Color.BLACK;
			}
		}else{
			this.defalutColor = context.getResources().getColor(R.color.colorTitleFont);
			this.matcherColor = Color.BLACK;
		}

	}

	public void expandOrCollapse(int position) {
		Node n = nodeLinkedList.get(position);
		//弹出框模式下先取出子节点中的数据节点
		if ("pad".equals(BuildConfig.FLAVOR) && isDiaolg == 2){
			// getDatalist hands back the same node with its data children removed, so only the
			// remaining children are spliced in below it.
			n = getDatalist(n);
		}

		if (n != null) {// 排除传入参数错误异常
			// Leaf rows are ignored, so clicking them neither records a position nor changes the
			// rows.
			if (!n.isLeaf()) {
				// 记录点击的位置
				choosePositions.add(position);
				expandOrCollapse(n, position);// 点击展开或者关闭
			}

		}
	}

	/**
	 * 展开或收缩节点
	 *
	 * @param n
	 * @param position
	 */
	private void expandOrCollapse(Node<String> n, int position) {

		// When closing, the loop removes index position + 1 once per child. Each pass first closes
		// that child's expanded subtree, which sits right after it, and then removes the child.
		// Example: node at 3 with children A and B, where A is open with one child: rows 4 = A, 5
		// = A1, 6 = B. Closing A removes row 5, the next removal takes A, then B has moved up to 4
		// and is removed.
		boolean currentExpand = n.isExpand();
		if (currentExpand) {
			List<Node> chidrens = n.get_childrenList();
			int size = chidrens.size();
			for (int i = 0; i < size; ++i) {
				Node tmpNode = chidrens.get(i);
				if (tmpNode.isExpand())
					collapse(tmpNode, position + 1);
				nodeLinkedList.remove(position + 1);
			}
		} else {
			nodeLinkedList.addAll(position + 1, n.get_childrenList());
		}
		// The flag is flipped only after the list edit, and notifyDataSetChanged makes the
		// ListView redraw from the changed list.
		n.setIsExpand(!currentExpand);
		notifyDataSetChanged();
	}

	/**
	 * 从子节点中取出数据节点，按父节点ID保存
	 * @param nodes
	 */
	private Node getDatalist(Node nodes) {
		// Walks the children backwards so each removal does not shift the indices still to be
		// visited. Example: with 3 children, indices 2, 1, 0 are checked in that order. A child is
		// moved out only if its icon is -1 and its IsDta is "1".
		datalist = new ArrayList<>();
		Integer len = nodes.get_childrenList().size();

		if (nodes.get_childrenList().size()>0){
			for (int i = len; i > 0; i--){
				Node node = (Node) nodes.get_childrenList().get(i-1);
				if(node.get_icon() == -1 && node.get_IsDta().equals("1")){
					datalist.add(node);
					nodes.get_childrenList().remove(i-1);
				}
			}
		}

		//按父节点ID保存取出的数据节点
		if (datalists.get(nodes.get_id())==null){
			datalists.put((String) nodes.get_id(), datalist);
		}else {
			for (int i = 0; i < datalist.size(); i++) {
				datalists.get(nodes.get_id()).add(datalist.get(i));
			}
		}
		return nodes;
	}

	/**
	 * 收缩节点，递归收缩子节点，并从链表中移除子节点
	 * 
	 * @param n
	 */
	public void collapse(Node n, int position) {

		// Clears the flag first, then removes each child (and, recursively, its open descendants)
		// from the row right after position, which must be n's own row.
		n.setIsExpand(false);
		List<Node> chidrens = n.get_childrenList();

		int size = chidrens.size();
		for (int i = 0; i < size; ++i) {
			Node tmpNode = chidrens.get(i);
			if (tmpNode.isExpand())
				collapse(tmpNode, position + 1);
			nodeLinkedList.remove(position + 1);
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A position past the end returns convertView unchanged, which can be null.
		if (position < nodeLinkedList.size()) {

			ViewHolder holder;
			final Node node = nodeLinkedList.get(position);

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.my_data_tree_list, null);
				holder = new ViewHolder();
				holder.imageView = convertView.findViewById(R.id.id_treenode_icon);
				holder.label = convertView.findViewById(R.id.id_treenode_label);
				holder.ll_item = convertView.findViewById(R.id.ll_item);
				holder.operate = convertView.findViewById(R.id.operate);
				if (isDiaolg == 2){
					holder.operate.setVisibility(View.VISIBLE);
				}
				convertView.setTag(holder);
				// Pad rows only get the default text color. Phone rows also get a background:
				// fully transparent in dialog mode, otherwise colorTopMeun1. They also get the
				// operate icon.
				if (BuildConfig.FLAVOR.equals("pad")){
					holder.label.setTextColor(defalutColor);
				}else{
					if (isDiaolg == 2){
						holder.ll_item.setBackgroundColor(Color.argb(0, 0, 255, 0));
					}else{
						holder.ll_item.setBackgroundColor(context.getResources().getColor(R.color.colorTopMeun1));
					}
					holder.label.setTextColor(defalutColor);
					holder.operate.setImageResource(R.mipmap.operate_ccc);
				}
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Stores the row's current position on the node itself; it changes whenever rows above
			// it are opened or closed.
			node.setParentPosition(position);

			if(node.isRoot()){
				// A root's number is the count of root rows above it.
				node.setRootPosition(Node.rootsAbove(nodeLinkedList, position));
			}

			// position and node are captured at bind time, and operateClickListener must already
			// be set.
			holder.operate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// As in expandOrCollapse, data nodes are split out only in the pad dialog, and only
					// while no label has been highlighted.
					if ("pad".equals(BuildConfig.FLAVOR) && isDiaolg == 2 && tvHasClick == null){
						getDatalist(node);
					}
					operateClickListener.onItemOperateClick(position, node, nodeLinkedList);
				}
			});

			// Toggling runs first and changes the rows; the clicked label is then highlighted, the
			// previously highlighted label goes back to the default color, and the listener is
			// told with isClick true.
			holder.ll_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					expandOrCollapse(position);
					TextView label = v.findViewById(R.id.id_treenode_label);
					label.setTextColor(matcherColor);
					chooseTitle = node.get_id() +"";
					if (tvHasClick != label) {
						if (tvHasClick != null) {
							tvHasClick.setTextColor(defalutColor);
						}
						tvHasClick = label;
					}
					listener.onItemClick(position, node, type, true, nodeLinkedList, datalists);
				}
			});

			holder.label.setText(node.get_label());
			// Claims the selection for the row chosen by setData; the coloring itself happens in
			// the check at the end of getView.
			if (newPosition == position){
				chooseTitle = node.get_id() + "";
				tvHasClick = holder.label;
				newPosition = -1;
			}

			// 设置icon
			if (node.get_IsDta().equals("1")) {
				holder.imageView.setImageResource(R.mipmap.file_icon);
				if (isDiaolg == 2){
					holder.operate.setVisibility(View.VISIBLE);
				}
			}else{
				if (node.get_id().equals("0")){
					holder.operate.setVisibility(View.GONE);
					holder.imageView.setImageResource(R.mipmap.classify_icon);
				}else{
					if (isDiaolg == 2){
						holder.operate.setVisibility(View.VISIBLE);
					}
					if (node.isExpand()){
						holder.imageView.setImageResource(R.mipmap.folder_icon);
					}else{
						holder.imageView.setImageResource(R.mipmap.closefloder);
					}
				}
				if (position == 0) {
					holder.operate.setVisibility(View.GONE);
				}
			}

			// The cast requires every row to be a PinMingNode; an icon id of 0 clears the label's
			// left drawable.
			int iconId = ((PinMingNode)node).getIconId();
			setDrawble(holder.label, iconId);

			// 设置内边距
			convertView.setPadding(node.get_level() * retract, 5, 5, 5);

			// The color is set on every bind, so a recycled view does not keep the highlight of
			// the row it showed before.
			if (chooseTitle != null && chooseTitle.equals(node.get_id() + "")) {
				holder.label.setTextColor(matcherColor);
			} else {
				holder.label.setTextColor(defalutColor);
			}
		}
		return convertView;
	}

	/**
	 * 自动弹出一个目录下的第一个子项目
	 * 递归调用
	 *
	 * @param node
	 */
	public void autoExpand(Node node) {
		// Follows first children down to the first leaf. It reports that leaf as position 0 with
		// isClick false, toggles row 0, then reports row 0 as position 1.
		if (node.isLeaf()){
			listener.onItemClick(0, node, type, false, nodeLinkedList, datalists);
			expandOrCollapse(0);
			listener.onItemClick(1, nodeLinkedList.get(0), type, false, nodeLinkedList, datalists);
		}else{
			//递归进入第一个子节点
			List<Node> childNodes = node.get_childrenList();
			Node tmpNode = childNodes.get(0);
			autoExpand(tmpNode);
		}
	}


	/**
	 * 触发默认的点击事件
	 *
	 * @param position
	 */
	public void defaultonClick(int position) {
		// Toggles the row as a click would but leaves the highlight alone; the listener is told
		// only in dialog mode.
		expandOrCollapse(position);
		if (isDiaolg == 2){
			listener.onItemClick(position,
					nodeLinkedList.get(position), type, true,nodeLinkedList, datalists);
		}
	}

	/**
	 * 此处为改变选中lable颜色的方法，文字包含全部匹配条件时使用匹配颜色，否则使用默认颜色
	 *
	 * @param textView
	 * @param tarStr
	 */
	private void setLableColor(TextView textView, String tarStr) {
		SpannableStringBuilder builder = new SpannableStringBuilder(tarStr);
		// ForegroundColorSpan 为文字前景色

		ForegroundColorSpan redSpan = new ForegroundColorSpan(matcherColor);
		ForegroundColorSpan defalutSpan = new ForegroundColorSpan(defalutColor);
		// 统计字符串能够匹配多少个条件
		int matcherCount = 0;
		// Counting stops at the first string not found, so matcherCount reaches length only if
		// tarStr contains every string. Example: matchers {"ab","cd"} give "abcd" a count of 2
		// (match color) and "abx" a count of 1 (default color). An empty array gives 0 == 0, so
		// the match color is used.
		int length = strMatchers.length;
		for (int index = 0; index < length; index++) {
			String strMatcher = strMatchers[index];
			if (tarStr.indexOf(strMatcher) > -1) {
				matcherCount++;
			} else {
				break;
			}
		}

		// 只有匹配所有条件时才使用匹配颜色
		if (matcherCount != length) {
			builder.setSpan(defalutSpan, 0, tarStr.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			builder.setSpan(redSpan, 0, tarStr.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		textView.setText(builder);
	}

	/**
	 * 此方法根据drawableId设置文字前方图片
	 *
	 * @param tv    处理控间
	 * @param resId 需要的drawable的资源Id R.drawable.xxxxx ，如果为0，则无图标
	 */

	private void setDrawble(TextView tv, int resId) {
		// An id of 0 clears the label's drawables; any other id is drawn at its natural size to
		// the left of the text, with 5dp between icon and text.
		if (resId == 0) {
			tv.setCompoundDrawables(null, null, null, null);
		} else {
			Drawable icon = context.getResources().getDrawable(resId);
			tv.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
			tv.setCompoundDrawablePadding(XiangSuTranslated.dip2px(context, 5));
		}
	}


	/**
	 * 数据替换
	 *
	 */
	public void setData(LinkedList<Node> linkedList, int type, int position){
		// Replaces the rows and clears chooseTitle, so no row is highlighted until the row at
		// position is drawn. With isDiaolg 1 that row is also reported to the listener, so
		// position must be valid in the new list.
		newPosition = position;
		chooseTitle = null;//改变选择
		//  数据切换。
		this.nodeLinkedList = linkedList;
		this.type = type;

		if (tvHasClick != null && BuildConfig.FLAVOR.equals("pad")) {
			tvHasClick.setTextColor(matcherColor);
		}
		notifyDataSetChanged();
		if (isDiaolg == 1){
			listener.onItemClick(position, nodeLinkedList.get(position),
					type, true, nodeLinkedList, datalists);
		}
	}

	/**
	 * 更新数据节点列表
	 *
	 * @param oldPartentId
	 * @param newPartentId
	 * @param id
     */
	public void updateDatalists(String oldPartentId, String newPartentId, String id, Node newNode){
		// Drops the entry with the given id from the old parent's list, then appends newNode under
		// the new parent, creating that list if it does not exist.
		List<Node> list = datalists.get(oldPartentId);
		if (list != null){
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).get_id().equals(id)){
					list.remove(i);
				}
			}
		}

		if (datalists.get(newPartentId)==null){
			datalist = new ArrayList<>();
			datalist.add(newNode);
			datalists.put(newPartentId, datalist);
		}else {
			datalists.get(newPartentId).add(newNode);
		}
	}

	/**
	 * 删除对应菜单项目下的数据节点
	 * @param oldPartentId
	 * @param id
     */
	public void delDataLists(String oldPartentId, String id){
		// Removes entries with the given id from that parent's list; an unknown parent id does
		// nothing.
		List<Node> list = datalists.get(oldPartentId);
		if (list != null){
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).get_id().equals(id)){
					list.remove(i);
				}
			}
		}
	}

	public void setOnNodeItemClickListener(OnNodeItemClickListener listener){
		this.listener = listener;
	}

	/**
	 * isClick is true for user and default clicks and false for the calls made from autoExpand.
	 */
	public interface OnNodeItemClickListener {
		void onItemClick(int position, Node object, int type,
						 boolean isClick, LinkedList<Node> nodeLists, Map<String, List<Node>> datalists);
	}

	public void setOnNodeItemOperateClickListener(OnNodeItemOperateClickListener listener){
		this.operateClickListener = listener;
	}

	public interface OnNodeItemOperateClickListener {
		void onItemOperateClick(int position, Node object, LinkedList<Node> nodeList);
	}


}
