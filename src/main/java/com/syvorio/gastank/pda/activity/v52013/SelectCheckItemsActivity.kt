/*
 * Loads inspection check items from the server, narrows them to the current inspection type and
 * the user's station, shows each group as a CBCheckItem, and submits the combined result for the
 * scanned bottles. onCreate reads the bottle data and inspection type from the extras, then
 * getData fills czjcList and setViewCheckItem turns it into views held in baseCheckItems.
 * totalCheckNumber keeps the "checked / total" counter in step with those views. submit validates
 * the views and builds the result and bottle strings, and checkSubmit posts them with the history
 * code that getData saved in SPUtil, so a submit only gets through after the load has built views.
 */
package com.syvorio.gastank.pda.activity.v52013

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.syvorio.gastank.pda.R
import com.syvorio.gastank.pda.activity.v52013.view.BaseCheckItem
import com.syvorio.gastank.pda.activity.v52013.view.CBCheckItem
import com.syvorio.gastank.pda.api.ApiRetrofit
import com.syvorio.gastank.pda.api.RxApiManager
import com.syvorio.gastank.pda.base.AbstractBaseActivity
import com.syvorio.gastank.pda.base.App
import com.syvorio.gastank.pda.base.DLHEnvironment
import com.syvorio.gastank.pda.common.Constants
import com.syvorio.gastank.pda.databinding.ActivitySelectCheckItemsBinding
import com.syvorio.gastank.pda.exception.ExceptionHandle
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum
import com.syvorio.gastank.pda.interfacepack.CheckCallback
import com.syvorio.gastank.pda.models.FillingCheckItemDetailInfo
import com.syvorio.gastank.pda.models.FillingCheckItemInfo
import com.syvorio.gastank.pda.models.RefillCheckUserEntity
import com.syvorio.gastank.pda.util.DialogUtil
import com.syvorio.gastank.pda.util.NumberUtils
import com.syvorio.gastank.pda.util.ObjectUtil
import com.syvorio.gastank.pda.util.SPUtil
import com.syvorio.gastank.pda.util.StringUtil
import com.syvorio.gastank.pda.util.ToastUtils
import com.syvorio.gastank.pda.util.rxutil.RxLogUtils
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SelectCheckItemsActivity : AbstractBaseActivity() {
    private var TAG = "SelectCheckItemsActivity"
    private lateinit var binding: ActivitySelectCheckItemsBinding
    private var bottleGgxh: String? = null
    private var chipsnList: ArrayList<String>? = null
    private var totalNum = 0
    /**
     * Stays BEFOR when the activity is started without extras.
     */
    private var mFillingInspectionType: FillingInspectionType = FillingInspectionType.BEFOR
    /**
     * Sent as the before or after status in checkSubmit, whatever the individual item results are.
     */
    private val checkStatus = Constants.CHECK_QUALIFIED
    /**
     * Groups left after filtering, each with at least one detail; rebuilt on every getData.
     */
    private val czjcList: MutableList<FillingCheckItemInfo> = ArrayList()
    /**
     * Item views in display order; read by the counter, by allCheck and by submit.
     */
    private val baseCheckItems: MutableList<BaseCheckItem> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectCheckItemsBinding.inflate(layoutInflater)
        setContentView(binding!!.getRoot())
        intent.extras?.let {
            bottleGgxh = it.getString("bottleGgxh")
            chipsnList = it.getStringArrayList("chipsnList")
            // The stored int is mapped to an enum, and a null result throws at !!, so callers must
            // pass a type the enum knows.
            mFillingInspectionType = FillingInspectionType.getScanBottleBillType(
                it.getInt(
                    "FillingInspectionType"
                )
            )!!
        }
        binding.titleTv.setText(mFillingInspectionType!!.getName())
        binding.submitBtn.setOnClickListener { _ ->
            submit()
        }
        getData()
        binding.allCheckBtn.setOnClickListener { _ ->
            allCheck()
        }
    }

    /**
     * Asks every view to check all its options, then refreshes the counter once for the whole
     * batch.
     */
    private fun allCheck() {
        for (mBaseCheckItem in baseCheckItems) {
            mBaseCheckItem!!.allCheck()
        }
        totalCheckNumber()
    }

    /**
     * Sums options and checked options across all views. For example, views with 3 and 2 options
     * and 1 and 2 checked show "3 / 5".
     */
    private fun totalCheckNumber() {
        var total = 0
        var checkNumber = 0
        for (mBaseCheckItem in baseCheckItems) {
            total += mBaseCheckItem!!.optionalCount
            checkNumber += mBaseCheckItem.checkedCount
        }
        binding.numTv.text = String.format("%s / %s", checkNumber, total)
    }

    private fun getData() {
        val orgCode: String = DLHEnvironment.getCurrentUser(this).tenantCode
        val options: HashMap<String, Any> = HashMap(8)
        options["corpCode"] = DLHEnvironment.getCurrentUser(this).tenantCode
        options["pdaCode"] = DLHEnvironment.getCurrentUser(this).authorizationCode

        showProgress(this, getString(R.string.loading))
        // Because of subscribeOn, the flatMap body runs on an io thread and fills czjcList there;
        // the main-thread subscriber reads the list only after the stream emits.
        ApiRetrofit.getInstance().initialCZJC(orgCode, options)
            .flatMap { jsonObject: JSONObject ->
                if (!ObjectUtil.isNullOrEmpty(jsonObject)) {
                    val data = jsonObject.getJSONArray("data").toJSONString()
                    val fciList = JSONArray.parseArray(data, FillingCheckItemInfo::class.java)
                    czjcList.clear()
                    val czjcListTemp: MutableList<FillingCheckItemInfo> = java.util.ArrayList()
                    for (fillingCheckItemInfo in fciList) {
                        if (fillingCheckItemInfo.itemType == mFillingInspectionType.getType()) {
                            // Copies the details by a JSON round trip, so the original list can be
                            // cleared and refilled from the copy without changing the list being
                            // read.
                            val jsonStr: String = JSON.toJSONString(fillingCheckItemInfo.detailList)
                            val detailListCopy: List<FillingCheckItemDetailInfo> = JSON.parseArray(
                                jsonStr, FillingCheckItemDetailInfo::class.java
                            )
                            fillingCheckItemInfo.detailList!!.clear()
                            czjcListTemp.add(fillingCheckItemInfo)
                            for (mDetailInfo in detailListCopy) {
                                // Details of check type 2 are kept only when getDetailConfigInfo
                                // finds a config for the user's station. Details of every other
                                // type are kept as they are.
                                if (mDetailInfo.itemCheckType == 2) {
                                    val mDetailConfigInfo: FillingCheckItemDetailConfigInfo? =
                                        getDetailConfigInfo(mDetailInfo)
                                    if (mDetailConfigInfo != null) {
                                        fillingCheckItemInfo.detailList!!.add(mDetailInfo)
                                    }
                                } else {
                                    fillingCheckItemInfo.detailList!!.add(mDetailInfo)
                                }
                            }
                        }
                    }
                    // Drops matching groups whose details were all filtered out, so no empty group
                    // gets a view.
                    for (fillingCheckItemInfo in czjcListTemp) {
                        if (fillingCheckItemInfo.detailList!!.size > 0) czjcList.add(
                            fillingCheckItemInfo
                        )
                    }
                    // The response's "message" value is saved as the check history code, and
                    // checkSubmit reads it back from SPUtil.
                    val code = jsonObject.getString("message")
                    SPUtil.put(this@SelectCheckItemsActivity, "checkHistoryCode", code)
                }
                // Emits true even for an empty response, so the subscriber still hides the
                // progress dialog and renders whatever czjcList holds.
                Observable.just(true)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this
                    )
                )
            )
            .subscribe({ b: Boolean ->
                cancelProgress()
                setViewCheckItem(czjcList)
            }) { e: Throwable ->
                cancelProgress()
                RxLogUtils.e(TAG, "解析失败", e)
                val message = ExceptionHandle.handleException(e).message
                ToastUtils.showShortToast("$message")
            }
    }

    /**
     * Returns the first config whose orgCode equals the current user's org code, or null when none
     * matches or the list is empty.
     */
    private fun getDetailConfigInfo(mDetailInfo: FillingCheckItemDetailInfo): FillingCheckItemDetailConfigInfo? {
        val userOrgCode = DLHEnvironment.getCurrentUserInfo(context).userOrgCode
        RxLogUtils.d(TAG, "建档工所属气站编号:$userOrgCode")
        for (configInfo in mDetailInfo.detailConfigList) {
            if (configInfo.orgCode == userOrgCode) {
                return configInfo
            }
        }
        return null
    }

    /**
     * Shows the first user's name and hands the whole list to the selector button; an empty list
     * leaves the views unchanged.
     */
    private fun setCheckUser(checkUserList: List<RefillCheckUserEntity?>) {
        if (!checkUserList.isEmpty()) {
            val refillCheckUserEntity = checkUserList[0]
            binding.checkUserTv.text = refillCheckUserEntity!!.userName
            binding.checkUserBtn.setDateSource(checkUserList)
            binding.checkUserBtn.setRelatedText(binding.checkUserTv)
        }
    }

    fun num2Word(d: Int): String {
        // Appends "、" to the Chinese numeral that NumberUtils returns for d.
        val str = NumberUtils.toChinese(d, false) + "、"
        return str
    }

    private fun setViewCheckItem(fciList: List<FillingCheckItemInfo>) {
        // Clears the layout before adding views, so each group's view appears once on screen.
        binding.checkinfoLl.removeAllViews()
        for ((index, item) in fciList.withIndex()) {
            val mCheckItem = CBCheckItem(mContext)
            mCheckItem.setBottleGgxh(bottleGgxh)
            // The list index is passed along with each group.
            mCheckItem.setGascheckItem(index, item)
            // Any choice change in a view refreshes the shared counter.
            mCheckItem.mOnChooseChangeCallBack = BaseCheckItem.OnChooseChangeCallBack {
                totalCheckNumber()
            }
            binding.checkinfoLl.addView(mCheckItem)
            baseCheckItems.add(mCheckItem)
        }
        // With no groups, submitting is hidden and the user is told, by dialog and sound, to
        // contact the administrator.
        if (baseCheckItems.size <= 0) {
            binding.submitBtn.setVisibility(View.GONE)
            DialogUtil.startTipsDialog(
                this,
                getString(R.string.abnormal_remind),
                "检查项为空，请联系管理员"
            )
            playWarnSound()
        } else {
            totalCheckNumber()
        }
    }

    private fun submit() {
        // Blocks a submit made before the load has produced any views.
        if (ObjectUtil.isNullOrEmpty(baseCheckItems)) {
            this.playWarnSound()
            ToastUtils.showShortToast(R.string.data_is_incomplete)
            return
        }
        val sb = StringBuilder()
        for (item in baseCheckItems) {
            // The first view that is not legal stops the submit with only a warning sound and no
            // toast.
            if (!item!!.isLegal) {
                this.playWarnSound()
                return
            }
            // Non-empty state strings are joined with commas. For example, "a_0" and "b_1" give
            // "a_0,b_1".
            if (!TextUtils.isEmpty(item.getCheckedStateStr())) {
                if (!TextUtils.isEmpty(sb)) {
                    sb.append(",")
                }
                sb.append(item.getCheckedStateStr())
            }
        }
        //得到全部检查项的结果状态
        val sign = sb.toString()
        // The joined string must contain "_1" at least once. "a_0,b_1" passes, while "a_0,b_0" or
        // an empty string is reported as incomplete.
        if (StringUtil.isEmpty(sign) || sign.indexOf("_1") == -1) {
            this.playWarnSound()
            ToastUtils.showShortToast(R.string.data_is_incomplete)
            return
        }

        //得到检查气瓶的编码
        val xpbms = StringBuffer()
        // Joins the bottle chip numbers with commas, so ["A","B"] gives "A,B".
        for (chips in chipsnList!!) {
            if (xpbms.length > 0) {
                xpbms.append(",")
            }
            xpbms.append(chips)
        }
        // The action is the inspection type's number as text, which checkSubmit compares with "1".
        checkSubmit(
            mFillingInspectionType.getType().toString(),
            xpbms.toString(),
            sign,
            checkStatus,
            CheckCallback {
                // Runs only on errorcode 0: marks the result for closing and finishes the
                // activity.
                this@SelectCheckItemsActivity.setResult(AbstractBaseActivity.Activity_Result_CLOSE)
                this@SelectCheckItemsActivity.finish()
            })
    }

    /**
     * 提交检瓶结果
     *
     * @param action        1，为充装前检查;2,为充装后检查;
     */
    fun checkSubmit(
        action: String, xpbms: String,
        checkItem: String, checkStatus: Int, checkCallback: CheckCallback
    ) {
        // Reads the code that getData stored under "checkHistoryCode".
        val code = SPUtil.getString(this, "checkHistoryCode")
        val options: HashMap<String, Any> = HashMap(8)
        options["token"] = DLHEnvironment.getCurrentUser(this).token
        options["action"] = action
        options["xpbm"] = xpbms
        options["checkItem"] = checkItem
        options["checkHistoryCode"] = code
        // Adds unifiedCode 0 only when the app's file model is the UNICODE type.
        if (App.getFileModel() == EstablishArchivesModelEnum.UNICODE.getType()) {
            options["unifiedCode"] = 0
        }
        // Action "1" sends the status as beforeCheckStatus. Every other action sends it as
        // afterCheckStatus.
        if ("1" == action) {
            options["beforeCheckStatus"] = checkStatus
        } else {
            options["afterCheckStatus"] = checkStatus
        }

        showProgress(this, getString(R.string.loading))
        // Cancels any earlier submit still registered under this key; the new request is
        // registered under the same key after subscribing.
        RxApiManager.get().cancel("CHECKSUBMIT")
        val disposable = ApiRetrofit.getInstance().checkSubmit(options)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe({ jsonObject ->
                cancelProgress()
                // The response is handled only when checkNullError accepts it.
                if (checkNullError(jsonObject)) {
                    // Code 0 plays the OK sound and runs the callback, 3 plays one warning, and 99
                    // plays two. Other codes play no sound.
                    when (jsonObject.getIntValue("errorcode")) {
                        0 -> {
                            this@SelectCheckItemsActivity.playOkSound()
                            checkCallback.success()
                        }

                        3 -> {
                            this@SelectCheckItemsActivity.playWarnSound()
                        }

                        99 -> {
                            this@SelectCheckItemsActivity.playWarnSound()
                            this@SelectCheckItemsActivity.playWarnSound()
                        }
                    }
                    // The server's message is shown for every code that gets past checkNullError,
                    // including success.
                    ToastUtils.showShortToast(jsonObject.getString("msg"))
                }
            }) { e ->
                serverError(e)
            }
        RxApiManager.get().add("CHECKSUBMIT", disposable)
    }
}
