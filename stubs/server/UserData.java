// Stand-in for the back end's per-user store: "my data" folders and saved charts, formulas and custom colours, kept in memory for one run.
package stubs.server;

import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class UserData {

    /** Folder: ID, parentid, cataloguename, updatetime. The root folder's parentid is "0". */
    final Map<String, Map<String, String>> folders = new LinkedHashMap<>();
    /** Saved chart: ID, catalogueid, dtname, updatetime and the chart settings of doSaveSearchList. */
    final Map<String, Map<String, String>> items = new LinkedHashMap<>();
    /** Formula: ID, Name, Gongshi, Unit, updatetime, Details (list of maps). */
    final Map<String, Map<String, Object>> formulas = new LinkedHashMap<>();
    String colors;
    String rootId;

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    Map<String, String> addFolder(String id, String parentid, String name) {
        Map<String, String> f = new LinkedHashMap<>();
        f.put("ID", id);
        f.put("parentid", parentid);
        f.put("cataloguename", name);
        f.put("updatetime", now());
        folders.put(id, f);
        if ("0".equals(parentid)) {
            rootId = id;
        }
        return f;
    }

    /** Names from the root down to folder id, joined by "/". */
    String path(String id) {
        Map<String, String> f = folders.get(id);
        if (f == null) {
            return "";
        }
        String up = path(f.get("parentid"));
        return up.isEmpty() ? f.get("cataloguename") : up + "/" + f.get("cataloguename");
    }

    /** True when folder id is ancestor or the folder itself. */
    boolean isUnder(String id, String ancestor) {
        for (String f = id; f != null && folders.containsKey(f); f = folders.get(f).get("parentid")) {
            if (f.equals(ancestor)) {
                return true;
            }
        }
        return false;
    }

    List<Map<String, String>> subFolders(String id) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> f : folders.values()) {
            if (id.equals(f.get("parentid"))) {
                list.add(f);
            }
        }
        return list;
    }

    List<Map<String, String>> itemsIn(String id) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> i : items.values()) {
            if (id.equals(i.get("catalogueid"))) {
                list.add(i);
            }
        }
        return list;
    }

    /** A folder as the client reads it; with its subfolders and (when leaves) its saved charts. */
    Map<String, Object> folderJson(Map<String, String> f, boolean tree, boolean leaves) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("ID", f.get("ID"));
        o.put("parentid", f.get("parentid"));
        o.put("cataloguename", StubServer.b64(f.get("cataloguename")));
        o.put("aod", "0");
        List<Map<String, String>> subs = subFolders(f.get("ID"));
        List<Map<String, String>> its = itemsIn(f.get("ID"));
        o.put("hasnode", tree && !subs.isEmpty() ? "1" : "0");
        o.put("hasleaves", its.isEmpty() ? "0" : "1");
        o.put("updatetime", f.get("updatetime"));
        o.put("path", StubServer.b64(path(f.get("parentid"))));
        if (tree && !subs.isEmpty()) {
            List<Object> list = new ArrayList<>();
            for (Map<String, String> s : subs) {
                list.add(folderJson(s, true, leaves));
            }
            o.put("SubResults", list);
        }
        if (tree && leaves) {
            List<Object> list = new ArrayList<>();
            for (Map<String, String> i : its) {
                list.add(itemJson(i));
            }
            o.put("leaves", list);
        }
        return o;
    }

    Map<String, Object> itemJson(Map<String, String> i) {
        Map<String, Object> o = new LinkedHashMap<>(i);
        o.put("dtname", StubServer.b64(i.get("dtname")));
        o.put("aod", "1");
        o.put("path", StubServer.b64(path(i.get("catalogueid"))));
        return o;
    }

    /**
     * Search below folder parentid: one root element whose SubResults are the matching folders and
     * whose leaves are the matching charts, ordered by {"name"|"time":"asc"|"desc"}.
     */
    Map<String, Object> search(String parentid, String key, String field, boolean desc) {
        Map<String, String> top = folders.get(folders.containsKey(parentid) ? parentid : rootId);
        String k = key.toLowerCase(Locale.ROOT);
        List<Map<String, String>> fs = new ArrayList<>();
        List<Map<String, String>> is = new ArrayList<>();
        for (Map<String, String> f : folders.values()) {
            if (!f.equals(top) && isUnder(f.get("ID"), top.get("ID"))
                    && f.get("cataloguename").toLowerCase(Locale.ROOT).contains(k)) {
                fs.add(f);
            }
        }
        for (Map<String, String> i : items.values()) {
            if (isUnder(i.get("catalogueid"), top.get("ID")) && i.get("dtname").toLowerCase(Locale.ROOT).contains(k)) {
                is.add(i);
            }
        }
        if (field != null) {
            sort(fs, "name".equals(field) ? "cataloguename" : "updatetime", desc);
            sort(is, "name".equals(field) ? "dtname" : "updatetime", desc);
        }
        Map<String, Object> o = folderJson(top, false, false);
        List<Object> subs = new ArrayList<>();
        for (Map<String, String> f : fs) {
            subs.add(folderJson(f, false, false));
        }
        List<Object> leaves = new ArrayList<>();
        for (Map<String, String> i : is) {
            leaves.add(itemJson(i));
        }
        o.put("hasnode", subs.isEmpty() ? "0" : "1");
        if (!subs.isEmpty()) {
            o.put("SubResults", subs);
        }
        o.put("leaves", leaves);
        return o;
    }

    private static void sort(List<Map<String, String>> list, final String key, boolean desc) {
        final Collator collator = Collator.getInstance(Locale.CHINA);
        Comparator<Map<String, String>> c = new Comparator<Map<String, String>>() {
            @Override
            public int compare(Map<String, String> a, Map<String, String> b) {
                return collator.compare(a.get(key), b.get(key));
            }
        };
        list.sort(desc ? c.reversed() : c);
    }

    /** Deletes folder id with everything below it. */
    void deleteFolder(String id) {
        for (Map<String, String> s : subFolders(id)) {
            deleteFolder(s.get("ID"));
        }
        for (Map<String, String> i : itemsIn(id)) {
            items.remove(i.get("ID"));
        }
        folders.remove(id);
    }
}
