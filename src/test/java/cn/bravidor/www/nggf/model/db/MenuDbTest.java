/*
 * Runs GreenDaoHelper on Robolectric. One test copies the bundled menu_db, opens a session on it
 * and reads menus and bought items before and after an order update. The other builds a
 * TreeCommonDataBean in memory and reads the lines it expands to. Both build a DaoMaster on
 * boot_db only to construct the helper.
 */
package cn.bravidor.www.nggf.model.db;

import android.app.Application;
import android.content.Context;

import cn.bravidor.www.nggf.model.bean.TreeCommonDataBean;
import cn.bravidor.www.nggf.model.bean.TreeFifthBean;
import cn.bravidor.www.nggf.model.bean.TreeFirstBean;

import com.bravidor.greendao.gen.DaoMaster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The shipped menu database opens through DevOpenHelper without being dropped, and the login
 * orders (level 1 "A", level 2 "B01") mark exactly those items bought; a series set's formula
 * lines keep their own titles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MenuDbTest {

    @Test
    public void shippedDbOpensAndOrdersMarkBought() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        DaoMaster boot = new DaoMaster(new DaoMaster.DevOpenHelper(ctx, "boot_db").getWritableDatabase());
        GreenDaoHelper helper = new GreenDaoHelper(boot, boot);
        // The copy runs before the next line opens menu_db, so the session reads the copied file.
        helper.copyDataBase("menu_db", ctx, "0");
        helper.initdb(new DaoMaster(new DaoMaster.DevOpenHelper(ctx, "menu_db").getWritableDatabase()).newSession());

        List<String> menus = new ArrayList<>();
        for (TreeFirstBean bean : helper.getAllTreeFirstBeans()) {
            menus.add(bean.getScode());
        }
        assertEquals("[A, B, C]", menus.toString());
        assertEquals("20261201", helper.getTopTreeFirstBean().getCD());
        // Nothing counts as bought before the orders are applied.
        assertEquals(0, helper.getAllTreeFifthBeans().size());

        // The expected ids fall into two groups, dt1xxx and dt2xxx, one for each order given here.
        helper.updateTreeFifBean("B01", "A", "allpz", "0");
        List<String> bought = new ArrayList<>();
        for (TreeFifthBean bean : helper.getAllTreeFifthBeans()) {
            bought.add(bean.getID());
        }
        assertEquals("[dt1000, dt1001, dt1002, dt1003, dt1004, dt1005, dt2001, dt2002]", bought.toString());
    }

    @Test
    public void formulaLinesOfASeriesSetKeepTheirOwnTitles() {
        DaoMaster boot = new DaoMaster(new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "boot_db").getWritableDatabase());
        TreeCommonDataBean set = new TreeCommonDataBean();
        // The JSON holds two formulas, but the numbered fields hold only the first. Both titles
        // appear in JSON order, so the lines come from the JSON.
        set.setDTIDJson("[{\"GongshiID\":\"7\",\"LineTitle\":\"螺卷差\"},{\"GongshiID\":\"9\",\"LineTitle\":\"焦矿比\"}]");
        set.setLineTitle1("螺卷差");
        set.setGongshiID1("7");
        List<String> titles = new ArrayList<>();
        for (TreeFifthBean line : new GreenDaoHelper(boot, boot).getTreefifthBeansByCommonData(set)) {
            titles.add(line.getTitleLine());
        }
        assertEquals("[螺卷差, 焦矿比]", titles.toString());
    }
}
