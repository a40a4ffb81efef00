// Stands in for the tenant "pad" service (/rest/yqdj/pad/v1/<a>/<b>/...), the BjSyacUrl checks, the
// filling services, the gun-control collector, the Y6 valve service, the pick-up (bth/v1) records and
// the public cylinder-information hosts.
package com.syvorio.standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 充装检查项、流转/踪迹、异常瓶审核单、可充校验、充装记录与检查、加注枪控制、Y6 阀门换芯、领瓶、公示信息。
 */
final class PadHandlers {

    private final Store store;

    PadHandlers(Store store) {
        this.store = store;
    }

    void register(Map<String, StandInServer.Handler> m) {
        m.put("fillingcheck/item/query", this::checkItems);
        m.put("chiptrace/query", this::chipTrace);
        m.put("select/pdaChipTraceList/*/*", this::traceList);
        m.put("query/org/lpgtanksync/list", r -> Store.rb(false, "查询成功", store.syncOrgs));
        m.put("query/pdaFillingBottle", r -> refillable(findAny(r.str("xpbm"), r.str("gpbm"))));
        m.put("query/refillableStatus/*", r -> refillable(findAny(r.seg(0), r.seg(0))));
        m.put("zheng_tong/bottle/check/*/*", this::beforeFilling);
        m.put("query/selectExceptionBottleList/*/*/*", this::billList);
        m.put("cancellationRecord/*/*", this::cancelBill);
        m.put("query/queryBottleDetail/*/*", this::billDetail);
        m.put("save/insertExceptionBottle/*/*", this::saveBill);
        m.put("query/bottleIsExist/*/*", this::bottleIsExist);
        m.put("queryExceptionRecordByGpbm/*/*", r -> lastBill(tenantOfUser(r.seg(0)), null, r.seg(1)));
        m.put("query/pdaBottleExceptionRecordByGpbm", r -> lastBill(null, r.str("xpbm"), r.str("gpbm")));
        m.put("fill/recent/once/fillRecords", this::recentFilling);
        m.put("fill/upload/barcode/fillingrecord/list", this::fillingRecord);
        m.put("fill/security", this::fillingCheck);
        m.put("hyq/query/fillworker/plan", this::workers);
        m.put("collector/pda/fill", this::gunControl);
        m.put("y6valve/corp/query/valve", this::valveQuery);
        m.put("y6valve/corp/update/valve", this::valveChipForTank);
        m.put("y6valve/factory/update", this::valveChipForFactory);
        m.put("bth/v1/receive/bottle/record", r -> pickUp(r, 27));
        m.put("bth/v1/error/bottle/record", r -> pickUp(r, 28));
        m.put("anglevalves/api/fmsx/record", this::valveScreening);
        m.put("bottle/add/control/record", this::processControl);
        m.put("web-api/open/api/cylinder/trace", this::publicInfo);
        m.put("api/pub_qr_link/get_bottle_info", this::partnerBottleInfo);
    }

    // ------------------------------------------------------------------ helpers

    private String tenantOfUser(String userid) {
        JSONObject u = store.userById(userid);
        return u == null ? null : u.getString("tenantCode");
    }

    /** Archives of a chip code (any tenant), else of a cylinder code. */
    private List<JSONObject> findAny(String xpbm, String gpbm) {
        List<JSONObject> found = Store.notEmpty(xpbm) ? store.findTanks(null, null, xpbm) : new ArrayList<>();
        if (found.isEmpty() && Store.notEmpty(gpbm)) {
            found = store.findTanks(null, gpbm, null);
        }
        return found;
    }

    // ------------------------------------------------------------------ check items and traces

    /**
     * 充装检查项 of the company (itemType 0 = all, else 1 before / 2 after filling), with the current
     * check history code in "message". The PDA code must belong to the company.
     */
    private Object checkItems(StandInServer.Req r) {
        JSONObject t = store.tenant(r.str("corpCode"));
        if (t == null) {
            return Store.status(500, "企业不存在", new JSONArray());
        }
        String pdaCode = r.str("pdaCode");
        boolean known = false;
        for (JSONObject u : store.users) {
            known |= u.getString("tenantCode").equals(r.str("corpCode")) && u.getString("userCode").equals(pdaCode);
        }
        if (!known) {
            return Store.status(500, "PDA授权码不属于该企业", new JSONArray());
        }
        int type = r.intv("itemType", 0);
        JSONArray items = t.getJSONArray("checkItems");
        JSONArray out = new JSONArray();
        for (int i = 0; items != null && i < items.size(); i++) {
            if (type == 0 || items.getJSONObject(i).getIntValue("itemType") == type) {
                out.add(items.getJSONObject(i));
            }
        }
        return Store.status(200, t.getString("checkHistoryCode"), out);
    }

    /**
     * 流转记录 of a cylinder or chip: chipStatus 1 for a full cylinder delivered to a household, 2
     * for an empty one taken back, 0 for the other traces; oldest first.
     */
    private Object chipTrace(StandInServer.Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject t : store.tracesOf(r.str("corpCode"), r.str("chipCode"), r.str("bottleCode"))) {
            int type = t.getIntValue("chipTraceType");
            JSONObject o = new JSONObject(true);
            o.put("chipStatus", type == 6 ? 1 : type == 7 || type == 10 || type == 11 ? 2 : 0);
            o.put("regDt", Store.fmt(t.getLongValue("happendTime"), "yyyy-MM-dd HH:mm:ss"));
            o.put("contact", t.getString("csmName") != null ? t.getString("csmName") : t.getString("ownerName"));
            o.put("csmPhone", t.getString("csmPhone"));
            o.put("csmAddress", t.getString("csmAddress") != null ? t.getString("csmAddress") : t.getString("orgName"));
            o.put("chipTraceType", type);
            o.put("chipTraceTypeName", t.getString("chipTraceTypeName"));
            out.add(o);
        }
        return Store.status(200, "查询成功", out);
    }

    /** 钢瓶踪迹, newest first, paged. */
    private Object traceList(StandInServer.Req r) {
        List<JSONObject> l = new ArrayList<>(store.tracesOf(null, r.str("xpbm"), r.str("gpbm")));
        java.util.Collections.reverse(l);
        return Store.rb(false, "查询成功", Store.paging(l, Integer.parseInt(r.seg(0)), Integer.parseInt(r.seg(1))));
    }

    // ------------------------------------------------------------------ refillable checks

    /** 可充校验：hasErrors with the reason when the cylinder may not be filled. */
    private Object refillable(List<JSONObject> found) {
        if (found.isEmpty()) {
            return Store.rb(true, "未查询到气瓶档案", null);
        }
        String why = Store.notRefillable(found.get(0));
        return why == null ? Store.rb(false, "可充", null) : Store.rb(true, why, null);
    }

    /** 充装前校验 of the company's chip: data true when it may be filled. */
    private Object beforeFilling(StandInServer.Req r) {
        List<JSONObject> found = store.findTanks(r.seg(0), null, r.seg(1));
        if (found.isEmpty()) {
            return Store.status(200, "未查询到气瓶档案", false);
        }
        String why = Store.notRefillable(found.get(0));
        return Store.status(200, why == null ? "校验通过" : why, why == null);
    }

    // ------------------------------------------------------------------ exception bills

    private List<JSONObject> billsOf(String tenant) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : store.exceptionBills) {
            if (tenant == null || tenant.equals(b.getString("tenantCode"))) {
                out.add(b);
            }
        }
        return out;
    }

    private JSONObject bill(String tenant, String code) {
        for (JSONObject b : billsOf(tenant)) {
            if (b.getString("exceptionCode").equals(code)) {
                return b;
            }
        }
        return null;
    }

    /** 异常单列表 of the user's company, newest first. */
    private Object billList(StandInServer.Req r) {
        List<JSONObject> l = billsOf(tenantOfUser(r.seg(0)));
        java.util.Collections.reverse(l);
        return Store.rb(false, "查询成功", Store.paging(l, Integer.parseInt(r.seg(1)), Integer.parseInt(r.seg(2))));
    }

    /** 作废：only an unsubmitted bill (status 1) becomes void (-1). */
    private Object cancelBill(StandInServer.Req r) {
        JSONObject b = bill(tenantOfUser(r.seg(0)), r.seg(1));
        if (b == null) {
            return Store.rb(true, "异常单不存在", null);
        }
        if (b.getIntValue("exceptionStatus") != 1) {
            return Store.rb(true, "只有未提交的异常单可以作废", null);
        }
        b.put("exceptionStatus", -1);
        b.put("modifyUser", r.seg(0));
        b.put("modifyTime", System.currentTimeMillis());
        return Store.rb(false, "作废成功", "1");
    }

    private Object billDetail(StandInServer.Req r) {
        JSONObject b = bill(tenantOfUser(r.seg(0)), r.seg(1));
        return b == null ? Store.rb(true, "异常单不存在", null) : Store.rb(false, "查询成功", b.getJSONArray("infoList"));
    }

    /**
     * 保存 (status 1) or 提交 (status 2) an exception bill; with exceptionCode the unsubmitted bill is
     * replaced. Cylinders on another bill of the same day answer status 300 with their codes joined
     * by ";".
     */
    private Object saveBill(StandInServer.Req r) {
        String userid = r.seg(0);
        JSONObject user = store.userById(userid);
        if (user == null) {
            return Store.rb(true, "用户不存在", null);
        }
        String tenant = user.getString("tenantCode");
        int status = Integer.parseInt(r.seg(1));
        JSONArray infoList = r.json.getJSONArray("infoList");
        if (infoList == null || infoList.isEmpty()) {
            return Store.rb(true, "请先扫瓶", null);
        }
        JSONObject b = null;
        if (r.json.get("exceptionCode") != null) {
            b = bill(tenant, r.json.getString("exceptionCode"));
            if (b == null || b.getIntValue("exceptionStatus") != 1) {
                return Store.rb(true, "异常单不存在或已提交", null);
            }
        }
        StringBuilder repeated = new StringBuilder();
        long today = Store.today();
        for (JSONObject other : billsOf(tenant)) {
            if (other == b || other.getIntValue("exceptionStatus") == -1 || other.getLongValue("createTime") < today) {
                continue;
            }
            JSONArray ol = other.getJSONArray("infoList");
            for (int i = 0; i < infoList.size(); i++) {
                String code = infoList.getJSONObject(i).getString("bottleCode");
                for (int j = 0; j < ol.size(); j++) {
                    if (code.equals(ol.getJSONObject(j).getString("bottleCode")) && repeated.indexOf(code) < 0) {
                        repeated.append(repeated.length() > 0 ? ";" : "").append(code);
                    }
                }
            }
        }
        if (repeated.length() > 0) {
            JSONObject res = Store.rb(true, repeated.toString(), null);
            res.put("status", 300);
            return res;
        }
        long now = System.currentTimeMillis();
        if (b == null) {
            b = new JSONObject(true);
            b.put("id", store.nextId());
            b.put("exceptionCode", Long.parseLong(Store.fmt(now, "yyyyMMddHHmmss")) * 100 + store.nextId() % 100);
            b.put("tenantCode", tenant);
            b.put("orgSNNo", user.getString("officecode"));
            b.put("orgName", store.officeName(tenant, user.getString("officecode")));
            b.put("happendUserId", Integer.parseInt(userid));
            b.put("happendUserName", user.getString("name"));
            b.put("happendDt", now);
            b.put("happendTime", Store.fmt(now, "yyyy-MM-dd HH:mm:ss"));
            b.put("createUser", userid);
            b.put("createTime", now);
            store.exceptionBills.add(b);
        } else {
            b.put("modifyUser", userid);
            b.put("modifyTime", now);
        }
        b.put("exceptionType", r.json.getIntValue("exceptionType"));
        b.put("exceptionStatus", status);
        b.put("bottleNum", infoList.size());
        b.put("infoList", infoList);
        return Store.rb(false, status == 1 ? "保存成功" : "提交成功", b.get("exceptionCode"));
    }

    /**
     * 校验异常单可否加入此瓶：the chip needs an archive of the company and may not be on an open bill.
     */
    private Object bottleIsExist(StandInServer.Req r) {
        String tenant = tenantOfUser(r.seg(0));
        String xpbm = r.seg(1);
        if (store.findTanks(tenant, null, xpbm).isEmpty()) {
            return Store.rb(true, "未查询到气瓶档案", null);
        }
        for (JSONObject b : billsOf(tenant)) {
            int s = b.getIntValue("exceptionStatus");
            if (s >= 1 && s <= 3) {
                JSONArray l = b.getJSONArray("infoList");
                for (int i = 0; i < l.size(); i++) {
                    if (xpbm.equalsIgnoreCase(l.getJSONObject(i).getString("chipCode"))) {
                        return Store.rb(true, "该气瓶已在异常单" + b.getString("exceptionCode") + "中", null);
                    }
                }
            }
        }
        return Store.rb(false, "可以添加", null);
    }

    /** 最近的异常单 holding the chip or cylinder code (void bills left out). */
    private Object lastBill(String tenant, String xpbm, String gpbm) {
        List<JSONObject> l = billsOf(tenant);
        for (int k = l.size() - 1; k >= 0; k--) {
            JSONObject b = l.get(k);
            if (b.getIntValue("exceptionStatus") == -1) {
                continue;
            }
            JSONArray info = b.getJSONArray("infoList");
            for (int i = 0; i < info.size(); i++) {
                JSONObject d = info.getJSONObject(i);
                if ((Store.notEmpty(xpbm) && xpbm.equalsIgnoreCase(d.getString("chipCode")))
                        || (Store.notEmpty(gpbm) && gpbm.equalsIgnoreCase(d.getString("bottleCode")))) {
                    return Store.rb(false, "查询成功", b);
                }
            }
        }
        return Store.rb(true, "无异常单", null);
    }

    // ------------------------------------------------------------------ filling

    /** 最近充装记录：isFill 1 when the cylinder was filled today. */
    private Object recentFilling(StandInServer.Req r) {
        String tenant = store.tenantOf(r);
        String chip = r.str("rfidcode");
        String gpbm = r.str("gpbm");
        JSONObject last = null;
        for (JSONObject f : store.fillRecords) {
            if (f.getString("tenantCode").equals(tenant)
                    && ((Store.notEmpty(chip) && chip.equalsIgnoreCase(f.getString("barCode")))
                    || (Store.notEmpty(gpbm) && gpbm.equalsIgnoreCase(f.getString("gpbm"))))) {
                last = f;
            }
        }
        JSONObject res = Store.ok("查询成功");
        res.put("isFill", last != null && last.getLongValue("createTime") >= Store.today() ? 1 : 0);
        res.put("data", last);
        return res;
    }

    /** 上传充装记录 of the chip's archive; refused (3) when the cylinder may not be filled. */
    private Object fillingRecord(StandInServer.Req r) {
        JSONObject user = store.user(r);
        String tenant = store.tenantOf(r);
        List<JSONObject> found = store.findTanks(tenant, null, r.str("barCode"));
        if (found.isEmpty()) {
            return Store.err(1, "查无此档，请先建档");
        }
        JSONObject tank = found.get(0);
        String why = Store.notRefillable(tank);
        if (why != null) {
            return Store.err(3, why + "，不允许充装");
        }
        JSONObject f = new JSONObject(true);
        f.putAll(r.json);
        f.remove("token");
        f.put("id", store.nextId());
        f.put("tenantCode", tenant);
        f.put("gpbm", tank.getString("gpbm"));
        f.put("createTime", System.currentTimeMillis());
        store.fillRecords.add(f);
        long begin = Store.millis(r.str("fillingBeginDate"));
        tank.put("scczsj", tank.get("czsj"));
        tank.put("czsj", begin >= 0 ? begin : System.currentTimeMillis());
        tank.put("czcs", tank.getIntValue("czcs") + 1);
        JSONObject t = store.trace(tank, 2, user, store.officeName(tenant, r.str("agencyNum")), null);
        t.put("ownerName", r.str("operatorSite"));
        return Store.ok("充装记录提交成功");
    }

    /**
     * 充装前/后检查 (action 1/2) of the listed chips. 3 when a chip has no archive, 99 when the check
     * items changed since the app loaded them (other checkHistoryCode).
     */
    private Object fillingCheck(StandInServer.Req r) {
        JSONObject user = store.user(r);
        String tenant = store.tenantOf(r);
        JSONObject t = store.tenant(tenant);
        String code = r.str("checkHistoryCode");
        if (t != null && Store.notEmpty(code) && !code.equals(t.getString("checkHistoryCode"))) {
            return Store.err(99, "检查项已更新，请重新同步数据");
        }
        String xpbms = r.str("xpbm");
        if (!Store.notEmpty(xpbms)) {
            return Store.err(3, "请先读取气瓶");
        }
        List<JSONObject> tanks = new ArrayList<>();
        for (String x : xpbms.split(",")) {
            List<JSONObject> found = store.findTanks(tenant, null, x.trim());
            if (found.isEmpty()) {
                return Store.err(3, "芯片" + x + "未建档");
            }
            tanks.add(found.get(0));
        }
        boolean before = "1".equals(r.str("action"));
        for (JSONObject tank : tanks) {
            JSONObject c = new JSONObject(true);
            c.put("id", store.nextId());
            c.put("tenantCode", tenant);
            c.put("xpbm", tank.getString("xpbm"));
            c.put("gpbm", tank.getString("gpbm"));
            c.put("action", r.str("action"));
            c.put("checkItem", r.str("checkItem"));
            c.put("checkHistoryCode", code);
            c.put("checkStatus", r.raw(before ? "beforeCheckStatus" : "afterCheckStatus"));
            c.put("checker", r.str(before ? "beforeChecker" : "afterChecker"));
            c.put("createTime", System.currentTimeMillis());
            store.checkRecords.add(c);
            store.trace(tank, before ? 32 : 33, user,
                    user == null ? null : store.officeName(tenant, user.getString("officecode")), null);
        }
        return Store.ok("提交成功，共" + tanks.size() + "瓶");
    }

    /**
     * 充装工/检查人：workerType 1 gives the filling workers of the office (orgCode) as a list; 2 the
     * checkers as {before, after}.
     */
    private Object workers(StandInServer.Req r) {
        JSONObject t = store.tenant(store.tenantOf(r));
        JSONArray all = t == null || t.getJSONArray("workers") == null ? new JSONArray() : t.getJSONArray("workers");
        String type = r.str("workerType");
        String office = r.str("orgCode");
        JSONArray fillers = new JSONArray();
        JSONArray before = new JSONArray();
        JSONArray after = new JSONArray();
        for (int i = 0; i < all.size(); i++) {
            JSONObject w = all.getJSONObject(i);
            JSONObject e = new JSONObject(true).fluentPut("userId", w.getString("userId")).fluentPut("userName", w.getString("userName"));
            if ("1".equals(w.getString("workerType"))) {
                if (!Store.notEmpty(office) || office.equals(w.getString("officecode"))) {
                    fillers.add(e);
                }
            } else if ("2".equals(w.getString("workerType"))) {
                String check = w.getString("check");
                if (!"after".equals(check)) {
                    before.add(e);
                }
                if (!"before".equals(check)) {
                    after.add(e);
                }
            }
        }
        if ("2".equals(type)) {
            return Store.status(200, "查询成功", new JSONObject(true).fluentPut("before", before).fluentPut("after", after));
        }
        return Store.status(200, "查询成功", fillers);
    }

    /**
     * 加注枪控制：records the command for the station; stations whose collector uploads the filling
     * itself (collectorStations) answer isUpload 1, the others 0 (the app uploads).
     */
    private Object gunControl(StandInServer.Req r) {
        if (!r.has("hollowCode") || !r.has("transcode")) {
            return new JSONObject(true).fluentPut("code", 1).fluentPut("msg", "控枪参数不完整");
        }
        JSONObject c = new JSONObject(true);
        c.putAll(r.json);
        c.put("time", System.currentTimeMillis());
        store.gunCommands.add(c);
        int isUpload = store.collectorStations.contains(r.str("transcode")) ? 1 : 0;
        return new JSONObject(true).fluentPut("code", 0).fluentPut("msg", "控枪指令已下发")
                .fluentPut("data", new JSONObject().fluentPut("isUpload", isUpload));
    }

    // ------------------------------------------------------------------ Y6 valves

    private JSONObject valve(String field, String value) {
        for (int i = 0; i < store.valves.size(); i++) {
            JSONObject v = store.valves.getJSONObject(i);
            if (Store.notEmpty(value) && value.equalsIgnoreCase(v.getString(field))) {
                return v;
            }
        }
        return null;
    }

    /**
     * 阀门查询 by ftbm, gpbm or shortUrl: data.tank when the company has such an archive, else
     * data.valve from the valve register; status 600 when neither.
     */
    private Object valveQuery(StandInServer.Req r) {
        String corp = r.str("corpCode");
        String[][] keys = {{"ftbm", "ftbm", "ftbm"}, {"gpbm", "gpbm", null}, {"shortUrl", "qrcode", "shortUrl"}};
        for (String[] k : keys) {
            String v = r.str(k[0]);
            if (!Store.notEmpty(v)) {
                continue;
            }
            for (JSONObject t : store.tanks) {
                if (t.getIntValue("delflag") == 0 && (corp == null || corp.equals(t.getString("tenantCode")))
                        && v.equalsIgnoreCase(t.getString(k[1]))) {
                    return Store.status(200, "查询成功", new JSONObject().fluentPut("tank", store.view(t)));
                }
            }
            JSONObject valve = k[2] == null ? null : valve(k[2], v);
            if (valve != null) {
                return Store.status(200, "查询成功", new JSONObject().fluentPut("valve", valve));
            }
        }
        return Store.status(600, "未查询到阀门或气瓶信息", null);
    }

    /** 加气站换芯：the company's archive moves from xpbm to newXpbm. */
    private Object valveChipForTank(StandInServer.Req r) {
        List<JSONObject> found = store.findTanks(r.str("corpCode"), r.str("gpbm"), r.str("xpbm"));
        if (found.size() != 1) {
            return Store.status(600, "未查询到气瓶档案", null);
        }
        String newXpbm = r.str("newXpbm");
        if (!Store.notEmpty(newXpbm) || store.tankByChip(newXpbm) != null) {
            return Store.status(600, "新芯片为空或已被使用", null);
        }
        JSONObject tank = found.get(0);
        tank.put("oldxpbm", tank.getString("xpbm"));
        tank.put("xpbm", newXpbm);
        JSONObject v = valve("xpbm", r.str("xpbm"));
        if (v != null) {
            v.put("xpbm", newXpbm);
        }
        store.trace(tank, 25, store.userById(String.valueOf(r.str("userId"))), null, null);
        return Store.status(200, "更换成功", null);
    }

    /** 工厂换芯：the valve register entry (ftbm, xpbm) takes newXpbm. */
    private Object valveChipForFactory(StandInServer.Req r) {
        JSONObject v = valve("ftbm", r.str("ftbm"));
        if (v == null || !String.valueOf(r.str("xpbm")).equalsIgnoreCase(v.getString("xpbm"))) {
            return Store.status(600, "未查询到阀门信息", null);
        }
        String newXpbm = r.str("newXpbm");
        if (!Store.notEmpty(newXpbm) || valve("xpbm", newXpbm) != null) {
            return Store.status(600, "新芯片为空或已被使用", null);
        }
        v.put("oldXpbm", v.getString("xpbm"));
        v.put("xpbm", newXpbm);
        return Store.status(200, "更换成功", null);
    }

    // ------------------------------------------------------------------ pick-up, valves, process control

    /** 领瓶 (27) / 串码 (28) record of a chip. */
    private Object pickUp(StandInServer.Req r, int type) {
        if (!r.has("xpbm")) {
            return Store.status(500, "芯片编码不能为空", null);
        }
        JSONObject p = new JSONObject(true);
        p.putAll(r.json);
        p.put("id", store.nextId());
        p.put("type", type);
        p.put("createTime", System.currentTimeMillis());
        store.pickups.add(p);
        JSONObject tank = store.tankByChip(r.str("xpbm"));
        if (tank != null) {
            store.trace(tank, type, store.userById(String.valueOf(r.str("operationid"))),
                    r.str("customercode2"), r.str("customercode1"));
        }
        return Store.status(200, "提交成功", null);
    }

    /** 阀门筛选记录 (ResultBean) */
    private Object valveScreening(StandInServer.Req r) {
        if (!r.has("xpbm") || !r.has("status")) {
            return Store.rb(true, "芯片编码和筛选结果不能为空", null);
        }
        JSONObject v = new JSONObject(true);
        v.putAll(r.json);
        v.put("createTime", System.currentTimeMillis());
        store.valveScreenings.add(v);
        return Store.rb(false, "提交成功", null);
    }

    /** 生产流程控制：过门流量重置记录 */
    private Object processControl(StandInServer.Req r) {
        store.user(r);
        if (!r.has("xpbm")) {
            return Store.err(3, "芯片编码不能为空");
        }
        JSONObject c = new JSONObject(true);
        c.putAll(r.json);
        c.remove("token");
        c.put("createTime", System.currentTimeMillis());
        store.controlRecords.add(c);
        return Store.ok("重置成功");
    }

    // ------------------------------------------------------------------ public cylinder information

    private JSONObject publicEntry(String field, String value) {
        for (int i = 0; i < store.publicCylinders.size(); i++) {
            JSONObject p = store.publicCylinders.getJSONObject(i);
            if (Store.notEmpty(value) && value.equals(p.getString(field))) {
                return p;
            }
        }
        return null;
    }

    /** 钢瓶二维码公示信息 (ResultBean, data in CylinderPublicInfo2 fields) */
    private Object publicInfo(StandInServer.Req r) {
        String code = r.str("fixcodeUrl");
        JSONObject p = publicEntry("fixcodeUrl", code);
        if (p == null) {
            p = publicEntry("fixcode", code);
        }
        return p == null ? Store.rb(true, "未查询到气瓶公示信息", null) : Store.rb(false, "查询成功", p);
    }

    /** 合作方公示信息：code 1 with the labelled items of data.bottle_info. */
    private Object partnerBottleInfo(StandInServer.Req r) {
        JSONObject p = publicEntry("bqCode", r.str("bq_code"));
        if (p == null) {
            return new JSONObject(true).fluentPut("code", 0).fluentPut("msg", "未查询到气瓶信息");
        }
        JSONArray items = new JSONArray();
        String[][] labels = {{"气瓶型号", "tankSpeci"}, {"充装介质", "fillMedium"}, {"气瓶质量", "tankWeight"},
                {"制造企业", "tankUnitName"}, {"气瓶编号", "bottlecode"}, {"制造年月", "madeTime"}};
        for (String[] l : labels) {
            String v = p.getString(l[1]);
            if (v == null) {
                continue;
            }
            if ("tankWeight".equals(l[1])) {
                v = v + "kg";
            } else if ("madeTime".equals(l[1]) && v.length() > 7) {
                v = v.substring(0, 7);
            }
            items.add(new JSONObject(true).fluentPut("label", l[0]).fluentPut("value", v));
        }
        JSONObject data = new JSONObject().fluentPut("bottle_info", new JSONObject().fluentPut("infoItems", items));
        return new JSONObject(true).fluentPut("code", 1).fluentPut("msg", "查询成功").fluentPut("data", data);
    }
}
