// Stands in for the platform's database: the in-memory state of the stand-in server, seeded from the
// data file and changed by the requests.
package com.syvorio.standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * 替身服务的内存数据：租户、用户与令牌、字典、气瓶档案、跟踪记录及各业务单据。
 * Records are fastjson objects with the field names the app reads, so a stored record can be sent
 * back as it is. Callers hold the store's monitor while they use it.
 */
final class Store {

    /** 跟踪类型：1-13 as TracesBean.getTraceStr reads them, 20 and up for the other app actions. */
    static final Map<Integer, String> TRACE_NAMES = new LinkedHashMap<>();

    static {
        TRACE_NAMES.put(1, "建档");
        TRACE_NAMES.put(2, "充装");
        TRACE_NAMES.put(3, "钢瓶调拨");
        TRACE_NAMES.put(6, "重瓶入户");
        TRACE_NAMES.put(7, "空瓶收回");
        TRACE_NAMES.put(8, "检验送检");
        TRACE_NAMES.put(9, "检验检回");
        TRACE_NAMES.put(20, "送修");
        TRACE_NAMES.put(21, "修回");
        TRACE_NAMES.put(22, "报废");
        TRACE_NAMES.put(23, "清档");
        TRACE_NAMES.put(24, "档案更新");
        TRACE_NAMES.put(25, "更换芯片");
        TRACE_NAMES.put(26, "绑定二维码");
        TRACE_NAMES.put(27, "领瓶");
        TRACE_NAMES.put(28, "串码");
        TRACE_NAMES.put(29, "产权转出");
        TRACE_NAMES.put(30, "产权确权");
        TRACE_NAMES.put(31, "档案同步");
        TRACE_NAMES.put(32, "充装前检查");
        TRACE_NAMES.put(33, "充装后检查");
        TRACE_NAMES.put(34, "删除档案");
        TRACE_NAMES.put(35, "绑定可读介质");
        TRACE_NAMES.put(36, "解绑可读介质");
    }

    /** 钢瓶状态 (GpztType) */
    static final int GPZT_OK = 0;
    static final int GPZT_LOG_OFF = 2;
    static final int GPZT_TRANSFER = 3;
    static final int GPZT_SCRAPPED = 7;
    static final int GPZT_INSPECTION = 8;
    static final int GPZT_REPAIR = 9;

    long tokenTtlMillis;
    JSONObject release;
    JSONObject catalog;
    JSONArray syncOrgs;
    JSONArray publicCylinders;
    JSONArray valves;
    JSONArray collectorStations;

    final Map<String, JSONObject> tenants = new LinkedHashMap<>();
    final List<JSONObject> users = new ArrayList<>();
    final Map<String, JSONObject> sessions = new HashMap<>();

    final List<JSONObject> tanks = new ArrayList<>();
    final List<JSONObject> refluxTanks = new ArrayList<>();
    final List<JSONObject> traces = new ArrayList<>();
    final List<JSONObject> batches = new ArrayList<>();
    final List<JSONObject> batchDetails = new ArrayList<>();
    final List<JSONObject> fillRecords = new ArrayList<>();
    final List<JSONObject> checkRecords = new ArrayList<>();
    final List<JSONObject> pickups = new ArrayList<>();
    final List<JSONObject> transfers = new ArrayList<>();
    final List<JSONObject> exceptionBills = new ArrayList<>();
    final List<JSONObject> controlRecords = new ArrayList<>();
    final List<JSONObject> valveScreenings = new ArrayList<>();
    final List<JSONObject> gunCommands = new ArrayList<>();
    final List<JSONObject> syncRecords = new ArrayList<>();
    final List<JSONObject> smsCodes = new ArrayList<>();
    final Map<String, JSONObject> uploadTokens = new HashMap<>();
    final List<JSONObject> uploads = new ArrayList<>();
    final Map<String, byte[]> uploadData = new HashMap<>();

    private long seq = 1000;

    static Store load(String seedFile) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8);
        JSONObject seed = JSON.parseObject(text, Feature.OrderedField);
        Store s = new Store();
        s.tokenTtlMillis = seed.getLongValue("tokenTtlMinutes") * 60_000L;
        if (s.tokenTtlMillis <= 0) {
            s.tokenTtlMillis = 12 * 3600_000L;
        }
        s.release = seed.getJSONObject("release");
        s.catalog = orEmpty(seed.getJSONObject("catalog"));
        s.syncOrgs = orEmpty(seed.getJSONArray("syncOrgs"));
        s.publicCylinders = orEmpty(seed.getJSONArray("publicCylinders"));
        s.valves = orEmpty(seed.getJSONArray("valves"));
        s.collectorStations = orEmpty(seed.getJSONArray("collectorStations"));
        JSONArray tenantList = orEmpty(seed.getJSONArray("tenants"));
        for (int i = 0; i < tenantList.size(); i++) {
            JSONObject t = tenantList.getJSONObject(i);
            String code = t.getString("code");
            JSONArray us = orEmpty((JSONArray) t.remove("users"));
            for (int j = 0; j < us.size(); j++) {
                JSONObject u = us.getJSONObject(j);
                u.put("tenantCode", code);
                s.users.add(u);
            }
            JSONArray ts = orEmpty((JSONArray) t.remove("tanks"));
            for (int j = 0; j < ts.size(); j++) {
                JSONObject tank = ts.getJSONObject(j);
                tank.put("tenantCode", code);
                tank.put("id", s.nextId());
                s.fillTankDefaults(tank);
                s.tanks.add(tank);
            }
            s.tenants.put(code, t);
        }
        JSONArray seedTraces = orEmpty(seed.getJSONArray("traces"));
        for (int i = 0; i < seedTraces.size(); i++) {
            s.traces.add(seedTraces.getJSONObject(i));
        }
        return s;
    }

    private static JSONObject orEmpty(JSONObject o) {
        return o == null ? new JSONObject() : o;
    }

    private static JSONArray orEmpty(JSONArray a) {
        return a == null ? new JSONArray() : a;
    }

    long nextId() {
        return ++seq;
    }

    // ------------------------------------------------------------------ answers

    /** errorcode/msg style answer */
    static JSONObject err(int code, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("errorcode", code);
        o.put("msg", msg);
        return o;
    }

    static JSONObject ok(String msg) {
        return err(0, msg);
    }

    /** status/message/data style answer */
    static JSONObject status(int status, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("message", message);
        o.put("data", data);
        return o;
    }

    /** ResultBean style answer */
    static JSONObject rb(boolean hasErrors, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", hasErrors ? 1 : 0);
        o.put("status", hasErrors ? 500 : 200);
        o.put("hasErrors", hasErrors);
        o.put("message", message);
        o.put("errorMessage", hasErrors ? message : null);
        o.put("data", data);
        return o;
    }

    static JSONObject paging(List<JSONObject> all, int page, int rows) {
        int from = Math.max(0, (page - 1) * rows);
        JSONArray list = new JSONArray();
        for (int i = from; i < all.size() && i < from + rows; i++) {
            list.add(all.get(i));
        }
        return new JSONObject(true).fluentPut("total", all.size()).fluentPut("rows", list);
    }

    // ------------------------------------------------------------------ users and tokens

    JSONObject userByLogin(String loginName) {
        for (JSONObject u : users) {
            if (u.getString("loginName").equalsIgnoreCase(loginName)) {
                return u;
            }
        }
        return null;
    }

    JSONObject userById(String userid) {
        for (JSONObject u : users) {
            if (u.getString("userid").equals(userid)) {
                return u;
            }
        }
        return null;
    }

    String issueToken(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        JSONObject s = new JSONObject();
        s.put("userid", user.getString("userid"));
        s.put("expiresAt", System.currentTimeMillis() + tokenTtlMillis);
        sessions.put(token, s);
        return token;
    }

    /**
     * The user of the request's token; null when the request carries no token. An unknown or
     * expired token throws, which answers errorcode 4001.
     */
    JSONObject user(StandInServer.Req r) {
        String token = r.str("token");
        if (token == null) {
            return null;
        }
        JSONObject s = sessions.get(token);
        if (s == null) {
            throw new StandInServer.TokenException("登录信息无效，请重新登录");
        }
        if (s.getLongValue("expiresAt") < System.currentTimeMillis()) {
            sessions.remove(token);
            throw new StandInServer.TokenException("登录已过期，请重新登录");
        }
        return userById(s.getString("userid"));
    }

    /**
     * The tenant a request works in: the token's tenant, else the tenant code it sends.
     */
    String tenantOf(StandInServer.Req r) {
        JSONObject u = user(r);
        if (u != null) {
            return u.getString("tenantCode");
        }
        for (String key : new String[]{"tenantCode", "tenantcode", "corpCode", "corpcode"}) {
            if (r.has(key)) {
                return r.str(key);
            }
        }
        return null;
    }

    /** The user's login name, or "" for a request without token. */
    static String operator(JSONObject user) {
        return user == null ? "" : user.getString("loginName");
    }

    // ------------------------------------------------------------------ tenants, offices, dictionaries

    JSONObject tenant(String code) {
        return code == null ? null : tenants.get(code);
    }

    String tenantName(String code) {
        JSONObject t = tenant(code);
        return t == null ? code : t.getString("name");
    }

    JSONArray offices(String tenant) {
        JSONObject t = tenant(tenant);
        JSONArray a = t == null ? null : t.getJSONArray("offices");
        return a == null ? new JSONArray() : a;
    }

    JSONObject office(String tenant, String officecode) {
        JSONArray a = offices(tenant);
        for (int i = 0; i < a.size(); i++) {
            if (a.getJSONObject(i).getString("officecode").equals(officecode)) {
                return a.getJSONObject(i);
            }
        }
        return null;
    }

    String officeName(String tenant, String officecode) {
        JSONObject o = office(tenant, officecode);
        return o == null ? officecode : o.getString("officename");
    }

    /** The tenant's dictionary of one kind (czjz, sccj, ggxh, jcz); created empty when missing. */
    JSONArray dict(String tenant, String which) {
        JSONObject t = tenant(tenant);
        if (t == null) {
            return new JSONArray();
        }
        JSONObject dicts = t.getJSONObject("dicts");
        if (dicts == null) {
            dicts = new JSONObject(true);
            t.put("dicts", dicts);
        }
        JSONArray a = dicts.getJSONArray(which);
        if (a == null) {
            a = new JSONArray();
            dicts.put(which, a);
        }
        return a;
    }

    JSONObject dictEntry(String tenant, String which, String code) {
        if (code == null) {
            return null;
        }
        JSONArray a = dict(tenant, which);
        for (int i = 0; i < a.size(); i++) {
            if (code.equals(a.getJSONObject(i).getString("code"))) {
                return a.getJSONObject(i);
            }
        }
        // codes from the platform catalog are known too, even when the tenant has not taken them
        JSONArray c = catalog.getJSONArray(which);
        if (c != null) {
            for (int i = 0; i < c.size(); i++) {
                if (code.equals(c.getJSONObject(i).getString("code"))) {
                    return c.getJSONObject(i);
                }
            }
        }
        return null;
    }

    String dictName(String tenant, String which, String code) {
        JSONObject e = dictEntry(tenant, which, code);
        return e == null ? null : e.getString("name");
    }

    // ------------------------------------------------------------------ cylinder archives

    /** Sets the fields a fresh archive carries and the names looked up from the dictionaries. */
    void fillTankDefaults(JSONObject tank) {
        String tenant = tank.getString("tenantCode");
        tank.putIfAbsent("gpzt", GPZT_OK);
        tank.putIfAbsent("ywzt", 0);
        tank.putIfAbsent("delflag", 0);
        tank.putIfAbsent("czcs", 0);
        tank.putIfAbsent("jdsj", System.currentTimeMillis());
        refreshNames(tank, tenant);
    }

    void refreshNames(JSONObject tank, String tenant) {
        String n = dictName(tenant, "sccj", tank.getString("sccj"));
        if (n != null) {
            tank.put("bottleBusinessName", n);
        }
        n = dictName(tenant, "czjz", tank.getString("czjz"));
        if (n != null) {
            tank.put("fillingMesonName", n);
        }
        n = dictName(tenant, "ggxh", tank.getString("ggxh"));
        if (n != null) {
            tank.put("typeName", n);
        }
    }

    /**
     * Archives of the tenant: by chip code when one is given, else by cylinder code, else by tank QR
     * code. Cleared archives (delflag 1) are left out. A null tenant searches all tenants.
     */
    List<JSONObject> findTanks(List<JSONObject> list, String tenant, String gpbm, String xpbm, String tankQrcode) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : list) {
            if (t.getIntValue("delflag") != 0) {
                continue;
            }
            if (tenant != null && !tenant.equals(t.getString("tenantCode"))) {
                continue;
            }
            boolean hit;
            if (notEmpty(xpbm)) {
                hit = xpbm.equalsIgnoreCase(t.getString("xpbm"));
            } else if (notEmpty(gpbm)) {
                hit = gpbm.equalsIgnoreCase(t.getString("gpbm"));
            } else if (notEmpty(tankQrcode)) {
                hit = tankQrcode.equals(t.getString("tankQrcode"));
            } else {
                hit = false;
            }
            if (hit) {
                out.add(t);
            }
        }
        return out;
    }

    List<JSONObject> findTanks(String tenant, String gpbm, String xpbm) {
        return findTanks(tanks, tenant, gpbm, xpbm, null);
    }

    /** The live archive holding this chip, in any tenant. */
    JSONObject tankByChip(String xpbm) {
        List<JSONObject> l = findTanks(tanks, null, null, xpbm, null);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Copy of an archive for an answer, with the current trace type name. */
    JSONObject view(JSONObject tank) {
        JSONObject v = (JSONObject) tank.clone();
        JSONObject last = lastTrace(tank.getString("xpbm"), tank.getString("gpbm"));
        if (last != null) {
            v.put("chipTraceTypeName", last.getString("chipTraceTypeName"));
        }
        return v;
    }

    JSONArray views(List<JSONObject> list) {
        JSONArray a = new JSONArray();
        for (JSONObject t : list) {
            a.add(view(t));
        }
        return a;
    }

    // ------------------------------------------------------------------ traces

    /**
     * Adds a trace record for the archive.
     *
     * @param orgName   where it happened (office, station, ...)
     * @param inOrgName the receiving side of a transfer, else null
     */
    JSONObject trace(JSONObject tank, int type, JSONObject user, String orgName, String inOrgName) {
        JSONObject t = new JSONObject(true);
        t.put("id", nextId());
        t.put("tankId", tank.get("id"));
        t.put("corpCode", tank.getString("tenantCode"));
        t.put("xpbm", tank.getString("xpbm"));
        t.put("gpbm", tank.getString("gpbm"));
        t.put("chipTraceType", type);
        t.put("chipTraceTypeName", TRACE_NAMES.get(type));
        t.put("happendTime", System.currentTimeMillis());
        t.put("orgName", orgName);
        t.put("inOrgName", inOrgName);
        t.put("ownerName", user == null ? null : user.getString("name"));
        t.put("csmPhone", user == null ? null : user.getString("phone"));
        traces.add(t);
        return t;
    }

    /**
     * Traces of a chip or cylinder code, oldest first: those of the archives holding the code now
     * (also from before a chip change) and those recorded under the code.
     */
    List<JSONObject> tracesOf(String tenant, String xpbm, String gpbm) {
        Set<Object> ids = new HashSet<>();
        for (JSONObject t : tanks) {
            if (notEmpty(xpbm) ? xpbm.equalsIgnoreCase(t.getString("xpbm"))
                    : notEmpty(gpbm) && gpbm.equalsIgnoreCase(t.getString("gpbm"))) {
                ids.add(t.get("id"));
            }
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : traces) {
            if (tenant != null && !tenant.equals(t.getString("corpCode"))) {
                continue;
            }
            if (ids.contains(t.get("tankId")) || (notEmpty(xpbm) ? xpbm.equalsIgnoreCase(t.getString("xpbm"))
                    : notEmpty(gpbm) && gpbm.equalsIgnoreCase(t.getString("gpbm")))) {
                out.add(t);
            }
        }
        return out;
    }

    JSONObject lastTrace(String xpbm, String gpbm) {
        List<JSONObject> l = tracesOf(null, xpbm, gpbm);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    // ------------------------------------------------------------------ helpers

    static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    /**
     * A date value as the app sends it (millis, or text such as 2024-03-01, 2024-03-01 08:00:00,
     * 20240301 or yyyyMMddHHmmssSSS) in millis; -1 when absent or unreadable.
     */
    static long millis(Object v) {
        if (v == null) {
            return -1;
        }
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        if (v instanceof Date) {
            return ((Date) v).getTime();
        }
        String s = v.toString().trim();
        if (s.isEmpty()) {
            return -1;
        }
        if (s.matches("-?\\d{11,13}")) {
            return Long.parseLong(s);
        }
        String[] patterns = {"yyyyMMddHHmmssSSS", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyyMMdd", "yyyy-MM"};
        for (String p : patterns) {
            if (p.length() != s.length()) {
                continue;
            }
            try {
                SimpleDateFormat f = new SimpleDateFormat(p);
                f.setLenient(false);
                return f.parse(s).getTime();
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return -1;
    }

    static String fmt(long millis, String pattern) {
        return millis < 0 ? null : new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /** Start of today in millis. */
    static long today() {
        return millis(fmt(System.currentTimeMillis(), "yyyyMMdd"));
    }

    /**
     * Why the archive may not be filled now, or null: its status, an overdue inspection or an
     * exceeded service life.
     */
    static String notRefillable(JSONObject tank) {
        int gpzt = tank.getIntValue("gpzt");
        if (gpzt != GPZT_OK) {
            return "气瓶状态异常(" + gpzt + ")";
        }
        long now = System.currentTimeMillis();
        long xcjysj = millis(tank.get("xcjysj"));
        if (xcjysj >= 0 && xcjysj < today()) {
            return "气瓶超期未检";
        }
        long scrapDate = millis(tank.get("scrapDate"));
        if (scrapDate >= 0 && scrapDate < now) {
            return "气瓶超期未报废";
        }
        long scrq = millis(tank.get("scrq"));
        int synx = tank.getIntValue("synx");
        if (scrq >= 0 && synx > 0) {
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.setTimeInMillis(scrq);
            c.add(java.util.Calendar.YEAR, synx);
            if (c.getTimeInMillis() < today()) {
                return "气瓶超过使用年限";
            }
        }
        return null;
    }
}
