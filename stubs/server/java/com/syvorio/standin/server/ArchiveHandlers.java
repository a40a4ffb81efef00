// Stands in for the platform's cylinder-archive service (open-api jd/...): filing, queries, status
// changes with their traces, inspection batches, code bindings, archive sync and the Hebei register.
package com.syvorio.standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 气瓶档案：建档、查档、改档、删档，送检/检回、送修/修回、报废、划拨、清档，送检批次，二维码/介质/芯片绑定。
 * Answers follow the errorcode convention the callers switch on: 0 done, 1 no archive, 2 several
 * archives share the code (data = the candidates), 3 refused with msg.
 */
final class ArchiveHandlers {

    /** Request fields that are not archive fields. */
    private static final Set<String> NOT_ARCHIVE = new HashSet<>(Arrays.asList(
            "token", "action", "tenantCode", "tenantcode", "id", "newGpbm", "jdType", "targetStation", "dataall"));

    private final Store store;

    ArchiveHandlers(Store store) {
        this.store = store;
    }

    void register(Map<String, StandInServer.Handler> m) {
        m.put("jd/v2/JianDang", r -> file(r, false));
        m.put("jd/v1/jiandang/barcode", r -> file(r, true));
        m.put("jd/v2/queryGasTank", r -> query(r, store.tanks));
        m.put("jd/v2/queryRefluxTank", r -> query(r, store.refluxTanks));
        m.put("jd/v2/updateGasTankInfoByGpbm", this::update);
        m.put("jd/v2/delOneGasTank", r -> delete(r, store.tanks));
        m.put("jd/v2/delOneRefluxTank", r -> delete(r, store.refluxTanks));
        m.put("jd/v2/queryGasTankTrace", this::queryTrace);
        m.put("jd/v2/queryGasTankGpbmLike", r -> queryLike(r, false));
        m.put("jd/v2/queryGasTankTraceGpbmLike", r -> queryLike(r, true));
        m.put("jd/v2/queryGasTankXpbmChipTraceInfo", this::chipTraceInfo);
        m.put("jd/v2/queryTraceListByParam", this::otherAreas);
        m.put("jd/v2/gasTankToInspection", r -> sendOut(r, Store.GPZT_INSPECTION));
        m.put("jd/v2/gasTankToInspection/batch", this::inspectionBatch);
        m.put("jd/v2/gasTankInspectionBack", r -> takeBack(r, Store.GPZT_INSPECTION));
        m.put("jd/v2/gasTankToRepair", r -> sendOut(r, Store.GPZT_REPAIR));
        m.put("jd/v2/gasTankRepairBack", r -> takeBack(r, Store.GPZT_REPAIR));
        m.put("jd/v2/scrappedGasTank", this::scrap);
        m.put("jd/v2/changeOrganization", this::changeOffice);
        m.put("jd/v2/clearGasTank", this::clear);
        m.put("jd/v2/queryExistCheckRecord", this::existBatch);
        m.put("jd/v2/queryLastCheckRecord", this::lastBatch);
        m.put("jd/v2/queryLastCheckRecordDetail", this::lastBatchDetail);
        m.put("jd/v1/checkout/records/list", this::batchList);
        m.put("standin/inspection/result", this::inspectionResult);
        m.put("jd/v1/change/valvecode", this::bindValveCode);
        m.put("jd/change/xpbmAndQrcode", this::changeChipAndQrcode);
        m.put("jd/v1/change/rfidcode", this::changeChip);
        m.put("jd/v1/binding/medium", this::bindMedium);
        m.put("jd/v1/unbinding/medium", this::unbindMedium);
        m.put("jd/query/readableMedium", this::mediumStatus);
        m.put("jd/v2/bindTankQrcode", this::bindTankQrcode);
        m.put("jd/query/qrcode", this::queryQrcode);
        m.put("jd/refluxTank/update/images", this::refluxImages);
        m.put("bottle/gasTankSync", this::sync);
        m.put("hebei/pp/gov/query/register/archive", this::hebeiRegister);
    }

    // ------------------------------------------------------------------ lookup helpers

    /** One archive picked for a request, or the answer to send instead. */
    private static final class Pick {
        JSONObject tank;
        JSONObject answer;
    }

    /**
     * Resolves the request's codes to one archive: several archives under one cylinder code are
     * first narrowed to those in status wantGpzt (when >= 0), then answered with errorcode 2.
     */
    private Pick pick(List<JSONObject> list, String tenant, String gpbm, String xpbm, int wantGpzt) {
        Pick p = new Pick();
        List<JSONObject> found = store.findTanks(list, tenant, gpbm, xpbm, null);
        if (found.isEmpty() && Store.notEmpty(xpbm) && Store.notEmpty(gpbm)) {
            found = store.findTanks(list, tenant, gpbm, null, null);
        }
        if (found.size() > 1 && wantGpzt >= 0) {
            List<JSONObject> narrowed = new ArrayList<>();
            for (JSONObject t : found) {
                if (t.getIntValue("gpzt") == wantGpzt) {
                    narrowed.add(t);
                }
            }
            if (!narrowed.isEmpty()) {
                found = narrowed;
            }
        }
        if (found.isEmpty()) {
            p.answer = Store.err(1, "查无此档");
        } else if (found.size() > 1) {
            p.answer = Store.err(2, "存在多个相同编码的气瓶，请选择");
            p.answer.put("data", store.views(found));
        } else {
            p.tank = found.get(0);
        }
        return p;
    }

    private static JSONObject okWith(String msg, Object data) {
        JSONObject o = Store.ok(msg);
        o.put("data", data);
        return o;
    }

    private String userOffice(JSONObject user) {
        return user == null ? null : store.officeName(user.getString("tenantCode"), user.getString("officecode"));
    }

    /** Another live archive than self holding this value in the field. */
    private JSONObject holder(String field, String value, JSONObject self) {
        if (!Store.notEmpty(value)) {
            return null;
        }
        for (JSONObject t : store.tanks) {
            if (t != self && t.getIntValue("delflag") == 0 && value.equalsIgnoreCase(t.getString(field))) {
                return t;
            }
        }
        return null;
    }

    private static String gpztDesc(int gpzt) {
        String[] names = {"正常", "停用", "注销", "转出", "退回", "逾期未检", "逾期未报废", "报废", "送检", "送修", "入库"};
        return gpzt >= 0 && gpzt < names.length ? names[gpzt] : String.valueOf(gpzt);
    }

    // ------------------------------------------------------------------ filing

    /**
     * 建档. errorcode 4 when the chip already has an archive, 1 (with a free code "ngpbm") when the
     * tenant has this cylinder code from the same maker, 5 when a code is not in the tenant's
     * dictionaries or the tank QR code is taken. For tenant 44011 a cylinder code archived by another
     * company files a reflux-bottle record instead (answer "jd": "xhrqRefluxBottle").
     * The bar-code path files without chip and answers the generated "bar_code".
     */
    private Object file(StandInServer.Req r, boolean barcode) {
        JSONObject user = store.user(r);
        String tenant = store.tenantOf(r);
        if (store.tenant(tenant) == null) {
            return Store.err(3, "租户不存在");
        }
        String gpbm = r.str("gpbm");
        if (!Store.notEmpty(gpbm)) {
            return Store.err(3, "钢瓶编码不能为空");
        }
        String xpbm = r.str("xpbm");
        if (!barcode && !Store.notEmpty(xpbm)) {
            return Store.err(3, "芯片编码不能为空");
        }
        for (String[] d : new String[][]{{"ggxh", "规格型号"}, {"czjz", "充装介质"}, {"sccj", "生产厂家"}}) {
            String code = r.str(d[0]);
            if (Store.notEmpty(code) && store.dictEntry(tenant, d[0], code) == null) {
                return Store.err(5, d[1] + "[" + code + "]不在字典中，请先同步字典");
            }
        }
        if (Store.notEmpty(xpbm) && (store.tankByChip(xpbm) != null
                || !store.findTanks(store.refluxTanks, null, null, xpbm, null).isEmpty())) {
            return Store.err(4, "此钢瓶已经建档");
        }
        String tankQrcode = r.str("tankQrcode");
        if (holder("tankQrcode", tankQrcode, null) != null) {
            return Store.err(5, "该气瓶二维码已绑定其他气瓶");
        }
        for (JSONObject t : store.findTanks(tenant, gpbm, null)) {
            if (String.valueOf(t.getString("sccj")).equals(String.valueOf(r.str("sccj")))) {
                JSONObject res = Store.err(1, "钢瓶编码重复");
                res.put("ngpbm", freeCode(tenant, gpbm));
                return res;
            }
        }

        JSONObject tank = new JSONObject(true);
        for (Map.Entry<String, Object> e : r.json.entrySet()) {
            if (!NOT_ARCHIVE.contains(e.getKey())) {
                tank.put(e.getKey(), e.getValue());
            }
        }
        tank.put("id", store.nextId());
        tank.put("tenantCode", tenant);
        tank.put("jdfs", r.intv("jdType", 0));
        tank.put("jdsj", System.currentTimeMillis());
        tank.put("jdr", user == null ? null : user.getString("name"));
        tank.put("createUserId", user == null ? null : user.getString("userid"));
        if (barcode) {
            xpbm = tenant + String.format("%07d", store.nextId());
            tank.put("xpbm", xpbm);
            tank.put("barcode", xpbm);
        }
        store.fillTankDefaults(tank);

        boolean reflux = "44011".equals(tenant) && otherCompanyHas(tenant, gpbm);
        JSONObject res = Store.ok("建档成功");
        if (reflux) {
            tank.put("auditStatus", "1");
            store.refluxTanks.add(tank);
            res.put("jd", "xhrqRefluxBottle");
        } else {
            store.tanks.add(tank);
            store.trace(tank, 1, user, store.officeName(tenant, tank.getString("officecode")), null);
        }
        if (barcode) {
            res.put("bar_code", xpbm);
        }
        res.put("data", store.view(tank));
        return res;
    }

    private boolean otherCompanyHas(String tenant, String gpbm) {
        for (JSONObject t : store.findTanks(null, gpbm, null)) {
            if (!tenant.equals(t.getString("tenantCode"))) {
                return true;
            }
        }
        return false;
    }

    /** The cylinder code with the first letter suffix A..Z the tenant does not use yet. */
    private String freeCode(String tenant, String gpbm) {
        for (char c = 'A'; c <= 'Z'; c++) {
            String code = gpbm + c;
            if (store.findTanks(tenant, code, null).isEmpty()) {
                return code;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ queries

    /**
     * 查档 by chip code, cylinder code or tank QR code: 0 with "data" and "dataall", 1 none, 2 several.
     */
    private Object query(StandInServer.Req r, List<JSONObject> list) {
        String tenant = store.tenantOf(r);
        List<JSONObject> found = store.findTanks(list, tenant, r.str("gpbm"), r.str("xpbm"), r.str("tankQrcode"));
        if (found.isEmpty()) {
            return Store.err(1, "查无此档");
        }
        if (found.size() > 1) {
            return okWith("存在多个相同编码的气瓶", store.views(found)).fluentPut("errorcode", 2);
        }
        JSONObject res = okWith("查询成功", store.view(found.get(0)));
        res.put("dataall", store.view(found.get(0)));
        return res;
    }

    /**
     * 查询跟踪中的气瓶：the archive must be in status gpbt (8 sent to inspection, 9 sent to repair);
     * errorcode 3 when it is not.
     */
    private Object queryTrace(StandInServer.Req r) {
        String tenant = store.tenantOf(r);
        int gpbt = r.intv("gpbt", -1);
        Pick p = pick(store.tanks, tenant, r.str("gpbm"), r.str("xpbm"), gpbt);
        if (p.answer != null) {
            return p.answer;
        }
        if (gpbt >= 0 && p.tank.getIntValue("gpzt") != gpbt) {
            return Store.err(3, "该气瓶当前状态为" + gpztDesc(p.tank.getIntValue("gpzt"))
                    + "，不是" + gpztDesc(gpbt) + "状态");
        }
        return okWith("查询成功", store.view(p.tank));
    }

    /**
     * 模糊查询：gpbmLike matches part of the cylinder code, else gpbm/xpbm exactly. The plain query
     * keeps the status "gpzt" when sent; the trace query keeps archives in status gpbt (default 8).
     */
    private Object queryLike(StandInServer.Req r, boolean traced) {
        String tenant = store.tenantOf(r);
        String like = r.str("gpbmLike");
        List<JSONObject> found;
        if (Store.notEmpty(like)) {
            found = new ArrayList<>();
            for (JSONObject t : store.tanks) {
                if (t.getIntValue("delflag") == 0 && tenant != null && tenant.equals(t.getString("tenantCode"))
                        && t.getString("gpbm") != null && t.getString("gpbm").toUpperCase().contains(like.toUpperCase())) {
                    found.add(t);
                }
            }
        } else {
            found = store.findTanks(tenant, r.str("gpbm"), r.str("xpbm"));
        }
        int status = traced ? r.intv("gpbt", Store.GPZT_INSPECTION) : r.intv("gpzt", -1);
        if (status >= 0) {
            found.removeIf(t -> t.getIntValue("gpzt") != status);
        }
        if (found.isEmpty()) {
            return Store.err(1, "没有符合的数据");
        }
        if (found.size() == 1) {
            return okWith("查询成功", store.view(found.get(0)));
        }
        return okWith("查询成功", store.views(found)).fluentPut("errorcode", 2);
    }

    /** 芯片的最近跟踪类型 */
    private Object chipTraceInfo(StandInServer.Req r) {
        Pick p = pick(store.tanks, store.tenantOf(r), null, r.str("xpbm"), -1);
        if (p.answer != null) {
            return p.answer;
        }
        JSONObject last = store.lastTrace(p.tank.getString("xpbm"), p.tank.getString("gpbm"));
        JSONObject data = new JSONObject(true);
        data.put("xpbm", p.tank.getString("xpbm"));
        data.put("gpbm", p.tank.getString("gpbm"));
        data.put("chipTraceType", last == null ? null : last.get("chipTraceType"));
        data.put("chipTraceTypeName", last == null ? null : last.getString("chipTraceTypeName"));
        data.put("happendTime", last == null ? null : last.get("happendTime"));
        return okWith("查询成功", data);
    }

    /** 查询其他地区档案：archives of the code held by other companies, as a ResultBean list. */
    private Object otherAreas(StandInServer.Req r) {
        String tenant = store.tenantOf(r);
        List<JSONObject> found = store.findTanks(null, r.str("gpbm"), r.str("xpbm"));
        found.removeIf(t -> t.getString("tenantCode").equals(tenant));
        return Store.rb(false, "查询成功", store.views(found));
    }

    // ------------------------------------------------------------------ update and delete

    /**
     * 根据钢瓶编码更新档案：the tenant's archive with this gpbm (narrowed by xpbm when several) takes
     * the sent fields; newGpbm renames it and a new xpbm moves it to that chip.
     */
    private Object update(StandInServer.Req r) {
        JSONObject user = store.user(r);
        String tenant = store.tenantOf(r);
        String gpbm = r.str("gpbm");
        String xpbm = r.str("xpbm");
        List<JSONObject> found = store.findTanks(tenant, gpbm, null);
        if (found.size() > 1 && Store.notEmpty(xpbm)) {
            found.removeIf(t -> !xpbm.equalsIgnoreCase(t.getString("xpbm")));
        }
        if (found.isEmpty()) {
            return Store.err(1, "查无此档");
        }
        if (found.size() > 1) {
            return Store.err(2, "存在多个相同编码的气瓶，无法更新");
        }
        JSONObject tank = found.get(0);
        if (holder("xpbm", xpbm, tank) != null) {
            return Store.err(3, "芯片已被其他气瓶使用");
        }
        String newGpbm = r.str("newGpbm");
        for (Map.Entry<String, Object> e : r.json.entrySet()) {
            if (!NOT_ARCHIVE.contains(e.getKey()) && !"gpbm".equals(e.getKey())) {
                if ("xpbm".equals(e.getKey()) && !Store.notEmpty(xpbm)) {
                    continue;
                }
                tank.put(e.getKey(), e.getValue());
            }
        }
        if (Store.notEmpty(newGpbm)) {
            tank.put("gpbm", newGpbm);
        }
        tank.put("daxgsj", System.currentTimeMillis());
        store.refreshNames(tank, tenant);
        store.trace(tank, 24, user, store.officeName(tenant, tank.getString("officecode")), null);
        return okWith("档案更新成功", store.view(tank));
    }

    /** 删除档案 of the chip. */
    private Object delete(StandInServer.Req r, List<JSONObject> list) {
        JSONObject user = store.user(r);
        String tenant = store.tenantOf(r);
        List<JSONObject> found = store.findTanks(list, tenant, null, r.str("xpbm"), null);
        if (found.isEmpty()) {
            return Store.err(1, "未找到该芯片的档案");
        }
        JSONObject tank = found.get(0);
        list.remove(tank);
        if (list == store.tanks) {
            store.trace(tank, 34, user, userOffice(user), null);
        }
        return Store.ok("档案删除成功");
    }

    // ------------------------------------------------------------------ status changes

    /**
     * 送检 (gpzt 8) / 送修 (gpzt 9) of a normal archive: 3 when it is there already, 4 in another
     * status. Batch fields, when sent, add the cylinder to the inspection batch.
     */
    private Object sendOut(StandInServer.Req r, int gpzt) {
        JSONObject user = store.user(r);
        String tenant = store.tenantOf(r);
        Pick p = pick(store.tanks, tenant, r.str("gpbm"), r.str("xpbm"), Store.GPZT_OK);
        if (p.answer != null) {
            return p.answer;
        }
        JSONObject tank = p.tank;
        int now = tank.getIntValue("gpzt");
        if (now == gpzt) {
            return Store.err(3, "该气瓶已登记" + gpztDesc(gpzt));
        }
        if (now != Store.GPZT_OK) {
            return Store.err(4, "该气瓶当前状态为" + gpztDesc(now) + "，不能" + gpztDesc(gpzt));
        }
        tank.put("gpzt", gpzt);
        String where;
        if (gpzt == Store.GPZT_INSPECTION) {
            tank.put("sjrq", System.currentTimeMillis());
            if (r.has("checkStation")) {
                tank.put("checkStation", r.str("checkStation"));
                tank.put("testUnitName", r.str("testUnitName"));
            }
            where = r.has("checkName") ? r.str("checkName") : tank.getString("testUnitName");
            if (r.has("checkCode") && r.has("sjsj")) {
                addToBatch(r, tenant, tank);
            }
        } else {
            tank.put("sxrq", System.currentTimeMillis());
            where = userOffice(user);
        }
        store.trace(tank, gpzt == Store.GPZT_INSPECTION ? 8 : 20, user, where, null);
        return okWith(gpztDesc(gpzt) + "登记成功", store.view(tank));
    }

    /**
     * 检回 / 修回: the archive (found by oldXPBM, else xpbm, else gpbm) must be in status gpzt; it
     * returns to normal, takes the new chip and valve codes and, after an inspection, the dates.
     */
    private Object takeBack(StandInServer.Req r, int gpzt) {
        JSONObject user = store.user(r);
        String tenant = store.tenantOf(r);
        String oldXpbm = r.str("oldXPBM");
        String xpbm = r.str("xpbm");
        Pick p;
        if (Store.notEmpty(oldXpbm)) {
            p = pick(store.tanks, tenant, r.str("gpbm"), oldXpbm, gpzt);
        } else {
            p = pick(store.tanks, tenant, r.str("gpbm"), xpbm, gpzt);
        }
        if (p.answer != null) {
            return p.answer;
        }
        JSONObject tank = p.tank;
        if (tank.getIntValue("gpzt") != gpzt) {
            return Store.err(3, "该气瓶未" + gpztDesc(gpzt));
        }
        if (Store.notEmpty(xpbm) && !xpbm.equalsIgnoreCase(tank.getString("xpbm"))) {
            if (holder("xpbm", xpbm, tank) != null) {
                return Store.err(3, "新芯片已被其他气瓶使用");
            }
            tank.put("oldxpbm", tank.getString("xpbm"));
            tank.put("xpbm", xpbm);
        }
        if (Store.notEmpty(r.str("ftbm"))) {
            tank.put("ftbm", r.str("ftbm"));
        }
        tank.put("gpzt", Store.GPZT_OK);
        if (gpzt == Store.GPZT_INSPECTION) {
            for (String f : new String[]{"scjysj", "xcjysj", "scrapDate"}) {
                if (r.raw(f) != null) {
                    tank.put(f, r.raw(f));
                }
            }
            tank.put("jyzcrq", System.currentTimeMillis());
            JSONObject detail = lastDetail(tenant, tank.getString("gpbm"));
            if (detail != null && detail.get("checkDate") == null) {
                detail.put("checkDate", tank.get("scjysj"));
                detail.put("scjysj", tank.get("scjysj"));
                detail.put("xcjysj", tank.get("xcjysj"));
                detail.put("scrapDate", tank.get("scrapDate"));
                detail.put("acquireResultTime", System.currentTimeMillis());
            }
            store.trace(tank, 9, user, tank.getString("testUnitName"), null);
        } else {
            store.trace(tank, 21, user, userOffice(user), null);
        }
        return okWith(gpzt == Store.GPZT_INSPECTION ? "检回登记成功" : "修回登记成功", store.view(tank));
    }

    /** 报废 of the chip's archive. */
    private Object scrap(StandInServer.Req r) {
        JSONObject user = store.user(r);
        Pick p = pick(store.tanks, store.tenantOf(r), r.str("gpbm"), r.str("xpbm"), -1);
        if (p.answer != null) {
            return p.answer;
        }
        if (p.tank.getIntValue("gpzt") == Store.GPZT_SCRAPPED) {
            return Store.err(3, "该气瓶已报废");
        }
        p.tank.put("gpzt", Store.GPZT_SCRAPPED);
        p.tank.put("bfsj", System.currentTimeMillis());
        store.trace(p.tank, 22, user, userOffice(user), null);
        return okWith("档案报废成功", store.view(p.tank));
    }

    /** 划拨：moves the archive to another office of the tenant. */
    private Object changeOffice(StandInServer.Req r) {
        JSONObject user = store.user(r);
        String tenant = store.tenantOf(r);
        Pick p = pick(store.tanks, tenant, r.str("gpbm"), r.str("xpbm"), -1);
        if (p.answer != null) {
            return p.answer;
        }
        String officecode = r.str("officecode");
        if (store.office(tenant, officecode) == null) {
            return Store.err(3, "网点不存在");
        }
        String from = store.officeName(tenant, p.tank.getString("officecode"));
        p.tank.put("officecode", officecode);
        p.tank.put("officeName", store.officeName(tenant, officecode));
        p.tank.put("fpsj", System.currentTimeMillis());
        p.tank.put("fpr", user == null ? null : user.getString("name"));
        store.trace(p.tank, 3, user, from, store.officeName(tenant, officecode));
        return okWith("划拨成功", store.view(p.tank));
    }

    /**
     * 清档：the listed cylinders ({gpbm, xpbm, tenantCode}) are logged off and leave the queries.
     */
    private Object clear(StandInServer.Req r) {
        JSONObject user = store.user(r);
        JSONArray data = r.json.getJSONArray("data");
        int cleared = 0;
        int missing = 0;
        for (int i = 0; data != null && i < data.size(); i++) {
            JSONObject c = data.getJSONObject(i);
            String tenant = user != null ? user.getString("tenantCode") : c.getString("tenantCode");
            List<JSONObject> found = store.findTanks(tenant, c.getString("gpbm"), c.getString("xpbm"));
            if (found.size() != 1) {
                missing++;
                continue;
            }
            JSONObject tank = found.get(0);
            tank.put("delflag", 1);
            tank.put("gpzt", Store.GPZT_LOG_OFF);
            tank.put("clearRecordStoreId", r.str("clearRecordStoreId"));
            tank.put("clearRecordStoreName", r.str("clearRecordStoreName"));
            tank.put("clearTime", System.currentTimeMillis());
            store.trace(tank, 23, user, r.str("clearRecordStoreName"), null);
            cleared++;
        }
        if (cleared == 0) {
            return Store.err(1, "清档失败，未找到气瓶档案");
        }
        return Store.ok(missing == 0 ? "清档成功" + cleared + "个" : "清档成功" + cleared + "个，" + missing + "个未找到档案");
    }

    // ------------------------------------------------------------------ inspection batches

    /**
     * The open batch (检测记录) of the tenant, inspection organisation, send date and office, created
     * with the first cylinder; its checkoutNumber ends with the send date.
     */
    private JSONObject batch(String tenant, StandInServer.Req r, boolean create) {
        String sjsj = r.str("sjsj");
        for (JSONObject b : store.batches) {
            if (b.getString("tenantcode").equals(tenant) && b.getString("checkCode").equals(r.str("checkCode"))
                    && b.getString("sjsjText").equals(sjsj)
                    && String.valueOf(b.getString("sendOfficecode")).equals(String.valueOf(r.str("sendOfficecode")))) {
                return b;
            }
        }
        if (!create) {
            return null;
        }
        JSONObject b = new JSONObject(true);
        b.put("id", store.nextId());
        b.put("tenantcode", tenant);
        b.put("checkCode", r.str("checkCode"));
        b.put("checkCorpCode", r.str("checkCorpCode"));
        b.put("checkName", r.str("checkName"));
        b.put("sendOfficecode", r.str("sendOfficecode"));
        b.put("checkoutNumber", r.str("checkCode") + "-" + sjsj);
        b.put("checkNumber", 0);
        b.put("qualifiedNumber", 0);
        b.put("rejectNumber", 0);
        b.put("checkStatus", 0);
        b.put("sjsj", Store.millis(sjsj));
        b.put("sjsjText", sjsj);
        b.put("createTime", System.currentTimeMillis());
        store.batches.add(b);
        return b;
    }

    private void addToBatch(StandInServer.Req r, String tenant, JSONObject tank) {
        JSONObject b = batch(tenant, r, true);
        b.put("checkNumber", b.getIntValue("checkNumber") + 1);
        JSONObject d = new JSONObject(true);
        d.put("tenantcode", tenant);
        d.put("checkoutNumber", b.getString("checkoutNumber"));
        d.put("gpbm", tank.getString("gpbm"));
        d.put("xpbm", tank.getString("xpbm"));
        d.put("createTime", System.currentTimeMillis());
        store.batchDetails.add(d);
    }

    private JSONObject lastDetail(String tenant, String gpbm) {
        for (int i = store.batchDetails.size() - 1; i >= 0; i--) {
            JSONObject d = store.batchDetails.get(i);
            if (d.getString("tenantcode").equals(tenant) && d.getString("gpbm").equalsIgnoreCase(gpbm)) {
                return d;
            }
        }
        return null;
    }

    /**
     * 批量送检: with endFlag the batch is submitted (1 none open, 3 submitted already); without it the
     * cylinder is sent to inspection as by gasTankToInspection.
     */
    private Object inspectionBatch(StandInServer.Req r) {
        if (!"true".equalsIgnoreCase(r.str("endFlag"))) {
            return sendOut(r, Store.GPZT_INSPECTION);
        }
        String tenant = store.tenantOf(r);
        JSONObject b = r.has("sjsj") && r.has("checkCode") ? batch(tenant, r, false) : null;
        if (b == null) {
            return Store.err(1, "没有可结束的送检批次");
        }
        if (b.getIntValue("checkStatus") == 1) {
            return Store.err(3, "当前批次已提交");
        }
        b.put("checkStatus", 1);
        b.put("submitTime", System.currentTimeMillis());
        return Store.ok("送检批次提交成功，共" + b.getIntValue("checkNumber") + "瓶");
    }

    /** 查询批次是否已提交：data is the batch once submitted, else null. */
    private Object existBatch(StandInServer.Req r) {
        String tenant = store.tenantOf(r);
        JSONObject b = r.has("sjsj") && r.has("checkCode") ? batch(tenant, r, false) : null;
        return okWith("查询成功", b != null && b.getIntValue("checkStatus") == 1 ? b : null);
    }

    /** 上次送检记录：the newest open batch of the organisation and office, or null. */
    private Object lastBatch(StandInServer.Req r) {
        String tenant = store.tenantOf(r);
        JSONObject last = null;
        for (JSONObject b : store.batches) {
            if (b.getString("tenantcode").equals(tenant) && b.getString("checkCode").equals(r.str("checkCode"))
                    && String.valueOf(b.getString("sendOfficecode")).equals(String.valueOf(r.str("officecode")))
                    && b.getIntValue("checkStatus") == 0) {
                last = b;
            }
        }
        return okWith("查询成功", last);
    }

    /** 气瓶最近的送检明细 (with the inspection result once known), status 200. */
    private Object lastBatchDetail(StandInServer.Req r) {
        return Store.status(200, "查询成功", lastDetail(store.tenantOf(r), String.valueOf(r.str("gpbm"))));
    }

    /**
     * Stand-in only: the inspection organisation reports its result for the cylinder's newest batch
     * detail (checkResult, checkDate, xcjysj, scrapDate), which queryLastCheckRecordDetail then
     * answers; 1 when the cylinder was sent in no batch.
     */
    private Object inspectionResult(StandInServer.Req r) {
        JSONObject detail = lastDetail(store.tenantOf(r), String.valueOf(r.str("gpbm")));
        if (detail == null) {
            return Store.err(1, "该气瓶没有送检记录");
        }
        for (String f : new String[]{"checkResult", "checkDate", "xcjysj", "scrapDate"}) {
            if (r.raw(f) != null) {
                detail.put(f, r.raw(f));
            }
        }
        detail.put("acquireResultTime", System.currentTimeMillis());
        return Store.ok("检验结果已登记");
    }

    /** 检测记录列表 of the office, of the last intervalDay days when sent. */
    private Object batchList(StandInServer.Req r) {
        String tenant = store.tenantOf(r);
        int days = r.intv("intervalDay", -1);
        long since = days < 0 ? Long.MIN_VALUE : System.currentTimeMillis() - days * 86_400_000L;
        JSONArray list = new JSONArray();
        for (JSONObject b : store.batches) {
            if (b.getString("tenantcode").equals(tenant)
                    && (!r.has("sendOfficecode") || r.str("sendOfficecode").equals(b.getString("sendOfficecode")))
                    && b.getLongValue("createTime") >= since) {
                list.add(b);
            }
        }
        return okWith("查询成功", list);
    }

    // ------------------------------------------------------------------ codes bound to an archive

    /** 绑定溯源二维码 (valvecode) to the archive. */
    private Object bindValveCode(StandInServer.Req r) {
        JSONObject user = store.user(r);
        Pick p = pick(store.tanks, store.tenantOf(r), r.str("gpbm"), r.str("xpbm"), -1);
        if (p.answer != null) {
            return Store.err(3, "未找到唯一的气瓶档案");
        }
        String code = r.str("valvecode");
        if (!Store.notEmpty(code)) {
            return Store.err(3, "二维码不能为空");
        }
        if (holder("qrcode", code, p.tank) != null) {
            return Store.err(3, "该二维码已绑定其他气瓶");
        }
        p.tank.put("qrcode", code);
        store.trace(p.tank, 26, user, userOffice(user), null);
        return Store.ok("二维码绑定成功");
    }

    /** 普通阀门换码：the archive of oldxpbm takes the new chip code and QR code. */
    private Object changeChipAndQrcode(StandInServer.Req r) {
        JSONObject user = store.user(r);
        Pick p = pick(store.tanks, store.tenantOf(r), r.str("gpbm"), r.str("oldxpbm"), -1);
        if (p.answer != null) {
            return Store.err(3, "未找到唯一的气瓶档案");
        }
        String xpbm = r.str("xpbm");
        if (holder("xpbm", xpbm, p.tank) != null || holder("qrcode", r.str("qrcode"), p.tank) != null) {
            return Store.err(3, "该二维码已绑定其他气瓶");
        }
        if (Store.notEmpty(xpbm)) {
            p.tank.put("oldxpbm", p.tank.getString("xpbm"));
            p.tank.put("xpbm", xpbm);
        }
        p.tank.put("qrcode", r.str("qrcode"));
        store.trace(p.tank, 25, user, userOffice(user), null);
        return Store.ok("二维码绑定成功");
    }

    /** 更换芯片：the archive of oldxpbm moves to the new chip; valvecode, when sent, is its QR code. */
    private Object changeChip(StandInServer.Req r) {
        JSONObject user = store.user(r);
        Pick p = pick(store.tanks, store.tenantOf(r), r.str("gpbm"), r.str("oldxpbm"), -1);
        if (p.answer != null) {
            return Store.err(3, "未找到唯一的气瓶档案");
        }
        String xpbm = r.str("xpbm");
        if (holder("xpbm", xpbm, p.tank) != null) {
            return Store.err(3, "新芯片已被其他气瓶使用");
        }
        if (Store.notEmpty(xpbm)) {
            p.tank.put("oldxpbm", p.tank.getString("xpbm"));
            p.tank.put("xpbm", xpbm);
        }
        if (r.has("valvecode")) {
            p.tank.put("qrcode", r.str("valvecode"));
        }
        store.trace(p.tank, 25, user, userOffice(user), null);
        return Store.ok("更换成功");
    }

    /** 绑定可读介质 (bar code / safety code) to the archive. */
    private Object bindMedium(StandInServer.Req r) {
        JSONObject user = store.user(r);
        Pick p = pick(store.tanks, store.tenantOf(r), r.str("gpbm"), r.str("xpbm"), -1);
        if (p.answer != null) {
            return Store.err(3, "未找到唯一的气瓶档案");
        }
        String medium = r.str("medium");
        if (!Store.notEmpty(medium)) {
            return Store.err(3, "介质编码不能为空");
        }
        if (holder("readableMedium", medium, p.tank) != null) {
            return Store.err(3, "此码已经被其他气瓶使用");
        }
        String now = p.tank.getString("readableMedium");
        if (Store.notEmpty(now) && !now.equals(medium)) {
            return Store.err(3, "该气瓶已绑定" + now + "，请先解绑");
        }
        p.tank.put("readableMedium", medium);
        store.trace(p.tank, 35, user, userOffice(user), null);
        return Store.ok("绑定成功");
    }

    private Object unbindMedium(StandInServer.Req r) {
        JSONObject user = store.user(r);
        Pick p = pick(store.tanks, store.tenantOf(r), r.str("gpbm"), r.str("xpbm"), -1);
        if (p.answer != null) {
            return Store.err(3, "未找到唯一的气瓶档案");
        }
        String now = p.tank.getString("readableMedium");
        if (!Store.notEmpty(now) || !now.equals(r.str("medium"))) {
            return Store.err(3, "该气瓶未绑定此码");
        }
        p.tank.remove("readableMedium");
        store.trace(p.tank, 36, user, userOffice(user), null);
        return Store.ok("解绑成功");
    }

    /** 可读介质状态：codeStatus 1 free, 2 bound to an archive. */
    private Object mediumStatus(StandInServer.Req r) {
        String code = r.str("readableMedium");
        if (!Store.notEmpty(code)) {
            return Store.status(500, "码值不能为空", null);
        }
        JSONObject t = holder("readableMedium", code, null);
        JSONObject data = new JSONObject(true);
        data.put("readableMedium", code);
        data.put("codeStatus", t == null ? 1 : 2);
        data.put("gpbm", t == null ? null : t.getString("gpbm"));
        return Store.status(200, "查询成功", data);
    }

    /** 绑定钢瓶二维码 to the chip's archive. */
    private Object bindTankQrcode(StandInServer.Req r) {
        JSONObject user = store.user(r);
        Pick p = pick(store.tanks, store.tenantOf(r), null, r.str("xpbm"), -1);
        if (p.answer != null) {
            return Store.err(3, "未找到唯一的气瓶档案");
        }
        String code = r.str("tankQrcode");
        if (!Store.notEmpty(code) || holder("tankQrcode", code, p.tank) != null) {
            return Store.err(3, "该气瓶二维码已绑定其他气瓶");
        }
        p.tank.put("tankQrcode", code);
        store.trace(p.tank, 26, user, userOffice(user), null);
        return Store.ok("气瓶二维码绑定成功");
    }

    /** 查询芯片绑定的二维码：status 200 with the code (null when none is bound). */
    private Object queryQrcode(StandInServer.Req r) {
        JSONObject t = Store.notEmpty(r.str("xpbm")) ? store.tankByChip(r.str("xpbm")) : null;
        return Store.status(200, "查询成功", t == null ? null : t.getString("qrcode"));
    }

    /** 回流瓶图片：stores the images and puts the record up for review (auditStatus 2). */
    private Object refluxImages(StandInServer.Req r) {
        List<JSONObject> found = store.findTanks(store.refluxTanks, r.str("tenantcode"), null, r.str("xpbm"), null);
        if (found.isEmpty()) {
            return Store.err(1, "未找到回流瓶记录");
        }
        JSONObject t = found.get(0);
        t.put("images", r.str("images"));
        t.put("auditStatus", "2");
        t.put("daxgsj", System.currentTimeMillis());
        return Store.ok("图片保存成功");
    }

    // ------------------------------------------------------------------ sync and register

    /**
     * 档案同步：the archive record sent (the "dataall" of a query) is filed, or refreshed, under the
     * target organisation.
     */
    private Object sync(StandInServer.Req r) {
        JSONObject user = store.user(r);
        String target = r.str("targetStation");
        String xpbm = r.str("xpbm");
        if (!Store.notEmpty(target) || !Store.notEmpty(xpbm)) {
            return Store.err(3, "同步数据不完整");
        }
        List<JSONObject> source = store.findTanks(store.tenantOf(r), r.str("gpbm"), xpbm);
        List<JSONObject> there = store.findTanks(target, null, xpbm);
        JSONObject copy = there.isEmpty() ? new JSONObject(true) : there.get(0);
        for (Map.Entry<String, Object> e : r.json.entrySet()) {
            if (!NOT_ARCHIVE.contains(e.getKey())) {
                copy.put(e.getKey(), e.getValue());
            }
        }
        copy.put("tenantCode", target);
        if (there.isEmpty()) {
            copy.put("id", store.nextId());
            store.tanks.add(copy);
        }
        copy.put("daxgsj", System.currentTimeMillis());
        JSONObject rec = new JSONObject(true);
        rec.put("xpbm", xpbm);
        rec.put("gpbm", r.str("gpbm"));
        rec.put("fromTenant", store.tenantOf(r));
        rec.put("targetStation", target);
        rec.put("syncTime", System.currentTimeMillis());
        store.syncRecords.add(rec);
        if (!source.isEmpty()) {
            store.trace(source.get(0), 31, user, store.tenantName(store.tenantOf(r)), target);
        }
        return Store.ok("档案同步成功");
    }

    /** 河北备案查询：data 1 when the company has the archive, else 0. */
    private Object hebeiRegister(StandInServer.Req r) {
        List<JSONObject> found = store.findTanks(r.str("corpCode"), r.str("gpbm"), r.str("xpbm"));
        return found.isEmpty() ? Store.status(200, "该气瓶未备案", 0) : Store.status(200, "已备案", 1);
    }
}
