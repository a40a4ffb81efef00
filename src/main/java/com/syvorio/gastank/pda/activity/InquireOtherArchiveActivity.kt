/*
 * Looks up a gas cylinder's archive record by cylinder number, chip code or RFID read and shows
 * its fields and site photos, so the user can hand the chosen record back to the calling screen. A
 * query button or an RFID callback first clears the screen, then calls queryTraceListByParam,
 * which asks the server. A single result goes straight to showTankIn; several results open a popup
 * to pick one. showTankIn fills the shared itemList, picList and tankIn. The confirm button needs
 * tankIn to be set and returns it as JSON in the activity result.
 */
package com.syvorio.gastank.pda.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ClickUtils
import com.syvorio.gastank.pda.R
import com.syvorio.gastank.pda.adapter.LinearLayoutListViewAdapter
import com.syvorio.gastank.pda.adapter.LinearLayoutViewHolder
import com.syvorio.gastank.pda.adapter.PictureGridAdapter
import com.syvorio.gastank.pda.api.ApiRetrofit
import com.syvorio.gastank.pda.api.RxApiManager
import com.syvorio.gastank.pda.base.DLHEnvironment
import com.syvorio.gastank.pda.base.PDABaseActivity
import com.syvorio.gastank.pda.common.RegExpValidator
import com.syvorio.gastank.pda.databinding.ActivityInquireOtherArchiveBinding
import com.syvorio.gastank.pda.entity.TankInItem
import com.syvorio.gastank.pda.exception.ExceptionHandle
import com.syvorio.gastank.pda.factory.model.CloudPlatformType
import com.syvorio.gastank.pda.models.ResultBean
import com.syvorio.gastank.pda.models.SCCJInfo
import com.syvorio.gastank.pda.models.SXInfo
import com.syvorio.gastank.pda.models.TankIn
import com.syvorio.gastank.pda.util.AllCapTransformationMethod
import com.syvorio.gastank.pda.util.DLHUtils
import com.syvorio.gastank.pda.util.DateUtils
import com.syvorio.gastank.pda.util.ObjectUtil
import com.syvorio.gastank.pda.util.SPUtil
import com.syvorio.gastank.pda.util.StringUtil
import com.syvorio.gastank.pda.util.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InquireOtherArchiveActivity : PDABaseActivity() {

    /**
     * Set in onCreate and set to null in onDestroy, so the `!!` accesses are only valid between
     * those two calls.
     */
    private var binding: ActivityInquireOtherArchiveBinding? = null
    /**
     * The record on display; null until showTankIn runs and reset by clearViewData, which is what
     * the confirm button checks.
     */
    private var tankIn: TankIn? = null
    /**
     * Backing lists shared with the two adapters, so the adapters must be refreshed after they
     * change.
     */
    private val picList = ArrayList<String>()
    private val itemList = ArrayList<TankInItem>()
    private var adapter: LinearLayoutListViewAdapter<TankInItem>? = null
    private var picAdapter: PictureGridAdapter? = null
    /**
     * Read once from preferences; the photo grid is shown only when this is true, even after a
     * record loads.
     */
    private var isUploadPic = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInquireOtherArchiveBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        isUploadPic = SPUtil.getBoolean(this, "isUploadPic")
        binding!!.picGrid.visibility = if (isUploadPic) View.VISIBLE else View.GONE
        binding!!.codeEt.transformationMethod = AllCapTransformationMethod()
        setPrefix(binding!!.codeEt)

        // Only the input hint changes with the radio choice; the query button reads the checked
        // radio itself to pick the validator.
        binding!!.codeTypeRb.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.gpbmRb -> {
                    binding!!.codeEt.hint = "请输入气瓶编号"
                }
                R.id.xpbmRb -> {
                    binding!!.codeEt.hint = "请输入/扫描芯片编码"
                }
            }
        }
        adapter = object : LinearLayoutListViewAdapter<TankInItem>(itemList, R.layout.item_tank_in) {
            override fun onBind(holder: LinearLayoutViewHolder, data: TankInItem, position: Int) {
                holder.setText(R.id.titleTv, data.title)
                holder.setText(R.id.valueTv, data.value)
                // Marks values flagged as differing with a light red background; the else branch
                // resets rows back to white.
                if (data.isDifference) {
                    holder.setBackgroundColor(R.id.valueTv, R.color.red_20)
                } else {
                    holder.setBackgroundColor(R.id.valueTv, R.color.white)
                }
            }
        }
        binding!!.msgLl.setAdapter(adapter)

        //图片
        val screenWidth = DLHUtils.getScreenWidth(this)
        // For example, a 1080 px wide screen gives 270 px columns.
        val columnWidth = screenWidth / 4
        picAdapter = PictureGridAdapter(this, picList, 6)
        // The grid only displays archive photos here and is never used to add them.
        picAdapter!!.setReadOnly(true)
        binding!!.picGrid.columnWidth = columnWidth
        binding!!.picGrid.adapter = picAdapter

        ClickUtils.applySingleDebouncing(binding!!.queryBtn) {
            // Old results are cleared even when the input then fails validation, so a bad entry
            // leaves an empty screen.
            clearViewData()
            // Upper-cased with the device locale so it matches the AllCapTransformationMethod
            // display; the validators see this text.
            val textcode = binding!!.codeEt.text.toString().uppercase(getResources().getConfiguration().locale)
            // Only one of the two identifiers is sent: the cylinder number for the first radio,
            // the chip code for the second. If neither radio is checked, nothing is queried.
            if (binding!!.gpbmRb.isChecked()) {
                if (RegExpValidator.isGpbm(textcode)) {
                    queryTraceListByParam(textcode, null)
                } else {
                    ToastUtils.showShortToast(R.string.enter_available_No)
                    playRepeatSound()
                }
            } else if (binding!!.xpbmRb.isChecked()) {
                if (RegExpValidator.isCeramicLabel(textcode)) {
                    queryTraceListByParam(null, textcode)
                } else {
                    ToastUtils.showShortToast(R.string.enter_available_No)
                    playRepeatSound()
                }
            }

        }
        ClickUtils.applySingleDebouncing(binding!!.jdBtn) {
            // Confirming without a loaded record only gives a warning.
            if (tankIn == null) {
                ToastUtils.showShortToast("请先查档")
                playWarnSound()
                return@applySingleDebouncing
            }

            val data = Intent()
            // The caller gets the whole record serialized with fastjson under the key
            // "TankInJson".
            data.putExtra("TankInJson", JSON.toJSONString(tankIn))
            setResult(RESULT_OK, data)
            finish()

        }
    }

    /**
     * 清空所有数据
     */
    private fun clearViewData() {
        itemList.clear()
        binding!!.msgLl.updateUI()
        picList.clear()
        picAdapter!!.notifyDataSetChanged()
        binding!!.picGrid.visibility = View.GONE
        tankIn = null
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * Called for platform read events. It queries by the chip serial of the last RFID read, or
     * asks for a re-read when there is none.
     */
    override fun cloudPlatformListener(type: CloudPlatformType) {
        clearViewData()
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.read_again)
            return
        }
        queryTraceListByParam(null, rfidInfo!!.chipsn)
    }

    /**
     * 查档
     */
    private fun queryTraceListByParam(gpbm: String?, xpbm: String?) {
        // Holds the current user's token and tenant code plus whichever identifier is non-empty.
        val map: MutableMap<String, Any> = HashMap(8)
        map["token"] = DLHEnvironment.getCurrentUser(this).token
        map["tenantCode"] = DLHEnvironment.getCurrentUser(this).tenantCode
        if (!StringUtil.isEmpty(gpbm)) {
            map["gpbm"] = gpbm!!
        }
        if (!StringUtil.isEmpty(xpbm)) {
            map["xpbm"] = xpbm!!
        }
        // Cancels any earlier request under the same key before registering this one at the end,
        // so only the latest query can fill the screen.
        RxApiManager.get().cancel("selectExceptionBottleList")
        showProgress(mContext, getString(R.string.loading))

        val disposable = ApiRetrofit.getInstance().queryTraceListByParam(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(this.bindToLifecycle())
            .subscribe({ rb: ResultBean ->
                cancelProgress()
                if (rb.isHasErrors) {
                    // In RxJava 2, an exception thrown in the success callback goes to the error
                    // callback below, which shows the server message as a toast.
                    throw ExceptionHandle.DLHException(rb.message)
                }
                // The data field is re-serialized to text and parsed into TankIn objects; an empty
                // or null list means no archive was found.
                val tanklist = JSON.parseArray(rb.data.toString(), TankIn::class.java)
                if (tanklist == null || tanklist.size == 0) {
                    ToastUtils.showShortToast("未查询到气瓶档案")
                    return@subscribe
                }
                if (tanklist.size == 1) {
                    val tankInTemp = tanklist[0]
                    showTankIn(tankInTemp)
                } else {
                    //多份档案供选择
                    var i = 0
                    // Builds one summary string per record in the same order as tanklist, because
                    // the popup callback uses its position as an index into tanklist.
                    scarpList.clear()
                    for (tankInTemp in tanklist) {
                        i++
                        val sb = StringBuffer()
                        sb.append("气瓶编号：").append(tankInTemp.gpbm).append("\n")
                        sb.append("芯片编号：").append(tankInTemp.xpbm).append("\n")
                        sb.append("上检日期：").append(DateUtils.date2Str(tankInTemp.scjysj, "yyyy-MM-dd")).append("\n")
                        sb.append("下检日期：").append(DateUtils.date2Str(tankInTemp.xcjysj, "yyyy-MM-dd")).append("\n")
                        sb.append("生产厂家：").append(getManufacturer(tankInTemp)).append("\n")
                        sb.append("生产日期：").append(DateUtils.date2Str(tankInTemp.scrq, "yyyy-MM-dd")).append("\n")
                        sb.append("报废日期：").append(DateUtils.date2Str(tankInTemp.scrapDate, "yyyy-MM-dd")).append("\n")
                        // Assumes every returned record has a status code.
                        sb.append("状态：").append(getGpztStr(tankInTemp.gpzt!!))
                        val sxInfo = SXInfo()
                        sxInfo.scrq = sb.toString()
                        sxInfo.xpbm = tankInTemp.xpbm
                        scarpList.add(sxInfo)
                    }
                    ToastUtils.showShortToast(R.string.choose_duplicate_cylinders)
                    //弹窗进行选择
                    showPopupWindow(binding!!.codeEt) { position, _, _ ->
                        val tankIn = tanklist[position]
                        showTankIn(tankIn)
                    }

                }
            }) { throwable: Throwable ->
                cancelProgress()
                ToastUtils.showShortToast(ExceptionHandle.handleException(throwable).message)
            }

        RxApiManager.get().add("selectExceptionBottleList", disposable)
    }

    /**
     * 页面展示档案
     */
    private fun showTankIn(tankInTemp: TankIn) {
        tankIn = tankInTemp

        //状态
        tankIn!!.remarks = getGpztStr(tankIn!!.gpzt!!)
        // Appends rather than replaces; callers clear itemList first through clearViewData.
        itemList.addAll(getTankInItems2(tankIn, false))
        binding!!.msgLl.updateUI()

        //现场图
        picList.clear()
        if (!ObjectUtil.isNullOrEmpty(tankIn!!.images)) {
            val str = tankIn!!.images
            // Empty segments are skipped, so "a.jpg;;b.jpg;" yields two photos.
            val array = str.split(";")
            for (path in array) {
                if (!TextUtils.isEmpty(path)) picList.add(path)
            }
            picAdapter!!.notifyDataSetChanged()

        }
        // clearViewData hides the grid, and it is shown again here only when photo upload is
        // enabled.
        if (isUploadPic) binding!!.picGrid.visibility = View.VISIBLE

        playOkSound()
    }

    /**
     * 获得原始厂家或还原后的厂家
     */
    private fun getManufacturer(tankInTemp: TankIn): String {
        // With no manufacturer code, the name is matched by business name instead; either lookup
        // falls back to an empty string when nothing matches.
        if (TextUtils.isEmpty(tankInTemp.sccj)) {
            //通过名字还原
            val sccjInfoEntity: SCCJInfo? =
                DLHEnvironment.getSCCJInfoByName(tankInTemp.bottleBusinessName)
            return if (sccjInfoEntity != null) sccjInfoEntity.name else ""
        } else {
            //通过编码还原
            val sccjInfoEntity: SCCJInfo? =
                DLHEnvironment.getSCCJInfoBycode(tankInTemp.sccj)
            return if (sccjInfoEntity != null) sccjInfoEntity.name else ""
        }
    }

    /**
     * Turns a status code from -1 to 10 into its display label; any other code returns an empty
     * string.
     */
    private fun getGpztStr(gpzt: Int): String {
        var gpzt_str = ""
        when (gpzt) {
            -1 -> {
                gpzt_str = "删除"
            }
            0 -> {
                gpzt_str = "正常"
            }
            1 -> {
                gpzt_str = "停用"
            }
            2 -> {
                gpzt_str = "注销"
            }
            3 -> {
                gpzt_str = "转出"
            }
            4 -> {
                gpzt_str = "退回"
            }
            5 -> {
                gpzt_str = "逾期未检"
            }
            6 -> {
                gpzt_str = "逾期未报废"
            }
            7 -> {
                gpzt_str = "报废"
            }
            8 -> {
                gpzt_str = "送检"
            }
            9 -> {
                gpzt_str = "送修"
            }
            10 -> {
                gpzt_str = "入库"
            }
        }
        return gpzt_str
    }


}
