/*
 * Builds the app's HTTP calls: a lazily created singleton wraps a Retrofit MyApi proxy whose base
 * URL is fixed when the singleton is built, and each public method turns its arguments into a JSON
 * or multipart body and hands it to the matching MyApi method. Many calls instead build an
 * absolute URL at call time, chosen by org code, the debug flag or the language flag, so they
 * follow the current static host fields while relative calls keep the base URL captured at
 * construction. Results come back as RxJava Observables of JSONObject, ResultBean or String.
 */
package com.syvorio.gastank.pda.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.AppConfig;
import com.syvorio.gastank.pda.base.BaseApiRetrofit;
import com.syvorio.gastank.pda.models.ResultBean;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

/**
 * 网络请求
 */
public class ApiRetrofit extends BaseApiRetrofit {
    /**
     * Path segment inserted after the host by getURL only in the domestic branch.
     */
    private static final String OPEN_API = "open-api";
    /**
     * Versioned prefix joined to a tail path by getCompleteUrl.
     */
    private static final String URL_PATH = "bth/v1";
    public static final String URL_RECEIVE = "receive/bottle/record";
    public static final String URL_ERROR = "error/bottle/record";
    // 气瓶二维码url
    public static final String valveQrcodeUrlPath = "http://qr.vendor.example/q0/";

    // 芯片二维码url
    public static final String chipQrcodeUrlPath = "http://qr.vendor.example/q0/chip/";

    // 关联二维码url
    public static final String associationQRCodeUrlPath = "http://short-link.example/s/";

    public static final String cylinderInfoUrl = "https://trace.vendor.example/q0";

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile ApiRetrofit mInstance;
    /**
     * Retrofit proxy built once in the constructor; every request method below goes through it.
     */
    private MyApi mApi;


    /**
     * Public and non-final, so it can be reassigned; getURL and the debug branches read it on each
     * call, but the Retrofit base URL keeps the value read when the instance was built.
     */
    public static String BASE_URL = "http://api.vendor.example";
    public static String BASE_URL_INTER = "http://api.intl-gateway.example";  // 国际APP网关地址
    public static String BaseCoolUrl = "http://pad.vendor.example";
    public static String BjSyacUrl = "http://region1.vendor.example";

    /**
     * 获取接口地址
     *
     * @param tailUrl 接口路径
     */
    public static String getCompleteUrl(String tailUrl) {
        // getURL already ends with "/", so the result reads base + "bth/v1/" + tail, e.g. with
        // URL_RECEIVE it ends in "/bth/v1/receive/bottle/record".
        return String.format("%s%s/%s", getURL(), URL_PATH, tailUrl);
    }

    public String getQrUrl(String vaCode) {
        // The prefix ends with "/", so the code is appended straight after it with no separator
        // added.
        return String.format("%s%s", valveQrcodeUrlPath, vaCode);
    }

    private ApiRetrofit() {
        // Base URL is read once here; later changes to IS_CHINESE or the base URL fields do not
        // affect calls that use relative paths until a new instance is built.
        mApi = new Retrofit.Builder().baseUrl(getURL()).client(getClient())
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(MyApi.class);
    }

    /**
     * Double-checked locking: the unsynchronized first check skips the lock once built, and the
     * second check inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static ApiRetrofit getInstance() {
        if (mInstance == null) {
            synchronized (ApiRetrofit.class) {
                if (mInstance == null) {
                    mInstance = new ApiRetrofit();
                }
            }
        }
        return mInstance;
    }

    /**
     * Replaces the shared instance; passing null makes the next getInstance build a fresh one and
     * so re-read the base URL.
     */
    public static void setInstance(ApiRetrofit instance) {
        ApiRetrofit.mInstance = instance;
    }

    /**
     * The trailing "/" is needed because Retrofit joins relative paths onto the base, and callers
     * such as angleValvesFiltrate append paths straight after it.
     */
    private static String getURL() {
        return AppConfig.IS_CHINESE ? String.format("%s/%s/", BASE_URL, OPEN_API) :
                String.format("%s/", BASE_URL_INTER); //国内版本 国际版本
    }


    // page 接口
    public static String getCoolPadUrl2(String orgCode) {
        // In debug, all org codes share the BaseCoolUrl host and differ only in the two trailing
        // path numbers; the isMqd case and the default case give the same suffix.
        if (AppConfig.IS_START_DEBUG) {
            if ("52013".equals(orgCode)) {
                return BaseCoolUrl + "/rest/yqdj/pad/v1/10/5";
            } else if ("33703".equals(orgCode)) {
                return BaseCoolUrl + "/rest/yqdj/pad/v1/2/4";
            } else if ("44011".equals(orgCode)) {
                return BaseCoolUrl + "/rest/yqdj/pad/v1/3/6";
            } else if ("65011".equals(orgCode)) {
                return BaseCoolUrl + "/rest/yqdj/pad/v1/5/11";
            } else if ("43007".equals(orgCode)) {
                return BaseCoolUrl + "/rest/yqdj/pad/v1/67/10";
            } else if (isMqd(orgCode)) {
                // Matched org codes get the same suffix as the default; the two branches only
                // diverge in the non-debug host chosen.
                return BaseCoolUrl + "/rest/yqdj/pad/v1/1/8";
            } else {
                return BaseCoolUrl + "/rest/yqdj/pad/v1/1/8";
            }
        } else {
            // Outside debug each listed org code maps to its own host; a null or unlisted code
            // falls through to the final default, since the literal-first equals calls return
            // false on null.
            if ("52013".equals(orgCode)) {
                return "http://region1.vendor.example/rest/yqdj/pad/v1/10/5";
            } else if ("33703".equals(orgCode)) {
                return "http://region2.vendor.example/rest/yqdj/pad/v1/2/4";
            } else if ("44011".equals(orgCode)) {
                return "http://region3.vendor.example/rest/yqdj/pad/v1/3/6";
            } else if ("65011".equals(orgCode)) {
                return "http://region4.vendor.example/rest/yqdj/pad/v1/5/11";
            } else if ("43007".equals(orgCode)) {
                return "http://region5.vendor.example/rest/yqdj/pad/v1/67/10";
            } else if (isMqd(orgCode)) {
                return "http://region6.vendor.example/rest/yqdj/pad/v1/1/8";
            } else {
                return "http://pad.vendor.example/rest/yqdj/pad/v1/1/8";
            }
        }
    }

    /**
     * Membership test against a fixed set of org codes; null returns false.
     */
    private static boolean isMqd(String orgCode) {
        return "33712".equals(orgCode) || "33718".equals(orgCode) || "337181".equals(orgCode)
                || "33730".equals(orgCode) || "33731".equals(orgCode) || "33732".equals(orgCode)
                || "33734".equals(orgCode) || "33735".equals(orgCode) || "33736".equals(orgCode)
                || "33737".equals(orgCode) || "33738".equals(orgCode) || "33739".equals(orgCode)
                || "33740".equals(orgCode) || "33741".equals(orgCode) || "33742".equals(orgCode)
                || "33733".equals(orgCode) || "33744".equals(orgCode);
    }

    public static String getHebeiRegisterArchiveUrl() {
        // Debug reuses the main API host; otherwise a fixed host and port is used.
        return AppConfig.IS_START_DEBUG ? BASE_URL : "http://203.0.113.10:8716";
    }

    /**
     * 将对象转化成json字符串
     * 生成请求数据
     */
    private RequestBody getRequestBody(Object object) {
        // Serializes with fastjson; Map arguments land in this overload because their static type
        // is not String or JSONObject.
        String route = JSON.toJSONString(object);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), route);
    }

    /**
     * Sends the text unchanged, so a caller's ready-made JSON is not re-serialized into a quoted
     * string, as the Object overload would do.
     */
    private RequestBody getRequestBody(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), json);
    }

    /**
     * Chosen for JSONObject arguments, as in gasTankSyncTo52013, and serialized by the object
     * itself.
     */
    private RequestBody getRequestBody(JSONObject jsonObject) {
        return RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), jsonObject.toJSONString());
    }

    /**
     * 登陆接口
     */
    public Observable<JSONObject> login(Map<String, Object> options) {
        return mApi.login(getRequestBody(options));
    }


    // pda 接口
    public Observable<JSONObject> queryGasTank(Map<String, Object> options) {
        return mApi.queryGasTank(getRequestBody(options));
    }

    // pda 接口
    public Observable<JSONObject> queryRefluxTank(Map<String, Object> options) {
        return mApi.queryRefluxTank(getRequestBody(options));
    }

    //pda 接口
    public Observable<JSONObject> loadDictData(Map<String, Object> options) {
        return mApi.loadDictData(getRequestBody(options));
    }

    // pda 接口
    public Observable<JSONObject> queryGasTankTrace(Map<String, Object> options) {
        return mApi.queryGasTankTrace(getRequestBody(options));
    }


    // pda 接口
    public Observable<ResultBean> queryTraceListByParam(Map<String, Object> options) {
        return mApi.queryTraceListByParam(getRequestBody(options));
    }

    /**
     * 链条追溯
     *
     * @param orgCode orgCode
     * @param options 查询参数
     */
    public Observable<JSONObject> queryChiptrace(String orgCode, Map<String, Object> options) {
        // The URL is absolute and picked per org, so the request bypasses the Retrofit base URL.
        String url = String.format("%s%s", getCoolPadUrl2(orgCode), "/chiptrace/query");
        return mApi.queryChiptrace(url, options);
    }

    public Observable<JSONObject> initialCZJC(String orgCode, Map<String, Object> options) {
        // The fixed query parameter itemType=0 is part of the URL, so only the path prefix varies
        // with the org.
        String url = String.format("%s%s", getCoolPadUrl2(orgCode), "/fillingcheck/item/query?itemType=0");
        return mApi.getFillingCheck(url, options);
    }

    public Observable<JSONObject> hebeiRegisterArchive(Map<String, Object> options) {
        // Full URL is the archive host from getHebeiRegisterArchiveUrl plus a fixed path.
        return mApi.hebeiRegisterArchive(String.format("%s%s", getHebeiRegisterArchiveUrl(), "/hebei/pp/gov/query/register/archive"), options);
    }

    // pda 接口
    public Observable<JSONObject> commitFPData(Map<String, Object> options) {
        return mApi.commitFPData(getRequestBody(options));
    }


    // pda 接口
    public Observable<JSONObject> sjCommit(Boolean normal, Map<String, Object> options) {
        // The Boolean is unboxed here, so null throws a NullPointerException; true sends a single
        // commit, false routes to the batch endpoint.
        if (normal) {
            return mApi.sjCommit(getRequestBody(options));
        } else {
            return mApi.sjBatchCommit(getRequestBody(options));
        }
    }

    // pda 接口
    public Observable<JSONObject> sjBatchCommit(Map<String, Object> options) {
        // Same call as sjCommit(false, options).
        return mApi.sjBatchCommit(getRequestBody(options));
    }


    // pda 接口
    public Observable<JSONObject> queryExistCheckRecord(Map<String, Object> options) {
        return mApi.queryExistCheckRecord(getRequestBody(options));
    }

    // pda 接口
    public Observable<JSONObject> sendToRepair(Map<String, Object> options) {
        return mApi.sendToRepair(getRequestBody(options));
    }

    // pda 接口
    public Observable<JSONObject> recordList(Map<String, Object> options) {
        return mApi.recordList(getRequestBody(options));
    }

    // pda 接口  清空record表数据
    public Observable<JSONObject> clearRecordData(Map<String, Object> options) {
        return mApi.clearRecordData(getRequestBody(options));
    }

    // pda 接口
    public Observable<JSONObject> delOneRefluxTank(Map<String, Object> options) {
        return mApi.delOneRefluxTank(getRequestBody(options));
    }

    // pda 接口
    public Observable<JSONObject> clearGasTank(Map<String, Object> options) {
        return mApi.clearGasTank(getRequestBody(options));
    }

    // pda 接口
    public Observable<JSONObject> repairBack(Map<String, Object> options) {
        return mApi.repairBack(getRequestBody(options));
    }


    // pda 接口
    public Observable<JSONObject> commitJHData(Map<String, Object> options) {
        return mApi.commitJHData(getRequestBody(options));
    }

    // pda 接口
    public Observable<JSONObject> checkSubmit(Map<String, Object> options) {
        return mApi.checkSubmit(getRequestBody(options));
    }


    // pda 接口
    public Observable<JSONObject> requestUpdateData(Map<String, Object> options) {
        return mApi.requestUpdateData(getRequestBody(options));
    }


 /************************************** pc接口 *****************************************************/

    /**
     * pc端
     */
    public Observable<JSONObject> commitRecord(Map<String, Object> options) {
        return mApi.commitRecord(getRequestBody(options));
    }

    /**
     * pc端
     */
    public Observable<JSONObject> commitBarcode(Map<String, Object> options) {
        return mApi.commitBarcode(getRequestBody(options));
    }


    /**
     * pc端
     */
    public Observable<JSONObject> commitForModify(Map<String, Object> options) {
        return mApi.commitForModify(getRequestBody(options));
    }

    /**
     * pc端 重绑定二维码
     */
    public Observable<JSONObject> rebindQRcode(Map<String, Object> options) {
        return mApi.rebindQRcode(getRequestBody(options));
    }

    /**
     * pc端 芯片二维码绑定改
     */
    public Observable<JSONObject> rebindXpbmAndQrcode(Map<String, Object> options) {
        return mApi.rebindXpbmAndQrcode(getRequestBody(options));
    }

    /**
     * pc端 同步数据 APP BS
     */
    public Observable<JSONObject> uploadData(String functionName, Map<String, Object> options) {
        // The function name is passed separately so one MyApi method can serve several upload
        // targets.
        return mApi.uploadData(functionName, getRequestBody(options));
    }

    /**
     * pc端接口
     */
    public Observable<JSONObject> bindBarcode(Map<String, Object> options) {
        return mApi.bindBarcode(getRequestBody(options));
    }

    /**
     * pc端接口
     */
    public Observable<JSONObject> unBindingBarcode(Map<String, Object> options) {
        return mApi.unBindBarcode(getRequestBody(options));
    }

    /**
     * pc端接口 查看可读卡介绍
     */
    public Observable<JSONObject> queryReadableMedium(Map<String, Object> options) {
        return mApi.queryReadableMedium(getRequestBody(options));
    }


    public Observable<JSONObject> submitSelectData(Map<String, Object> options) {
        return mApi.submitSelectData(getRequestBody(options));
    }

    /**
     * 报废气瓶
     */
    public Observable<JSONObject> scrappedGasTank(Map<String, Object> options) {
        return mApi.scrappedGasTank(getRequestBody(options));
    }

    /**
     * 检测瓶检测数据提交
     */
    public Observable<JSONObject> initialJYJG(Map<String, Object> options) {
        return mApi.initialJYJG(getRequestBody(options));
    }


    public Observable<JSONObject> trafficReset(Map<String, Object> options) {
        return mApi.trafficReset(getRequestBody(options));
    }


    /**
     * 获取七牛token
     */
    public Observable<JSONObject> getQiniuToken() {
        return mApi.getQiniuToken();
    }

    /**
     * 添加数据字典
     */
    public Observable<String> addDictionary(Map<String, String> requestDataMap) {
        // Sent as multipart parts from generateRequestBody rather than as a JSON body.
        return mApi.addDictionary(generateRequestBody(requestDataMap));
    }

    public Observable<JSONObject> queryDict(Map<String, String> requestDataMap) {
        return mApi.queryDict(generateRequestBody(requestDataMap));
    }

    public Observable<JSONObject> msgRequestCaptcha(Map<String, Object> options) {
        return mApi.msgRequestCaptcha(getRequestBody(options));
    }

    public Observable<JSONObject> msgCheckCaptcha(Map<String, Object> options) {
        return mApi.msgCheckCaptcha(getRequestBody(options));
    }

    public Observable<JSONObject> transfer(Map<String, Object> options) {
        return mApi.transfer(getRequestBody(options));
    }

    public Observable<JSONObject> transConfirm(Map<String, Object> options) {
        return mApi.transConfirm(getRequestBody(options));
    }


    public Observable<JSONObject> corpConfig(Map<String, Object> options) {
        return mApi.corpConfig(getRequestBody(options));
    }

    /**
     * Turns each entry into a multipart/form-data part under the same key; a null value becomes an
     * empty part, an empty map gives an empty map, and a null map throws when keySet is called.
     */
    public Map<String, RequestBody> generateRequestBody(Map<String, String> requestDataMap) {
        Map<String, RequestBody> requestBodyMap = new HashMap<>();

        for (String key : requestDataMap.keySet()) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), requestDataMap.get(key) == null ? "" : requestDataMap.get(key));
            requestBodyMap.put(key, requestBody);
        }

        return requestBodyMap;
    }

    public Observable<JSONObject> factoryUpdate(Map<String, Object> options) {
        return mApi.factoryUpdate(getRequestBody(options));
    }

    public Observable<JSONObject> gasStationUpdate(Map<String, Object> options) {
        return mApi.gasStationUpdate(getRequestBody(options));
    }

    public Observable<JSONObject> gasStationQuery(Map<String, Object> options) {
        return mApi.gasStationQuery(getRequestBody(options));
    }

    /**
     * 气瓶配货
     */
    public Observable<JSONObject> fillingRecord(Map<String, Object> options) {
        return mApi.fillingRecord(getRequestBody(options));
    }

    /**
     * 加注枪控制
     */
    private static final String gunControl = "http://pda.vendor.example:8037/collector/pda/fill";

    public Observable<JSONObject> sendGunControl(Map<String, Object> options) {
        // Debug sends to the main API host with the collector path; otherwise the fixed gunControl
        // endpoint is used.
        return mApi.sendGunControl(AppConfig.IS_START_DEBUG ? BASE_URL + "/collector/pda/fill" : gunControl, getRequestBody(options));
    }

    //提交图片信息
    public Observable<JSONObject> updateImages(Map<String, Object> options) {
        return mApi.updateImages(getRequestBody(options));
    }

    /**
     * The String overload is chosen, so the JSON text is sent exactly as given.
     */
    public Observable<JSONObject> updateGasTankInfoByGpbm(String options) {
        return mApi.updateGasTankInfoByGpbm(getRequestBody(options));
    }

    public Observable<JSONObject> updateRefluxTankImages(Map<String, Object> options) {
        return mApi.updateRefluxTankImages(getRequestBody(options));
    }

    // pda 接口  查询二维码信息
    public Observable<JSONObject> queryQrCode(Map<String, Object> options) {
        return mApi.queryQrCode(getRequestBody(options));
    }

    //气瓶请求七牛token
    public Observable<JSONObject> getQiNiuImageToken() {
        return mApi.getQiniuFileToken();
    }


    public Observable<JSONObject> fillworkerPlan(Map<String, Object> options) {
        return mApi.fillworkerPlan(getRequestBody(options));
    }

    public Observable<JSONObject> fillRecords(Map<String, Object> options) {
        return mApi.fillRecords(getRequestBody(options));
    }

    //出厂(校正)检测为异常气瓶列表查询
    public Observable<ResultBean> selectExceptionBottleList(String orgCode, String userId, int pageIndex, int pageSize) {
        String baseUrl = getCoolPadUrl2(orgCode);
        // Arguments go into the path unencoded; e.g. userId "u1", pageIndex 1, pageSize 20 end the
        // URL with "/selectExceptionBottleList/u1/1/20".
        String urlStr = String.format("%s/query/selectExceptionBottleList/%s/%s/%s", baseUrl, userId, pageIndex, pageSize);
        return mApi.getRb(urlStr);
    }

    //取消出厂(校正)检测异常记录(回到待检测气瓶清单)
    public Observable<ResultBean> cancellationRecord(String orgCode, String userid, String exceptionCode) {
        String baseUrl = getCoolPadUrl2(orgCode);
        String urlStr = String.format("%s/cancellationRecord/%s/%s", baseUrl, userid, exceptionCode);
        return mApi.getRb(urlStr);
    }

    //出厂(校正)维修检测详情查询
    public Observable<ResultBean> queryBottleDetail(String orgCode, String userId, long exceptionCode) {
        String baseUrl = getCoolPadUrl2(orgCode);
        // The long code is formatted in decimal as its own path segment.
        String urlStr = String.format("%s/query/queryBottleDetail/%s/%s", baseUrl, userId, exceptionCode);
        return mApi.getRb(urlStr);
    }

    //出厂(校正)气瓶检测异常气瓶记录保存
    public Observable<ResultBean> insertExceptionBottle(String orgCode, String userId, int status, String jsonStr) {
        String baseUrl = getCoolPadUrl2(orgCode);
        // The user id and status go into the path while the record itself is sent as the raw JSON
        // body.
        String urlStr = String.format("%s/save/insertExceptionBottle/%s/%s", baseUrl, userId, status);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), jsonStr);
        return mApi.postRb(urlStr, body);
    }

    //角阀记录保存
    public Observable<ResultBean> angleValvesFiltrate(String jsonStr) {
        // getURL ends with "/", so no separator is written before "anglevalves".
        String urlStr = String.format("%sanglevalves/api/fmsx/record", getURL());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), jsonStr);
        return mApi.postRb(urlStr, body);
    }

    //查询气瓶可充装状态
    public Observable<ResultBean> queryRefillableStatus(String orgCode, String gpbm) {
        String baseUrl = getCoolPadUrl2(orgCode);
        String urlStr = String.format("%s/query/refillableStatus/%s", baseUrl, gpbm);
        return mApi.getRb(urlStr);
    }

    //根据气瓶唯一编码查询出厂检测记录单条详信息(气瓶维修检测查询)
    public Observable<ResultBean> queryExceptionRecordByGpbm(String orgCode, String userid, String gpbm) {
        String baseUrl = getCoolPadUrl2(orgCode);
        String urlStr = String.format("%s/queryExceptionRecordByGpbm/%s/%s", baseUrl, userid, gpbm);
        return mApi.getRb(urlStr);
    }

    //验证气瓶是否存在
    public Observable<ResultBean> bottleIsExist(String orgCode, String userid, String xpbm) {
        String baseUrl = getCoolPadUrl2(orgCode);
        String urlStr = String.format("%s/query/bottleIsExist/%s/%s", baseUrl, userid, xpbm);
        return mApi.getRb(urlStr);
    }

    //根据芯片编码和气瓶唯一编码查询是否需要配货
    public Observable<ResultBean> queryFillingBottle(String orgCode, String xpbm, String gpbm) {
        // Only the two codes are sent, as a small JSON object in the POST body.
        Map<String, Object> options = new HashMap<>(8);
        options.put("xpbm", xpbm);
        options.put("gpbm", gpbm);
        String baseUrl = getCoolPadUrl2(orgCode);
        String urlStr = String.format("%s/query/pdaFillingBottle", baseUrl);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), JSON.toJSONString(options));
        return mApi.postRb(urlStr, body);
    }

    public Observable<ResultBean> queryBottleExceptionRecordByGpbm(String orgCode, String xpbm, String gpbm) {
        Map<String, Object> options = new HashMap<>(8);
        options.put("xpbm", xpbm);
        options.put("gpbm", gpbm);
        String baseUrl = getCoolPadUrl2(orgCode);
        String urlStr = String.format("%s/query/pdaBottleExceptionRecordByGpbm", baseUrl);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), JSON.toJSONString(options));
        return mApi.postRb(urlStr, body);
    }

    //历史追溯信息查询
    public Observable<ResultBean> getChipTraceList(String orgCode, int pageIndex, int pageSize, String xpbm, String gpbm) {
        String baseUrl = getCoolPadUrl2(orgCode);
        Map<String, Object> options = new HashMap<>(8);
        options.put("xpbm", xpbm);
        options.put("gpbm", gpbm);
        // Paging goes in the path and the chip and cylinder codes in the JSON body.
        String urlStr = String.format("%s/select/pdaChipTraceList/%s/%s", baseUrl, pageIndex, pageSize);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), JSON.toJSONString(options));
        return mApi.postRb(urlStr, body);
    }

    public Observable<ResultBean> getRb(String url) {
        return mApi.getRb(url);
    }

    /**
     * Unlike getRb, this returns a JSONObject through the generic post method.
     */
    public Observable<JSONObject> postRb(String url, String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), json);
        return mApi.post(url, body);
    }

    public Observable<ResultBean> queryLpgtanksyacOrg() {
        // Always uses BjSyacUrl, whatever the debug flag.
        String url = String.format("%s%s", BjSyacUrl, "/rest/yqdj/pad/v1/10/5/query/org/lpgtanksync/list");
        return mApi.getRb(url);
    }


    public Observable<JSONObject> gasTankSyncTo52013(JSONObject requestJson) {
        return mApi.gasTankSyncTo52013(getRequestBody(requestJson));
    }

    /**
     * UTF-8 is always supported by the JVM, so the checked exception is rethrown unchecked rather
     * than declared; form encoding turns "p/q?a=1&b=2" into "p%2Fq%3Fa%3D1%26b%3D2".
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public Observable<ResultBean> queryGasTankByTankQrcode(String qrcodeInfo) {
        if (AppConfig.IS_START_DEBUG) {
            // The scanned QR text is encoded so its own "/", "?" and "&" stay inside the
            // fixcodeUrl value instead of splitting the query.
            final String url = String.format("%s/web-api/open/api/cylinder/trace?fixcodeUrl=%s", BASE_URL, encodeQueryValue(qrcodeInfo));
            return mApi.getRb(url);
        } else {
            // Outside debug, a fixed trace host is used in place of BASE_URL.
            final String url = String.format("http://trace.customer.example/web-api/open/api/cylinder/trace?fixcodeUrl=%s", encodeQueryValue(qrcodeInfo));
            return mApi.getRb(url);
        }
    }

    public Observable<JSONObject> bindTankQrcode(Map<String, Object> options) {
        return mApi.bindTankQrcode(getRequestBody(options));
    }

    // /zheng_tong/bottle/check/{corpCode}/{barCode}
    // BjSyacUrl
    public Observable<JSONObject> verificationBeforeFilling(String corpCode, String barCode) {
        // Corp code and bar code are placed unencoded as path segments on BjSyacUrl, whatever the
        // debug flag.
        return mApi.get(String.format("%s/zheng_tong/bottle/check/%s/%s", BjSyacUrl, corpCode, barCode));
    }

    public Observable<JSONObject> queryGasTankLike(Map<String, Object> options) {
        return mApi.queryGasTankGpbmLike(getRequestBody(options));
    }

    public Observable<JSONObject> queryGasTankTraceLike(Map<String, Object> options) {
        return mApi.queryGasTankTraceGpbmLike(getRequestBody(options));
    }

    public Observable<JSONObject> queryGasTankXpbmChipTraceInfo(Map<String, Object> options) {
        return mApi.queryGasTankXpbmChipTraceInfo(getRequestBody(options));
    }

    public Observable<JSONObject> queryLastCheckRecord(Map<String, Object> options) {
        return mApi.queryLastCheckRecord(getRequestBody(options));
    }

    public Observable<JSONObject> queryLastCheckRecordDetail(Map<String, Object> options) {
        return mApi.queryLastCheckRecordDetail(getRequestBody(options));
    }

}
