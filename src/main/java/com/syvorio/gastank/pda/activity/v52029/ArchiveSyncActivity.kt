/*
 * Lets an operator look up a gas cylinder's archive record and push it to a chosen sync site. The
 * record can be found by a typed cylinder code, a typed or scanned chip code, or an RFID read. At
 * start the activity loads the list of sync organizations and reselects the one last saved in the
 * "user_info" preferences. Every lookup path runs through queryRecordData, which refuses to run
 * until a site is selected. queryRecordInfo then checks the result against scrapping and
 * inspection dates, and syncData submits only records that pass, raising a persisted success
 * counter. Requests are registered with RxApiManager under fixed keys and cancelled in onDestroy.
 */
package com.syvorio.gastank.pda.activity.v52029

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ClickUtils
import com.syvorio.gastank.pda.R
import com.syvorio.gastank.pda.api.ApiRetrofit
import com.syvorio.gastank.pda.api.RxApiManager
import com.syvorio.gastank.pda.base.DLHEnvironment
import com.syvorio.gastank.pda.base.OkhttpRequestHelper
import com.syvorio.gastank.pda.base.PDABaseActivity
import com.syvorio.gastank.pda.controls.MessageBox
import com.syvorio.gastank.pda.databinding.ActivityArchiveSyncBinding
import com.syvorio.gastank.pda.entity.GasOrg
import com.syvorio.gastank.pda.exception.ExceptionHandle
import com.syvorio.gastank.pda.factory.model.CloudPlatformType
import com.syvorio.gastank.pda.huawei.ScanQrcodeIntentIntegrator
import com.syvorio.gastank.pda.models.ResultBean
import com.syvorio.gastank.pda.models.SXInfo
import com.syvorio.gastank.pda.models.TankIn
import com.syvorio.gastank.pda.util.AllCapTransformationMethod
import com.syvorio.gastank.pda.util.Convert
import com.syvorio.gastank.pda.util.ObjectUtil
import com.syvorio.gastank.pda.util.SPUtil
import com.syvorio.gastank.pda.util.StringUtil
import com.syvorio.gastank.pda.util.ToastUtils
import com.syvorio.gastank.pda.util.Utils
import com.huawei.hms.ml.scan.HmsScan
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ArchiveSyncActivity : PDABaseActivity() {
    private val TAG: String = "ArchiveSyncActivity"
    private var binding: ActivityArchiveSyncBinding? = null
    /**
     * Mirrors the "archive_sync_count" preference. setArchiveSyncCount keeps it, the stored value
     * and the on-screen label in step.
     */
    private var archiveSyncCount = 0
    private lateinit var userInfoSp: SharedPreferences
    /**
     * Action tag attached to the scan request, so onActivityResult can recognize this scan's
     * result by the same value.
     */
    private val SCAN_TANK_QRCODE = "scan_xpbm"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityArchiveSyncBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        userInfoSp = getSharedPreferences("user_info", Context.MODE_PRIVATE)
        archiveSyncCount = SPUtil.getInt(this, "archive_sync_count", 0)
        binding!!.syncCountTv.text = archiveSyncCount.toString()
        binding!!.bmEt.transformationMethod = AllCapTransformationMethod()
        setPrefix(binding!!.bmEt)
        // Cylinder-code mode always shows the query button. Chip-code mode shows the scan button
        // only while the field is empty, the same rule the text watcher below reapplies after
        // every edit.
        binding!!.codeTypeRb.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.gpbmRb -> {
                    binding!!.bmEt.hint = "请输入钢瓶编码"
                    binding!!.queryBtn.visibility = View.VISIBLE
                    binding!!.scanBarcodeBtn.visibility = View.GONE
                }
                R.id.xpbmRb -> {
                    binding!!.bmEt.hint = "请输入/扫描芯片编码"
                    if (TextUtils.isEmpty(binding!!.bmEt.text)) {
                        binding!!.queryBtn.visibility = View.GONE
                        binding!!.scanBarcodeBtn.visibility = View.VISIBLE
                    } else {
                        binding!!.queryBtn.visibility = View.VISIBLE
                        binding!!.scanBarcodeBtn.visibility = View.GONE
                    }
                }
                else -> {}
            }
        }
        binding!!.bmEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Only chip-code mode swaps the buttons; in cylinder-code mode they stay as the
                // radio listener left them.
                if (binding!!.xpbmRb.isChecked) {
                    if (TextUtils.isEmpty(binding!!.bmEt.text)) {
                        binding!!.queryBtn.visibility = View.GONE
                        binding!!.scanBarcodeBtn.visibility = View.VISIBLE
                    } else {
                        binding!!.queryBtn.visibility = View.VISIBLE
                        binding!!.scanBarcodeBtn.visibility = View.GONE
                    }
                }
            }
        })
        // Resets both the persisted counter and its label to zero.
        binding!!.clearBtn.setOnClickListener { setArchiveSyncCount(0) }
        binding!!.queryBtn.setOnClickListener { manualAddition() }
        binding!!.syncSiteJbtn.setRelatedText(binding!!.syncSiteNameTv)
        // Saves the chosen site's orgCode under "yz_sync_org", so the next site-list load can
        // reselect it. The local val shadows the field of the same name.
        binding!!.syncSiteJbtn.setOnItemClickListener { display ->
            val siteInfo = syncSiteInfo
            val userInfoSp = userInfoSp
            if (siteInfo != null && !ObjectUtil.isNullOrEmpty(userInfoSp)) {
                userInfoSp.edit()?.putString("yz_sync_org", siteInfo.orgCode)?.apply()
            }
        }
        // Debounced, so rapid taps don't open several scanner screens.
        ClickUtils.applyGlobalDebouncing(binding!!.scanBarcodeBtn) {
            ScanQrcodeIntentIntegrator(this).setScanTypes(HmsScan.QRCODE_SCAN_TYPE).setAction(SCAN_TANK_QRCODE).initiateScan()
        }
        // Until this load succeeds and an item is selected, syncSiteInfo is null and every lookup
        // is rejected.
        queryLpgtanksyacOrg()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results the integrator recognizes are handled. Empty scanned content gives a toast
        // and the repeat sound, and stops.
        val result2 = ScanQrcodeIntentIntegrator.parseActivityResult2(requestCode, resultCode, data)
        if (result2 != null) {
            if (TextUtils.isEmpty(result2.contents)) {
                ToastUtils.showShortToast("请扫描正确的编码")
                playRepeatSound()
                return
            }
            if (SCAN_TANK_QRCODE == result2.action) {
                // Scanned content is passed through getQrcodeInfo and queried as a chip code,
                // never as a cylinder code.
                queryRecordData(null, getQrcodeInfo(result2.contents))
            }
        }
    }

    /**
     * Single place that changes the counter, so the field, the preference and the label can't
     * drift apart.
     */
    private fun setArchiveSyncCount(count: Int) {
        archiveSyncCount = count
        SPUtil.put(this, "archive_sync_count", count)
        binding!!.syncCountTv.text = count.toString()
    }

    private fun queryLpgtanksyacOrg() {
        showProgress(getString(R.string.loading))
        val d = ApiRetrofit.getInstance().queryLpgtanksyacOrg()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle<ResultBean>())
            .subscribe({ bean: ResultBean ->
                cancelProgress()
                // Exceptions thrown inside the success consumer are passed by RxJava to the error
                // consumer below. An error flag or an empty list therefore shows the same retry
                // box as a network failure.
                if (bean.isHasErrors) {
                    throw ExceptionHandle.DLHException(bean.message)
                }
                val arrays = JSON.parseArray(bean.data.toString(), GasOrg::class.java)
                if (arrays == null || arrays.size == 0) {
                    throw ExceptionHandle.DLHException("无档案同步机构")
                }
                binding!!.syncSiteJbtn.setDateSource(arrays)
                // Index 0 is selected as the default first. A non-empty saved "yz_sync_org" value
                // then overrides it.
                binding!!.syncSiteJbtn.setCheckedIndex(0)
                if (!ObjectUtil.isNullOrEmpty(userInfoSp)) {
                    val yz_sync_org = userInfoSp.getString("yz_sync_org", null)
                    if (!StringUtil.isEmpty(yz_sync_org)) {
                        binding!!.syncSiteJbtn.setCheckedValue(yz_sync_org)
                    }
                }
            }, { throwable: Throwable ->
                cancelProgress()
                // The box can't be dismissed: cancel closes the activity, and retry calls this
                // method again from the start.
                messageBox.setBoxCancelable(false)
                    .setOnMiddleButtonClickListener(
                        "取消"
                    ) { box: MessageBox, view: View -> finish() }
                    .setOnLastButtonClickListener(
                        "重试"
                    ) { box: MessageBox, view: View -> queryLpgtanksyacOrg() }
                    .show(MessageBox.MessageType.What, "提示", ExceptionHandle.handleException(throwable).message)
            })
        RxApiManager.get().add("queryLpgtanksyacOrg", d)
    }

    /**
     * Null when nothing is selected. Otherwise the item is cast to GasOrg, which holds because the
     * data source is set from a GasOrg list.
     */
    private val syncSiteInfo: GasOrg?
        private get() = if (binding!!.syncSiteJbtn.selectItem() == null) null else binding!!.syncSiteJbtn.selectItem() as GasOrg

    override fun onPause() {
        super.onPause()
    }

    //手动补录
    private fun manualAddition() {
        // Ignores a repeated tap. The trimmed text goes to queryRecordData as the cylinder code or
        // as the chip code, depending on the checked radio button; exactly one argument is
        // non-null.
        if (Utils.isFastDoubleClick()) return
        val code = binding!!.bmEt.text.toString().trim()
        if (binding!!.gpbmRb.isChecked) {
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShortToast("请输入钢瓶编码")
                return
            }
            queryRecordData(code, null)
        } else if (binding!!.xpbmRb.isChecked) {
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShortToast("请输入芯片编码")
                return
            }
            queryRecordData(null, code)
        }
    }

    /**
     * pdaOrNfc, unicode and bluetoothReader each hide the code-type selector and force
     * cylinder-code mode, so typed input is always queried as gpbm. Only the hint differs.
     */
    override fun pdaOrNfc() {
        binding!!.codeTypeRb.visibility = View.GONE
        binding!!.gpbmRb.isChecked = true
        binding!!.bmEt.hint = "输入钢瓶编码"
    }

    override fun unicode() {
        binding!!.codeTypeRb.visibility = View.GONE
        binding!!.gpbmRb.isChecked = true
        binding!!.bmEt.hint = "输入统一编码"
    }


    override fun bluetoothReader() {
        binding!!.codeTypeRb.visibility = View.GONE
        binding!!.gpbmRb.isChecked = true
        binding!!.bmEt.hint = "输入钢瓶编码"
        // The bluetooth reader mode also shows the chip-reading row.
        binding!!.readChipLl.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
        // Cancels pending work under the same keys the requests were registered with.
        RxApiManager.get().cancel("queryLpgtanksyacOrg")
        RxApiManager.get().cancel("queryRecordData")
        RxApiManager.get().cancel("syncData")
    }

    /**
     * Clears the input and queries by the read chip serial. Unlike pdaAndNfcListener, it does no
     * ownership or archive check first.
     */
    override fun cloudPlatformListener(type: CloudPlatformType) {
        binding!!.bmEt.setText("")
        //请重新读取
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.read_again)
            return
        }
        queryRecordData(null, rfidInfo!!.chipsn)
    }

    override fun pdaAndNfcListener() {
        binding!!.bmEt.setText("")
        val userCode = DLHEnvironment.getCurrentUser(this).authorizationCode
        //请重新读取
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.read_again)
            playRepeatSound()
            return
        }
        // The read passes if the chip's user code is empty or matches the current user's
        // authorization code, ignoring case. Otherwise the chip needs a non-empty transfer state
        // and a transfer target code that matches. Example: chip "A", user "B", no transfer state
        // → mismatch toast and warning sound.
        if (!userCode.equals(
                rfidInfo!!.usercode,
                ignoreCase = true
            ) && !StringUtil.isEmpty(rfidInfo!!.usercode)
        ) {
            if (TextUtils.isEmpty(rfidInfo!!.transferState)) {
                //您所在的企业和芯片所属单位不匹配，请更换企业后再进行操作
                ToastUtils.showShortToast(R.string.operation_enterprise_mismatching)
                playWarnSound()
                return
            }
            if (!userCode.equals(rfidInfo!!.transferYhbm, ignoreCase = true)) {
                //您所在的企业和芯片所属单位不匹配，请更换企业后再进行操作
                ToastUtils.showShortToast(R.string.operation_enterprise_mismatching)
                playWarnSound()
                return
            }
        }
        // An empty mfcode is treated as "no archive", so no request is sent.
        if (StringUtil.isEmpty(rfidInfo!!.mfcode)) {
            //档案不存在
            ToastUtils.showShortToast(R.string.no_files)
            playRepeatSound()
        } else {
            queryRecordData(null, rfidInfo!!.chipsn)
        }
    }

    //档案查询
    private fun queryRecordData(gpbm: String?, xpbm: String?) {
        // Every lookup path passes through here, so a missing site blocks scans, RFID reads and
        // typed codes alike.
        if (syncSiteInfo == null) {
            ToastUtils.showShortToast("请先选择同步站点")
            return
        }
        // A null response is dropped with no message.
        OkhttpRequestHelper.queryRecordData(this, gpbm, xpbm) { jsonObject ->
            if (jsonObject != null) {
                queryRecordInfo(jsonObject)
            }
        }
    }

    //处理档案查询结果
    private fun queryRecordInfo(jsonObject: JSONObject) {
        // errorcode 0 means one record, 1 means no archive, 2 means several cylinders match, and
        // anything else is reported as not found.
        when (jsonObject.getIntValue("errorcode")) {
            0 -> {
                val tankObject = jsonObject.getJSONObject("data")
                val tankin = JSON.parseObject(tankObject.toJSONString(), TankIn::class.java)
                // Dates are compared as yyyyMMdd integers, so numeric order matches calendar
                // order.
                val curTime = Convert.toInt(Convert.dateFormat(curDate, "yyyyMMdd"))
                //需要报废
                if (!ObjectUtil.isNullOrEmpty(tankin.synx) && !ObjectUtil.isNullOrEmpty(tankin.scrq)) {
                    val scTime = Convert.toInt(Convert.dateFormat(tankin.scrq, "yyyyMMdd"))
                    // Adding years × 10000 moves only the year digits. Example: scrq 20100315 with
                    // synx "8" gives 20180315; on 20240101 that is earlier, so the scrapping
                    // dialog shows and sync stops.
                    if (scTime + tankin.synx.toInt() * 10000 < curTime) {
                        startTipsDialog(getString(R.string.reminder), getString(R.string.need_be_scrapped))
                        return
                    }
                }
                //需要检验
                if (!ObjectUtil.isNullOrEmpty(tankin.xcjysj)) {
                    val xcjyTime = Convert.toInt(Convert.dateFormat(tankin.xcjysj, "yyyyMMdd"))
                    // An inspection date before today stops the sync.
                    if (xcjyTime < curTime) {
                        val tenantCode = mUserInfo!!.tenantCode
                        // For this one tenant code, the dialog is suppressed when the remark is
                        // one of the three scrap-related values, ignoring case. The sync still
                        // stops in both branches.
                        if ("44011" == tenantCode) {
                            //需要检验，备注为超期未报废、临近报废或报废时不提示，均不同步
                            if (!"超期未报废".equals(tankin.remarks, ignoreCase = true) && !"临近报废".equals(tankin.remarks, ignoreCase = true) && !"报废".equals(tankin.remarks, ignoreCase = true)) {
                                startTipsDialog(getString(R.string.reminder), getString(R.string.need_be_inspected))
                            }
                            return
                        } else {
                            startTipsDialog(getString(R.string.reminder), getString(R.string.need_be_inspected))
                            return
                        }
                    }
                }
                // The summary is shown as HTML. The "dataall" object, not "data", is what gets
                // submitted.
                binding!!.msgTv.text = Html.fromHtml(getRecordByTankInfo(tankin))
                val dataall = jsonObject.getJSONObject("dataall")
                syncData(dataall)
            }
            1 -> startTipsDialog("钢瓶档案不存在，无法同步")
            2 -> {
                // The candidate list is rebuilt from scratch. Each SXInfo stores the chip code
                // and, in scrq, a formatted manufacturer-and-date label for display.
                scarpList.clear()
                val dalist = jsonObject.getJSONArray("data")
                for (i in 0 until dalist.size) {
                    val sxInfo = SXInfo()
                    val keyVals = dalist.getJSONObject(i)
                    val scrq = keyVals.getString("scrq")
                    val xpbm1 = keyVals.getString("xpbm")
                    val sccj1 = keyVals.getString("sccj")
                    DLHEnvironment.getSCCJInfoBycode(sccj1)
                    val bottleBusinessName = keyVals.getString("bottleBusinessName")
                    val sccjAndScrq = String.format("%s：%s  %s：%s", getString(R.string.cj), bottleBusinessName, getString(R.string.dates), scrq)
                    sxInfo.scrq = sccjAndScrq
                    sxInfo.xpbm = xpbm1
                    scarpList.add(sxInfo)
                }
                ToastUtils.showShortToast(R.string.choose_duplicate_cylinders)
                // The chosen candidate's codes go back into queryRecordData, so the pick faces the
                // same site, scrapping and inspection checks.
                showPopupWindow(binding!!.bmEt) { position, gpbm, xpbm ->
                    queryRecordData(
                        gpbm,
                        xpbm
                    )
                }
            }
            else -> startTipsDialog(getString(R.string.not_found))
        }
    }


    //同步数据
    private fun syncData(data: JSONObject) {
        // Writes the token and the target station's orgCode into the passed object itself, then
        // sends it.
        val syncSite = syncSiteInfo!!
        data.put("token", DLHEnvironment.getCurrentUser(this).token)
        data.put("targetStation", syncSite.orgCode)
        showProgress("正在提交")
        // Unlike the site load, this request isn't lifecycle-bound; it is cancelled only through
        // its "syncData" key in onDestroy.
        val d = ApiRetrofit.getInstance().gasTankSyncTo52013(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ jsonObject: JSONObject ->
                cancelProgress()
                //同步成功数量加一
                if (jsonObject.getIntValue("errorcode") == 0) {
                    ToastUtils.showShortToast("档案同步成功")
                    // On success the counter is raised and persisted, and the input is cleared for
                    // the next cylinder. Failures show the server's msg with the warning sound.
                    setArchiveSyncCount(++archiveSyncCount)
                    playOkSound()
                    binding!!.bmEt.setText("")
                } else {
                    playWarnSound()
                    ToastUtils.showShortToast(jsonObject.getString("msg"))
                }
            }, { throwable: Throwable ->
                cancelProgress()
                ToastUtils.showShortToast(ExceptionHandle.handleException(throwable).message)
            })
        RxApiManager.get().add("syncData", d)
    }
}
