// Stands in for the platform's account, dictionary, release, upload and property-transfer services.
package com.syvorio.standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * 登录、字典、版本、七牛上传凭证与上传、产权转移（短信验证码、转出、确权）。
 */
final class AccountHandlers {

    /** loadDictData "which" and dictType of dict/impl_dict_tenant_info, as the app uses them. */
    private static final String[] DICT_TYPES = {null, "sccj", "ggxh", "czjz", "jcz"};

    /** Lifetime of an upload token and of an SMS code. */
    private static final long UPLOAD_TOKEN_TTL = 3600_000L;
    private static final long SMS_TTL = 5 * 60_000L;

    private final Store store;
    private final Random random = new Random();

    AccountHandlers(Store store) {
        this.store = store;
    }

    void register(Map<String, StandInServer.Handler> m) {
        m.put("login/v2/appLogin", this::login);
        m.put("jd/v2/loadDictData", this::loadDictData);
        m.put("jd/v1/checkoutData", this::checkoutData);
        m.put("dict/dict_page_all", this::dictPageAll);
        m.put("dict/impl_dict_tenant_info", this::addTenantDict);
        m.put("app/release/v1/download/info", this::releaseInfo);
        m.put("auth/qn/uploadToken/*", this::uploadToken);
        m.put("", this::qiniuUpload);
        m.put("standin/uploads", this::listUploads);
        // the picture the connection test downloads to measure the bandwidth
        m.put("app_test_pic.jpg", r -> Files.readAllBytes(Paths.get(StandInServer.DEFAULT_SEED).resolveSibling("app_test_pic.jpg")));
        m.put("standin/sms", this::lastSms);
        m.put("trans/get/corp/config", this::corpConfig);
        m.put("trans/get/verification/code", this::sendSms);
        m.put("trans/check/verification/code", this::checkSms);
        m.put("trans/register", this::transferOut);
        m.put("trans/confirm", this::transferConfirm);
    }

    // ------------------------------------------------------------------ login

    /**
     * 登录：errorcode 0 with the user, tenant, token, permissions and offices; 3 with msg for an
     * unknown name or a wrong password.
     */
    private Object login(StandInServer.Req r) {
        String loginName = r.str("loginName");
        String password = r.str("password");
        JSONObject u = loginName == null ? null : store.userByLogin(loginName);
        if (u == null) {
            return Store.err(3, "账号不存在");
        }
        if (!u.getString("password").equals(password)) {
            return Store.err(3, "密码错误");
        }
        String tenant = u.getString("tenantCode");
        JSONObject t = store.tenant(tenant);
        u.put("lastDevicesn", r.str("devicesn"));
        u.put("lastVer", r.str("ver"));
        u.put("lastLoginTime", System.currentTimeMillis());

        JSONObject res = Store.ok("登录成功");
        res.put("token", store.issueToken(u));
        res.put("userid", u.getString("userid"));
        res.put("userCode", u.getString("userCode"));
        res.put("orgCode", tenant);
        res.put("orgName", t == null ? tenant : t.getString("name"));
        res.put("userOrgCode", u.getString("officecode"));
        res.put("permissions", u.getJSONArray("permissions") == null ? new JSONArray() : u.getJSONArray("permissions"));
        res.put("isOpenCheck_zhejiang", t == null ? "0" : t.getString("isOpenCheck_zhejiang"));
        res.put("office", store.office(tenant, u.getString("officecode")));
        JSONArray scope = new JSONArray();
        JSONArray codes = u.getJSONArray("dataScope");
        if (codes != null) {
            for (int i = 0; i < codes.size(); i++) {
                JSONObject o = store.office(tenant, codes.getString(i));
                if (o != null) {
                    scope.add(o);
                }
            }
        }
        res.put("dataScope", scope);
        return res;
    }

    // ------------------------------------------------------------------ dictionaries

    /** 字典：the tenant's entries of one kind, as an array under "msg". */
    private Object loadDictData(StandInServer.Req r) {
        String tenant = store.tenantOf(r);
        String which = r.str("which");
        if (store.tenant(tenant) == null) {
            return Store.err(1, "租户不存在");
        }
        if (which == null || !which.matches("czjz|sccj|ggxh|jcz")) {
            return Store.err(1, "字典类型错误");
        }
        JSONObject res = new JSONObject(true);
        res.put("errorcode", 0);
        res.put("msg", store.dict(tenant, which));
        return res;
    }

    /** 检验机构：the tenant's inspection organisations, status 200. */
    private Object checkoutData(StandInServer.Req r) {
        JSONObject t = store.tenant(store.tenantOf(r));
        if (t == null) {
            return Store.status(500, "租户不存在", null);
        }
        JSONArray orgs = t.getJSONArray("inspectionOrgs");
        return Store.status(200, "查询成功", orgs == null ? new JSONArray() : orgs);
    }

    /**
     * 平台字典分页查询：catalog entries of dicttype whose name contains "name", sorted by the "sort"
     * field, paged by page/rows.
     */
    private Object dictPageAll(StandInServer.Req r) {
        int type = r.intv("dicttype", 0);
        String which = type > 0 && type < DICT_TYPES.length ? DICT_TYPES[type] : null;
        JSONArray entries = which == null ? null : store.catalog.getJSONArray(which);
        java.util.List<JSONObject> hits = new java.util.ArrayList<>();
        String name = r.str("name");
        if (entries != null) {
            for (int i = 0; i < entries.size(); i++) {
                JSONObject e = entries.getJSONObject(i);
                if (name == null || name.isEmpty() || e.getString("name").contains(name)) {
                    JSONObject row = (JSONObject) e.clone();
                    row.put("dicttype", type);
                    hits.add(row);
                }
            }
        }
        String sort = r.has("sort") ? r.str("sort") : "code";
        hits.sort((a, b) -> String.valueOf(a.get(sort)).compareTo(String.valueOf(b.get(sort))));
        return Store.paging(hits, r.intv("page", 1), r.intv("rows", 20));
    }

    /**
     * 租户新增字典：copies catalog entries (by id or code, comma separated "ids") of dictType into the
     * tenant's dictionary. Answers 1 when at least one entry was taken, else 0.
     */
    private Object addTenantDict(StandInServer.Req r) {
        String tenant = r.str("tenantcode");
        int type = r.intv("dictType", 0);
        String which = type > 0 && type < DICT_TYPES.length ? DICT_TYPES[type] : null;
        if (store.tenant(tenant) == null || which == null || !r.has("ids")) {
            return "0";
        }
        JSONArray entries = store.catalog.getJSONArray(which);
        JSONArray dict = store.dict(tenant, which);
        int taken = 0;
        for (String id : r.str("ids").split(",")) {
            JSONObject e = null;
            for (int i = 0; entries != null && i < entries.size(); i++) {
                JSONObject c = entries.getJSONObject(i);
                if (id.trim().equals(c.getString("id")) || id.trim().equals(c.getString("code"))) {
                    e = c;
                }
            }
            if (e == null) {
                continue;
            }
            taken++;
            if (contains(dict, e.getString("code"))) {
                continue;
            }
            JSONObject entry = new JSONObject(true);
            entry.put("code", e.getString("code"));
            entry.put("name", e.getString("name"));
            if ("ggxh".equals(which)) {
                entry.put("synx", e.getIntValue("synx"));
                entry.put("qjzq", e.getIntValue("qjzq"));
            }
            dict.add(entry);
        }
        return taken > 0 ? "1" : "0";
    }

    private static boolean contains(JSONArray dict, String code) {
        for (int i = 0; i < dict.size(); i++) {
            if (code.equals(dict.getJSONObject(i).getString("code"))) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ release

    /**
     * 版本信息：the release named in the data file; without one the answer carries version 0, so no
     * app version is older.
     */
    private Object releaseInfo(StandInServer.Req r) {
        JSONObject res = Store.ok("查询成功");
        if (store.release != null) {
            res.putAll(store.release);
        } else {
            res.put("version", 0);
            res.put("versionName", "");
            res.put("url", "");
            res.put("isForce", 0);
            res.put("describe", "");
        }
        return res;
    }

    // ------------------------------------------------------------------ uploads

    /** 七牛上传凭证：a token for the bucket named by the last path segment. */
    private Object uploadToken(StandInServer.Req r) {
        String bucket = r.seg(0);
        // A Qiniu upload token is an access key, an HMAC signature and a put policy that carries
        // its own deadline. This token's middle part is a random UUID, and its policy holds only
        // the scope. It is valid only while it is in store.uploadTokens, with the deadline kept
        // there in milliseconds.
        String token = "standin:" + UUID.randomUUID().toString().replace("-", "") + ":"
                + Base64.getUrlEncoder().encodeToString(("{\"scope\":\"" + bucket + "\"}").getBytes());
        JSONObject t = new JSONObject();
        t.put("bucket", bucket);
        t.put("deadline", System.currentTimeMillis() + UPLOAD_TOKEN_TTL);
        store.uploadTokens.put(token, t);
        JSONObject res = Store.ok("获取成功");
        res.put("uptoken", token);
        return res;
    }

    /**
     * 七牛表单上传：POST / with token, key and file parts. Answers {"hash","key"}; a bad or expired
     * token gives 401, an existing key 614.
     */
    private Object qiniuUpload(StandInServer.Req r) {
        if (!"POST".equals(r.method)) {
            throw new StandInServer.QiniuException(405, "only POST is accepted");
        }
        String token = r.form.get("token");
        JSONObject t = token == null ? null : store.uploadTokens.get(token);
        if (t == null) {
            throw new StandInServer.QiniuException(401, "bad token");
        }
        if (t.getLongValue("deadline") < System.currentTimeMillis()) {
            throw new StandInServer.QiniuException(401, "expired token");
        }
        byte[] data = r.files.get("file");
        if (data == null) {
            throw new StandInServer.QiniuException(400, "file is empty");
        }
        // Qiniu's hash is its own etag, a URL-safe Base64 of a prefixed SHA-1, rather than this
        // plain hex SHA-1. So the hash returned here, and the key used when no key part is sent,
        // differ from what Qiniu would give for the same bytes.
        String hash = sha1(data);
        String key = r.form.containsKey("key") ? r.form.get("key") : hash;
        String bucket = t.getString("bucket");
        if (store.uploadData.containsKey(bucket + "/" + key)) {
            throw new StandInServer.QiniuException(614, "file exists");
        }
        store.uploadData.put(bucket + "/" + key, data);
        JSONObject up = new JSONObject(true);
        up.put("bucket", bucket);
        up.put("key", key);
        up.put("fileName", r.fileNames.get("file"));
        up.put("size", data.length);
        up.put("hash", hash);
        up.put("uploadTime", System.currentTimeMillis());
        store.uploads.add(up);
        return new JSONObject(true).fluentPut("hash", hash).fluentPut("key", key);
    }

    private static String sha1(byte[] data) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stand-in only: the uploaded files (bucket, key, size, hash), optionally of one bucket. */
    private Object listUploads(StandInServer.Req r) {
        JSONArray a = new JSONArray();
        for (JSONObject up : store.uploads) {
            if (!r.has("bucket") || r.str("bucket").equals(up.getString("bucket"))) {
                a.add(up);
            }
        }
        return a;
    }

    // ------------------------------------------------------------------ property transfer

    /**
     * 产权转移企业配置：the tenant's transfer setup (phones, operator code, receiving company).
     */
    private Object corpConfig(StandInServer.Req r) {
        JSONObject t = store.tenant(r.str("corpCode"));
        JSONObject cfg = t == null ? null : t.getJSONObject("transfer");
        if (cfg == null) {
            return Store.status(-1, "企业未配置产权转移", null);
        }
        return Store.status(200, "查询成功", cfg);
    }

    /** 发送短信验证码：a new 6-digit code for the phone. */
    private Object sendSms(StandInServer.Req r) {
        String phone = r.str("phone");
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
            return Store.status(-1, "手机号格式错误", null);
        }
        JSONObject sms = new JSONObject(true);
        sms.put("phone", phone);
        sms.put("code", String.format("%06d", random.nextInt(1_000_000)));
        sms.put("sendTime", System.currentTimeMillis());
        sms.put("used", false);
        store.smsCodes.add(sms);
        return Store.status(200, "发送成功", null);
    }

    private JSONObject lastSmsOf(String phone) {
        for (int i = store.smsCodes.size() - 1; i >= 0; i--) {
            if (store.smsCodes.get(i).getString("phone").equals(phone)) {
                return store.smsCodes.get(i);
            }
        }
        return null;
    }

    /** 校验短信验证码：the last code sent to the phone, unused and not older than five minutes. */
    private Object checkSms(StandInServer.Req r) {
        JSONObject sms = lastSmsOf(r.str("phone"));
        if (sms == null || sms.getBooleanValue("used") || !sms.getString("code").equals(r.str("verificationCode"))) {
            return Store.status(-1, "验证码错误", null);
        }
        if (sms.getLongValue("sendTime") + SMS_TTL < System.currentTimeMillis()) {
            return Store.status(-1, "验证码已过期", null);
        }
        sms.put("used", true);
        return Store.status(200, "验证成功", null);
    }

    /** Stand-in only: the last SMS code sent to a phone (?phone=...). */
    private Object lastSms(StandInServer.Req r) {
        JSONObject sms = lastSmsOf(r.str("phone"));
        return sms == null ? new JSONObject() : sms;
    }

    /**
     * 产权转出登记：marks the sending company's archive of the chip as transferred out. 405 when the
     * chip already waits for its receiver.
     */
    private Object transferOut(StandInServer.Req r) {
        String xpbm = r.str("xpbm");
        String fromCorp = r.str("fromCorp");
        for (JSONObject tr : store.transfers) {
            if (tr.getString("xpbm").equalsIgnoreCase(xpbm) && "0".equals(tr.getString("state"))) {
                return Store.status(405, "该气瓶已登记转出，等待确权", null);
            }
        }
        java.util.List<JSONObject> found = store.findTanks(fromCorp, null, xpbm);
        if (found.isEmpty()) {
            return Store.status(404, "未找到该芯片的气瓶档案", null);
        }
        JSONObject tank = found.get(0);
        JSONObject tr = new JSONObject(true);
        tr.put("id", store.nextId());
        tr.put("xpbm", xpbm);
        tr.put("gpbm", tank.getString("gpbm"));
        tr.put("fromCorp", fromCorp);
        tr.put("fromUser", r.str("fromUser"));
        tr.put("receiveCorp", r.str("receiveCorp"));
        tr.put("registerTime", System.currentTimeMillis());
        tr.put("state", "0");
        store.transfers.add(tr);
        tank.put("gpzt", Store.GPZT_TRANSFER);
        store.trace(tank, 29, store.userByLogin(String.valueOf(r.str("fromUser"))),
                store.tenantName(fromCorp), store.tenantName(r.str("receiveCorp")));
        return Store.status(200, "转出登记成功", null);
    }

    /**
     * 产权确权：moves the archive of a chip registered for transfer to the receiving company. 405 when
     * it was confirmed already, 404 when no transfer was registered.
     */
    private Object transferConfirm(StandInServer.Req r) {
        String xpbm = r.str("xpbm");
        String receiveCorp = r.str("receiveCorp");
        JSONObject pending = null;
        boolean done = false;
        for (JSONObject tr : store.transfers) {
            if (tr.getString("xpbm").equalsIgnoreCase(xpbm) && String.valueOf(tr.getString("receiveCorp")).equals(receiveCorp)) {
                if ("0".equals(tr.getString("state"))) {
                    pending = tr;
                } else {
                    done = true;
                }
            }
        }
        if (pending == null) {
            return done ? Store.status(405, "该气瓶已确权", null) : Store.status(404, "该气瓶未登记转出", null);
        }
        java.util.List<JSONObject> found = store.findTanks(pending.getString("fromCorp"), null, xpbm);
        if (found.isEmpty()) {
            return Store.status(404, "未找到该芯片的气瓶档案", null);
        }
        JSONObject tank = found.get(0);
        tank.put("tenantCode", receiveCorp);
        tank.put("gpzt", Store.GPZT_OK);
        JSONArray offices = store.offices(receiveCorp);
        tank.put("officecode", offices.isEmpty() ? null : offices.getJSONObject(0).getString("officecode"));
        store.refreshNames(tank, receiveCorp);
        pending.put("state", "1");
        pending.put("receiver", r.str("receiver"));
        pending.put("confirmTime", System.currentTimeMillis());
        store.trace(tank, 30, store.userByLogin(String.valueOf(r.str("receiver"))),
                store.tenantName(pending.getString("fromCorp")), store.tenantName(receiveCorp));
        return Store.status(200, "确权成功", null);
    }
}
