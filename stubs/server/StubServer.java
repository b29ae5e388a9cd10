// Stand-in for the app's back end (system.php, dcsystem.php, dcsearch.php, news.php, pushi.php and the pages and files they link): an in-process HTTP server on 127.0.0.1.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * start() returns the root URL ("http://127.0.0.1:PORT/"); every script is served under it by its
 * file name. Requests carry "action" (query or form); replies are JSON with Success 1 or 0.
 */
public class StubServer {

    static final File DATA = new File("stubs/server/data");
    static final File ZIP = new File("target/assets/yun_android.zip");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int PAGE = 20;
    private static final int COMMENT_PAGE = 10;

    private static HttpServer server;
    private static ExecutorService executor;
    private static String root;
    private static String dbVersion;
    private static String dbMd5;
    private static Integer appVersionCode;
    private static String appVersionName;

    private static Properties system;
    private static Properties series;
    private static List<Map<String, Object>> users;
    private static Map<String, Object> news;
    private static final Map<String, String> aesKeys = new HashMap<>();     // SignCS → key
    private static final Map<String, String> sessions = new HashMap<>();    // GUID → user name
    private static final Map<String, UserData> store = new HashMap<>();     // user name → data
    private static final List<Map<String, Object>> comments = new ArrayList<>();
    private static final List<Map<String, Object>> recordings = new ArrayList<>();
    private static final Map<String, byte[]> recordFiles = new HashMap<>();
    private static final Set<String> psRead = new HashSet<>();              // user + "/" + news id
    private static int nextId;

    /** Starts on a free port with the seed data (what an earlier run created is gone). */
    public static synchronized String start() throws IOException {
        if (server != null) {
            return root;
        }
        load();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", StubServer::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return root;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** Menu DB version getSystemVersion answers (VersionLast); null = the one in system.properties. */
    public static synchronized void setDbVersion(String version) {
        dbVersion = version;
    }

    /** MD5 getSystemVersion gives for the menu DB download; null = the zip's own. */
    public static synchronized void setDbMd5(String md5) {
        dbMd5 = md5;
    }

    /** APK version GetCheckLastVersion answers; code 0 = the one in system.properties. */
    public static synchronized void setAppVersion(int code, String name) {
        appVersionCode = code == 0 ? null : code;
        appVersionName = name;
    }

    private static void load() throws IOException {
        system = props("system.properties");
        series = props("series.properties");
        users = read("users.json", new TypeToken<List<Map<String, Object>>>() {
        }.getType());
        news = read("news.json", new TypeToken<Map<String, Object>>() {
        }.getType());
        Map<String, Map<String, List<Map<String, String>>>> seed = read("mydata.json",
                new TypeToken<Map<String, Map<String, List<Map<String, String>>>>>() {
                }.getType());
        aesKeys.clear();
        sessions.clear();
        store.clear();
        comments.clear();
        recordings.clear();
        recordFiles.clear();
        psRead.clear();
        nextId = 1000;
        for (Map<String, Object> u : users) {
            String name = (String) u.get("UserName");
            UserData d = new UserData();
            Map<String, List<Map<String, String>>> s = seed.get(name);
            if (s == null) {
                d.addFolder(id(), "0", "我的数据");
            } else {
                for (Map<String, String> f : s.get("folders")) {
                    d.addFolder(f.get("ID"), f.get("parentid"), f.get("cataloguename"));
                }
                for (Map<String, String> i : s.get("items")) {
                    Map<String, String> item = new LinkedHashMap<>(i);
                    item.put("updatetime", UserData.now());
                    d.items.put(i.get("ID"), item);
                }
            }
            d.colors = system.getProperty("CustomColor");
            store.put(name, d);
        }
    }

    private static Properties props(String name) throws IOException {
        Properties p = new Properties();
        try (Reader r = new InputStreamReader(new FileInputStream(new File(DATA, name)), StandardCharsets.UTF_8)) {
            p.load(r);
        }
        return p;
    }

    private static <T> T read(String name, java.lang.reflect.Type type) throws IOException {
        try (Reader r = new InputStreamReader(new FileInputStream(new File(DATA, name)), StandardCharsets.UTF_8)) {
            return GSON.fromJson(r, type);
        }
    }

    // ---------------------------------------------------------------- transport

    private static void handle(HttpExchange ex) throws IOException {
        Object reply;
        try {
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9), p, files);
            } else {
                parse(new String(body, StandardCharsets.UTF_8), p);
            }
            synchronized (StubServer.class) {
                reply = route(ex.getRequestURI().getPath(), p, files);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = fail("服务器错误：" + e);
        }
        byte[] out;
        String type;
        if (reply instanceof byte[]) {
            out = (byte[]) reply;
            type = "application/octet-stream";
        } else if (reply instanceof String) {
            out = ((String) reply).getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else if (reply != null) {
            out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        } else {
            out = "not found".getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(reply == null ? 404 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Object route(String path, Map<String, String> p, Map<String, byte[]> files) throws Exception {
        String a = p.getOrDefault("action", "");
        if (path.startsWith("/record/")) {
            return recordFiles.get(path.substring(8));
        }
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "system.php":
                return system(a, p);
            case "dcsystem.php":
                return "uploadRecord".equals(a) ? upload(p, files) : mydata(a, p);
            case "dcsearch.php":
                return dcsearch(a, p);
            case "news.php":
                return news(a, p);
            case "pushi.php":
                return pushi(a, p);
            case "yun_android.zip":
                return ZIP.isFile() ? Files.readAllBytes(ZIP.toPath()) : null;
            default:
                return null;
        }
    }

    private static void parse(String query, Map<String, String> p) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
    }

    /** Text parts go to p, file parts (with a filename) to files, the file name to p under "name.filename". */
    private static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attr(headers, "name");
            String fileName = attr(headers, "filename");
            if (fileName != null) {
                files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
                p.put(name + ".filename", fileName);
            } else if (name != null) {
                p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String headers, String key) {
        int i = headers.indexOf("; " + key + "=\"");
        return i < 0 ? null : headers.substring(i + key.length() + 4, headers.indexOf('"', i + key.length() + 4));
    }

    // ---------------------------------------------------------------- helpers

    static String b64(String s) {
        return s == null ? null : Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static String id() {
        return String.valueOf(nextId++);
    }

    private static Map<String, Object> ok(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Success", 1);
        m.put("Message", b64(message));
        return m;
    }

    private static Map<String, Object> fail(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Success", 0);
        m.put("Message", b64(message));
        return m;
    }

    private static String user(Map<String, String> p) {
        return sessions.get(p.get("GUID"));
    }

    private static Map<String, Object> findUser(String name) {
        for (Map<String, Object> u : users) {
            if (u.get("UserName").equals(name)) {
                return u;
            }
        }
        return null;
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>"
                + esc(title) + "</h3>" + body + "</body></html>";
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) news.get(key);
    }

    private static <T> List<T> pageOf(List<T> all, Map<String, String> p, int size) {
        int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- system.php

    private static Object system(String a, Map<String, String> p) throws Exception {
        switch (a) {
            case "getAesKey": {
                String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
                StringBuilder key = new StringBuilder();
                SecureRandom random = new SecureRandom();
                for (int i = 0; i < 16; i++) {
                    key.append(chars.charAt(random.nextInt(chars.length())));
                }
                aesKeys.put(p.getOrDefault("SignCS", ""), key.toString());
                Map<String, Object> m = ok("");
                m.put("AesKey", key.toString());
                return m;
            }
            case "doLogin": {
                String key = aesKeys.remove(p.getOrDefault("SignCS", ""));
                Map<String, Object> u = findUser(p.getOrDefault("UserName", ""));
                if (key == null) {
                    return fail("请先获取密钥");
                }
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
                String pwd;
                try {
                    pwd = new String(cipher.doFinal(Base64.getDecoder().decode(p.getOrDefault("PassWord", ""))), StandardCharsets.UTF_8);
                } catch (Exception e) {
                    pwd = null;
                }
                if (u == null || !u.get("PassWord").equals(pwd)) {
                    return fail("用户名或密码错误");
                }
                String guid = UUID.randomUUID().toString();
                sessions.put(guid, (String) u.get("UserName"));
                Map<String, Object> result = new LinkedHashMap<>(u);
                result.remove("PassWord");
                result.put("TrueName", b64((String) u.get("TrueName")));
                result.put("ComName", b64((String) u.get("ComName")));
                Map<String, Object> m = ok("登录成功");
                m.put("GUID", guid);
                m.put("Result", result);
                return m;
            }
            case "doLoginOut":
                sessions.remove(p.get("GUID"));
                return ok("已退出登录");
            case "doInit":
                return fail("授权码无效，设备未激活");
            case "GetCheckLastVersion": {
                Map<String, Object> m = ok("");
                m.put("VersionCode", appVersionCode != null ? appVersionCode : Integer.parseInt(system.getProperty("VersionCode")));
                m.put("VersionName", appVersionName != null ? appVersionName : system.getProperty("VersionName"));
                m.put("VersionNote", b64(system.getProperty("VersionNote")));
                m.put("ApkUrl", root + "nggf.apk");
                return m;
            }
            case "getSystemVersion": {
                Map<String, Object> m = ok("");
                m.put("VersionLast", dbVersion != null ? dbVersion : system.getProperty("VersionLast"));
                m.put("VersionDate", system.getProperty("VersionDate"));
                m.put("IsNeedUpdateDB", system.getProperty("IsNeedUpdateDB"));
                m.put("MaxLineNum", Integer.parseInt(system.getProperty("MaxLineNum")));
                m.put("AndroidSystemVersionUrl", root + "yun_android.zip");
                m.put("AndroidSystemVersionUrlMd5", dbMd5 != null ? dbMd5 : ZIP.isFile() ? md5(Files.readAllBytes(ZIP.toPath())) : "");
                return m;
            }
            default:
                return fail("未知操作 " + a);
        }
    }

    static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- dcsystem.php

    private static Object mydata(String a, Map<String, String> p) throws IOException {
        String name = user(p);
        if (name == null) {
            return fail("请先登录");
        }
        UserData d = store.get(name);
        switch (a) {
            case "getSearchList": {
                String from = p.getOrDefault("Id", "");
                Map<String, String> top = d.folders.get(from.isEmpty() ? d.rootId : from);
                if (top == null) {
                    return fail("目录不存在");
                }
                List<Object> tree = new ArrayList<>();
                tree.add(d.folderJson(top, true, "1".equals(p.get("isSubs"))));
                return treeReply(tree);
            }
            case "searchMydata": {
                String field = null;
                boolean desc = false;
                String orderby = p.getOrDefault("orderby", "");
                if (orderby.startsWith("{")) {
                    for (Map.Entry<String, JsonElement> e : new JsonParser().parse(orderby).getAsJsonObject().entrySet()) {
                        field = e.getKey();
                        desc = "desc".equals(e.getValue().getAsString());
                    }
                }
                List<Object> tree = new ArrayList<>();
                tree.add(d.search(p.getOrDefault("parentid", "0"), p.getOrDefault("querykey", ""), field, desc));
                return treeReply(tree);
            }
            case "addCatalogue": {
                JsonObject o = new JsonParser().parse(p.get("CatalogueData")).getAsJsonObject();
                String folderName = str(o, "cataloguename");
                String parent = str(o, "parentid");
                if (folderName.trim().isEmpty()) {
                    return fail("目录名称不能为空");
                }
                if (!d.folders.containsKey(parent)) {
                    return fail("上级目录不存在");
                }
                Map<String, Object> m = ok("新建目录成功");
                m.put("Results", list1(d.folderJson(d.addFolder(id(), parent, folderName.trim()), false, false)));
                return m;
            }
            case "updateMydata": {
                JsonObject o = new JsonParser().parse(p.get("json")).getAsJsonArray().get(0).getAsJsonObject();
                String id = str(o, "ID");
                if ("1".equals(p.get("isCatalogue"))) {
                    Map<String, String> f = d.folders.get(id);
                    String parent = str(o, "parentid");
                    String newName = str(o, "cataloguename").trim();
                    if (f == null) {
                        return fail("目录不存在");
                    }
                    if (newName.isEmpty()) {
                        return fail("目录名称不能为空");
                    }
                    if (!parent.equals(f.get("parentid")) && (id.equals(d.rootId) || !d.folders.containsKey(parent)
                            || d.isUnder(parent, id))) {
                        return fail("不能移动到该目录");
                    }
                    f.put("cataloguename", newName);
                    f.put("parentid", parent);
                    f.put("updatetime", UserData.now());
                    Map<String, Object> m = ok("修改成功");
                    m.put("Results", list1(d.folderJson(f, false, false)));
                    return m;
                }
                Map<String, String> i = d.items.get(id);
                String folder = str(o, "catalogueid");
                String newName = str(o, "dtname").trim();
                if (i == null) {
                    return fail("数据不存在");
                }
                if (newName.isEmpty()) {
                    return fail("名称不能为空");
                }
                if (!d.folders.containsKey(folder)) {
                    return fail("目录不存在");
                }
                i.put("dtname", newName);
                i.put("catalogueid", folder);
                i.put("updatetime", UserData.now());
                Map<String, Object> m = ok("修改成功");
                m.put("mydatas", list1(d.itemJson(i)));
                return m;
            }
            case "doSaveSearchList": {
                String dtname = p.getOrDefault("dtname", "").trim();
                String folder = p.getOrDefault("catalogueid", "");
                if (dtname.isEmpty()) {
                    return fail("名称不能为空");
                }
                if (!d.folders.containsKey(folder)) {
                    return fail("目录不存在");
                }
                String id = p.getOrDefault("ID", "");
                Map<String, String> i = d.items.containsKey(id) ? d.items.get(id) : new LinkedHashMap<>();
                if (i.isEmpty()) {
                    id = id();
                    i.put("ID", id);
                    d.items.put(id, i);
                }
                i.put("catalogueid", folder);
                i.put("dtname", dtname);
                i.put("updatetime", UserData.now());
                for (String k : new String[]{"DateStart", "DateEnd", "ImageType", "ImageTitle", "isbg", "isjz", "color", "isfg"}) {
                    i.put(k, p.getOrDefault(k, ""));
                }
                i.put("DTIDJson", p.getOrDefault("dtid_str", ""));
                return ok("保存成功");
            }
            case "doDelMydata": {
                for (JsonElement e : new JsonParser().parse(p.get("json")).getAsJsonArray()) {
                    String id = str(e.getAsJsonObject(), "ID");
                    if ("1".equals(p.get("isCatalogue"))) {
                        if (!d.folders.containsKey(id) || id.equals(d.rootId)) {
                            return fail("不能删除该目录");
                        }
                        d.deleteFolder(id);
                    } else if (d.items.remove(id) == null) {
                        return fail("数据不存在");
                    }
                }
                return ok("删除成功");
            }
            case "getRecordInfo": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> r : recordings) {
                    if (r.get("Type").equals(p.getOrDefault("Type", ""))) {
                        Map<String, Object> o = new LinkedHashMap<>(r);
                        o.remove("Type");
                        list.add(0, o);
                    }
                }
                Map<String, Object> m = ok("");
                m.put("RecoderList", list);
                m.put("CanRecord", recordable(p.get("Type")) ? 1 : 0);
                return m;
            }
            default:
                return fail("未知操作 " + a);
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static List<Object> list1(Object o) {
        List<Object> list = new ArrayList<>();
        list.add(o);
        return list;
    }

    /** Results = Base64 of the gzipped JSON array. */
    private static Map<String, Object> treeReply(List<Object> tree) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(GSON.toJson(tree).getBytes(StandardCharsets.UTF_8));
        }
        Map<String, Object> m = ok("");
        m.put("Results", Base64.getEncoder().encodeToString(out.toByteArray()));
        return m;
    }

    private static Object upload(Map<String, String> p, Map<String, byte[]> files) {
        String name = user(p);
        byte[] file = files.get("recorder");
        if (name == null) {
            return fail("请先登录");
        }
        if (!recordable(p.get("Type"))) {
            return fail("该页面不能录音");
        }
        if (file == null || file.length == 0) {
            return fail("录音上传失败");
        }
        String fileName = p.getOrDefault("recorder.filename", "");
        String id = id();
        String path = id + (fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "");
        recordFiles.put(path, file);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("ID", id);
        r.put("Type", p.get("Type"));
        r.put("RecordUrl", root + "record/" + path);
        r.put("RecordLength", seconds(file));
        r.put("UserName", name);
        r.put("RecordTime", UserData.now());
        recordings.add(r);
        return ok("上传成功");
    }

    /** Page types (SubAtt1Db) that take voice notes: RecordTypes in system.properties. */
    private static boolean recordable(String type) {
        return type != null && Arrays.asList(system.getProperty("RecordTypes", "").split(",")).contains(type);
    }

    private static final int[] AMR_FRAME = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};

    /** Length of an AMR-NB, WAV or MP4/3GP recording in whole seconds; 0 for other files. */
    static int seconds(byte[] b) {
        String s = new String(b, StandardCharsets.ISO_8859_1);
        if (s.startsWith("#!AMR\n")) {
            int frames = 0;
            for (int i = 6; i < b.length; i += AMR_FRAME[(b[i] >> 3) & 0x0f] + 1) {
                frames++;
            }
            return Math.round(frames * 0.02f);
        }
        if (s.startsWith("RIFF") && s.startsWith("WAVE", 8) && b.length > 44) {
            long rate = ByteBuffer.wrap(b, 28, 4).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt();
            return rate == 0 ? 0 : (int) Math.round((b.length - 44) / (double) rate);
        }
        int m = s.indexOf("mvhd");
        if (m > 0 && b.length > m + 36) {
            ByteBuffer bb = ByteBuffer.wrap(b);
            boolean v1 = b[m + 4] == 1;
            long scale = bb.getInt(m + (v1 ? 24 : 16)) & 0xffffffffL;
            long duration = v1 ? bb.getLong(m + 28) : bb.getInt(m + 20) & 0xffffffffL;
            return scale == 0 ? 0 : (int) Math.round(duration / (double) scale);
        }
        return 0;
    }

    // ---------------------------------------------------------------- dcsearch.php

    private static Object dcsearch(String a, Map<String, String> p) {
        String name = user(p);
        if (name == null) {
            Map<String, Object> m = fail("请先登录");
            m.put("Results", new ArrayList<>());   //the client reads Results without checking Success
            return m;
        }
        UserData d = store.get(name);
        switch (a) {
            case "getLineTitle": {
                List<Object> results = new ArrayList<>();
                for (JsonElement e : new JsonParser().parse(p.getOrDefault("LineData", "[]")).getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    Map<String, Object> r = new LinkedHashMap<>();
                    for (String k : new String[]{"DTID", "DataType", "DTIDSub", "GongshiID"}) {
                        if (o.has(k) && !o.get(k).isJsonNull()) {
                            r.put(k, o.get(k).getAsString());
                        }
                    }
                    Map<String, Object> f = d.formulas.get(str(o, "GongshiID"));
                    r.put("LineTitle", b64(f != null ? (String) f.get("Name") : title(str(o, "DTID"), str(o, "DataType"))));
                    results.add(r);
                }
                Map<String, Object> m = ok("");
                m.put("Results", results);
                return m;
            }
            case "setCustomColor":
                if (p.getOrDefault("CustomColor", "").isEmpty()) {
                    return fail("颜色不能为空");
                }
                d.colors = p.get("CustomColor");
                return ok("保存成功");
            case "getCustomColor": {
                Map<String, Object> m = ok("");
                m.put("CustomColor", d.colors);
                return m;
            }
            case "addGongShi":
            case "updateGongShi": {
                String fname = p.getOrDefault("name", "").trim();
                String gongshi = p.getOrDefault("gongshi", "").trim();
                Map<String, Object> f = "addGongShi".equals(a) ? new LinkedHashMap<>() : d.formulas.get(p.get("ID"));
                if (f == null) {
                    return fail("公式不存在");
                }
                if (fname.isEmpty() || gongshi.isEmpty()) {
                    return fail("公式名称和公式不能为空");
                }
                if (f.isEmpty()) {
                    f.put("ID", id());
                    f.put("Details", details(p.getOrDefault("GongshiData", "")));
                    d.formulas.put((String) f.get("ID"), f);
                }
                f.put("Name", fname);
                f.put("Gongshi", gongshi);
                f.put("Unit", p.getOrDefault("unit", "").trim());
                f.put("updatetime", UserData.now());
                Map<String, Object> m = ok("保存成功");
                m.put("GongshiID", f.get("ID"));
                return m;
            }
            case "deleteGongShi":
                return d.formulas.remove(p.getOrDefault("ID", "")) == null ? fail("公式不存在") : ok("删除成功");
            case "getGongShiList": {
                List<Object> results = new ArrayList<>();
                for (Map<String, Object> f : d.formulas.values()) {
                    Map<String, Object> r = new LinkedHashMap<>();
                    String show = (String) f.get("Gongshi");
                    for (Object o : (List<?>) f.get("Details")) {
                        Map<?, ?> detail = (Map<?, ?>) o;
                        show = show.replace((String) detail.get("key"), name((String) detail.get("did")));
                    }
                    r.put("ID", f.get("ID"));
                    r.put("Name", b64((String) f.get("Name")));
                    r.put("Gongshi", f.get("Gongshi"));
                    r.put("ShowGS", b64(show));
                    r.put("dtymd", ((String) f.get("updatetime")).substring(0, 10));
                    r.put("isFlag", true);
                    r.put("Unit", b64((String) f.get("Unit")));
                    r.put("Details", f.get("Details"));
                    results.add(r);
                }
                Map<String, Object> m = ok("");
                if (!results.isEmpty()) {   //no formulas: no Results, the client shows toast_error_6
                    m.put("Results", results);
                }
                return m;
            }
            default:
                return fail("未知操作 " + a);
        }
    }

    /** Series name from series.properties, or "数据<DTID>". */
    private static String name(String dtid) {
        return series.getProperty(dtid, "数据" + dtid);
    }

    private static String title(String dtid, String dataType) {
        return name(dtid) + (dataType.isEmpty() || "1".equals(dataType) ? "" : "(指标" + dataType + ")");
    }

    /** {"{数据1}":"{DTID,DTIDSub,指标,单位换算,单位(Base64)}"} → GongShiBean Details. */
    private static List<Object> details(String json) {
        List<Object> list = new ArrayList<>();
        if (json.isEmpty()) {
            return list;
        }
        for (Map.Entry<String, JsonElement> e : new JsonParser().parse(json).getAsJsonObject().entrySet()) {
            String v = e.getValue().getAsString();
            String[] f = v.substring(1, v.length() - 1).split(",", -1);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("key", e.getKey());
            d.put("did", f[0]);
            d.put("sid", f[1]);
            d.put("datatype", f[2]);
            d.put("unitconver", f[3]);
            d.put("unitstring", f[4]);
            d.put("dtname", b64(name(f[0])));
            d.put("dyname", b64(e.getKey()));
            d.put("zhibiao", b64("指标" + f[2]));
            d.put("sname", name(f[0]));
            list.add(d);
        }
        return list;
    }

    // ---------------------------------------------------------------- news.php

    private static Object news(String a, Map<String, String> p) {
        switch (a) {
            case "GetDcPushMessageHtml":
                return detail("hotNews", "id", p, "sendtitle");
            case "GetNewsHtml":
                return detail("news", "ID", p, "ntitle");
            case "GetHangQingHtml":
                return detail("market", "ID", p, "ntitle");
            case "getHotNews": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> n : pageOf(list("hotNews"), p, PAGE)) {
                    Map<String, Object> o = new LinkedHashMap<>(n);
                    o.remove("content");
                    o.put("jumpurl", root + "news.php?action=GetDcPushMessageHtml&id=" + n.get("id"));
                    list.add(o);
                }
                Map<String, Object> m = ok("");
                m.put("MessageList", list);
                return m;
            }
            case "getNewsList":
            case "getMarketList": {
                boolean newsList = "getNewsList".equals(a);
                List<Map<String, Object>> all = new ArrayList<>();
                for (Map<String, Object> n : list(newsList ? "news" : "market")) {
                    if (matches(n, p, newsList ? new String[]{"type"} : new String[]{"pinzhong", "area", "city", "isimport"})
                            && containsAny((String) n.get("ntitle"), p.getOrDefault("keyword", ""))) {
                        Map<String, Object> o = new LinkedHashMap<>();
                        o.put("ID", n.get("ID"));
                        o.put("ndate", n.get("ndate"));
                        o.put("ntitle", n.get("ntitle"));
                        o.put("nurl", root + "news.php?action=" + (newsList ? "GetNewsHtml" : "GetHangQingHtml") + "&id=" + n.get("ID"));
                        all.add(o);
                    }
                }
                Map<String, Object> m = ok("");
                m.put(newsList ? "NewsList" : "InfoList", pageOf(all, p, PAGE));
                return m;
            }
            case "getVariety":
                return okWith("PinZhongs", list("varieties"));
            case "getArea":
                return okWith("AreaInfos", list("areas"));
            case "getCity": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> area : list("areas")) {
                    String areaId = (String) area.get("ID");
                    if (p.getOrDefault("AreaID", "").isEmpty() || areaId.equals(p.get("AreaID"))) {
                        Map<String, Object> c = new LinkedHashMap<>();
                        List<Object> names = new ArrayList<>();
                        List<Object> imports = new ArrayList<>();
                        for (Map<String, Object> city : list("cities")) {
                            if (areaId.equals(city.get("AreaID"))) {
                                names.add(city.get("Name"));
                                imports.add(city.get("Isimport"));
                            }
                        }
                        c.put("AreaID", areaId);
                        c.put("Name", names);
                        c.put("Isimport", imports);
                        list.add(c);
                    }
                }
                return okWith("CityInfos", list);
            }
            case "GetPingJiaNewsHangQingList":
            case "PingJiaNewsHangQing":
                return comment(a, p);
            default:
                return fail("未知操作 " + a);
        }
    }

    private static boolean matches(Map<String, Object> n, Map<String, String> p, String[] keys) {
        for (String k : keys) {
            String want = p.getOrDefault(k, "");
            if (!want.isEmpty() && !want.equals(n.get(k))) {
                return false;
            }
        }
        return true;
    }

    /** The keyword holds one or more words joined by ","; a title matches when it contains any of them. */
    private static boolean containsAny(String title, String keyword) {
        for (String word : keyword.split(",")) {
            if (title.contains(word)) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> okWith(String key, Object value) {
        Map<String, Object> m = ok("");
        m.put(key, value);
        return m;
    }

    private static String detail(String key, String idKey, Map<String, String> p, String titleKey) {
        for (Map<String, Object> n : list(key)) {
            if (n.get(idKey).equals(p.get("id"))) {
                return page((String) n.get(titleKey), "<p>" + esc((String) n.get("content")) + "</p>");
            }
        }
        return null;
    }

    /** Comments of one news item, newest first; the Message is plain text (the client shows it raw). */
    private static Map<String, Object> comment(String a, Map<String, String> p) {
        String newsid = p.getOrDefault("newsid", "");
        String newstype = p.getOrDefault("newstype", "");
        String message = "";
        if ("PingJiaNewsHangQing".equals(a)) {
            String name = user(p);
            float score = Float.parseFloat(p.getOrDefault("score", "0"));
            String remark = p.getOrDefault("remark", "").trim();
            if (name == null) {
                message = "请先登录";
            } else if (remark.isEmpty() || score < 1 || score > 5) {
                message = "请填写评价内容并评分";
            } else {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("newsid", newsid);
                c.put("newstype", newstype);
                c.put("PingJiaDate", UserData.now().substring(0, 16));
                c.put("Score", score);
                c.put("Remark", esc(remark));
                c.put("UserName", name);
                comments.add(0, c);
                message = "评价成功";
            }
        }
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> c : comments) {
            if (c.get("newsid").equals(newsid) && c.get("newstype").equals(newstype)) {
                Map<String, Object> o = new LinkedHashMap<>(c);
                o.remove("newsid");
                o.remove("newstype");
                all.add(o);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Success", "评价成功".equals(message) || message.isEmpty() ? 1 : 0);
        m.put("Message", message);
        m.put("pingJiaList", pageOf(all, p, COMMENT_PAGE));
        return m;
    }

    // ---------------------------------------------------------------- pushi.php

    private static Object pushi(String a, Map<String, String> p) {
        String name = user(p);
        switch (a) {
            case "getCanUsePs":
                return name == null ? fail("请先登录") : ok("");
            case "GetPsNumType": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> t : list("psTypes")) {
                    Map<String, Object> o = new LinkedHashMap<>(t);
                    o.put("Name", b64((String) t.get("Name")));
                    list.add(o);
                }
                return okWith("Lists", list);
            }
            case "getPsNews": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> n : pageOf(list("psNews"), p, PAGE)) {
                    Map<String, Object> o = new LinkedHashMap<>(n);
                    o.remove("content");
                    o.put("HeadLine", b64((String) n.get("HeadLine")));
                    o.put("Type", psRead.contains(name + "/" + n.get("ID")) ? "1" : "0");
                    o.put("Url", root + "pushi.php?action=GetPsNewsHtml&id=" + n.get("ID") + "&GUID=" + p.getOrDefault("GUID", ""));
                    list.add(o);
                }
                return okWith("News", list);
            }
            case "GetPsNewsHtml":
                if (name != null) {
                    psRead.add(name + "/" + p.get("id"));
                }
                return detail("psNews", "ID", p, "HeadLine");
            case "getPsMdcNews": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> n : list("psNums")) {
                    if (n.get("MDC").equals(p.get("MDC"))) {
                        Map<String, Object> o = new LinkedHashMap<>(n);
                        o.remove("MDC");
                        o.put("ChnDesc", b64((String) n.get("ChnDesc")));
                        list.add(o);
                    }
                }
                return okWith("Nums", pageOf(list, p, PAGE));
            }
            default:
                return fail("未知操作 " + a);
        }
    }
}
