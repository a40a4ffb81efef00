/*
 * Screen that looks up a gas cylinder's record and binds a scanned http(s) QR code to it. A record
 * can be looked up four ways: a typed cylinder number, a PDA/NFC chip read, a cloud RFID read or a
 * Bluetooth reader message. Every lookup ends in queryRecordInfo, which stores the record in
 * tankIn and warns if the cylinder is due for scrapping or inspection. The bind button needs
 * tankIn and a QR value, and sends the request through bindTankQrcode; on success it clears
 * tankIn, so each bind needs a fresh lookup. A running total shown in tvTotal is saved to SPUtil
 * in onPause and restored in onCreate.
 */
package com.syvorio.gastank.pda.activity

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.syvorio.gastank.pda.R
import com.syvorio.gastank.pda.api.ApiRetrofit
import com.syvorio.gastank.pda.api.RxApiManager
import com.syvorio.gastank.pda.base.App
import com.syvorio.gastank.pda.base.DLHEnvironment
import com.syvorio.gastank.pda.base.OkhttpRequestHelper
import com.syvorio.gastank.pda.base.PDABaseActivity
import com.syvorio.gastank.pda.common.RegExpValidator
import com.syvorio.gastank.pda.databinding.ActivityBindGasCylinderQrcodeBinding
import com.syvorio.gastank.pda.exception.ServerException
import com.syvorio.gastank.pda.factory.blue.BlueReaderTools
import com.syvorio.gastank.pda.factory.model.CloudPlatformType
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum
import com.syvorio.gastank.pda.huawei.ScanQrcodeIntentIntegrator
import com.syvorio.gastank.pda.interfacepack.IBlueReaderListener
import com.syvorio.gastank.pda.models.RFIDInfo
import com.syvorio.gastank.pda.models.TankIn
import com.syvorio.gastank.pda.util.AllCapTransformationMethod
import com.syvorio.gastank.pda.util.Convert
import com.syvorio.gastank.pda.util.ObjectUtil
import com.syvorio.gastank.pda.util.SPUtil
import com.syvorio.gastank.pda.util.StringUtil
import com.syvorio.gastank.pda.util.ToastUtils
import com.syvorio.gastank.pda.util.rxutil.RxActivityUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 *  绑定气瓶二维码
 */
class BindGasCylinderQrcodeActivity : PDABaseActivity() {

    /**
     * Set only by queryRecordInfo on errorcode 0 and reset to null after a successful bind; the
     * bind button refuses to proceed while it is null or empty.
     */
    private var tankIn: TankIn? = null
    /**
     * Assigned in onCreate; any override that touches binding before then would throw.
     */
    private lateinit var  binding: ActivityBindGasCylinderQrcodeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =  ActivityBindGasCylinderQrcodeBinding.inflate(layoutInflater)
        val view: View = binding.root
        setContentView(view)

        if (isScan){
            binding.btnBarcode.visibility = View.GONE
        }

        // Restores the total saved by onPause under the same key; an empty stored value is shown
        // as "0".
        var bbStr = SPUtil.getString(mContext, "BindGasCylinderQrcode")
        if ("" == bbStr) {
            bbStr = "0"
        }
        binding.tvTotal.text = bbStr

        binding.etGpbh.transformationMethod = AllCapTransformationMethod()
        setPrefix(binding.etGpbh)

        binding.tvMsg.movementMethod = ScrollingMovementMethod.getInstance()

        binding.btnGpcheck.setOnClickListener {
            val gpbh = binding.etGpbh.text.toString()
            // AllCapTransformationMethod only changes how the field is displayed, not its text, so
            // the value is uppercased here before the regex check and the lookup.
            val gpbm: String = gpbh.uppercase(resources.configuration.locale)
            if (RegExpValidator.isGpbm(gpbm)) {
                binding.tvMsg.text = ""
                // A typed lookup passes no chip serial; the reply goes to queryRecordInfo like
                // every other lookup path.
                OkhttpRequestHelper.queryRecordData(this, gpbm, null) { queryRecordInfo(it) }
            } else {
                ToastUtils.showShortToast(R.string.enter_available_No)
                playRepeatSound()
            }
        }

        binding.btnBarcode.setOnClickListener {
            ScanQrcodeIntentIntegrator(this).initiateScan()
        }

        binding.btnClear.setOnClickListener {
            // The clear button passes -1 to gTotalCount, while a successful bind passes 1.
            gTotalCount(binding.tvTotal, -1)
        }

        binding.btnBinding.setOnClickListener {
            if (ObjectUtil.isNullOrEmpty(tankIn)) {
                ToastUtils.showShortToast(R.string.no_information)
                return@setOnClickListener
            }
            val bz = binding.etQrcode.text.toString()
            if (bz.startsWith("https://") || bz.startsWith("http://")) {
                bindTankQrcode(bz)
            } else {
                ToastUtils.showShortToast("请扫描合法的气瓶二维码")
            }
        }

        binding.chipQueryBtn.setOnClickListener {
            // isBluetoothReaderModel returns true only in Bluetooth reader mode without a
            // connection, after it has already opened DeviceListActivity, so the chip query is
            // skipped in that case.
            if (!isBluetoothReaderModel()) {
                BlueReaderTools.queryChip(false)
            }
        }
    }

    override fun bluetoothReader() {
        binding.chipQueryBtn.visibility = View.VISIBLE
    }

    override fun onStart() {
        super.onStart()
        initBroadcastReceiver()
    }

    override fun onOriginalScanData(scannerData: String?) {
        if (TextUtils.isEmpty(scannerData)) {
            ToastUtils.showShortToast(R.string.scan_correct_code)
            playRepeatSound()
            return
        }
        // Scanner data only fills the QR field; binding still waits for the bind button.
        binding.etQrcode.setText(scannerData)
    }

    /**
     * Clears the previous number and message first, so a failed read never leaves an older
     * cylinder's details on screen.
     */
    override fun pdaAndNfcListener() {
        binding.etGpbh.setText("")
        binding.tvMsg.setText("")
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.read_again)
            playRepeatSound()
            return
        }
        if (StringUtil.isEmpty(rfidInfo!!.mfcode)) {
            ToastUtils.showShortToast(R.string.no_files)
            playRepeatSound()
        } else {
            binding.etGpbh.setText(rfidInfo!!.mfcode)
            // This path sends both mfcode and chipsn, and shows mfcode in the number field before
            // the reply arrives.
            OkhttpRequestHelper.queryRecordData(
                this,
                rfidInfo!!.mfcode,
                rfidInfo!!.chipsn
            ) { queryRecordInfo(it) }
        }
    }

    override fun cloudPlatformListener(type: CloudPlatformType) {
        // Acts only in CLOUD_NFC archive mode and only for RFID_CODE reads, looking up by chip
        // serial alone.
        if (App.getFileModel() == EstablishArchivesModelEnum.CLOUD_NFC.type) {
            if (type == CloudPlatformType.RFID_CODE) {
                binding.etGpbh.setText("")
                binding.tvMsg.setText("")
                if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
                    ToastUtils.showShortToast(R.string.read_again)
                    playRepeatSound()
                    return
                }
                OkhttpRequestHelper.queryRecordData(
                    this,
                    null,
                    rfidInfo!!.chipsn
                ) { queryRecordInfo(it) }
            }
        }
    }

    private fun queryRecordInfo(jsonObject: JSONObject) {
        var isShowMsg = false
        // errorcode 0 loads the record; 2 shows the repeated-number message; 1 and every other
        // code show no_files.
        when (jsonObject.getIntValue("errorcode")) {
            0 -> {
                val jsonData = jsonObject.getJSONObject("data")
                tankIn = JSON.parseObject(jsonData.toJSONString(), TankIn::class.java)
                binding.etGpbh.setText(tankIn!!.gpbm)
                binding.tvMsg.text = Html.fromHtml(getRecordByTankInfo(tankIn))
                // Today's date as a yyyyMMdd integer, e.g. 20240315, so that dates compare as
                // plain integers.
                val curTime = Convert.toInt(Convert.dateFormat(curDate, "yyyyMMdd"))

                // 检查报废
                if (!ObjectUtil.isNullOrEmpty(tankIn!!.synx) && !ObjectUtil.isNullOrEmpty(tankIn!!.scrq)) {
                    val scsjInt: Int = Convert.toInt(Convert.dateFormat(tankIn!!.scrq, "yyyyMMdd"))
                    // Adding synx*10000 to a yyyyMMdd integer moves the date forward synx years:
                    // scrq 20150601 with synx 8 gives 20230601, which is below 20240315, so the
                    // scrap warning is shown.
                    if (tankIn!!.synx.toInt() * 10000 + scsjInt < curTime) {
                        startTipsDialog(
                            getString(R.string.reminder),
                            getString(R.string.need_be_scrapped)
                        )
                        playWarnSound()
                        isShowMsg = true
                    }
                }
                // 检查巡检
                if (!isShowMsg && !ObjectUtil.isNullOrEmpty(tankIn!!.xcjysj)) {
                    val xcjyTime: Int =
                        Convert.toInt(Convert.dateFormat(tankIn!!.xcjysj, "yyyyMMdd"))
                    if (xcjyTime < curTime) {
                        startTipsDialog(
                            getString(R.string.reminder),
                            getString(R.string.need_be_inspected)
                        )
                        playWarnSound()
                        isShowMsg = true
                    }
                }
                // The OK sound plays only when neither check raised a warning.
                if (!isShowMsg) {
                    playOkSound()
                }
            }
            1 -> serverError(ServerException(getString(R.string.no_files)))
            2 -> serverError(ServerException(getString(R.string.repetition_of_No_try_chip)))
            else -> serverError(ServerException(getString(R.string.no_files)))
        }
    }

    /**
     * 气瓶绑定二维码
     */
    private fun bindTankQrcode(bz: String) {
        val options: MutableMap<String, Any> = HashMap()
        options["token"] = DLHEnvironment.getCurrentUser(this).token
        // The request sends the cylinder's xpbm, not the gpbm shown in the number field, together
        // with the user's token and the raw QR text.
        options["xpbm"] = tankIn!!.xpbm
        options["tankQrcode"] = bz
        showProgress(this, getString(R.string.loading))
        // Cancels any earlier bind still running under the "RebindQRcode" tag; the new disposable
        // is registered under that tag below, so only the latest bind stays subscribed.
        RxApiManager.get().cancel("RebindQRcode")
        val disposable: Disposable = ApiRetrofit.getInstance().bindTankQrcode(options)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe({ jsonObject: JSONObject ->
                cancelProgress()
                // Progress is already hidden, so an empty reply just ends here.
                if (!checkNullError(jsonObject)) {
                    return@subscribe
                }
                when (jsonObject.getIntValue("errorcode")) {
                    // Clearing tankIn and the fields forces a new lookup before the next bind; the
                    // total shown in tvTotal is then updated with 1.
                    0 -> {
                        binding.etGpbh.setText("")
                        binding.etQrcode.setText("")
                        binding.tvMsg.text = ""
                        tankIn = null
                        gTotalCount(binding.tvTotal, 1)
                        ToastUtils.showShortToast("气瓶二维码绑定成功")
                        playOkSound()
                    }
                    // errorcode 3 means the bind failed; other codes show error_state, and network
                    // errors go straight to serverError.
                    3 -> serverError(ServerException("气瓶二维码绑定失败"))
                    else -> serverError(ServerException(getString(R.string.error_state)))
                }
            }) { throwable: Throwable? ->
                serverError(
                    throwable
                )
            }
        RxApiManager.get().add("RebindQRcode", disposable)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The camera scan result is handled like hardware scanner data: an empty result warns,
        // otherwise it only fills the QR field.
        val result = ScanQrcodeIntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (TextUtils.isEmpty(result)) {
            ToastUtils.showShortToast(R.string.scan_correct_code)
            playRepeatSound()
            return
        }
        binding.etQrcode.setText(result)
    }

    override fun onPause() {
        super.onPause()
        // Saved on every pause so the total survives leaving the screen; onCreate reads it back.
        SPUtil.put(this, "BindGasCylinderQrcode", binding.tvTotal.text.toString())
    }

    override fun blueOrderCallback(msg: String?) {
        // Bluetooth reader messages are parsed into an RFIDInfo; this path requires mfcode to be
        // present but queries by chipsn only, without a cylinder number.
        BlueReaderTools.blueDataToRfidInfo(msg, object : IBlueReaderListener {
            override fun onRfidInfo(mRfidInfo: RFIDInfo) {
                this@BindGasCylinderQrcodeActivity.rfidInfo = mRfidInfo
                binding.etGpbh.setText("")
                binding.tvMsg.setText("")
                if (ObjectUtil.isNullOrEmpty(this@BindGasCylinderQrcodeActivity.rfidInfo)) {
                    ToastUtils.showShortToast(R.string.read_again)
                    playRepeatSound()
                    return
                }
                if (StringUtil.isEmpty(this@BindGasCylinderQrcodeActivity.rfidInfo!!.mfcode)) {
                    ToastUtils.showShortToast(R.string.no_files)
                    playRepeatSound()
                } else {
                    OkhttpRequestHelper.queryRecordData(
                        this@BindGasCylinderQrcodeActivity,
                        null,
                        this@BindGasCylinderQrcodeActivity.rfidInfo!!.chipsn
                    ) { queryRecordInfo(it) }
                }
            }

            // New-file callbacks are ignored on this screen.
            override fun newFileSuccess(msg: String) {}
        })
    }

    /**
     * Returns false outside Bluetooth reader mode, or when the adapter is enabled and the SPP
     * service state is 3; otherwise it opens DeviceListActivity, shows a toast and returns true.
     */
    private fun isBluetoothReaderModel(): Boolean {
        if (App.getFileModel() == EstablishArchivesModelEnum.BLUETOOTH_READER.type) {
            if (BlueReaderTools.getBlueAdapter().isEnabled && App.mBluetoothSppService.state == 3) {
                return false
            } else {
                RxActivityUtils.skipActivity(this, DeviceListActivity::class.java)
                ToastUtils.showShortToast(getString(R.string.please_connect_bluetooth_terminal))
                return true
            }
        }
        return false
    }
}
