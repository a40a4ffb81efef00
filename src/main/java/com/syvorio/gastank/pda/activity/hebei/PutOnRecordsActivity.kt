/*
 * Marks gas cylinder tags as filed in the Hebei archive. When a tag is read, pdaAndNfcListener
 * checks that the tag belongs to the signed-in enterprise and has a manufacturer code, then
 * queries the server by chip serial. queryRecordInfo branches on the returned errorcode, shows the
 * record and stops at cylinders due for scrapping or inspection. It then asks PutOnRecordsUtils to
 * confirm registration before writePutOnRecords changes the tag. The count of marked tags is shown
 * in totalTv and kept in SPUtil under put_on_records_total, loaded in onCreate and saved in
 * onPause.
 */
package com.syvorio.gastank.pda.activity.hebei

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.syvorio.gastank.pda.R
import com.syvorio.gastank.pda.base.DLHEnvironment
import com.syvorio.gastank.pda.base.OkhttpRequestHelper
import com.syvorio.gastank.pda.base.PDABaseActivity
import com.syvorio.gastank.pda.databinding.ActivityPutOnRecordsBinding
import com.syvorio.gastank.pda.models.TankIn
import com.syvorio.gastank.pda.util.Convert
import com.syvorio.gastank.pda.util.ObjectUtil
import com.syvorio.gastank.pda.util.SPUtil
import com.syvorio.gastank.pda.util.StringUtil
import com.syvorio.gastank.pda.util.ToastUtils

/**
 * 备案标记：5扇区3块，即扇区5块3，首字节设为0x5A
 * */
class PutOnRecordsActivity : PDABaseActivity() {

    private lateinit var binding: ActivityPutOnRecordsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPutOnRecordsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleTv.text = "钢瓶备案标记"
        binding.msgTv.movementMethod = ScrollingMovementMethod.getInstance()
        // Restores the count saved by onPause, so the tally survives leaving and reopening the
        // screen.
        val total: Int = SPUtil.getInt(mContext, "put_on_records_total")
        binding.totalTv.text = total.toString()
        binding.clearBtn.setOnClickListener {
            gTotalCount(binding.totalTv, -1)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stores the displayed number back under the same key read in onCreate.
        SPUtil.put(mContext, "put_on_records_total", binding.totalTv.text.toString().toInt())
    }

    override fun pdaAndNfcListener() {
        binding.msgTv.text = ""
        val userCode = DLHEnvironment.getCurrentUser(this).authorizationCode
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.read_again)
            playRepeatSound()
        } else {
            // A tag with an empty usercode passes. A tag owned by another enterprise passes only
            // if it has a transfer state and its transferYhbm matches this user's code, compared
            // case-insensitively.
            if (!userCode.equals(
                    rfidInfo.usercode,
                    ignoreCase = true
                ) && !StringUtil.isEmpty(rfidInfo.usercode)
            ) {
                if (TextUtils.isEmpty(rfidInfo.transferState)) {
                    ToastUtils.showShortToast(R.string.operation_enterprise_mismatching)
                    playWarnSound()
                    return
                } else {
                    if (!userCode.equals(rfidInfo.transferYhbm, ignoreCase = true)) {
                        ToastUtils.showShortToast(R.string.operation_enterprise_mismatching)
                        playWarnSound()
                        return
                    }
                }
            }

            // 校验mfcode是否为空
            if (StringUtil.isEmpty(rfidInfo.mfcode)) {
                ToastUtils.showShortToast(R.string.no_files)
                playRepeatSound()
            } else {
                // The response is handed to queryRecordInfo, which does all further checks and the
                // tag write.
                OkhttpRequestHelper.queryRecordData(
                    this@PutOnRecordsActivity, null, rfidInfo.chipsn
                ) { jsonObject -> queryRecordInfo(jsonObject) }
            }
        }
    }


    private fun queryRecordInfo(jsonObject: JSONObject) {
        // 0 means one record and 1 means no file. 2 means several records for the chip, and any
        // other code is shown as not found.
        when (jsonObject.getIntValue("errorcode")) {
            0 -> {
                val data = jsonObject.getJSONObject("data")
                val tankIn = JSON.parseObject(
                    data.toJSONString(), TankIn::class.java
                )
                binding.msgTv.text = Html.fromHtml(getRecordByTankInfo(tankIn))

                // 校验是否到期（需要报废）
                val curTime = Convert.toInt(Convert.dateFormat(curDate, "yyyyMMdd"))
                if (!ObjectUtil.isNullOrEmpty(tankIn.synx) && !ObjectUtil.isNullOrEmpty(tankIn.scrq)) {
                    val scTime = Convert.toInt(Convert.dateFormat(tankIn.scrq, "yyyyMMdd"))

                    // Both dates are yyyyMMdd integers, so adding synx times 10000 adds synx
                    // years. For example, scrq 20100315 with synx 8 gives 20180315, which is below
                    // 20240101, so the cylinder is flagged for scrapping.
                    if (scTime + tankIn.synx * 10000 < curTime) {
                        // 需要报废
                        startTipsDialog(getString(R.string.reminder), getString(R.string.need_be_scrapped))
                        return
                    }
                }

                // 校验是否到期（需要检验）
                if (!ObjectUtil.isNullOrEmpty(tankIn.xcjysj)) {
                    val xcjyTime = Convert.toInt(Convert.dateFormat(tankIn.xcjysj, "yyyyMMdd"))

                    // An inspection date earlier than today stops the flow, in the same way as the
                    // scrap check.
                    if (xcjyTime < curTime) {
                        // 需要检验
                        startTipsDialog(getString(R.string.reminder), getString(R.string.need_be_inspected))
                        return
                    }
                }

                // Reached only when neither the scrap check nor the inspection check returned
                // early.
                playOkSound()

                val corpCode = DLHEnvironment.getCurrentUser(this).tenantCode
                val officeCode = tankIn.officecode
                val gpbm = tankIn.gpbm
                val xpbm = tankIn.xpbm

                PutOnRecordsUtils.queryHebeiRegisterArchive(
                    this, corpCode, officeCode, gpbm, xpbm
                ) { success, message ->
                    if (success) {
                        // The tag is written only after the remote archive confirms registration.
                        // The count moves by one only when the write succeeds.
                        if (writePutOnRecords()) {
                            gTotalCount(binding.totalTv, 1)
                            ToastUtils.showShortToast("备案标志写入成功")
                            playOkSound()
                        } else {
                            ToastUtils.showShortToast("备案标志写入失败")
                            playWarnSound()
                        }
                    } else {
                        playWarnSound()
                        // Includes station, cylinder and chip codes so the operator can identify
                        // which cylinder failed registration.
                        startTipsDialog("%s，站点编码[%s]，钢瓶号[%s]，芯片号[%s]".format(message, officeCode, gpbm, xpbm))
                    }
                }
            }

            1 -> {
                startTipsDialog(getString(R.string.no_files))
                cancelProgress()
            }

            2 -> {
                val datas = jsonObject.getJSONArray("data")
                val sb = StringBuilder()
                // Each record ends with a line break so Html.fromHtml shows the records as
                // separate entries. Nothing is written to the tag in this branch.
                for (i in 0 until datas.size) {
                    val jo = datas.getJSONObject(i)
                    val tankIn = JSON.parseObject(jo.toJSONString(), TankIn::class.java)
                    val s = String.format("%s<br/>", getRecordByTankInfo(tankIn))
                    sb.append(s)
                }

                binding.msgTv.text = Html.fromHtml(sb.toString())
                ToastUtils.showShortToast(R.string.repetition)
                playOkSound()
            }

            else -> {
                startTipsDialog(getString(R.string.not_found))
            }
        }
    }

    /**
     * 写入备案标志
     * */
    fun writePutOnRecords(): Boolean {
        val blockData53 = ByteArray(16)
        // 读取5扇区3块
        if (!dlhPda.readBlockBoolean(5, 3, blockData53)) {
            ToastUtils.showShortToast(R.string.filter_failed)
            playWarnSound()
            return false
        }
        blockData53[0] = 0x5A

        // Returns the write result so the caller can choose between the success and failure
        // messages.
        return dlhPda.writeBlockMessage(5, 3, blockData53)
    }
}
