/*
 * Declares the Retrofit endpoints the app calls; each returns an RxJava Observable that sends the
 * HTTP request when it is subscribed. Most methods have a fixed path resolved against the Retrofit
 * instance's base URL and send a caller-built RequestBody as the whole POST body, so the caller
 * chooses the body's format. Methods taking @Url let the caller give the target address on each
 * call. @QueryMap and @PartMap methods take maps that Retrofit expands into query parameters or
 * multipart parts. Replies are converted to fastjson JSONObject, to ResultBean or, in one case, to
 * String, so the configured converter must handle all three types.
 */
package com.syvorio.gastank.pda.api;

import com.alibaba.fastjson.JSONObject;
import com.syvorio.gastank.pda.models.ResultBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 接口api
 */
public interface MyApi {

    /**
     * 用户登录
     */
    @POST("login/v2/appLogin")
    Observable<JSONObject> login(@Body RequestBody body);

    /**
     * 验证码获取
     */
    @POST("trans/get/verification/code")
    Observable<JSONObject> msgRequestCaptcha(@Body RequestBody body);

    /**
     * 验证码校验
     */
    @POST("trans/check/verification/code")
    Observable<JSONObject> msgCheckCaptcha(@Body RequestBody body);

    /**
     * 登记
     */
    @POST("trans/register")
    Observable<JSONObject> transfer(@Body RequestBody body);

    /**
     * 登记确认
     */
    @POST("trans/confirm")
    Observable<JSONObject> transConfirm(@Body RequestBody body);


    /**
     * GET with no body or parameters; the fixed path alone selects what the server returns.
     */
    @GET("auth/qn/uploadToken/dlh-ts")
    Observable<JSONObject> getQiniuToken();

    /**
     * The caller builds the whole JSON body, and the reply arrives as an unconverted JSONObject
     * for the caller to read.
     */
    @POST("trans/get/corp/config")
    Observable<JSONObject> corpConfig(@Body RequestBody body);

    /**
     * Query and update below share one path prefix but are separate requests, and nothing here
     * ties one to the other.
     */
    @POST("y6valve/corp/query/valve")
    Observable<JSONObject> gasStationQuery(@Body RequestBody body);

    @POST("y6valve/corp/update/valve")
    Observable<JSONObject> gasStationUpdate(@Body RequestBody body);

    /**
     * Same form as getQiniuToken; only the last path segment differs.
     */
    @GET("auth/qn/uploadToken/dlh-images")
    Observable<JSONObject> getQiniuFileToken();

    /**
     * 气瓶同步
     */
    @POST("bottle/gasTankSync")
    Observable<JSONObject> gasTankSyncTo52013(@Body RequestBody body);

    /**
     * 充装计划查询
     */
    @POST("hyq/query/fillworker/plan")
    Observable<JSONObject> fillworkerPlan(@Body RequestBody body);

    /**
     * 获取气瓶的最新充装记录
     */
    @POST("fill/recent/once/fillRecords")
    Observable<JSONObject> fillRecords(@Body RequestBody body);

    /**
     * 提交充装记录
     */
    @POST("fill/upload/barcode/fillingrecord/list")
    Observable<JSONObject> fillingRecord(@Body RequestBody body);

    /**
     * 加载字典数据
     */
    @POST("jd/v2/loadDictData")
    Observable<JSONObject> loadDictData(@Body RequestBody body);

    /**
     * 获取首次检查参数
     */
    @POST("jd/v1/checkoutData")
    Observable<JSONObject> initialJYJG(@Body RequestBody body);

    /**
     * The RequestBody is forwarded as given, with whatever media type the caller created it with.
     */
    @POST("jd/v2/scrappedGasTank")
    Observable<JSONObject> scrappedGasTank(@Body RequestBody body);

    /**
     * 删除气瓶记录
     */
    @POST("jd/v2/delOneGasTank")
    Observable<JSONObject> clearRecordData(@Body RequestBody body);

    /**
     * Fixed-path POST; the server decides its effect from the body alone.
     */
    @POST("jd/v2/clearGasTank")
    Observable<JSONObject> clearGasTank(@Body RequestBody body);

    /**
     * 提交建档数据
     */
    @POST("jd/v2/JianDang")
    Observable<JSONObject> commitRecord(@Body RequestBody body);

    /**
     * The method name differs from its endpoint: the request goes to the changeOrganization path.
     */
    @POST("jd/v2/changeOrganization")
    Observable<JSONObject> commitFPData(@Body RequestBody body);

    /**
     * Multipart form POST: each map entry becomes one part named by its key, with its RequestBody
     * as the content.
     */
    @Multipart
    @POST("dict/dict_page_all")
    Observable<JSONObject> queryDict(@PartMap Map<String, RequestBody> params);

    /**
     * Same multipart form as queryDict, but the reply is delivered as a raw String rather than
     * parsed JSON, so a converter able to produce String is required.
     */
    @Multipart
    @POST("dict/impl_dict_tenant_info")
    Observable<String> addDictionary(@PartMap Map<String, RequestBody> params);

    /**
     * Plain fixed-path POST whose body format is set by the caller.
     */
    @POST("bottle/baimingdan")
    Observable<JSONObject> submitSelectData(@Body RequestBody requestBody);

    @POST("bottle/add/control/record")
    Observable<JSONObject> trafficReset(@Body RequestBody requestBody);

    /**
     * Generic GET: the given URL takes the place of a fixed path, and an absolute URL can reach a
     * host other than the base URL.
     */
    @GET
    Observable<JSONObject> get(@Url String url);

    /**
     * Generic JSON POST to any URL; the fixed header declares the body as JSON in UTF-8 whatever
     * body is passed.
     */
    @Headers("Content-Type: application/json; charset=UTF-8")
    @POST
    Observable<JSONObject> post(@Url String url, @Body RequestBody body);

    /**
     * Sends the same request as post, but the reply is converted into ResultBean instead of a
     * JSONObject.
     */
    @Headers("Content-Type: application/json; charset=UTF-8")
    @POST
    Observable<ResultBean> postRb(@Url String url, @Body RequestBody body);

    /**
     * GET to a caller-given URL; each map entry becomes a query parameter from its string value,
     * and Retrofit rejects null keys or values.
     */
    @GET
    Observable<JSONObject> getFillingCheck(@Url String url, @QueryMap Map<String, Object> body);

    /**
     * Same shape as getFillingCheck: a dynamic URL plus a query map.
     */
    @GET
    Observable<JSONObject> hebeiRegisterArchive(@Url String url, @QueryMap Map<String, Object> body);


    /**
     * Fixed-path POST; the JSON reply is returned as is.
     */
    @POST("fill/security")
    Observable<JSONObject> checkSubmit(@Body RequestBody body);

    /**
     * 气瓶照片上传
     */
    @POST("jd/tank/update/images")
    Observable<JSONObject> updateImages(@Body RequestBody body);

    /**
     * 查询二维码
     */
    @POST("jd/query/qrcode")
    Observable<JSONObject> queryQrCode(@Body RequestBody body);

    /**
     * This request and the Detail variant below are separate calls; any order between them is left
     * to the caller.
     */
    @POST("jd/v2/queryLastCheckRecord")
    Observable<JSONObject> queryLastCheckRecord(@Body RequestBody body);

    @POST("jd/v2/queryLastCheckRecordDetail")
    Observable<JSONObject> queryLastCheckRecordDetail(@Body RequestBody body);

    /**
     * Fixed-path POST under the v1 prefix, unlike most neighbouring v2 paths.
     */
    @POST("jd/v1/jiandang/barcode")
    Observable<JSONObject> commitBarcode(@Body RequestBody body);

    @POST("jd/v1/change/valvecode")
    Observable<JSONObject> rebindQRcode(@Body RequestBody body);

    @POST("jd/change/xpbmAndQrcode")
    Observable<JSONObject> rebindXpbmAndQrcode(@Body RequestBody body);

    @POST("jd/v1/binding/medium")
    Observable<JSONObject> bindBarcode(@Body RequestBody body);

    @POST("jd/v2/bindTankQrcode")
    Observable<JSONObject> bindTankQrcode(@Body RequestBody body);

    @POST("jd/v1/unbinding/medium")
    Observable<JSONObject> unBindBarcode(@Body RequestBody body);

    @POST("jd/query/readableMedium")
    Observable<JSONObject> queryReadableMedium(@Body RequestBody body);

    @POST("jd/v1/change/rfidcode")
    Observable<JSONObject> commitForModify(@Body RequestBody body);

    /**
     * Dynamic-URL POST that, unlike post, adds no Content-Type header of its own.
     */
    @POST
    Observable<JSONObject> sendGunControl(@Url String url, @Body RequestBody body);

    /**
     * 送检
     */
    @POST("jd/v2/gasTankToInspection")
    Observable<JSONObject> sjCommit(@Body RequestBody body);

    /**
     * 批量送检
     */
    @POST("jd/v2/gasTankToInspection/batch")
    Observable<JSONObject> sjBatchCommit(@Body RequestBody body);

    /**
     * Fixed-path POST; any paging or filtering must be carried in the body.
     */
    @POST("jd/v1/checkout/records/list")
    Observable<JSONObject> recordList(@Body RequestBody body);

    @POST("jd/v2/queryExistCheckRecord")
    Observable<JSONObject> queryExistCheckRecord(@Body RequestBody body);

    /**
     * 查询气瓶信息
     */
    @POST("jd/v2/queryGasTank")
    Observable<JSONObject> queryGasTank(@Body RequestBody body);

    @POST("jd/v2/gasTankInspectionBack")
    Observable<JSONObject> commitJHData(@Body RequestBody body);

    /**
     * 提交维修
     */
    @POST("jd/v2/gasTankToRepair")
    Observable<JSONObject> sendToRepair(@Body RequestBody body);

    /**
     * 维修回厂
     */
    @POST("jd/v2/gasTankRepairBack")
    Observable<JSONObject> repairBack(@Body RequestBody body);

    /**
     * 根据钢瓶编码更新气瓶信息
     */
    @POST("jd/v2/updateGasTankInfoByGpbm")
    Observable<JSONObject> updateGasTankInfoByGpbm(@Body RequestBody body);

    /**
     * 查询跟踪信息
     */
    @POST("jd/v2/queryGasTankTrace")
    Observable<JSONObject> queryGasTankTrace(@Body RequestBody body);

    /**
     * 通过钢瓶编码模糊查询跟踪信息
     */
    @POST("jd/v2/queryGasTankTraceGpbmLike")
    Observable<JSONObject> queryGasTankTraceGpbmLike(@Body RequestBody body);

    /**
     * 通过钢瓶编码模糊查询气瓶
     */
    @POST("jd/v2/queryGasTankGpbmLike")
    Observable<JSONObject> queryGasTankGpbmLike(@Body RequestBody body);

    /**
     * 通过芯片编码查询跟踪信息
     */
    @POST("jd/v2/queryGasTankXpbmChipTraceInfo")
    Observable<JSONObject> queryGasTankXpbmChipTraceInfo(@Body RequestBody body);

    /**
     * GET counterpart of postRb, converting the reply into ResultBean.
     */
    @GET
    Observable<ResultBean> getRb(@Url String url);

    /**
     * The map, though named images, is sent as ordinary query parameters on a GET.
     */
    @GET
    Observable<JSONObject> queryChiptrace(@Url String url, @QueryMap Map<String, Object> images);

    /**
     * 按参数查询跟踪列表
     */
    @POST("jd/v2/queryTraceListByParam")
    Observable<ResultBean> queryTraceListByParam(@Body RequestBody body);

    /**
     * 回流罐查询信息
     */
    @POST("jd/v2/queryRefluxTank")
    Observable<JSONObject> queryRefluxTank(@Body RequestBody body);

    @POST("jd/v2/delOneRefluxTank")
    Observable<JSONObject> delOneRefluxTank(@Body RequestBody body);

    /**
     * Dynamic-URL POST with the same form as sendGunControl.
     */
    @POST
    Observable<JSONObject> uploadData(@Url String url, @Body RequestBody body);

    @POST("jd/refluxTank/update/images")
    Observable<JSONObject> updateRefluxTankImages(@Body RequestBody body);

    /**
     * Fixed-path POST under the same prefix as the valve query and update calls.
     */
    @POST("y6valve/factory/update")
    Observable<JSONObject> factoryUpdate(@Body RequestBody body);

    /**
     * 获取版本信息
     */
    @POST("app/release/v1/download/info")
    Observable<JSONObject> requestUpdateData(@Body RequestBody body);
}
