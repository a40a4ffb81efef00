/*
 * Records a gas cylinder's return from inspection. The user picks an inspection date and looks up
 * the cylinder by cylinder code, label code or an RFID chip read. They select one matching record,
 * adjust the computed next-inspection and scrap dates, and submit. Lookups and the submit go
 * through ApiRetrofit as Rx requests, each registered in RxApiManager under a fixed tag, and
 * lookup results fill mTankInList, which backs TankInAdapter. The isGpCheckBack flag, toggled by a
 * checkbox, decides whether the submit binds a newly entered label or keeps the record's own
 * label. NextInspectionDate is recomputed whenever the selection or the inspection date changes,
 * and the two date buttons whose texts are submitted show its results.
 */
package com.syvorio.gastank.pda.activity.v33703

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView.OnItemClickListener
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ClickUtils.applyGlobalDebouncing
import com.syvorio.gastank.pda.GpztType
import com.syvorio.gastank.pda.R
import com.syvorio.gastank.pda.api.ApiRetrofit
import com.syvorio.gastank.pda.api.RxApiManager
import com.syvorio.gastank.pda.base.App
import com.syvorio.gastank.pda.base.DLHEnvironment
import com.syvorio.gastank.pda.base.PDABaseActivity
import com.syvorio.gastank.pda.common.Constants
import com.syvorio.gastank.pda.common.DateTime
import com.syvorio.gastank.pda.common.JDate
import com.syvorio.gastank.pda.common.RegExpValidator
import com.syvorio.gastank.pda.databinding.ActivityCheckStationBackBinding
import com.syvorio.gastank.pda.exception.ServerException
import com.syvorio.gastank.pda.factory.model.CloudPlatformType
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum
import com.syvorio.gastank.pda.models.TankIn
import com.syvorio.gastank.pda.util.DateUtils
import com.syvorio.gastank.pda.util.NextInspectionDate
import com.syvorio.gastank.pda.util.ObjectUtil
import com.syvorio.gastank.pda.util.SPUtil
import com.syvorio.gastank.pda.util.StringUtil
import com.syvorio.gastank.pda.util.ToastUtils
import com.syvorio.gastank.pda.util.Utils
import com.syvorio.gastank.pda.view.date.CustomDatePicker
import com.syvorio.gastank.pda.view.date.DatePickerDialogFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

import org.apache.commons.lang3.StringUtils

/**
 * Screen state lives in view texts: the inspection date in dateBtn, the next-inspection and scrap
 * dates in their buttons, and the chosen record as the selected item of mTankInList.
 */
class CheckStationBackActivity : PDABaseActivity() {
    private var binding: ActivityCheckStationBackBinding? = null
    /**
     * Cleared before every lookup, on each mode switch and after a successful submit, so it only
     * ever holds the results of the latest lookup.
     */
    private val mTankInList: MutableList<TankIn> = ArrayList()
    private var mAdapter: TankInAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            ActivityCheckStationBackBinding.inflate(layoutInflater)
        setContentView(binding!!.getRoot())
        nextInspectionDate = NextInspectionDate()
        // The counter text is restored from SPUtil with "0" as default and written back in
        // onPause, so it survives leaving the screen.
        val jhStr: String = SPUtil.getString(this, "JH_STR", "0")
        binding!!.totalTv.setText(jhStr)
        mAdapter = TankInAdapter(mContext, mTankInList)
        // The adapter's details callback fetches the trace type for that row's label instead of
        // opening a new screen.
        mAdapter!!.setOnToDetailsCallback(object : TankInAdapter.OnToDetailsCallback {
            override fun onToDetails(position: Int, item: TankIn) {
                queryGasTankXpbmChipTraceInfo(position, item)
            }
        })
        binding!!.dataLv.setAdapter(mAdapter)
        // Clearing every flag before setting the tapped one keeps a single selection, which the
        // selectedTankIn getter relies on when it returns the first selected item.
        binding!!.dataLv.onItemClickListener =
            OnItemClickListener { parent, view, position, id ->
                for (item in mTankInList) {
                    item.isSelected = false
                }
                mTankInList[position].isSelected = true
                mAdapter!!.notifyDataSetChanged()
                selectedTankIn()
            }
        // The clear button passes -1 to gTotalCount, while a successful submit passes 1.
        binding!!.clearBtn.setOnClickListener { v -> gTotalCount(binding!!.totalTv, -1) }
        // Checked means the cylinder-code lookup row is shown and the submit sends a new label.
        // Unchecked means lookup by label only. Either way the old results are dropped, because a
        // record found in one mode is not valid for the other.
        binding!!.replaceLabelCb.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                gpCheckBackView()
            } else {
                chipCheckBackView()
            }
        }
        applyGlobalDebouncing(binding!!.dateBtn) { selectInspectionDate(binding!!.dateBtn) }
        applyGlobalDebouncing(
            binding!!.nextInspectDateBtn
        ) {
            // All three guards are needed before the picker can open, because its range runs from
            // the inspection date to the computed next date. That computed date is only non-null
            // after compute has run for a selected record.
            val checkDateStr: CharSequence = binding!!.dateBtn.getText()
            if (checkDateStr.length == 0) {
                ToastUtils.showShortToast("请选择检验日期日期")
                return@applyGlobalDebouncing
            }
            if (mTankInList.size == 0) {
                ToastUtils.showShortToast("请选先查档")
                playWarnSound()
                return@applyGlobalDebouncing
            }
            if (nextInspectionDate!!.getNextInspectDate() == null) {
                ToastUtils.showShortToast("请选检回气瓶")
                playWarnSound()
                return@applyGlobalDebouncing
            }
            // Resets the button to the computed date first, so the picker opens on it even if the
            // user had already picked something else.
            binding!!.nextInspectDateBtn.text = nextInspectionDate!!.nextInspectDateStr
            selectNextCheckDate(
                binding!!.nextInspectDateBtn, binding!!.dateBtn.text.toString(),
                nextInspectionDate!!.nextInspectDateStr
            )
        }

        // The scrap picker is bounded by the production time and a date derived from production
        // time plus 12 years. A cylinder produced in year N gets a maximum in year N+12, passed
        // through date2StrBeforeDay. With no production time the button only shows the stored
        // scrap text and no picker opens.
        applyGlobalDebouncing(binding!!.scrapDateBtn) {
            binding!!.scrapDateBtn.setText(nextInspectionDate!!.getScrapDateStr())
            if (nextInspectionDate!!.getScsj() == null) return@applyGlobalDebouncing
            val scrqCalendar = Calendar.getInstance()
            scrqCalendar.time = nextInspectionDate!!.getScsj()
            scrqCalendar.add(Calendar.YEAR, 12)
            selectScrapCheckDate(
                binding!!.scrapDateBtn, nextInspectionDate!!.getScsjStr(),
                DateUtils.date2StrBeforeDay(scrqCalendar.time, "yyyy-MM-dd")
            )
        }
        // The inspection date is required first because selectedTankIn parses it to compute the
        // dates once a result arrives.
        applyGlobalDebouncing(binding!!.queryArchiveByGpbmBtn) {
            val jydt: String = binding!!.dateBtn.text.toString()
            if (StringUtils.isBlank(jydt)) {
                ToastUtils.showShortToast("请选择检验日期")
                playWarnSound()
                return@applyGlobalDebouncing
            }
            // Upper-casing uses the device locale before the length and pattern checks. The code
            // is then sent as a partial match (gpbmLike), not an exact one.
            var gpbm: String = binding!!.gpbmEt.text.toString()
            gpbm = gpbm.uppercase(resources.configuration.locale)
            if (gpbm.length < 6) {
                ToastUtils.showShortToast("气瓶编码最少输入6")
                playRepeatSound()
                return@applyGlobalDebouncing
            }
            if (RegExpValidator.isGpbm(gpbm)) {
                queryGasTank(
                    gpbm, null, null
                )
            } else {
                ToastUtils.showShortToast(R.string.enter_available_No)
                playRepeatSound()
            }
        }
        // Label lookup needs the same inspection-date precondition. The label text is checked
        // against the ceramic-label pattern and sent as an exact xpbm match.
        applyGlobalDebouncing(binding!!.queryArchiveByXpbmBtn) {
            val jydt: String = binding!!.dateBtn.text.toString()
            if (StringUtils.isBlank(jydt)) {
                ToastUtils.showShortToast("请选择检验日期")
                playWarnSound()
                return@applyGlobalDebouncing
            }
            val xpbm: String = binding!!.xpbmEt.text.toString()
            if (RegExpValidator.isCeramicLabel(xpbm)) {
                queryGasTank(null, null, xpbm)
            } else {
                ToastUtils.showShortToast(R.string.enter_available_No)
                playRepeatSound()
            }
        }
        applyGlobalDebouncing(binding!!.checkBackBtn) { submitData() }
    }

    /**
     * Persists whatever the counter shows, including changes from the clear button.
     */
    override fun onPause() {
        super.onPause()
        SPUtil.put(this, "JH_STR", binding!!.totalTv.text.toString())
    }

    /**
     * Parses the inspection date from dateBtn and feeds it, with the record's production date and
     * service life (synx), into NextInspectionDate. It then shows both results and reveals the
     * date panel. It does nothing when no row is selected, for example when several results
     * arrived and none was picked yet.
     */
    private fun selectedTankIn() {
        val tankIn: TankIn? = selectedTankIn
        if (tankIn != null) {
            val jdDate: JDate =
                DateTime.parse(binding!!.dateBtn.text.toString(), "yyyy-MM-dd")
            nextInspectionDate!!.compute(tankIn.scrq, jdDate.calendar.time, tankIn.synx)
            binding!!.nextInspectDateBtn.text = nextInspectionDate!!.nextInspectDateStr
            binding!!.scrapDateBtn.text = nextInspectionDate!!.scrapDateStr
            binding!!.dateLl.visibility = View.VISIBLE
        }
    }

    /**
     * Dropping the binding here means any later access through binding!! would throw. The Rx
     * chains are composed with bindToLifecycle.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    private fun gpCheckBackView() {
        isGpCheckBack = true
        binding!!.gpbmLL.visibility = View.VISIBLE
        binding!!.queryArchiveByXpbmBtn.visibility = View.GONE
        mTankInList.clear()
        mAdapter!!.notifyDataSetChanged()
    }

    private fun chipCheckBackView() {
        isGpCheckBack = false
        binding!!.gpbmLL.visibility = View.GONE
        binding!!.queryArchiveByXpbmBtn.visibility = View.VISIBLE
        mTankInList.clear()
        mAdapter!!.notifyDataSetChanged()
    }

    /**
     * False until the checkbox is first checked, which matches the label-lookup layout set by
     * chipCheckBackView.
     */
    private var isGpCheckBack = false
    /**
     * The picker's maximum is the current time, so no future inspection date can be chosen. The
     * chosen parts are joined without zero padding and parsed back with the "yyyy-MM-dd" pattern.
     * A new inspection date recomputes both derived dates for the selected record at once.
     */
    private fun selectInspectionDate(view: TextView) {
        val datePickerDialogFragment = DatePickerDialogFragment()
        datePickerDialogFragment.setMaxDate(System.currentTimeMillis())
        datePickerDialogFragment.setOnDateChooseListener { year, month, day ->
            view.text = String.format("%s-%s-%s", year, month, day)
            val tankIn =
                selectedTankIn
            if (tankIn != null) {
                nextInspectionDate!!.compute(tankIn.scrq, DateTime.parse(view.text.toString(), "yyyy-MM-dd").calendar.time, tankIn.synx)
                binding!!.nextInspectDateBtn.text = nextInspectionDate!!.nextInspectDateStr
                binding!!.scrapDateBtn.text = nextInspectionDate!!.scrapDateStr
            }
        }
        datePickerDialogFragment.show(supportFragmentManager, "DatePickerDialogFragment")
    }

    /**
     * The picker only allows dates between minDate and maxDate, both in "yyyy-MM-dd". It writes
     * the chosen text straight into the button, and that text is what commitJHData later parses.
     */
    private fun selectNextCheckDate(view: TextView, minDate: String, maxDate: String) {
        val customDatePicker = CustomDatePicker(this, { text -> view.text = text }, minDate, maxDate, "yyyy-MM-dd")
        customDatePicker.showSpecificTime(false)
        customDatePicker.setIsLoop(false)
        customDatePicker.show(view.text.toString())
    }

    /**
     * Same picker setup as selectNextCheckDate, bounded by production time and the 12-year limit
     * computed by the caller.
     */
    private fun selectScrapCheckDate(view: TextView, minDate: String, maxDate: String) {
        val customDatePicker = CustomDatePicker(this, { text -> view.text = text }, minDate, maxDate, "yyyy-MM-dd")
        customDatePicker.showSpecificTime(false)
        customDatePicker.setIsLoop(false)
        customDatePicker.show(view.text.toString())
    }

    /**
     * Created in onCreate, so it is non-null for every handler below.
     */
    private var nextInspectionDate: NextInspectionDate? = null
    /**
     * Only one key family is sent. A non-empty gpbmLike wins, otherwise gpbm and/or xpbm are
     * added, and the adapter highlights whichever code was added last. The date panel is hidden
     * until a record is selected again.
     */
    private fun queryGasTank(gpbmLike: String?, gpbm: String?, xpbm: String?) {
        mTankInList.clear()
        mAdapter!!.notifyDataSetChanged()
        binding!!.dateLl.visibility = View.GONE
        val options: MutableMap<String, Any?> = HashMap()
        options["token"] = DLHEnvironment.getCurrentUser(mContext).getToken()
        options["tenantCode"] =  DLHEnvironment.getCurrentUser(mContext).getTenantCode()
        if (!StringUtil.isEmpty(gpbmLike)) {
            options["gpbmLike"] = gpbmLike!!
            mAdapter!!.setWordHighLight(true, gpbmLike)
        } else {
            if (!StringUtil.isEmpty(gpbm)) {
                options["gpbm"] = gpbm!!
                mAdapter!!.setWordHighLight(true, gpbm)
            }
            if (!StringUtil.isEmpty(xpbm)) {
                options["xpbm"] = xpbm!!
                mAdapter!!.setWordHighLight(false, xpbm)
            }
        }
        // Cancelling any earlier lookup under the same tag keeps a slow older response from
        // appending stale rows after this one cleared the list.
        RxApiManager.get().cancel("queryGasTank")
        showProgress(mContext.getString(R.string.loading))
        val disposable: Disposable = ApiRetrofit.getInstance().queryGasTankTraceLike(options)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose<JSONObject>(bindToLifecycle())
            .subscribe({ jsonObject: JSONObject ->
                cancelProgress()
                if (checkNullError(jsonObject)) {
                    queryRecordInfo(jsonObject)
                }
            }) { throwable: Throwable -> serverError(throwable) }
        RxApiManager.get().add("queryGasTank", disposable)
    }

    /**
     * The errorcode decides the shape of data. 0 is a single record object, 1 means no archive
     * exists, and 2 is an array of records. Only records whose gpzt equals the inspection status
     * are kept, so a found cylinder in another state gives the no-data dialog.
     */
    private fun queryRecordInfo(jsonObject: JSONObject) {
        when (jsonObject.getIntValue("errorcode")) {
            0 -> {
                val data = jsonObject.getJSONObject("data")
                val tankIn = JSON.parseObject(data.toJSONString(), TankIn::class.java)
                // A single match is selected at once, so its dates are computed and shown without
                // a tap.
                if (tankIn.gpzt == null || tankIn.gpzt != GpztType.STATUS_INSPECTION.value) {
                    startTipsDialog("温馨提示", "没有符合的数据")
                    return
                }
                tankIn.isSelected = true
                mTankInList.add(tankIn)
                mAdapter!!.notifyDataSetChanged()
                selectedTankIn()
                playOkSound()
            }
            1 -> startTipsDialog("温馨提示", "没有档案记录需建档")
            // With several records, those not in the inspection status are skipped.
            2 -> {
                val data = jsonObject.getString("data")
                val tankInlist = JSON.parseArray(data, TankIn::class.java)
                for (tankIn in tankInlist) {
                    if (tankIn.gpzt == null || tankIn.gpzt != GpztType.STATUS_INSPECTION.value) continue
                    mTankInList.add(tankIn)
                }
                // The emptiness check works only because queryGasTank cleared the list before the
                // request.
                if (mTankInList.size == 0) {
                    startTipsDialog("温馨提示", "没有符合的数据")
                    return
                }
                // 只有一个气瓶信息，设置为选中
                if (mTankInList.size == 1) mTankInList[0].isSelected = true
                mAdapter!!.notifyDataSetChanged()
                selectedTankIn()
                playOkSound()
            }
            else -> serverError(ServerException(getString(R.string.not_found)))
        }
    }


    /**
     * Serializes the record to JSON and passes it to TankInDetailsActivity as the "TankInStr"
     * extra.
     */
    private fun toDetails(item: TankIn) {
        val travelIntent = Intent(mContext, TankInDetailsActivity::class.java)
        travelIntent.putExtra("TankInStr", JSON.toJSONString(item))
        startActivity(travelIntent)
    }

    /**
     * Returns the first selected row, or null when the list is empty or nothing is selected.
     */
    private val selectedTankIn: TankIn?
        get() {
            for (item in mTankInList) {
                if (item.isSelected) return item
            }
            return null
        }

    /**
     * Checks run in a fixed order: inspection date, non-empty results, a selected record, a valid
     * new label in code mode, then the date rules. Each failure gives a toast and a sound and
     * stops before any request.
     */
    private fun submitData() {
        if (Utils.isFastDoubleClick()) return
        val jydt: String = binding!!.dateBtn.text.toString()
        if (StringUtils.isBlank(jydt)) {
            ToastUtils.showShortToast("请选择检验日期")
            playWarnSound()
            return
        }
        if (mTankInList.size == 0) {
            ToastUtils.showShortToast("请先查档")
            playWarnSound()
            return
        }
        val mTankIn: TankIn? = selectedTankIn
        if (mTankIn == null) {
            ToastUtils.showShortToast("请选择需要送检的气瓶")
            playWarnSound()
            return
        }
        // In code mode the label field holds the new label to bind, so it must match the
        // ceramic-label pattern. In label mode it already matched during lookup.
        if (isGpCheckBack) {
            val xpbm: String = binding!!.xpbmEt.text.toString()
            if (!RegExpValidator.isCeramicLabel(xpbm)) {
                ToastUtils.showShortToast("请输入有效气瓶标签")
                playRepeatSound()
                return
            }
        }
        if (!verifyValidDatData()) {
            playWarnSound()
            return
        }
        commitJHData(mTankIn)
    }

    /**
     * Builds the submit map from the selected record and the screen's date texts, parsing each
     * date with "yyyy-MM-dd". gpbm, ftbm and, in label mode, xpbm of the record are forced
     * non-null.
     */
    private fun commitJHData(mTankIn: TankIn) {
        val jdDate: Date =
            DateTime.parse(binding!!.dateBtn.text.toString(), "yyyy-MM-dd").calendar.time
        val options: MutableMap<String, Any> = HashMap()
        options["token"] = DLHEnvironment.getCurrentUser(this).getToken()
        options.put("tenantCode", DLHEnvironment.getCurrentUser(this).getTenantCode())
        options.put("gpbm",mTankIn.gpbm!!)
        // In code mode the record's current label, if any, goes as oldXPBM and the typed label as
        // xpbm. In label mode the record's own label is resent.
        if (isGpCheckBack) {
            if (!StringUtil.isEmpty(mTankIn.xpbm)) options["oldXPBM"] = mTankIn.xpbm!!
            options["xpbm"] = binding!!.xpbmEt.text.toString()
        } else {
            options["xpbm"]=mTankIn.xpbm!!
        }
        options["ftbm"]=mTankIn.ftbm!!
        // scjysj carries the inspection date from dateBtn.
        options["scjysj"] = jdDate
        // 普通阀门建档模式下附加 jdType
        if (App.getFileModel() == EstablishArchivesModelEnum.ORDINARY_VALVE.type)
            options["jdType"] = Constants.JD_ORDINARY_VALVE
        // 下次检验日期
        val xcjyDateStr: String = binding!!.nextInspectDateBtn.getText().toString()
        // Both derived dates are sent only when their button text is non-empty. Blank texts would
        // already have been rejected by verifyValidDatData.
        if (!TextUtils.isEmpty(xcjyDateStr)) {
            val xcjyDate: Date =
                DateTime.parse(xcjyDateStr, "yyyy-MM-dd").calendar.time
            options["xcjysj"] = xcjyDate
        }

        // 报废日期
        val scrapDateStr: String = binding!!.scrapDateBtn.getText().toString()
        if (!TextUtils.isEmpty(scrapDateStr)) {
            val scrapDate: Date =
                DateTime.parse(scrapDateStr, "yyyy-MM-dd").calendar.time
            options["scrapDate"] = scrapDate
        }
        showProgress(this, getString(R.string.loading))
        // Cancelling the earlier submit under the same tag lets only the latest submission's
        // response reach jhCallback.
        RxApiManager.get().cancel("CommitJHData")
        val disposable: Disposable = ApiRetrofit.getInstance().commitJHData(options)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose<JSONObject>(bindToLifecycle())
            .subscribe({ json: JSONObject ->
                cancelProgress()
                if (checkNullError(json)) {
                    jhCallback(json)
                }
            }) { throwable: Throwable -> serverError(throwable) }
        RxApiManager.get().add("CommitJHData", disposable)
    }

    /**
     * On errorcode 0 the counter goes up by one, and the list, label and code inputs, date buttons
     * and date panel are reset so the next cylinder starts from an empty screen. Any other code
     * shows the server's msg through serverError.
     */
    private fun jhCallback(json: JSONObject) {
        val errorCode = json.getIntValue("errorcode")
        if (errorCode == 0) {
            gTotalCount(binding!!.totalTv, 1)
            ToastUtils.showShortToast(R.string.register_success)
            playOkSound()
            mTankInList.clear()
            mAdapter!!.notifyDataSetChanged()
            binding!!.nextInspectDateBtn.text = ""
            binding!!.scrapDateBtn.text = ""
            binding!!.xpbmEt.setText("")
            binding!!.gpbmEt.setText("")
            binding!!.dateLl.visibility = View.GONE
        } else {
            serverError(ServerException(json.getString("msg")))
        }
    }

    /**
     * Requires both derived dates, then checks inspection ≤ next inspection ≤ scrap using
     * millisecond comparisons. Equal dates pass. A next-inspection date one day before the
     * inspection date is rejected with a toast, and so is a scrap date earlier than the
     * next-inspection date.
     */
    private fun verifyValidDatData(): Boolean {
        //下次检验日期不能为空
        if (StringUtils.isBlank(binding!!.nextInspectDateBtn.text.toString())) {
            ToastUtils.showShortToast("请选择下检日期")
            return false
        }
        //报废期不能为空
        if (StringUtils.isBlank(binding!!.scrapDateBtn.text.toString())) {
            ToastUtils.showShortToast("请选择报废日期")
            return false
        }
        if (StringUtils.isBlank(binding!!.nextInspectDateBtn.text.toString())) {
            return true
        }
        if (StringUtils.isBlank(binding!!.scrapDateBtn.text.toString())) {
            return true
        }

        //检验日期
        val checkDate = DateUtils.str2Date(binding!!.dateBtn.text.toString(), "yyyy-MM-dd")
        //下次检验日期
        val nextCheckDate = DateUtils.str2Date(binding!!.nextInspectDateBtn.text.toString(), "yyyy-MM-dd")
        //报废日期
        val scrapCheckDate = DateUtils.str2Date(binding!!.scrapDateBtn.text.toString(), "yyyy-MM-dd")

        //判断检验日期是否晚于下次检验日期
        if (checkDate.time > nextCheckDate.time) {
            ToastUtils.showShortToast("检验日期不能晚于下检日期")
            return false
        }
        //判断下次检验日期是否晚于报废日期
        if (nextCheckDate.time > scrapCheckDate.time) {
            ToastUtils.showShortToast("下检日期不能晚于报废日期")
            return false
        }
        return true
    }


    /**
     * Handles an RFID read from the base class. An empty rfidInfo asks for a new read, and the
     * inspection date must be set first.
     */
    override fun cloudPlatformListener(type: CloudPlatformType) {
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.read_again)
            playRepeatSound()
            return
        }
        //日期
        val jydt: String = binding!!.dateBtn.getText().toString()
        if (StringUtils.isBlank(jydt)) {
            ToastUtils.showShortToast("请选择检验日期")
            playWarnSound()
            return
        }
        // The chip serial always fills the label field. In label mode it starts a lookup by that
        // label at once. In code mode it only becomes the new label sent at submit.
        binding!!.xpbmEt.setText(rfidInfo.getChipsn())
        if (!isGpCheckBack) {
            queryGasTank(null, null, rfidInfo.chipsn)
        }
    }

    /**
     * Looks up the trace type for one row's label. Position and item are kept so the response can
     * be matched back to that row.
     */
    private fun queryGasTankXpbmChipTraceInfo(position: Int, item: TankIn) {
        val options: MutableMap<String, Any> = HashMap()
        options["token"] = DLHEnvironment.getCurrentUser(mContext).getToken()
        options["tenantCode"] =
            DLHEnvironment.getCurrentUser(mContext).getTenantCode()
        options.put("xpbm", item.xpbm!!)
        showProgress("正在查询")
        RxApiManager.get().cancel("queryGasTankXpbmChipTraceInfo")
        val disposable: Disposable = ApiRetrofit.getInstance().queryGasTankXpbmChipTraceInfo(options)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose<JSONObject>(bindToLifecycle())
            .subscribe({ jsonObject: JSONObject ->
                cancelProgress()
                // The identity check drops the response if the list was cleared or replaced since
                // the request, so the trace type never lands on another cylinder's row.
                if (checkNullError(jsonObject) && mTankInList.getOrNull(position) === item) {
                    queryTraceInfo(position, jsonObject)
                }
            }) { throwable: Throwable -> serverError(throwable) }
        RxApiManager.get().add("queryGasTankXpbmChipTraceInfo", disposable)
    }

    private fun queryTraceInfo(position: Int, jsonObject: JSONObject) {
        when (jsonObject.getIntValue("errorcode")) {
            0 -> {
                val data = jsonObject.getJSONObject("data")
                //追溯类型
                val chipTraceTypeName = data.getString("chipTraceTypeName")
                // A missing chipTraceTypeName is stored as an empty string. The row is skipped if
                // it vanished.
                mTankInList.getOrNull(position)?.chipTraceTypeName = chipTraceTypeName ?: ""
                mAdapter!!.notifyDataSetChanged()
            }
            // Codes 1 and 2 both show the same no-data dialog, and the row stays unchanged.
            1 -> startTipsDialog("温馨提示", "没有符合的数据")
            2 -> startTipsDialog("温馨提示", "没有符合的数据")
            else -> serverError(ServerException(getString(R.string.not_found)))
        }
    }
}
