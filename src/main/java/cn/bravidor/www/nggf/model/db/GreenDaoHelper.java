/*
 * Stores and queries a menu tree of first-level, second-level and fifth-level nodes, common-data
 * groupings and sub-data rows, using two greenDAO sessions: reads go through a session on the read
 * database, writes through a session on the write database. A purchase flag (ISBUY) on fifth-level
 * rows is recalculated from comma-joined code lists and a bitmask, and later listings and searches
 * only return flagged rows. Common-data entries expand into ordered lists of formula placeholders
 * and fifth-level rows, taken from a JSON array or from four fixed slots. Database files can be
 * installed by copying a plain file or unpacking a zip into the database path.
 */
package cn.bravidor.www.nggf.model.db;

import android.content.Context;
import android.database.Cursor;

import cn.bravidor.www.nggf.model.bean.NewCommonDataBean;
import cn.bravidor.www.nggf.model.bean.TreeCommonDataBean;
import cn.bravidor.www.nggf.model.bean.TreeFifthBean;
import cn.bravidor.www.nggf.model.bean.TreeFirstBean;
import cn.bravidor.www.nggf.model.bean.TreeSecondBean;
import cn.bravidor.www.nggf.model.bean.TreeSubDataBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bravidor.greendao.gen.DaoMaster;
import com.bravidor.greendao.gen.DaoSession;
import com.bravidor.greendao.gen.TreeCommonDataBeanDao;
import com.bravidor.greendao.gen.TreeFifthBeanDao;
import com.bravidor.greendao.gen.TreeFirstBeanDao;
import com.bravidor.greendao.gen.TreeSecondBeanDao;
import com.bravidor.greendao.gen.TreeSubDataBeanDao;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * Implements IDbHelper on top of greenDAO. After initdb both sessions point at one DaoSession,
 * while writeDao keeps the original write DaoMaster, so clearDb still drops the tables of that
 * original database.
 */
public class GreenDaoHelper implements IDbHelper {
    /**
     * Serves every query method. Because greenDAO sessions cache entities by key, this session can
     * return objects that were cached before a write made through the other session.
     */
    DaoSession readSession;
    DaoSession writeSession;
    /**
     * Kept only so clearDb can drop tables on the write database.
     */
    DaoMaster writeDao;
    private String status;
    /**
     * Call counter for getTreeSubDataBeansByFifthIds. It appears only in its timing log lines and
     * goes up by one per call.
     */
    int itt = 0;

    /**
     * Opens one session on each DaoMaster. When both arguments are the same DaoMaster, reads and
     * writes still go through separate sessions with separate entity caches.
     */
    public GreenDaoHelper(DaoMaster readDao, DaoMaster writeDao) {
        this.readSession = readDao.newSession();
        this.writeSession = writeDao.newSession();
        this.writeDao = writeDao;
    }

    /**
     * insertInTx writes the whole list in one transaction, so a failing row, such as a duplicate
     * key, rolls back the entire batch.
     */
    @Override
    public void insertFirstMenus(List<TreeFirstBean> firstBeans) {
        writeSession.getTreeFirstBeanDao().insertInTx(firstBeans);

    }

    @Override
    public void insertSecondMenus(List<TreeSecondBean> secondBeans) {
        writeSession.getTreeSecondBeanDao().insertInTx(secondBeans);

    }

    /**
     * A null list is ignored here, unlike the other batch inserts.
     */
    @Override
    public void insertFifthBeans(List<TreeFifthBean> fifthBeans) {
        if (fifthBeans != null) {
            writeSession.getTreeFifthBeanDao().insertInTx(fifthBeans);
        }

    }

    @Override
    public void insertCommonDatas(List<TreeCommonDataBean> commonDataBeans) {
        writeSession.getTreeCommonDataBeanDao().insertInTx(commonDataBeans);

    }

    @Override
    public void insertSubDatas(List<TreeSubDataBean> subDataBeans) {
        writeSession.getTreeSubDataBeanDao().insertInTx(subDataBeans);

    }

    @Override
    public void insertFirstMenu(TreeFirstBean firstBean) {
        writeSession.getTreeFirstBeanDao().insert(firstBean);

    }

    @Override
    public void insertSecondMenu(TreeSecondBean secondBean) {
        writeSession.getTreeSecondBeanDao().insert(secondBean);

    }

    @Override
    public void insertFifthMenu(TreeFifthBean fifthBean) {
        writeSession.getTreeFifthBeanDao().insert(fifthBean);
    }

    @Override
    public void insertCommonData(TreeCommonDataBean commonDataBean) {
        writeSession.getTreeCommonDataBeanDao().insert(commonDataBean);

    }

    /**
     * limit(1) keeps unique() from seeing more than one row, so this returns whichever row SQLite
     * yields first, or null when the table is empty. No ordering is applied.
     */
    @Override
    public TreeFirstBean getTopTreeFirstBean() {
        return readSession.getTreeFirstBeanDao().queryBuilder().limit(1).unique();
    }

    /**
     * Same as the no-argument overload, but against a caller-supplied session, such as one on a
     * freshly copied database.
     */
    public TreeFirstBean getTopTreeFirstBean(DaoSession daoSession) {
        return daoSession.getTreeFirstBeanDao().queryBuilder().limit(1).unique();
    }


    /**
     * Matches on SCODE1, takes at most one row and returns null when nothing matches.
     */
    @Override
    public TreeFifthBean getFirstTreeFifthBean(String mcode) {
        return readSession.getTreeFifthBeanDao().queryBuilder().where(TreeFifthBeanDao.Properties.Scode1.eq(mcode)).limit(1).unique();
    }

    @Override
    public List<TreeFifthBean> getSecondTreeFifthBean(String mcode) {
        return readSession.getTreeFifthBeanDao().queryBuilder().where(TreeFifthBeanDao.Properties.Scode2.eq(mcode)).list();
    }


    /**
     * greenDAO's unique() throws when more than one row matches and returns null when none does,
     * so ID is expected to be unique. The same holds for the other lookups that use unique()
     * without limit(1).
     */
    @Override
    public TreeFifthBean getTreeFifthBean(String id) {
        return readSession.getTreeFifthBeanDao().queryBuilder().where(TreeFifthBeanDao.Properties.ID.eq(id)).unique();
    }

    @Override
    public TreeSubDataBean getSubData(String id) {
        return readSession.getTreeSubDataBeanDao().queryBuilder().where(TreeSubDataBeanDao.Properties.ID.eq(id)).unique();
    }

    @Override
    public TreeCommonDataBean getTreeCommonDataBean(String id) {
        return readSession.getTreeCommonDataBeanDao().queryBuilder().where(TreeCommonDataBeanDao.Properties.ID.eq(id)).unique();
    }

    /**
     * Uses raw SQL instead of the query builder so it can filter on a fixed SCODE list. Only the
     * eight columns read below are copied into each bean, and the list keeps database order.
     */
    @Override
    public List<TreeFirstBean> getAllTreeFirstBeans() {
        //只取钢铁那几个第一层的栏目
        String sql = "select * from TREE_FIRST_BEAN where  SCODE in('A','B','C','D','E','F','G','H','I','M','N')";
        // The null selection-args array is allowed because the SQL has no placeholders.
        Cursor cursor = readSession.getTreeFirstBeanDao().getDatabase().rawQuery(sql, null);
        List<TreeFirstBean> treeFirstBeans = new ArrayList<>();
        while (cursor.moveToNext()) {
            TreeFirstBean treeFirstBean = new TreeFirstBean();
            String id = cursor.getString(cursor.getColumnIndex("ID"));
            treeFirstBean.setID(id);
            String mcode = cursor.getString(cursor.getColumnIndex("MCODE"));
            treeFirstBean.setMcode(mcode);
            String sname = cursor.getString(cursor.getColumnIndex("SNAME"));
            treeFirstBean.setSname(sname);
            String scode = cursor.getString(cursor.getColumnIndex("SCODE"));
            treeFirstBean.setScode(scode);
            String sod = cursor.getString(cursor.getColumnIndex("SOD"));
            treeFirstBean.setSod(sod);
            String sdesc = cursor.getString(cursor.getColumnIndex("SDESC"));
            treeFirstBean.setSdesc(sdesc);
            String hasleaves = cursor.getString(cursor.getColumnIndex("HASLEAVES"));
            treeFirstBean.setHasleaves(hasleaves);
            String cd = cursor.getString(cursor.getColumnIndex("CD"));
            treeFirstBean.setCD(cd);
            treeFirstBeans.add(treeFirstBean);
        }
        // The cursor is closed only after the loop, so an exception while mapping a row leaves it
        // open.
        cursor.close();
        return treeFirstBeans;
    }

    @Override
    public List<TreeSecondBean> getAllTreeSecondBeans(String mcode) {
        return readSession.getTreeSecondBeanDao().queryBuilder().where(TreeSecondBeanDao.Properties.Mcode.eq(mcode)).list();
    }

    /**
     * Lists only fifth-level rows flagged as bought by updateTreeFifBean. It selects nine columns,
     * so all other fields of the returned beans stay at their defaults and must not be saved back
     * as full rows.
     */
    @Override
    public List<TreeFifthBean> getAllTreeFifthBeans() {

        String sql = "select ID,SCODE1,SCODE2,SCODE3,SCODE4,SCODE5,TARGET_FLAG_VAR,DTNAME,DTOD from TREE_FIFTH_BEAN where ISBUY=1 ";
        Cursor cursor = readSession.getTreeFifthBeanDao().getDatabase().rawQuery(sql, null);
        List<TreeFifthBean> treeFifthBeans = new ArrayList<>();
        while (cursor.moveToNext()) {
            TreeFifthBean treeFifthBean = new TreeFifthBean();
            String id = cursor.getString(cursor.getColumnIndex("ID"));
            treeFifthBean.setID(id);

            String scode1 = cursor.getString(cursor.getColumnIndex("SCODE1"));
            treeFifthBean.setScode1(scode1);

            String scode2 = cursor.getString(cursor.getColumnIndex("SCODE2"));
            treeFifthBean.setScode2(scode2);

            String scode3 = cursor.getString(cursor.getColumnIndex("SCODE3"));
            treeFifthBean.setScode3(scode3);

            String scode4 = cursor.getString(cursor.getColumnIndex("SCODE4"));
            treeFifthBean.setScode4(scode4);

            String scode5 = cursor.getString(cursor.getColumnIndex("SCODE5"));
            treeFifthBean.setScode5(scode5);

            String targetFlagVar = cursor.getString(cursor.getColumnIndex("TARGET_FLAG_VAR"));
            treeFifthBean.setTargetFlagVar(targetFlagVar);

            String dtname = cursor.getString(cursor.getColumnIndex("DTNAME"));
            treeFifthBean.setDtname(dtname);

            String dtod = cursor.getString(cursor.getColumnIndex("DTOD"));
            treeFifthBean.setDtod(dtod);

            treeFifthBeans.add(treeFifthBean);
        }
        cursor.close();
        return treeFifthBeans;
    }

    @Override
    public List<TreeCommonDataBean> getTreeCommonDatas(String firstId) {
        return readSession.getTreeCommonDataBeanDao().queryBuilder().where(TreeCommonDataBeanDao.Properties.FirstId.eq(firstId)).list();
    }

    /**
     * Sets ISBUY to 0 on every row, then back to 1 on rows whose codes appear in scode2 or scode1.
     * The code lists use the inner-quote format "a','b','c": splitting on "','" gives
     * ["a","b","c"] and one ? placeholder per code. All three arguments must be non-null because
     * split and equals are called on them. If pingzhong is "0", or both lists are empty, every row
     * ends up unflagged.
     */
    public void updateTreeFifBean(String scode2, String scode1,String pingzhong,String dzquanxian) {
        // This reset has to come first; the later updates only ever set the flag, so without it
        // rows from an earlier call would stay flagged.
        writeSession.getDatabase().execSQL("update TREE_FIFTH_BEAN SET ISBUY='0'");
         String where="";
        String where2="";
        // Limit -1 keeps trailing empty strings, so an empty input still yields one element. It is
        // harmless because the matching where clause stays empty and the array is never bound.
        String[] codes2 = scode2.split("','", -1);
        String[] codes1 = scode1.split("','", -1);
        // An empty scode2 leaves where2 empty, which skips the SCODE2 update entirely instead of
        // running an IN () clause.
        if (!scode2.equals("")){
            where2=" and SCODE2 in("+placeholders(codes2.length)+")";
        }

        if (!scode1.equals("")){
            where=" and SCODE1 in("+placeholders(codes1.length)+")";
        }



        //所有品种：只按权限标记
        if (pingzhong.equals("allpz")){


          // "allpz" flags every row whose SCODE2 is listed, with no bitmask test. The SCODE1
          // update then runs separately, so the flagged set is the union of both matches.
          if (!where2.equals("")){
             // "where 1" is an always-true prefix, so the " and ..." fragment can be appended
             // unchanged.
             String sql2="update TREE_FIFTH_BEAN SET ISBUY='1' where 1 "+where2;
              writeSession.getDatabase().execSQL(sql2, codes2);
          }


            if (!where.equals("")){
             String  sql="update TREE_FIFTH_BEAN SET ISBUY='1' where 1 "+ where;
                writeSession.getDatabase().execSQL(sql, codes1);

            }


        }else if (!pingzhong.equals("0")&&!pingzhong.equals("allpz")){
            //按权限标记，且 PINZHONG 与品种位掩码有交集


           if (!where2.equals("")){
               // The bitmask is bound as the first parameter, ahead of the codes, to match the
               // order of the ? marks. SQLite's & turns both sides into integers. For example,
               // pingzhong "6" with PINZHONG 2 gives 2 & 6 = 2, so the row is flagged; PINZHONG 1
               // gives 0, so it is not.
               String sql2 = "update TREE_FIFTH_BEAN SET ISBUY='1' where 1 and  PINZHONG & (?)>0 "+ where2;
               writeSession.getDatabase().execSQL(sql2, prepend(pingzhong, codes2));
            }



            if (!where.equals("")){
               String   sql = "update TREE_FIFTH_BEAN SET ISBUY='1' where 1 and  PINZHONG & (?)>0 "+ where;
               writeSession.getDatabase().execSQL(sql, prepend(pingzhong, codes1));
            }

        }
    }

    /**
     * Builds count comma-separated question marks, for example 3 gives "?,?,?". Zero gives an
     * empty string.
     */
    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append('?');
        }
        return sb.toString();
    }

    /**
     * Returns a new array of length rest.length + 1, with first at index 0 followed by rest in
     * order. The caller uses it to supply bind values in the same order as the placeholders.
     */
    private static Object[] prepend(Object first, String[] rest) {
        Object[] args = new Object[rest.length + 1];
        args[0] = first;
        System.arraycopy(rest, 0, args, 1, rest.length);
        return args;
    }

    /**
     * Expands one common-data entry into display rows. A formula id becomes a bean holding only a
     * title and that id; a data id becomes the stored fifth-level row with that ID, skipped if
     * absent. getDTIDJson must not be null. A non-empty JSON string takes precedence, and only an
     * empty string falls back to the four numbered slots.
     */
    @Override
    public List<TreeFifthBean> getTreefifthBeansByCommonData(TreeCommonDataBean treeCommonDataBean) {
        List<TreeFifthBean> treeFifthBeans = new ArrayList<>();
        System.out.println("我的数据："+treeCommonDataBean.getDTIDJson());
        if (!treeCommonDataBean.getDTIDJson().equals("")){
            // Each array element must be a JSON object, because getJSONObject is called on every
            // index and the result is converted to NewCommonDataBean.
            JSONArray dtidJsonArray = JSON.parseArray(treeCommonDataBean.getDTIDJson());
            for (int i = 0; i <dtidJsonArray.size() ; i++) {
               JSONObject dtidjson = dtidJsonArray.getJSONObject(i);
               NewCommonDataBean newCommonDataBean = JSON.parseObject(dtidjson.toString(),new TypeReference<NewCommonDataBean>(){});

               // Within each element the formula entry is added before the looked-up row, so the
               // output alternates in that order. Null, "0" and "" all count as no id.
               if (newCommonDataBean.getGongshiID() !=null&&!newCommonDataBean.getGongshiID().equals("0")&&!newCommonDataBean.getGongshiID().equals("")){
                   TreeFifthBean treeFifthBeanGs   = new TreeFifthBean();
                   treeFifthBeanGs.setTitleLine(newCommonDataBean.getLineTitle());
                   treeFifthBeanGs.setGongshiID(newCommonDataBean.getGongshiID());
                   treeFifthBeans.add(treeFifthBeanGs);
               }


                 // The lookup uses readSession and unique(), so a duplicated ID makes it throw
                 // rather than add both rows.
                 if (newCommonDataBean.getDTID() !=null &&!newCommonDataBean.getDTID().equals("0")&&!newCommonDataBean.getDTID().equals("")){
                     TreeFifthBean treeFifthBean = readSession.getTreeFifthBeanDao().queryBuilder()
                             .where(TreeFifthBeanDao.Properties.ID.eq((newCommonDataBean.getDTID())))
                             .unique();
                     if (treeFifthBean!=null){
                         treeFifthBeans.add(treeFifthBean);

                     }
                 }


            }
        }else {
            // Slots 1 to 4 are processed in order, formula before data within each slot. Unlike
            // the JSON branch, only null and "0" are rejected here, so an empty string still
            // triggers a lookup by an empty ID.
            if (treeCommonDataBean.getGongshiID1() !=null&&!treeCommonDataBean.getGongshiID1().equals("0")){
                TreeFifthBean treeFifthBeanGs   = new TreeFifthBean();
                treeFifthBeanGs.setTitleLine(treeCommonDataBean.getLineTitle1());
                treeFifthBeanGs.setGongshiID(treeCommonDataBean.getGongshiID1());
                treeFifthBeans.add(treeFifthBeanGs);
            }

            if (treeCommonDataBean.getDTID1() !=null && !treeCommonDataBean.getDTID1().equals("0")){
                TreeFifthBean treeFifthBean = readSession.getTreeFifthBeanDao().queryBuilder()
                        .where(TreeFifthBeanDao.Properties.ID.eq(treeCommonDataBean.getDTID1()))
                        .unique();
                if (treeFifthBean!=null){
                    treeFifthBeans.add(treeFifthBean);
                }

            }


            if (treeCommonDataBean.getGongshiID2() !=null&&!treeCommonDataBean.getGongshiID2().equals("0")){
                TreeFifthBean treeFifthBeanGs   = new TreeFifthBean();
                treeFifthBeanGs.setTitleLine(treeCommonDataBean.getLineTitle2());
                treeFifthBeanGs.setGongshiID(treeCommonDataBean.getGongshiID2());
                treeFifthBeans.add(treeFifthBeanGs);
            }

            if (treeCommonDataBean.getDTID2() !=null && !treeCommonDataBean.getDTID2().equals("0")){
                TreeFifthBean treeFifthBean = readSession.getTreeFifthBeanDao().queryBuilder()
                        .where(TreeFifthBeanDao.Properties.ID.eq(treeCommonDataBean.getDTID2()))
                        .unique();
                if (treeFifthBean!=null){
                    treeFifthBeans.add(treeFifthBean);
                }

            }

            if (treeCommonDataBean.getGongshiID3() !=null&&!treeCommonDataBean.getGongshiID3().equals("0")){
                TreeFifthBean treeFifthBeanGs   = new TreeFifthBean();
                treeFifthBeanGs.setTitleLine(treeCommonDataBean.getLineTitle3());
                treeFifthBeanGs.setGongshiID(treeCommonDataBean.getGongshiID3());
                treeFifthBeans.add(treeFifthBeanGs);
            }

            if (treeCommonDataBean.getDTID3() !=null && !treeCommonDataBean.getDTID3().equals("0")){
                TreeFifthBean treeFifthBean = readSession.getTreeFifthBeanDao().queryBuilder()
                        .where(TreeFifthBeanDao.Properties.ID.eq(treeCommonDataBean.getDTID3()))
                        .unique();
                if (treeFifthBean!=null){
                    treeFifthBeans.add(treeFifthBean);
                }

            }

            if (treeCommonDataBean.getGongshiID4() !=null&&!treeCommonDataBean.getGongshiID4().equals("0")){
                TreeFifthBean treeFifthBeanGs   = new TreeFifthBean();
                treeFifthBeanGs.setTitleLine(treeCommonDataBean.getLineTitle4());
                treeFifthBeanGs.setGongshiID(treeCommonDataBean.getGongshiID4());
                treeFifthBeans.add(treeFifthBeanGs);
            }

            if (treeCommonDataBean.getDTID4() !=null && !treeCommonDataBean.getDTID4().equals("0")){
                TreeFifthBean treeFifthBean = readSession.getTreeFifthBeanDao().queryBuilder()
                        .where(TreeFifthBeanDao.Properties.ID.eq(treeCommonDataBean.getDTID4()))
                        .unique();
                if (treeFifthBean!=null){
                    treeFifthBeans.add(treeFifthBean);
                }

            }

        }
        // Never null; it is empty when nothing applies.
        return treeFifthBeans;
    }



    /**
     * Substring match. The name is placed inside a LIKE pattern as is, so any % or _ it contains
     * also act as wildcards.
     */
    @Override
    public List<TreeSubDataBean> getTreeSubDataBeansBySname(String sname) {
        return readSession.getTreeSubDataBeanDao().queryBuilder().where(TreeSubDataBeanDao.Properties.Sname.like("%"+sname+"%")).list();
    }

    /**
     * The condition is raw SQL text placed directly in the WHERE clause with an ORDER BY appended.
     * It must be a complete boolean expression and cannot already contain an ORDER BY, or the
     * statement is malformed.
     */
    @Override
    public List<TreeSubDataBean> getFifIdGroupByCondition(String condition) {


        return readSession.getTreeSubDataBeanDao().queryBuilder().where(new WhereCondition.StringCondition(condition + " ORDER BY msg,FIFTH_ID")).build().list();
    }

    /**
     * Appends an ISBUY filter to the caller's SQL condition. Because AND binds tighter than OR, a
     * condition with a top-level OR is restricted by ISBUY only in its last term.
     */
    @Override
    public List<TreeFifthBean> getTreeFifthBeansByDtname(String condition) {
        return readSession.getTreeFifthBeanDao().queryBuilder().where(new WhereCondition.StringCondition(condition + " and ISBUY==\'1\' ORDER BY ID ")).build().list();
    }

    @Override
    public List<TreeSecondBean> getTreeSecondBeansBySname(String condition) {
        return readSession.getTreeSecondBeanDao().queryBuilder().where(new WhereCondition.StringCondition(condition + " ORDER BY ID ")).build().list();
    }

    @Override
    public List<TreeFirstBean> getTreeFirstBeansBySname(String condition) {
        return readSession.getTreeFirstBeanDao().queryBuilder().where(new WhereCondition.StringCondition(condition + " ORDER BY ID")).build().list();
    }

    /**
     * Expects SCODE to be unique among second-level rows. unique() returns null when none matches
     * and throws when several do.
     */
    @Override
    public TreeSecondBean getTreeSecondBean(String scode) {
        return readSession.getTreeSecondBeanDao().queryBuilder().where(TreeSecondBeanDao.Properties.Scode.eq(scode)).build().unique();
    }

    @Override
    public TreeFirstBean getTreeFirstBean(String scode) {
        return readSession.getTreeFirstBeanDao().queryBuilder().where(TreeFirstBeanDao.Properties.Scode.eq(scode)).build().unique();
    }

    @Override
    public List<TreeSubDataBean> getTreeSubDataBeans(String fifthID) {
        return readSession.getTreeSubDataBeanDao().queryBuilder().where(TreeSubDataBeanDao.Properties.FifthID.eq(fifthID)).list();
    }

    /**
     * fifthIds is pasted into the IN (...) list as is, so the caller must pass an already
     * formatted list such as 'x','y' for text ids. Only ID, MSG, SNAME and FIFTH_ID are copied
     * into the beans, and the elapsed time is printed in seconds.
     */
    @Override
    public List<TreeSubDataBean> getTreeSubDataBeansByFifthIds(StringBuilder fifthIds) {

        long start = System.currentTimeMillis();
        System.out.println("---------------------------itt0 = " + itt);
        String sql = "select ID,MSG,SNAME,FIFTH_ID from TREE_SUB_DATA_BEAN where FIFTH_ID in(" + fifthIds + ")";
        Cursor cursor = readSession.getTreeSubDataBeanDao().getDatabase().rawQuery(sql, null);
        List<TreeSubDataBean> treeSubDataBeans = new ArrayList<>();
        while (cursor.moveToNext()) {
            TreeSubDataBean treeSubDataBean = new TreeSubDataBean();
            String id = cursor.getString(cursor.getColumnIndex("ID"));
            treeSubDataBean.setID(id);

            String msg = cursor.getString(cursor.getColumnIndex("MSG"));
            treeSubDataBean.setMsg(msg);

            String sName = cursor.getString(cursor.getColumnIndex("SNAME"));
            treeSubDataBean.setSname(sName);

            String fifthId = cursor.getString(cursor.getColumnIndex("FIFTH_ID"));
            treeSubDataBean.setFifthID(fifthId);


            treeSubDataBeans.add(treeSubDataBean);
        }
        cursor.close();
        long end = System.currentTimeMillis();

        // itt++ prints the current count and then increments it, so the first call logs 0 in both
        // lines.
        System.out.println("++++++++++++++++++++++++++itt0 = " + itt++ + " spent = " + ((end - start) / (1000.00)));

        return treeSubDataBeans;
    }


    /**
     * Clears the read session's entity cache, then drops every table in the write database; the
     * second argument allows tables that do not exist. No table is recreated here, so later
     * queries fail until a schema exists again.
     */
    @Override
    public void clearDb() {
        readSession.clear();
        writeDao.dropAllTables(writeDao.getDatabase(), true);
    }

    /**
     * Sends all later reads and writes through one session. writeDao is left unchanged.
     */
    public void initdb(DaoSession daoSession) {
        readSession = daoSession;
        writeSession = daoSession;
    }

    /**
     * Copies menu_db.db from the app's private files directory to the database path named by
     * dbname, overwriting any file already there. It deletes the source afterwards, so a second
     * call fails with FileNotFoundException.
     */
    @Override
    public void copyDataBase(String dbname, Context context) throws IOException {
        long start = System.currentTimeMillis();
        System.out.println("开始写入数据" + start);

        InputStream myInput = context.openFileInput("menu_db.db");
        File outFile = context.getDatabasePath(dbname);
        // getDatabasePath may point into a directory that does not exist yet, and FileOutputStream
        // cannot create parent directories.
        outFile.getParentFile().mkdirs();
        OutputStream myOutput = new FileOutputStream(outFile);

        byte[] buffer = new byte[2048];
        int length;
        // The loop stops when read returns -1 at end of stream; a zero-length read from a stream
        // returning 0 would also stop it.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);

        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
        File file1 = new File(context.getFilesDir() + "/menu_db.db");
        file1.delete();
        long end = System.currentTimeMillis();
        System.out.println("写入数据完成" + end);
    }

    /**
     * Type "0" reads the zip from the app's assets; any other value reads a downloaded copy from
     * the files directory. The zip is left in place in both cases.
     */
    @Override
    public void copyDataBase(String dbname, Context context, String type) throws IOException {
        long start = System.currentTimeMillis();
        System.out.println("开始写入数据" + start);

        InputStream myInput;
        if (type.equals("0")) {
            myInput = context.getAssets().open("yun_android.zip");
        } else {
            myInput = context.openFileInput("yun_android.zip");
        }

        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(myInput));
        ZipEntry ze;
        File outFile = context.getDatabasePath(dbname);
        outFile.getParentFile().mkdirs();
        byte[] buffer = new byte[2048];
        int len = -1;
        // 每个压缩条目都写入同一个数据库文件
        while ((ze = zis.getNextEntry()) != null) {
            // Each entry reopens the same file for writing, which truncates it, so with several
            // entries only the last one remains. Entry names and directory entries are ignored.
            FileOutputStream fos = new FileOutputStream(outFile);
            BufferedOutputStream bos = new BufferedOutputStream(fos, buffer.length);

            // ZipInputStream.read returns -1 at the end of the current entry, not the whole
            // archive, so this loop copies exactly one entry before getNextEntry moves on.
            while ((len = zis.read(buffer, 0, buffer.length)) != -1) {
                bos.write(buffer, 0, len);
            }
            bos.close();
            fos.close();
        }

        // Closing the underlying input stream without closing zis is enough here, since zis only
        // wraps buffered views of it.
        myInput.close();
        long end = System.currentTimeMillis();
        System.out.println("写入数据完成" + end);
    }

}
