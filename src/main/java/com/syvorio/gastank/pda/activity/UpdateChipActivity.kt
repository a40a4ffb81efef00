/*
 * Writes a cylinder's record from a TankIn object onto its RFID chip. onCreate parses the TankIn
 * passed as JSON in the intent, closes the screen if it is missing or unparseable, and shows its
 * summary. When pdaAndNfcListener runs, it checks that the chip in rfidInfo carries the record's
 * xpbm before calling writeAccountReplace2RFID. That method packs the record into five 16-byte
 * blocks and writes them in a fixed order through dlhPda, succeeding only if every write succeeds.
 */
package com.syvorio.gastank.pda.activity

import android.os.Bundle
import android.text.Html
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.syvorio.gastank.pda.R
import com.syvorio.gastank.pda.base.PDABaseActivity
import com.syvorio.gastank.pda.business.NewGbUtils
import com.syvorio.gastank.pda.common.JDate
import com.syvorio.gastank.pda.databinding.ActivityUpdateChipBinding
import com.syvorio.gastank.pda.models.TankIn
import com.syvorio.gastank.pda.util.ConvertUtil
import com.syvorio.gastank.pda.util.DLHUtils
import com.syvorio.gastank.pda.util.DialogUtil
import com.syvorio.gastank.pda.util.StringUtil

import java.nio.charset.Charset

class UpdateChipActivity : PDABaseActivity() {

    private lateinit var binding: ActivityUpdateChipBinding
    private var tankIn: TankIn? = null
    private val TAG = "UpdateChipActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUpdateChipBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val _tankIn = intent.getStringExtra("tankIn")
        if (TextUtils.isEmpty(_tankIn)) {
            finish()
            return
        }
        val obj: TankIn? = JSON.parseObject(_tankIn, TankIn::class.java)
        if (obj == null) {
            finish()
            return
        }
        tankIn = obj

        binding.getBackBtn.setOnClickListener { finish() }
        val info = getRecordByTankInfo(obj)
        binding.infoTv.text = Html.fromHtml(info)
    }

    override fun pdaAndNfcListener() {
        super.pdaAndNfcListener()

        val id = rfidInfo.chipsn
        // A chip whose serial differs from the record's xpbm is never written; the user only gets
        // a warning.
        if (id == tankIn!!.xpbm) {
            val flag = writeAccountReplace2RFID(tankIn!!)
            if (flag) {
                playOkSound()
                // Read/write stays disabled while the success dialog is open and is re-enabled
                // when it is dismissed, just before the screen closes.
                enabledReadWrite(false)
                DialogUtil.startTipsDialog(this, "提示", "芯片档案信息更新成功", false) {
                    enabledReadWrite(true)
                    finish()
                }
            } else {
                playWarnSound()
                startTipsDialog(
                    getString(R.string.reminder),
                    "芯片档案信息写入失败，请重试"
                )

            }
        } else {
            playWarnSound()
            startTipsDialog(
                getString(R.string.reminder),
                "非档案对应的芯片，请检查"
            )

        }
    }

    private fun writeAccountReplace2RFID(ie: TankIn): Boolean {
        val valve = ByteArray(16) //阀门编码
        val debt = ByteArray(16)
        val gpbm = ByteArray(16) //钢瓶编码
        val scrq = ByteArray(16) //生产厂家代码和生产日期
        val zl = ByteArray(16) //检验时间与重量
        var isRqm = false
        val bytes: ByteArray = NewGbUtils.getRqm(ie.ftbm)
        // A 9-byte code from getRqm is copied as is and later written with writeBlockMessage(2, 2,
        // ...). Any other length is packed into 4 bytes by valveToint and written with
        // writeBlockMessage(2, 0, ...).
        if (9 == bytes.size) {
            isRqm = true
            System.arraycopy(bytes, 0, valve, 0, 9)
        } else {
            val bOrCode = ByteArray(4)
            StringUtil.valveToint(bytes, bOrCode)
            System.arraycopy(bOrCode, 0, valve, 0, 4)
        }
        // Only bytes 4 to 7 of debt are set: year minus 2000, month, day and hour. With no sjrq
        // the block is written as all zeros.
        if (ie.sjrq != null) {
            val jDate = JDate(ie.sjrq)
            debt[4] = (jDate.years - 2000).toByte()
            debt[5] = jDate.months.toByte()
            debt[6] = jDate.days.toByte()
            debt[7] = jDate.hours.toByte()
        }
        val bGpbm: ByteArray = ie.gpbm.toByteArray(Charset.forName("ascii"))
        // A 12-character code fills gpbm[0..11] and is marked type 4. Otherwise the first 8 bytes
        // go to gpbm and characters 9 to 11 go to scrq[12..14], marked type 3, so a 10-character
        // code puts its last two characters in scrq[12] and scrq[13].
        if (ie.gpbm.length == 12) {
            System.arraycopy(bGpbm, 0, gpbm, 0, 12)
            scrq[15] = 4 //编码类型为4
        } else {
            System.arraycopy(
                bGpbm,
                0,
                gpbm,
                0,
                Math.min(bGpbm.size, 8)
            )
            if (bGpbm.size > 8) {
                val s = ie.gpbm.substring(8)
                val remaining_bGpbm: ByteArray = s.toByteArray(Charset.forName("ascii"))
                System.arraycopy(
                    remaining_bGpbm,
                    0,
                    scrq,
                    12,
                    Math.min(remaining_bGpbm.size, 3)
                )
            }
            scrq[15] = 3 //编码类型为3
        }

        //单位代码
        val officeCode: ByteArray = ie.officecode.toByteArray(Charset.forName("ascii"))
        // Up to 4 bytes of the office code fill gpbm[12..15], after the cylinder code.
        System.arraycopy(
            officeCode,
            0,
            gpbm,
            12,
            Math.min(officeCode.size, 4)
        )
        //生产厂家代码
        val sccj = ConvertUtil.toInt(ie.sccj)
        // Example: sccj 200 gives scrq[0] = 200 and 0x7F = 72, and scrq[1] = 200 shr 7 = 1.
        scrq[0] = (sccj and 0x7F).toByte()
        scrq[1] = (sccj shr 7 and 0x7F).toByte()
        //3、4字节为0
        scrq[3] = 0
        scrq[2] = scrq[3]
        //生产日期：YYYYMM。字符
        val date =
            ConvertUtil.dateFormat(ie.scrq, "yyyyMM")
        val bDate: ByteArray = date.toByteArray(Charset.forName("ascii"))
        // The six ASCII characters of the yyyyMM string fill scrq[4..9].
        scrq[4] = bDate[0]
        scrq[5] = bDate[1]
        scrq[6] = bDate[2]
        scrq[7] = bDate[3]
        scrq[8] = bDate[4]
        scrq[9] = bDate[5]
        //规格型号
        scrq[10] = ConvertUtil.toInt(ie.ggxh).toByte()
        scrq[11] = 0

        //检验时间：YYMMDD
        if (ie.scjysj != null) {
            val jDate = JDate(ie.scjysj)
            zl[0] = (jDate.years - 2000).toByte()
            zl[1] = jDate.months.toByte()
            zl[2] = jDate.days.toByte()
        }
        val weight = ie.pz
        // Only the first two bytes from getByteArray are kept, in zl[14..15]. zl[0..2] hold the
        // inspection year minus 2000, the month and the day, but only when scjysj is set.
        System.arraycopy(DLHUtils.getByteArray(weight.toDouble()), 0, zl, 14, 2)
        // The && chain stops at the first failed write, so later blocks stay unwritten while
        // earlier ones keep their new data. The two branches differ only in where valve is
        // written.
        return if (isRqm) {
            dlhPda.writeBlockMessage(2, 2, valve)
                    && dlhPda.writeBlockMessage(2, 4, debt) &&
                    dlhPda.writeBlockMessage(3, 0, gpbm) &&
                    dlhPda.writeBlockMessage(3, 1, scrq) &&
                    dlhPda.writeBlockMessage(3, 2, zl)
        } else {
            dlhPda.writeBlockMessage(2, 0, valve)
                    && dlhPda.writeBlockMessage(2, 4, debt) &&
                    dlhPda.writeBlockMessage(3, 0, gpbm) &&
                    dlhPda.writeBlockMessage(3, 1, scrq) &&
                    dlhPda.writeBlockMessage(3, 2, zl)
        }
    }
}
