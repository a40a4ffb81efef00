/*
 * Shows a scanned cylinder's chip data and then runs one of four chip writes chosen by radio
 * button: zeroing the archive blocks, writing transfer-unbind or transfer-binding data, or
 * clearing the transfer block. Control enters through the pdaAndNfcListener override. It reads the
 * inherited rfidInfo and rejects cylinders that belong to another enterprise, unless the current
 * user is that cylinder's transfer target. It then calls setPageHtmlShow, which renders an HTML
 * summary into tvMsg and hands off to showGasCylinderFiling. Every write goes through the
 * inherited dlhPda.writeBlockMessage, and an OK or warning sound reports its outcome.
 */
package com.syvorio.gastank.pda.activity

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import com.syvorio.gastank.pda.R
import com.syvorio.gastank.pda.base.DLHEnvironment
import com.syvorio.gastank.pda.base.PDABaseActivity
import com.syvorio.gastank.pda.common.JDate
import com.syvorio.gastank.pda.databinding.ActivityAdvancedHelperBinding
import com.syvorio.gastank.pda.util.DLHUtils
import com.syvorio.gastank.pda.util.ObjectUtil
import com.syvorio.gastank.pda.util.StringUtil
import com.syvorio.gastank.pda.util.ToastUtils
import com.syvorio.gastank.pda.util.rxutil.RxLogUtils
import java.nio.charset.Charset

/**
 * 功能描述： 高级指令Activity
 */
class AdvancedHelperActivity : PDABaseActivity() {
    /**
     * Used only as the tag for the debug log of rfidInfo after rendering.
     */
    private val TAG = AdvancedHelperActivity::class.java.simpleName
    /**
     * Assigned in onCreate; every other method reaches its views through it, so they must run
     * after onCreate.
     */
    private lateinit var binding:ActivityAdvancedHelperBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdvancedHelperBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
    /**
     * The output is cleared first, so a rejected scan never leaves the previous cylinder's data on
     * screen.
     */
    override fun pdaAndNfcListener() {
        //清楚上一个气瓶的数据
        binding.tvMsg.text = ""
        // 获取当前登录的用户信息
        val userCode = DLHEnvironment.getCurrentUser(this).authorizationCode
        // 判断RFID信息是否为空
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            // 如果RFID信息为空，则显示提示信息并播放重复音效
            ToastUtils.showShortToast(R.string.close_to_RFID_chip_again)
            // An empty rfidInfo means nothing usable was read, so the user is asked to tap again
            // and no write happens.
            playRepeatSound()
            return
        }
        // 判断钢瓶所属企业是否与当前用户一致，不一致则判断转移状态是否为空
        if (!userCode.equals(rfidInfo.usercode,true) && !StringUtil.isEmpty(rfidInfo.usercode)
        )
            // The brace-less outer if guards only this if/else, so the owner check applies only
            // when the chip's usercode is non-empty and differs, ignoring case, from the user's
            // authorization code. In that case the scan passes only when a transfer state is set
            // and transferYhbm equals the user's code. Example: chip "ab12" and user "AB12" match,
            // so both checks are skipped.
            if (TextUtils.isEmpty(rfidInfo.transferState)) {
                // 如果转移状态为空，则显示提示信息并播放警告音效
                ToastUtils.showShortToast(R.string.operation_enterprise_mismatching)
                playWarnSound()
                return
            } else if (!userCode.equals(rfidInfo.transferYhbm,true)) {
                // 如果转移状态不为空，并且转移的用户与当前操作员不一致，则显示提示信息并播放警告音效
                ToastUtils.showShortToast(R.string.operation_enterprise_mismatching)
                playWarnSound()
                return
            }


        // 设置页面显示内容
        setPageHtmlShow()
    }

    /**
     * 设置页面的显示内容
     */
    private fun setPageHtmlShow() {
        // 创建StringBuilder对象，用于拼接显示的内容
        val stringBuilder = java.lang.StringBuilder()

        // 判断用户编码是否为空，根据结果添加到显示内容中
       if (StringUtil.isEmpty(rfidInfo.usercode)){
           // An empty chip usercode gets the non-authorized label; any other value gets the
           // authorized one.
           stringBuilder.append(getString(R.string.userCode_Non_authorization))
       }else{
           stringBuilder.append(getString(R.string.userCode_authorization))
       }
        // Every fragment ends in <br/> because the text is rendered through Html.fromHtml, where
        // plain line breaks would collapse.
        stringBuilder.append("<br/>")

        // 将钢瓶编码添加到显示内容中
        val message = String.format("%s%s<br/>", getString(R.string.cylinder_coding), rfidInfo.mfcode)
        stringBuilder.append(message)

        // 判断芯片编码是否为空，根据结果添加到显示内容中
        if (!StringUtil.isEmpty(rfidInfo.chipsn)) {
            val message = String.format("%s%s<br/>", getString(R.string.chip_coding), rfidInfo.chipsn)
            stringBuilder.append(message)
        }

        // 拼接钢印号信息，判断是否为特定值后显示空字符串
        val vacodeTemp = if ("00000".equals(rfidInfo.vacode, true)) "" else rfidInfo.vacode
        // A vacode of "00000", in any letter case, is printed as an empty value instead of the
        // zeros.
        val message1 = String.format("%s%s<br/>", getString(R.string.value_No_), vacodeTemp)
        stringBuilder.append(message1)

        // 获取部门名称信息，根据结果添加到显示内容中
        val officeInfo = DLHEnvironment.getOfficeInfoBycode(this, rfidInfo.officeCode)
        // Unlike most lines, the department line is always shown, with an empty name when the
        // office lookup returns null.
        val message2 = String.format("%s%s<br/>", getString(R.string.dept), officeInfo?.officename ?: "")
        stringBuilder.append(message2)

        // 判断充装站是否为空，根据结果添加到显示内容中
        if (!StringUtil.isEmpty(rfidInfo.czgw)) {
            val message = String.format("%s%s<br/>", getString(R.string.filling_station), rfidInfo.czgw)
            stringBuilder.append(message)
        }

        // 判断上次充装时间是否为空，根据结果添加到显示内容中
        if (!StringUtil.isEmpty(rfidInfo.czsj)) {
            val message = String.format("%s%s<br/>", getString(R.string.last_time_filling), rfidInfo.czsj)
            stringBuilder.append(message)
        }

        // 根据钢瓶规格信息，添加到显示内容中
        if (rfidInfo.gpxh > 0) {
            // Only a positive gpxh is looked up, using its decimal text as the code, and the line
            // is dropped when the lookup comes back empty.
            val ggxhInfo = DLHEnvironment.getGGXHInfoBycode(rfidInfo.gpxh.toString() + "")
            if (!ObjectUtil.isNullOrEmpty(ggxhInfo)) {
                val message = String.format("%s%s<br/>", getString(R.string.type_of_cylinder), ggxhInfo?.name)
                stringBuilder.append(message)
            }
        }

        // 根据生产厂家编码，添加到显示内容中
        if (rfidInfo.sccj > 0) {
            // Same pattern as the cylinder type: a positive sccj is looked up by its decimal text,
            // and the line is skipped when nothing is found.
            val sccjInfo = DLHEnvironment.getSCCJInfoBycode(rfidInfo.sccj.toString() + "")
            if (!ObjectUtil.isNullOrEmpty(sccjInfo)) {
                val message = String.format("%s%s<br/>", getString(R.string.manufacturer), sccjInfo?.name)
                stringBuilder.append(message)
            }
        }

        // 判断旧的生产厂家信息是否存在，根据结果添加到显示内容中
        if (!StringUtil.isEmpty(rfidInfo.oldSccj)) {
            // oldSccj is printed as-is under the same manufacturer label, so two manufacturer
            // lines can appear.
            val message = String.format("%s%s<br/>", getString(R.string.manufacturer), rfidInfo.oldSccj)
            stringBuilder.append(message)
        }

        // 判断生产日期信息是否存在，根据结果添加到显示内容中
        if (!StringUtil.isEmpty(rfidInfo.scrq)) {
            val message = String.format("%s%s<br/>", getString(R.string.produced_date), rfidInfo.scrq)
            stringBuilder.append(message)
        }

        // 判断上次检测日期是否存在，根据结果添加到显示内容中
        if (!StringUtil.isEmpty(rfidInfo.lastCheckDate)) {
            // This and the next two labels are literal strings, not string resources.
            val message = String.format("%s%s<br/>", "上检测日期：", rfidInfo.lastCheckDate)
            stringBuilder.append(message)
        }

        // 判断钢瓶状态是否存在，根据结果添加到显示内容中
        if (!StringUtil.isEmpty(rfidInfo.state)) {
            // The raw state code is passed through DLHUtils.getState to get its display text.
            val message = String.format("%s%s<br/>", "钢瓶状态：", DLHUtils.getState(rfidInfo.state))
            stringBuilder.append(message)
        }

        //用户转移状态
        if (!TextUtils.isEmpty(rfidInfo.transferState)) {
            // The display text comes from transferStateStr, but its presence is decided by
            // transferState.
            val message = String.format("%s%s<br/>", "资产转移：", rfidInfo.transferStateStr)
            stringBuilder.append(message)
        }

        //钢瓶信息显示
        val infoHtml = stringBuilder.toString()
        binding.tvMsg.text = Html.fromHtml(infoHtml)
        RxLogUtils.d(TAG, rfidInfo.toString())
        // The selected write runs straight after rendering on every accepted scan, with no
        // separate confirmation step.
        showGasCylinderFiling()
    }
    /**
     * 根据选中的操作执行对应的写卡动作
     */
    private fun showGasCylinderFiling() {
        // Options are tested in a fixed order and the first checked one wins; if none is checked,
        // nothing is written.
        if (binding.deleteRb.isChecked) {
            if (deleteArchives()){
                playOkSound()
            }else{
                playWarnSound()
            }
            return
        }
        // The sounds for the three transfer actions are played inside those methods, so their
        // Boolean results are not used here.
        if (binding.writeTransferUnbindInfoRb.isChecked) {
             writeRfidUnbind()
             return
        }
        if (binding.writeTransferReceiveInfoRb.isChecked) {
            writeRfidBinding()
            return
        }
        if (binding.clearTransferInfoRb.isChecked) {
            clearTransferInfo()
            return
        }
    }

    /**
     * 删除档案
     *
     * @return true:删除档案成功；false:删除档案失败
     */
    private fun deleteArchives() : Boolean {
        val writeOneFile = ByteArray(16)
        val writeTwoFile = ByteArray(16)
        // Writes five all-zero 16-byte blocks in order (1,0), (2,4), (3,0), (3,1), (3,2). Because
        // && short-circuits, the first failing write stops the chain and returns false, while
        // blocks written before it stay zeroed.
        return dlhPda.writeBlockMessage(1, 0, writeTwoFile) && dlhPda.writeBlockMessage(2, 4, writeOneFile) && dlhPda.writeBlockMessage(3, 0, writeOneFile) && dlhPda.writeBlockMessage(3, 1, writeOneFile) && dlhPda.writeBlockMessage(3, 2, writeOneFile)
    }

    /**
     * 清除钢瓶转移信息
     *
     * @return true:清除成功；false:清除失败
     */
    private fun clearTransferInfo() : Boolean {
        val writeThreeFile = ByteArray(16)
        // Zeroes the same (1,5) block that writeRfidUnbind and writeRfidBinding fill.
        return if (dlhPda.writeBlockMessage(1, 5, writeThreeFile)){
            playOkSound()
            true
        }else{
            playWarnSound()
            false
        }
    }

    /**
     * 写转移解绑信息
     */
    private fun writeRfidUnbind(): Boolean {
        // 将第五块信息清空
        val temp = ByteArray(16)

        // 写第五块
        temp[0] = 0x5A
        // 写操作人
        val userCode = DLHEnvironment.getCurrentUser(this).authorizationCode
        // Byte 0 holds the marker 0x5A, and bytes 1–8 take exactly the first eight ASCII bytes of
        // the user's code.
        val messageBytes = userCode.toByteArray(Charset.forName("ascii"))
        // 复制至新的数组
        System.arraycopy(messageBytes, 0, temp, 1, 8)
        val jDate = JDate()
        // Bytes 9–12 store year minus 2000, month, day and hour, and bytes 13–15 stay zero; for
        // example, year 2024 is stored as 24.
        temp[9] = (jDate.years - 2000).toByte()
        temp[10] = jDate.months.toByte()
        temp[11] = jDate.days.toByte()
        temp[12] = jDate.hours.toByte()
        // 执行写入动作
        return if (dlhPda.writeBlockMessage(1, 5, temp)){
            playOkSound()
            true
        }else{
            playWarnSound()
            false
        }

    }

    /**
     * 写转移绑定信息
     */
    private fun writeRfidBinding(): Boolean {
        // 将第五块信息清空
        val temp = ByteArray(16)
        //写第五块
        temp[0] = 0xA5.toByte()
        //写操作人
        val userCode = DLHEnvironment.getCurrentUser(this).authorizationCode
        // The layout is the same as in writeRfidUnbind except for marker byte 0xA5, which needs
        // toByte because it is above the signed byte range.
        val messageBytes = userCode.toByteArray(Charset.forName("ascii"))
        //复制至新的数组
        System.arraycopy(messageBytes, 0, temp, 1, 8)
        val jDate = JDate()
        // The date bytes use the same encoding as in writeRfidUnbind: year minus 2000, month, day,
        // hour.
        temp[9] = (jDate.years - 2000).toByte()
        temp[10] = jDate.months.toByte()
        temp[11] = jDate.days.toByte()
        temp[12] = jDate.hours.toByte()

        // 执行写入动作
        return if (dlhPda.writeBlockMessage(1, 5, temp)){
            playOkSound()
            true
        }else{
            playWarnSound()
            false
        }
    }
}
