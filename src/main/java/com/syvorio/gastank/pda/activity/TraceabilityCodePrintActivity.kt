/*
 * Looks up a gas cylinder record, either by a typed cylinder number or by an RFID chip read
 * through the base activity, and rebinds it to a traceability code. Each lookup chains two server
 * calls, queryGasTank and then rebindQRcode. Only when both succeed are vacode and qrUrl set, and
 * the QR image shown. Printing sends the company abbreviation, the valve code, the URL and the
 * chosen label type to a Bluetooth printer. The abbreviation is kept as JSON in the "user_info"
 * shared preferences under the key "yz".
 */
package com.syvorio.gastank.pda.activity

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.syvorio.gastank.pda.R
import com.syvorio.gastank.pda.activity.model.PrinterLabelType
import com.syvorio.gastank.pda.api.ApiRetrofit
import com.syvorio.gastank.pda.api.RxApiManager
import com.syvorio.gastank.pda.base.DLHEnvironment
import com.syvorio.gastank.pda.base.PDABaseActivity
import com.syvorio.gastank.pda.databinding.ActivityTraceabilityCodePrintBinding
import com.syvorio.gastank.pda.exception.ServerException
import com.syvorio.gastank.pda.lifecycle.BluetoothLifecycle
import com.syvorio.gastank.pda.models.Device
import com.syvorio.gastank.pda.models.TankIn
import com.syvorio.gastank.pda.models.YZRDInfo
import com.syvorio.gastank.pda.util.ObjectUtil
import com.syvorio.gastank.pda.util.QRCodeUtils
import com.syvorio.gastank.pda.util.StringUtil
import com.syvorio.gastank.pda.util.ToastUtils
import com.syvorio.gastank.pda.util.rxutil.RxLogUtils
import com.syvorio.gastank.pda.view.dropchoose.ChoiceItem
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.apache.commons.lang3.StringUtils
import java.util.ArrayList
import java.util.HashMap

/**
 * Screen that looks up a cylinder, rebinds its traceability QR code, shows the code and prints it
 * on a chosen paper label, with an optional company abbreviation saved between sessions.
 */
class TraceabilityCodePrintActivity : PDABaseActivity() {
    private lateinit var binding: ActivityTraceabilityCodePrintBinding
    /**
     * Set true by onPrintStart and false by the fail, success and connection-success callbacks.
     */
    private var isPrint = false //正在打印二维码的标志
    private val TAG = "TraceabilityCodePrintActivity"

    //蓝牙相关
    private val rxPermissions = RxPermissions(this)
    private lateinit var bluetoothLifecycle: BluetoothLifecycle
    private val printerLabelList = ArrayList<ChoiceItem>()

    /**
     * Last cylinder returned by queryGasTank; assigned inside the request chain before the rebind
     * call completes.
     */
    private var tankIn: TankIn? = null
    /**
     * Valve code for printing; stays null until a lookup and rebind succeed, which
     * print2DBarcodeOnClick requires.
     */
    private var vacode: String? = null
    /**
     * Full QR URL for printing; assigned together with vacode, so both are null or both come from
     * the same successful lookup.
     */
    private var qrUrl: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTraceabilityCodePrintBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bluetoothLifecycle = BluetoothLifecycle(this)
        bluetoothLifecycle.setRecycler(binding.deviceRv)

        this.bluetoothLifecycle = BluetoothLifecycle(this)
        bluetoothLifecycle.setRecycler(binding.deviceRv)
        // The callbacks keep isPrint and the connect button label in step with the printer state.
        this.bluetoothLifecycle.setOnPrintCallback(object : BluetoothLifecycle.OnPrintCallback {
            override fun onPrintStart() {
                isPrint = true
            }

            override fun onPrintFail(err: String) {
                isPrint = false
            }

            override fun onPrintSuccess() {
                isPrint = false
            }

            override fun onConnectionStart() {}
            override fun onConnectionFail(err: String) {}
            override fun onConnectionSuccess(connectedDevices: Device) {
                isPrint = false
                binding.connectPrinterBtn.text = String.format(
                    "打印机：已连接[%s]",
                    connectedDevices.deviceName
                )
            }

            override fun onDisConnection() {
                binding.connectPrinterBtn.text =
                    getString(R.string.noconnectprinter)
            }
        })

        //点击连接打印机
        binding.connectPrinterBtn.setOnClickListener {
            // The adapter is checked for null before isEnabled, so a device without Bluetooth gets
            // a toast instead of a crash.
            if (this.bluetoothLifecycle.bluetoothAdapter == null) {
                ToastUtils.showShortToast(R.string.unsupportedbluetooth)
                return@setOnClickListener
            }

            if (!this.bluetoothLifecycle.bluetoothAdapter.isEnabled) {
                ToastUtils.showShortToast(R.string.unenablebluetooth)
                return@setOnClickListener
            }

            this.bluetoothLifecycle.showConnectStatus(rxPermissions)
        }

        binding.saveBtn.setOnClickListener {
            saveQyjc()
        }

        //点击打印二维码信息
        binding.btnPrint2dbarcode.setOnClickListener {
            print2DBarcodeOnClick()
        }

        // Prefills the abbreviation field from preferences before the label list is set up.
        setQyjc()

        // Label choices are added in a fixed order, so list position 0 is LABEL_1, and that is the
        // one selected by setCheckedIndex(0).
        printerLabelList.add(
            ChoiceItem(
                PrinterLabelType.LABEL_1.desc,
                PrinterLabelType.LABEL_1.value.toString(), PrinterLabelType.LABEL_1
            )
        )
        printerLabelList.add(
            ChoiceItem(
                PrinterLabelType.LABEL_2.desc,
                PrinterLabelType.LABEL_2.value.toString(), PrinterLabelType.LABEL_2
            )
        )
        printerLabelList.add(
            ChoiceItem(
                PrinterLabelType.LABEL_3.desc,
                PrinterLabelType.LABEL_3.value.toString(), PrinterLabelType.LABEL_3
            )
        )
        binding.printerPaperCtv.showFilter(false)
        binding.printerPaperCtv.setData(printerLabelList)
        binding.printerPaperCtv.setCheckedIndex(0)
        // Only the first label type shows the abbreviation row; print2DBarcodeOnClick demands the
        // abbreviation only while that row is visible.
        binding.printerPaperCtv.setOnSingleChoiceListener { position: Int, _ ->
            binding.companyAbbreviationLl.visibility = if (position == 0) View.VISIBLE else View.GONE
        }

        // Manual lookup by cylinder number; the chip code is passed as null, so only gpbm goes
        // into the request.
        binding.queryBtn.setOnClickListener {
            val gpbm = binding.gpbhEt.text.toString()
            if (StringUtils.isEmpty(gpbm) ) {
                ToastUtils.showShortToast("请输入气瓶编号查询")
                playRepeatSound()
                return@setOnClickListener
            }
            queryDataAndBinding(gpbm, null)
        }
    }

    /**
     * Reads the stored YZRDInfo JSON and copies its qyjc into the abbreviation field; it returns
     * quietly when nothing is stored.
     */
    private fun setQyjc() {
        val sp = this.getSharedPreferences("user_info", Context.MODE_PRIVATE)
        if (ObjectUtil.isNullOrEmpty(sp)) {
            return
        }
        val s = sp.getString("yz", null)
        if (StringUtil.isEmpty(s)) {
            return
        }
        val yzrdInfo = JSON.parseObject(s, YZRDInfo::class.java)
        if (ObjectUtil.isNullOrEmpty(yzrdInfo)) {
            return
        }
        this.binding.etQyjc.setText(yzrdInfo.qyjc)
    }

    /**
     * Saves the abbreviation only if it has at least 4 characters. It parses the existing YZRDInfo
     * and sets qyjc, so other stored fields are written back unchanged; a new YZRDInfo is created
     * when none is stored.
     */
    private fun saveQyjc() {
        val qyjc = this.binding.etQyjc.text.toString()
        if (StringUtils.isEmpty(qyjc) || qyjc.length < 4) {
            ToastUtils.showShortToast("请输入至少4位简称")
            return
        }
        val sp = this.getSharedPreferences("user_info", Context.MODE_PRIVATE)
        if (ObjectUtil.isNullOrEmpty(sp)) {
            return
        }
        val s = sp.getString("yz", null)
        val yzrdInfo: YZRDInfo = if (StringUtil.isEmpty(s)) {
            YZRDInfo()
        } else {
            JSON.parseObject(s, YZRDInfo::class.java)
        }
        yzrdInfo.qyjc = qyjc
        sp.edit().putString("yz", JSON.toJSONString(yzrdInfo)).apply()
        ToastUtils.showShortToast("保存成功")
    }

    /**
     * 点击二维码打印按钮
     */
    private fun print2DBarcodeOnClick() {
        // Stays an empty string when the abbreviation row is hidden, so LABEL_2 and LABEL_3 print
        // without an abbreviation.
        var qyjc: String? = ""
        if (binding.companyAbbreviationLl.visibility == View.VISIBLE) {
            qyjc = this.binding.etQyjc.text.toString()
            if (StringUtils.isEmpty(qyjc) || qyjc.length < 4) {
                ToastUtils.showShortToast("请输入至少4位简称")
                return
            }
        }

        // Both values are set only after a successful rebind, so printing is refused until a
        // lookup has completed.
        if (StringUtil.isEmpty(vacode) || StringUtil.isEmpty(qrUrl)) {
            ToastUtils.showShortToast("打印信息不能为空")
            playRepeatSound()
            return
        }
        val mChoiceItem: ChoiceItem? = binding.printerPaperCtv.choiceItem
        if (mChoiceItem == null) {
            ToastUtils.showShortToast("请选择打印纸类型")
            return
        }
        // The cast holds because every ChoiceItem built in onCreate carries a PrinterLabelType as
        // its data.
        val printerLabelType = mChoiceItem.data as PrinterLabelType
        // With no connected printer, the method returns without printing or showing a message.
        if (this.bluetoothLifecycle.isPrinterConnected()) {
            this.bluetoothLifecycle.printValveQrCode(qyjc, vacode, qrUrl, printerLabelType)
        }
    }

    /**
     * Draws the QR as a square bitmap half the screen height on each side, or hides the image for
     * an empty URL. It plays the OK sound in both cases and prints at once if auto-print is
     * checked.
     */
    private fun showQrCode(qrUrl: String) {
        RxLogUtils.d(TAG, String.format("二维码信息：%s", qrUrl))
        //显示二维码
        val isEmpty = TextUtils.isEmpty(qrUrl)
        if (isEmpty) {
            binding.ivQrCode.visibility = View.GONE
        } else {
            binding.ivQrCode.setImageBitmap(
                QRCodeUtils.getQR(
                    qrUrl,
                    screenHeight / 2,
                    screenHeight / 2
                )
            )
            binding.ivQrCode.visibility = View.VISIBLE
        }
        playOkSound()

        if(binding.autoPrintCb.isChecked) {
            print2DBarcodeOnClick()
        }
    }

    /**
     * Handles a chip read. A chip whose usercode is empty or matches the user's authorization code
     * (ignoring case) passes. Otherwise it passes only when transferState is set and transferYhbm
     * matches the authorization code.
     */
    override fun pdaAndNfcListener() {
        val authorizationCode: String? =
            DLHEnvironment.getCurrentUser(this).authorizationCode
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.close_to_RFID_chip_again)
            playRepeatSound()
            return
        }
        if (!authorizationCode.equals(
                rfidInfo.usercode,
                ignoreCase = true
            ) && !StringUtil.isEmpty(rfidInfo.usercode)
        ) {
            if (TextUtils.isEmpty(rfidInfo.transferState)) {
                ToastUtils.showShortToast(R.string.operation_enterprise_mismatching)
                playWarnSound()
                return
            }
            // 如果存在充装企业是ok的
            if (!authorizationCode.equals(
                    rfidInfo.transferYhbm,
                    ignoreCase = true
                )
            ) {
                ToastUtils.showShortToast(R.string.operation_enterprise_mismatching)
                playWarnSound()
                return
            }

        }

        // Chip lookups send only xpbm, since gpbm is null.
        queryDataAndBinding(null, rfidInfo.chipsn)
    }

    /**
     * Runs queryGasTank with gpbm and/or xpbm, then calls rebindQRcode with the returned
     * cylinder's codes and a valve code built from the tenant code. When the rebind succeeds, it
     * updates the print fields and the screen.
     */
    private fun queryDataAndBinding(gpbm: String?, xpbm: String?) {
        val options: MutableMap<String, Any> = HashMap()
        val token: String = DLHEnvironment.getCurrentUser(this).token
        options["token"] = token
        val tenantCode: String = DLHEnvironment.getCurrentUser(this).tenantCode
        options["tenantCode"] = tenantCode

        if(!StringUtil.isEmpty(gpbm)) {
            options["gpbm"] = gpbm!!
        }
        if(!StringUtil.isEmpty(xpbm)) {
            options["xpbm"] = xpbm!!
        }
        // Any earlier lookup under the same key is cancelled first, so a stale response cannot
        // overwrite a newer one.
        RxApiManager.get().cancel("queryDataAndBinding")
        showProgress(this, "正在查询")
        var newVacode: String? = null
        var newQrUrl: String? = null
        val disposable = ApiRetrofit.getInstance().queryGasTank(options)
            .flatMap { jsonObject: JSONObject ->
                checkNullError(jsonObject)
                // A nonzero errorcode becomes a ServerException, which stops the chain before the
                // rebind call and reaches serverError.
                if (jsonObject.getIntValue("errorcode") != 0) throw ServerException(jsonObject.getString("msg"))
                val data = jsonObject.getJSONObject("data")
                tankIn = JSON.parseObject(data.toJSONString(), TankIn::class.java)

                val options: MutableMap<String, Any> = HashMap()
                val token: String = DLHEnvironment.getCurrentUser(this).token
                options["token"] = token
                options["gpbm"] = (tankIn as TankIn).gpbm
                options["xpbm"] = (tankIn as TankIn).xpbm
                val tenantCode: String = DLHEnvironment.getCurrentUser(this).tenantCode
                // Tenant codes other than five non-"00000" characters keep the "AAAA" prefix.
                var tenantCodeHex = "AAAA"
                if (tenantCode.length == 5 && tenantCode != "00000") {
                    try {
                        // Parses the tenant code as a decimal number and formats it as lowercase
                        // hex, padded to at least 4 digits: "12345" gives 0x3039, so "3039".
                        // "99999" gives "1869f", which is 5 characters. If parsing fails, the
                        // prefix stays "AAAA".
                        tenantCodeHex = String.format("%04x", Integer.parseInt(tenantCode))
                    } catch (ignored: Exception) {
                    }
                }
                // Valve code is the prefix followed by xpbm, so tenant "12345" with xpbm "AB12"
                // gives "3039AB12".
                val traceabilityCode = String.format("%s%s", tenantCodeHex, (tankIn as TankIn).xpbm)
                options["valvecode"] = traceabilityCode

                // Held locally while the rebind request is pending; the print fields take them only
                // once rebindQRcode succeeds.
                newVacode = (tankIn as TankIn).xpbm
                // The QR URL is a fixed prefix followed by the same traceability code that is sent
                // as valvecode.
                newQrUrl = String.format("%s%s", "http://trace.example/q0/", traceabilityCode)

                ApiRetrofit.getInstance().rebindQRcode(options)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe({ jsonObject: JSONObject ->
                cancelProgress()
                checkNullError(jsonObject)
                // In RxJava 2, an exception thrown in this success handler is passed to the error
                // handler, so serverError also covers rebind failures.
                if (jsonObject.getIntValue("errorcode") != 0) throw ServerException(jsonObject.getString("msg"))
                // Assigned only here, so a failed query or rebind leaves the previous print data
                // untouched.
                vacode = newVacode
                qrUrl = newQrUrl
                binding.gpbhEt.setText((tankIn as TankIn).gpbm)
                // qrUrl is non-null here because the flatMap set newQrUrl before the rebind call
                // that led to this success.
                showQrCode(qrUrl!!)
            }) { e: Throwable -> serverError(e) }
        // Registers the request under the key that the next call cancels.
        RxApiManager.get().add("queryDataAndBinding", disposable)
    }
}
