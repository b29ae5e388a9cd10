/*
 * Unit tests of the My data tree without a server. A JSON tree is gzipped and Base64-encoded,
 * given to RxPresenter.setTree, and the resulting static node list is checked. The tree is then
 * edited through MyDataUtil, MyDataTreeAdapter and the move and My data dialogs. setUp builds the
 * tree with argument 1, copies the root list, opens the root and then the first folder through the
 * adapter, and renders every row, so most tests start from five shown rows. The names in the JSON
 * are encoded, and the expected labels are what setTree makes of them.
 */
package cn.bravidor.www.nggf.util;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ListView;

import cn.bravidor.www.nggf.R;
import cn.bravidor.www.nggf.base.BaseView;
import cn.bravidor.www.nggf.base.RxPresenter;
import cn.bravidor.www.nggf.model.bean.MyData;
import cn.bravidor.www.nggf.model.bean.MyDataDirectoryBean;
import cn.bravidor.www.nggf.model.bean.TreeBeanGZip;
import cn.bravidor.www.nggf.ui.adapter.v2.MyDataTreeAdapter;
import cn.bravidor.www.nggf.ui.fragment.dialog.MoveMyDataDialog;
import cn.bravidor.www.nggf.ui.fragment.dialog.MyDataDialog;
import cn.bravidor.www.nggf.view.treeview.Node;
import cn.bravidor.www.nggf.view.treeview.PinMingNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The My data tree the app builds from the server's gzip (RxPresenter.setTree) and the local
 * edits MyDataUtil makes to it after a move, rename or delete.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyDataTreeTest {
    // root 1 holds folders 2 (with chart 101) and 3, and chart 102
    private static final String TREE = "[{'ID':'1','parentid':'0','cataloguename':'5oiR55qE5pWw5o2u','aod':'0',"
            + "'hasnode':'1','updatetime':'t','SubResults':["
            + "{'ID':'2','parentid':'1','cataloguename':'5bi455So','aod':'0','hasnode':'0','updatetime':'t',"
            + "'leaves':[{'ID':'101','catalogueid':'2','dtname':'5Zu+5LiA','aod':'1','updatetime':'t'}]},"
            + "{'ID':'3','parentid':'1','cataloguename':'6KGM5oOF','aod':'0','hasnode':'0','updatetime':'t'}],"
            + "'leaves':[{'ID':'102','catalogueid':'1','dtname':'5Zu+5LqM','aod':'1','updatetime':'t'}]}]";

    /**
     * An anonymous subclass is enough, as the tests use only setTree and getMyDatas.
     */
    private final RxPresenter<BaseView> presenter = new RxPresenter<BaseView>() {
    };
    /**
     * The list as a screen holds it: rows are inserted when a folder opens and removed when it
     * closes.
     */
    private LinkedList<Node> shown;
    private MyDataTreeAdapter adapter;

    @Before
    public void setUp() throws Exception {
        presenter.setTree(gzip(TREE), 1);
        // the list as MyDataFragement shows it: root and folder 2 opened
        shown = new LinkedList<>(RxPresenter.myDataMLinkedList);
        adapter = new MyDataTreeAdapter(RuntimeEnvironment.getApplication(), shown, 0, 2);
        // Position 0 opens the root and inserts its three children below it; position 1 is then
        // folder 2, whose chart is inserted after it.
        adapter.expandOrCollapse(0);
        adapter.expandOrCollapse(1);
        // Each row is rendered once, as a ListView would, before any test edits the list.
        for (int i = 0; i < shown.size(); i++) {
            adapter.getView(i, null, null);
        }
    }

    @Test
    public void treeNestsFoldersBeforeChartsAndDecodesNames() {
        assertEquals("[我的数据, 常用, 图一, 行情, 图二]", labels(shown));
        Node root = shown.get(0);
        assertEquals(1, RxPresenter.myDataMLinkedList.size());
        assertEquals("[常用, 行情, 图二]", labels(root.get_childrenList()));
        Node chart = shown.get(2);
        assertEquals("1", chart.get_IsDta());
        assertEquals(2, chart.get_level());
        assertEquals("2", chart.get_parent().get_id());
        List<String> names = new ArrayList<>();
        for (MyData data : presenter.getMyDatas()) {
            names.add(data.getID() + data.getDtname());
        }
        assertEquals("[102图二, 101图一]", names.toString());
    }

    @Test
    public void searchTreeDropsItsRoot() throws Exception {
        presenter.setTree(gzip(TREE), 4);
        List<String> folders = new ArrayList<>();
        for (Object dir : RxPresenter.serachResults.get("Directory")) {
            folders.add(((MyDataDirectoryBean) dir).getCataloguename());
        }
        assertEquals("[常用, 行情]", folders.toString());
        assertEquals(2, RxPresenter.serachResults.get("data").size());
    }

    @Test
    public void folderWithoutSubfoldersTakesItsSubResultsAsCharts() throws Exception {
        // folder 2 says hasnode 0 and folder 3 has no hasnode; both list their charts in SubResults
        presenter.setTree(gzip("[{'ID':'1','parentid':'0','cataloguename':'5oiR55qE5pWw5o2u','aod':'0',"
                + "'hasnode':'1','updatetime':'t','SubResults':["
                + "{'ID':'2','parentid':'1','cataloguename':'5bi455So','aod':'0','hasnode':'0','updatetime':'t',"
                + "'SubResults':[{'ID':'101','catalogueid':'2','dtname':'5Zu+5LiA','aod':'1','updatetime':'t'}]},"
                + "{'ID':'3','parentid':'1','cataloguename':'6KGM5oOF','aod':'0','updatetime':'t',"
                + "'SubResults':[{'ID':'102','catalogueid':'3','dtname':'5Zu+5LqM','aod':'1','updatetime':'t'}]}]}]"), 1);
        Node root = RxPresenter.myDataMLinkedList.get(0);
        assertEquals("[常用, 行情]", labels(root.get_childrenList()));
        assertEquals("[图一]", labels(((Node) root.get_childrenList().get(0)).get_childrenList()));
        assertEquals("[图二]", labels(((Node) root.get_childrenList().get(1)).get_childrenList()));
    }

    @Test
    public void moveTakesTheChartOutOfItsFolderIntoTheTarget() {
        Node moved = new PinMingNode("101", "3", "图一", "1", "1", "t2");
        shown = new MyDataUtil().updateMyDataTree(shown, "2", 2, moved, "move", "mydata");
        assertEquals("[我的数据, 常用, 行情, 图二]", labels(shown));
        assertFalse(shown.get(1).isExpand());
        assertEquals(0, shown.get(1).get_childrenList().size());
        assertEquals("[图一]", labels(shown.get(2).get_childrenList()));
        assertEquals(2, moved.get_level());
    }

    @Test
    public void movedFolderTakesItsChartsOneLevelDown() {
        Node moved = new PinMingNode("2", "3", "常用", "0", "0", "t2");
        shown = new MyDataUtil().updateMyDataTree(shown, "1", 1, moved, "move", "mydata");
        assertEquals("[我的数据, 行情, 图二]", labels(shown));
        assertEquals("[常用]", labels(shown.get(1).get_childrenList()));
        assertEquals("[图一]", labels(moved.get_childrenList()));
        assertEquals(3, ((Node) moved.get_childrenList().get(0)).get_level());
    }

    @Test
    public void renameReachesRowsThatAreNotShown() {
        adapter.expandOrCollapse(1);
        Node renamed = new PinMingNode("101", "2", "新名", "1", "1", "t2");
        shown = new MyDataUtil().updateMyDataTree(shown, "2", 1, renamed, "edit", "mydata");
        adapter.expandOrCollapse(1);
        assertEquals("[我的数据, 常用, 新名, 行情, 图二]", labels(shown));
    }

    @Test
    public void deleteRemovesTheRowAndClosesTheEmptyFolder() {
        shown = MyDataUtil.DelDataTree(2, shown);
        assertEquals("[我的数据, 常用, 行情, 图二]", labels(shown));
        assertFalse(shown.get(1).isExpand());
        assertEquals("[常用, 行情, 图二]", labels(shown.get(0).get_childrenList()));
    }

    private AppCompatActivity host() throws Exception {
        // fresh nodes, none opened yet
        presenter.setTree(gzip(TREE), 1);
        // A bare activity is enough to host the dialog fragments.
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void folderNamedInTheMoveDialogGoesAfterTheOpenedFoldersChildren() throws Exception {
        AppCompatActivity activity = host();
        MoveMyDataDialog.nodelist = new LinkedList<>(RxPresenter.myDataMLinkedList);
        MoveMyDataDialog move = new MoveMyDataDialog();
        move.show(activity.getSupportFragmentManager(), "move");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[我的数据, 常用, 行情, 图二]", labels(MoveMyDataDialog.nodelist));
        move.setResultNode(new PinMingNode("4", "1", "新建", "0", "0", "t"));
        assertEquals("[我的数据, 常用, 行情, 图二, 新建]", labels(MoveMyDataDialog.nodelist));
    }

    @Test
    public void searchAfterDeletingTheOpenedFolderLooksUnderTheRoot() throws Exception {
        AppCompatActivity activity = host();
        MyDataDialog.nodelist = new LinkedList<>(RxPresenter.myDataMLinkedList);
        Bundle bundle = new Bundle();
        bundle.putSerializable(MyDataDialog.MY_DATAS, new ArrayList<>(presenter.getMyDatas()));
        MyDataDialog dialog = new MyDataDialog();
        dialog.setArguments(bundle);
        final List<String> parents = new ArrayList<>();
        dialog.setSearchOnClickListenser((parent, key, order) -> parents.add(parent));
        dialog.setMoveListOnClickListenser(() -> { });
        dialog.show(activity.getSupportFragmentManager(), "mydata");
        shadowOf(Looper.getMainLooper()).idle();
        ListView tree = dialog.getDialog().findViewById(R.id.catalogue_list);
        // 行情 opened, then deleted through its own actions
        tree.getChildAt(2).findViewById(R.id.ll_item).performClick();
        // The operate click selects the row that DelDataResult then removes, as the next assertion
        // shows.
        tree.getChildAt(2).findViewById(R.id.operate).performClick();
        dialog.DelDataResult();
        assertEquals("[我的数据, 常用, 图二]", labels(MyDataDialog.nodelist));
        ((EditText) dialog.getDialog().findViewById(R.id.searech_name)).setText("图");
        dialog.getDialog().findViewById(R.id.btn_search).performClick();
        // lets the click debouncer take clicks again
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[1]", parents.toString());
    }

    /**
     * Labels in list order, as a string like [a, b].
     */
    private static String labels(List<Node> nodes) {
        List<String> list = new ArrayList<>();
        for (Node node : nodes) {
            list.add(node.get_label());
        }
        return list.toString();
    }

    /**
     * Builds the server's shape of payload: double-quoted UTF-8 JSON, gzipped, then Base64 without
     * line breaks in Results. close() finishes the gzip stream, so it must come before
     * toByteArray.
     */
    private static TreeBeanGZip gzip(String json) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gz = new GZIPOutputStream(out);
        gz.write(json.replace('\'', '"').getBytes("UTF-8"));
        gz.close();
        TreeBeanGZip tree = new TreeBeanGZip();
        tree.Results = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        return tree;
    }
}
