/*
 * Lets an operator look up gas cylinders by a typed code or a scanned RFID chip, pick one from a
 * list, and submit it to a chosen check station. Lookups go through queryGasTank, which fills the
 * shared mTankInList by way of queryRecordInfo. That list backs the adapter, and its isSelected
 * flags mark the entry that submitData hands to sjCommit. A per-row details callback asks the
 * server for the chip trace type and writes it back into the same row. A running sent count shown
 * in totalTv is read from SPUtil in onCreate and written back in onPause.
 */
package com.syvorio.gastank.pda.activity.v33703

import android.content.res.Configuration
import android.os.Bundle
import android.text.method.TransformationMethod
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ClickUtils
import com.syvorio.gastank.pda.GpztType
import com.syvorio.gastank.pda.R
import com.syvorio.gastank.pda.api.ApiRetrofit
import com.syvorio.gastank.pda.api.RxApiManager
import com.syvorio.gastank.pda.base.DLHEnvironment
import com.syvorio.gastank.pda.base.PDABaseActivity
import com.syvorio.gastank.pda.common.RegExpValidator
import com.syvorio.gastank.pda.databinding.ActivitySendToCheckStationBinding
import com.syvorio.gastank.pda.exception.ServerException
import com.syvorio.gastank.pda.factory.model.CloudPlatformType
import com.syvorio.gastank.pda.models.JCZInfo
import com.syvorio.gastank.pda.models.TankIn
import com.syvorio.gastank.pda.util.AllCapTransformationMethod
import com.syvorio.gastank.pda.util.ObjectUtil
import com.syvorio.gastank.pda.util.SPUtil
import com.syvorio.gastank.pda.util.StringUtil
import com.syvorio.gastank.pda.util.ToastUtils
import com.syvorio.gastank.pda.util.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 送检
 */
class SendToCheckStationActivity : PDABaseActivity() {
    /**
     * Created in onCreate before any query can run; every query and reply path calls
     * notifyDataSetChanged on it after changing mTankInList.
     */
    private lateinit var mAdapter: TankInAdapter
    /**
     * Shared result list: queryGasTank empties it first, queryRecordInfo appends to it, and
     * sjCallback empties it after codes 0 and 3.
     */
    private val mTankInList: ArrayList<TankIn> = ArrayList()
    /**
     * Assigned in onCreate and set back to null in onDestroy; every other member reaches the views
     * through it with !!.
     */
    private var binding: ActivitySendToCheckStationBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySendToCheckStationBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // The station picker gets the JCZ data and mirrors its choice into stationTv; getJczInfo
        // later reads the choice back.
        val jczData = DLHEnvironment.getJCZData()
        binding!!.checkStationBtn.setDateSource(jczData)
        binding!!.checkStationBtn.setRelatedText(binding!!.stationTv)

        // 将硬键盘标记为隐藏
        resources.configuration.hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_YES
        // Row callbacks pass both position and item, so a trace reply can later confirm that the
        // row still holds the same object.
        mAdapter = TankInAdapter(mContext, mTankInList)
        mAdapter.setOnToDetailsCallback(object : TankInAdapter.OnToDetailsCallback {
            override fun onToDetails(position: Int, item: TankIn) {
                queryGasTankXpbmChipTraceInfo(position, item)
            }
        })
        binding!!.dataLv.adapter = mAdapter
        // Single selection: every flag is cleared and only the tapped row is set. Tapping row 2 of
        // 3 leaves only row 2 selected.
        binding!!.dataLv.setOnItemClickListener { parent, view, position, id ->
            for (tmp in mTankInList) {
                tmp.isSelected = false
            }
            mTankInList[position].isSelected = true
            mAdapter.notifyDataSetChanged()
        }

        // 获取送检数
        val sjStr =
            SPUtil.getString(mContext, "SJ_STR", "0")
        binding!!.totalTv.text = sjStr

        // Only changes how the input is shown; the query button upper-cases the text itself with
        // the configuration locale, so the shown and sent codes match.
        binding!!.gpbhEt.transformationMethod =
            AllCapTransformationMethod() as TransformationMethod
        binding!!.clearBtn.setOnClickListener {
            // Hands -1 to gTotalCount for the count view; a successful submit hands 1.
            gTotalCount(binding!!.totalTv, -1)
        }
        // Debounced so that rapid taps send one query.
        ClickUtils.applyGlobalDebouncing(binding!!.queryBtn) { view ->
            val gpbm = binding!!.gpbhEt.text.toString().uppercase(resources.configuration.locale)
            // Length is checked before the pattern; "AB12" (4 chars) stops here with a toast and
            // the repeat sound.
            if (gpbm.length < 6) {
                ToastUtils.showShortToast("气瓶编码最少输入6")
                playRepeatSound()
                return@applyGlobalDebouncing
            }

            if (RegExpValidator.isGpbm(gpbm)) {
                // A typed code is sent as gpbmLike, the fuzzy match; the exact gpbm and xpbm
                // arguments are left null.
                queryGasTank(gpbm, null, null)
            } else {
                ToastUtils.showShortToast(R.string.enter_available_No)
                playRepeatSound()
            }
        }
        binding!!.submitBtn.setOnClickListener { v: View? -> submitData() }
    }

    /**
     * Saves the count on every pause so the next onCreate can restore it.
     */
    public override fun onPause() {
        super.onPause()
        // 保持送检数
        SPUtil.put(
            this,
            "SJ_STR",
            binding!!.totalTv.text.toString()
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * 查询气瓶信息
     *
     * @param gpbmLike 如果有传入气瓶编码, 使用模糊查询
     */
    private fun queryGasTank(gpbmLike: String?, gpbm: String?, xpbm: String?) {
        // Old results are dropped before the request is sent, so they are gone even if it fails.
        mTankInList.clear()
        mAdapter.notifyDataSetChanged()
        val options: MutableMap<String, Any> = HashMap()
        options["gpzt"] = 0
        options["token"] = DLHEnvironment.getCurrentUser(mContext).token!!
        options["tenantCode"] = DLHEnvironment.getCurrentUser(mContext).tenantCode!!
        // gpbmLike takes precedence. Only without it can gpbm and xpbm be sent, possibly together,
        // and xpbm sets its highlight with false.
        if (!StringUtil.isEmpty(gpbmLike)) {
            options["gpbmLike"] = gpbmLike!!
            mAdapter.setWordHighLight(true, gpbmLike)
        } else {
            if (!StringUtil.isEmpty(gpbm)) {
                options["gpbm"] = gpbm!!
                mAdapter.setWordHighLight(true, gpbm)
            }
            if (!StringUtil.isEmpty(xpbm)) {
                options["xpbm"] = xpbm!!
                mAdapter.setWordHighLight(false, xpbm)
            }
        }
        // Cancelling the request stored under this key keeps an older reply from filling the list
        // after a newer query.
        RxApiManager.get().cancel("queryGasTank")
        showProgress(mContext.getString(R.string.loading))
        val disposable = ApiRetrofit.getInstance().queryGasTankLike(options)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe({ jsonObject: JSONObject ->
                cancelProgress()
                // Replies pass checkNullError before their errorcode is read.
                if (checkNullError(jsonObject)) {
                    queryRecordInfo(jsonObject)
                }
            }) { throwable: Throwable -> serverError(throwable) }
        RxApiManager.get().add("queryGasTank", disposable)
    }

    private fun queryRecordInfo(jsonObject: JSONObject) {
        // 0 carries one object, 1 means no match, 2 carries an array, and any other code is shown
        // as not found.
        val errorCode = jsonObject.getIntValue("errorcode")
        when (errorCode) {
            0 -> {
                val optJSONObject =
                    jsonObject.getJSONObject("data")
                val tankIn = JSON.parseObject(
                    optJSONObject.toJSONString(),
                    TankIn::class.java
                )

                // 历程状态为0才是对的
                if (tankIn.gpzt == null || tankIn.gpzt != GpztType.STATUS_OK.value) {
                    startTipsDialog("温馨提示", "没有符合的数据")
                    return
                }
                // A single hit is preselected, so Submit works without a tap.
                tankIn.isSelected = true
                mTankInList.add(tankIn)
                mAdapter.notifyDataSetChanged()
                playOkSound()
            }

            1 -> {
                startTipsDialog("温馨提示", "没有符合的数据")
            }

            2 -> {
                val s = jsonObject.getString("data")
                val datas: List<TankIn> = JSON.parseArray(s, TankIn::class.java)

                // 过滤一遍数据
                for (entity in datas) {
                    // Example: three records with statuses OK, another value and null; only the
                    // first is added.
                    if (entity.gpzt == null || entity.gpzt != GpztType.STATUS_OK.value) {
                        continue
                    }
                    mTankInList.add(entity)
                }
                if (mTankInList.size == 0) {
                    startTipsDialog("温馨提示", "没有符合的数据")
                    return
                }
                // Auto-selection happens only when exactly one record passes; with two or more,
                // the user must tap one.
                if (mTankInList.size == 1) {
                    mTankInList[0].isSelected = true
                }
                mAdapter.notifyDataSetChanged()
                playOkSound()
            }

            else -> {
                serverError(ServerException(getString(R.string.not_found)))
            }
        }
    }

    private fun toDetails(item: TankIn) {
    }

    /**
     * 获取当前选中的检测站
     *
     * 只需要名称和编码
     */
    private fun getJczInfo(): JCZInfo? {
        // A null from selectItem means no station is chosen, and sjCommit then leaves out the
        // station fields.
        if (binding!!.checkStationBtn.selectItem() == null) {
            return null
        }
        return binding!!.checkStationBtn.selectItem() as JCZInfo
    }

    private val selectedTankIn: TankIn?
        /**
         * 获取当前选中的气瓶信息
         */
        private get() {
            // Returns the first entry flagged selected; the item click handler keeps at most one
            // flagged.
            for (entity in mTankInList) {
                if (entity.isSelected) {
                    return entity
                }
            }
            return null
        }

    private fun submitData() {
        // A call that counts as a fast double click is ignored with no message.
        if (!Utils.isFastDoubleClick()) {
            if (mTankInList.size == 0) {
                ToastUtils.showShortToast("请先查档")
                playWarnSound()
                return
            }
            val mTankIn = selectedTankIn
            if (mTankIn == null) {
                ToastUtils.showShortToast("请选择需要送检的气瓶")
                playWarnSound()
                return
            }
            sjCommit(mTankIn)
        }
    }

    private fun sjCommit(mTankIn: TankIn) {
        val orgCode = DLHEnvironment.getCurrentUser(this).tenantCode
        val options: MutableMap<String, Any> = HashMap()
        options["token"] = DLHEnvironment.getCurrentUser(this).token
        options["tenantCode"] = orgCode
        val jczInfo = getJczInfo()
        // With no station chosen, checkStation and testUnitName are left out of the request.
        if (jczInfo != null) {
            options["checkStation"] = jczInfo.code
            options["testUnitName"] = jczInfo.name
        }

        // Both codes of the chosen cylinder are sent.
        options["gpbm"] = mTankIn.gpbm
        options["xpbm"] = mTankIn.xpbm

        showProgress(this, getString(R.string.loading))
        // Cancels the previous submit under this key before sending a new one.
        RxApiManager.get().cancel("SjCommit")
        val disposable = ApiRetrofit.getInstance().sjCommit(true, options)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe({ jsonObject: JSONObject ->
                cancelProgress()
                if (checkNullError(jsonObject)) {
                    sjCallback(jsonObject)
                }
            }) { throwable: Throwable ->
                serverError(
                    throwable
                )
            }
        RxApiManager.get().add("SjCommit", disposable)
    }

    private fun sjCallback(json: JSONObject) {
        val errorCode = json.getIntValue("errorcode")
        when (errorCode) {
            0 -> {
                playOkSound()
                // On success the count rises by one, and the list and input are cleared for the
                // next cylinder.
                gTotalCount(binding!!.totalTv, 1)
                ToastUtils.showShortToast(R.string.sent_to_check_success)
                mTankInList.clear()
                mAdapter.notifyDataSetChanged()
                binding!!.gpbhEt.setText("")
            }

            // Code 2 leaves the list and input as they are and shows nothing.
            2 -> {}
            // Code 3 drops the list and shows the already-registered message.
            3 -> {
                mTankInList.clear()
                mAdapter.notifyDataSetChanged()
                ToastUtils.showShortToast(R.string.is_already_registered)
            }

            else -> {
                // Any other code shows the server's own msg text.
                serverError(ServerException(json.getString("msg")))
            }
        }
    }

    override fun cloudPlatformListener(type: CloudPlatformType) {
        // Without RFID data the user is told to read again, and nothing is queried.
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.read_again)
            playRepeatSound()
            return
        }
        // The chip serial is sent as an exact xpbm and not as a fuzzy gpbm.
        queryGasTank(null, null, rfidInfo!!.chipsn)
    }

    /**
     * 根据xpbm获取充装流转卡类型
     */
    private fun queryGasTankXpbmChipTraceInfo(position: Int, item: TankIn) {
        val options: MutableMap<String, Any> = HashMap()

        options["token"] = DLHEnvironment.getCurrentUser(mContext).token!!
        options["tenantCode"] = DLHEnvironment.getCurrentUser(mContext).tenantCode!!
        options["xpbm"] = item.xpbm
        // Earlier trace requests are cancelled, so only the latest row's reply is applied.
        showProgress("正在查询")
        RxApiManager.get().cancel("queryGasTankXpbmChipTraceInfo")
        val disposable = ApiRetrofit.getInstance().queryGasTankXpbmChipTraceInfo(options)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe({ jsonObject: JSONObject ->
                cancelProgress()
                // Identity check: if the list was cleared or reloaded while the request ran,
                // getOrNull(position) returns null or a different object, and the reply is
                // dropped.
                if (checkNullError(jsonObject) && mTankInList.getOrNull(position) === item) {
                    queryTraceInfo(position, jsonObject)
                }
            }) { throwable: Throwable -> serverError(throwable) }
        RxApiManager.get().add("queryGasTankXpbmChipTraceInfo", disposable)
    }

    private fun queryTraceInfo(position: Int, jsonObject: JSONObject) {
        val errorCode = jsonObject.getIntValue("errorcode")
        when (errorCode) {
            0 -> {
                // A missing type name is stored as an empty string.
                var chipType = jsonObject.getJSONObject("data").getString("chipTraceTypeName")
                if (chipType == null) {
                    chipType = ""
                }
                // The position is in range here because the caller checked it against the current
                // list.
                mTankInList[position].chipTraceTypeName = chipType
                mAdapter.notifyDataSetChanged()
            }

            // Codes 1 and 2 both only show the no-match tip and leave the row unchanged.
            1 -> {
                startTipsDialog("温馨提示", "没有符合的数据")
            }

            2 -> {
                startTipsDialog("温馨提示", "没有符合的数据")
            }

            else -> {
                serverError(ServerException(getString(R.string.not_found)))
            }
        }
    }
}
