/*
 * Lets a device user build a list of gas bottles marked as abnormal, attach photos to each one,
 * and save or submit that list to the server. An RFID or NFC read from the base class goes through
 * pdaAndNfcListener, then queryRecordData, and adds a row to scanDataList. The shared list adapter
 * draws that list and sends its picture taps to the camera or the gallery. The tapped row is kept
 * in chooseIndex and the photo path in filePathName, and onActivityResult and picCompression later
 * read both. saveOrsubmit sends a copy of the list and, on success, hands the local photos to
 * ImageUploadService.
 */
package com.syvorio.gastank.pda.activity.abnormal

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.syvorio.gastank.pda.R
import com.syvorio.gastank.pda.activity.GalleryActivity
import com.syvorio.gastank.pda.adapter.CommonAdapter
import com.syvorio.gastank.pda.adapter.PictureGridAdapter
import com.syvorio.gastank.pda.adapter.ViewHolder
import com.syvorio.gastank.pda.api.ApiRetrofit
import com.syvorio.gastank.pda.api.RxApiManager
import com.syvorio.gastank.pda.base.DLHEnvironment
import com.syvorio.gastank.pda.base.PDABaseActivity
import com.syvorio.gastank.pda.controls.MessageBox
import com.syvorio.gastank.pda.databinding.ActivityAbnormalScanBinding
import com.syvorio.gastank.pda.exception.ExceptionHandle
import com.syvorio.gastank.pda.models.TankIn
import com.syvorio.gastank.pda.service.ImageUploadService
import com.syvorio.gastank.pda.util.CopyHelper
import com.syvorio.gastank.pda.util.DLHUtils
import com.syvorio.gastank.pda.util.FileProvider7
import com.syvorio.gastank.pda.util.FileUtil
import com.syvorio.gastank.pda.util.ObjectUtil
import com.syvorio.gastank.pda.util.StorageUtils
import com.syvorio.gastank.pda.util.StringUtil
import com.syvorio.gastank.pda.util.ToastUtils
import com.syvorio.gastank.pda.util.Utils
import com.syvorio.gastank.pda.view.MenuGridView
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class AbnormalScanActivity : PDABaseActivity() {
    private lateinit var binding: ActivityAbnormalScanBinding
    private lateinit var reasonAdapter: CommonAdapter<String>
    private lateinit var scanAdapter: CommonAdapter<ExceptionbottledetailInfo>
    private val reasonDataList: MutableList<String> = ArrayList()
    private val scanDataList: MutableList<ExceptionbottledetailInfo> = ArrayList()
    /**
     * One quarter of the screen width, so that each picture grid shows four columns of equal
     * width.
     */
    private var itemWidth = 0
    private val rxPermissions = RxPermissions(this@AbnormalScanActivity)
    private val TAKE_PHOTO = 1101
    private val VIEW_PICTURE = 1102
    /**
     * Row whose photos are being taken or viewed. The picture-grid click sets it, and
     * onActivityResult and picCompression read it later, so it must still point at the same row
     * when the result comes back.
     */
    private var chooseIndex = 0
    /**
     * Absolute path that startCamera asks the camera app to write to. onActivityResult checks that
     * the file exists before compressing it.
     */
    private var filePathName: String? = null
    private var mTankIn: TankIn? = null
    /**
     * Present only when the screen is opened with an existing record in the intent. Its
     * exceptionCode is then sent back with every save or submit, and its rows are loaded into the
     * list.
     */
    private var mExceptionbottleInfo: ExceptionbottleInfo? = null
    /**
     * Bottle codes the server reports as already saved or submitted that day. saveOrsubmit resets
     * it to null and fills it from a status 300 reply, and the delete dialog uses it to remove
     * those rows.
     */
    private var repeatedGpbms: List<String>? = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAbnormalScanBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Worked example: a 1080-pixel-wide screen gives 270-pixel picture columns.
        itemWidth = DLHUtils.getScreenWidth(this@AbnormalScanActivity) / 4

        // Called before any rows exist, so the counter starts at zero.
        showCount()
        reasonDataList.add("网络异常")
        reasonDataList.add("操作失误")
        reasonAdapter = object : CommonAdapter<String>(
            getContext(), reasonDataList, android.R.layout.simple_spinner_dropdown_item
        ) {
            override fun convert(helper: ViewHolder, position: Int, item: String) {
                helper.setText(android.R.id.text1, item)
            }
        }
        binding.reasonSp.setAdapter(reasonAdapter)

        scanAdapter = object : CommonAdapter<ExceptionbottledetailInfo>(
            getContext(), scanDataList, R.layout.item_abnormal_scan_bottle
        ) {

            override fun convert(helper: ViewHolder, position: Int, item: ExceptionbottledetailInfo) {
                // Rows are numbered from one: position 0 shows as 1, followed by the bottle code.
                val xpbm = String.format(Locale.CHINA, "%s、钢瓶号：%s", position + 1, item.getBottleCode())
                helper.setText(R.id.xpbm_tv, xpbm)
                helper.setOnClickListener(R.id.del_img) { v: View? ->
                    messageBox.setOnPreButtonClickListener(
                        getString(R.string.cancel)
                    ) { dlhDialog, which -> }
                        .setOnLastButtonClickListener(
                            getString(R.string.ok)
                        ) { dlhDialog, which -> deleteDetailItem(item) }.setBoxCancelable(false)
                        .show(MessageBox.MessageType.What, "删除", String.format("确定删除钢瓶号[%s]吗？", item.getBottleCode()))
                }
                // Each row builds its own picture adapter over that item's live picList, so
                // deletes and additions change the row's data directly.
                val mPictureGridAdapter = PictureGridAdapter(getContext(), item.getPicList(), 4)
                val picGrid = helper.getView<MenuGridView>(R.id.picGrid)
                picGrid.setColumnWidth(itemWidth)
                picGrid.setAdapter(mPictureGridAdapter)
                // The index check ignores callbacks whose position is not a real picture, which
                // keeps removeAt inside range.
                mPictureGridAdapter.setOnDeleteCallBack { index ->
                    if (index < item.getPicList().size) {
                        item.getPicList().removeAt(index)
                        mPictureGridAdapter.notifyDataSetChanged()
                    }
                }
                picGrid.setOnItemClickListener { viewGroup, view, vpos, id ->
                    if (Utils.isFastDoubleClick()) {
                        return@setOnItemClickListener
                    }
                    // Camera permission is requested for both taking and viewing photos. Without
                    // it, neither action runs.
                    rxPermissions.request(Manifest.permission.CAMERA).subscribe { aBoolean ->
                        if (aBoolean) {
                            // The row must be remembered here because the result of the camera or
                            // gallery comes back later, in onActivityResult.
                            chooseIndex = position
                            // A tap exactly one position past the last picture means take a new
                            // photo. With 2 pictures, a tap at position 2 opens the camera, and
                            // taps at 0 or 1 open the gallery at that picture.
                            if (vpos == item.getPicList().size) {
                                startCamera()
                            } else {
                                val mIntent = Intent(getContext(), GalleryActivity::class.java)
                                mIntent.putExtra("currentIndex", vpos)
                                // The gallery gets the full path list as JSON and returns the
                                // edited list under the same key, which onActivityResult reads.
                                val json = JSON.toJSONString(item.getPicList())
                                mIntent.putExtra("photoPathList", json)
                                startActivityForResult(mIntent, VIEW_PICTURE)
                            }
                        } else {
                            ToastUtils.showShortToast("请打开相机权限！")
                        }
                    }
                }
            }
        }
        binding.scanDataLv.setAdapter(scanAdapter)

        binding.saveBtn.setOnClickListener { v: View? ->
            if (scanDataList.size == 0) {
                ToastUtils.showShortToast("请先扫瓶")
                return@setOnClickListener
            }
            // Saving (status 1) needs no photo count, unlike submitting.
            messageBox.setOnMiddleButtonClickListener("取消") { dlhDialog, which -> }
                .setOnLastButtonClickListener("确定") { dlhDialog, which -> saveOrsubmit(1) }
                .show(MessageBox.MessageType.What, "提示", "确定保存扫瓶数据吗")
        }
        binding.submitBtn.setOnClickListener { v: View? ->
            if (scanDataList.size == 0) {
                ToastUtils.showShortToast("请先扫瓶")
                return@setOnClickListener
            }
            // Submitting (status 2) requires at least four photos on every row. The first row with
            // fewer stops the submit and names that row's chip code.
            for (item in scanDataList) {
                if (item.getPicList().size < 4) {
                    ToastUtils.showShortToast(String.format("[%s]照片数量不足", item.getChipCode()))
                    playWarnSound()
                    cancelProgress()
                    return@setOnClickListener
                }
            }
            messageBox.setOnMiddleButtonClickListener("取消") { dlhDialog, which -> }
                .setOnLastButtonClickListener("确定") { dlhDialog, which -> saveOrsubmit(2) }
                .show(MessageBox.MessageType.What, "提示", "确定提交扫瓶数据吗")
        }

        val mExceptionbottleInfoJson = intent.getStringExtra("ExceptionbottleInfo")
        if (!TextUtils.isEmpty(mExceptionbottleInfoJson)) {
            mExceptionbottleInfo = JSON.parseObject(
                mExceptionbottleInfoJson, ExceptionbottleInfo::class.java
            )
            if (mExceptionbottleInfo != null) {
                // The server's exceptionType starts at 1 and the spinner position at 0. A type of
                // 2 selects position 1. A type of 0 or less is clamped to position 0.
                var choiceIndex = mExceptionbottleInfo!!.getExceptionType() - 1
                if (choiceIndex < 0) {
                    choiceIndex = 0
                }
                binding.reasonSp.setSelection(choiceIndex, true)
                // The stored rows are loaded only after the reason is set, and only when a record
                // was passed in.
                getExceptionbottledetailInfo()
            }
        }
    }

    /**
     * Runs for each tag read. It accepts the bottle only if the tag holds data, belongs to the
     * current user's code, and has a file code.
     */
    override fun pdaAndNfcListener() {
        val userCode = DLHEnvironment.getCurrentUser(this@AbnormalScanActivity).getAuthorizationCode()
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            ToastUtils.showShortToast(R.string.read_again)
            playRepeatSound()
            return
        }
        // A tag with no usercode passes this check. A tag owned by another code passes only when
        // it has a transfer state and its transfer code equals the current user's code.
        if (!userCode.equals(rfidInfo.getUsercode(), true) && !StringUtil.isEmpty(rfidInfo.getUsercode())) {
            if (TextUtils.isEmpty(rfidInfo.getTransferState())) {
                ToastUtils.showShortToast(R.string.operation_enterprise_mismatching)
                playWarnSound()
                return
            }
            if (!userCode.equals(rfidInfo.getTransferYhbm(), true)) {
                ToastUtils.showShortToast(R.string.operation_enterprise_mismatching)
                playWarnSound()
                return
            }
        }
        if (StringUtil.isEmpty(rfidInfo.getMfcode())) {
            ToastUtils.showShortToast(R.string.no_files)
            playWarnSound()
            return
        }
        queryRecordData()
    }

    /**
     * Chains three server checks and adds the bottle only if all of them pass. The gas tank query
     * must return errorcode 0. The bottle must not already be in the list. The fill check must
     * report errors, since a bottle that passes it needs no request. Finally, bottleIsExist must
     * report no errors. Any thrown DLHException ends the chain in the error handler.
     */
    private fun queryRecordData() {
        // The list is capped at 200 bottles. The 201st read is refused before any request is sent.
        if (scanDataList.size >= 200) {
            ToastUtils.showShortToast("一次最多扫描200瓶")
            playWarnSound()
            return
        }
        // Cleared so that a failed query never leaves an earlier bottle's data behind for the
        // later steps.
        mTankIn = null
        enabledReadWrite(false)
        showProgress(getContext(), "正在查询...")
        // Cancelling by tag before adding the new disposable under the same tag means that, of
        // overlapping reads, only the latest request's callbacks run.
        RxApiManager.get().cancel("queryRecordData")
        val options = HashMap<String, String?>()
        val token = DLHEnvironment.getCurrentUser(mContext).getToken()
        options["token"] = token
        val tenantCode = DLHEnvironment.getCurrentUser(mContext).getTenantCode()
        options["tenantCode"] = tenantCode
        val chipsn = rfidInfo.getChipsn()
        options["xpbm"] = chipsn
        val disposable = ApiRetrofit.getInstance().queryGasTank(options as Map<String, Any>).flatMap { jsonObject ->
            val errorcode = jsonObject.getIntValue("errorcode")
            if (errorcode != 0) {
                throw ExceptionHandle.DLHException("未查询到钢瓶档案，请检查钢瓶是否投用中")
            }
            val data = jsonObject.getJSONObject("data")
            mTankIn = JSON.parseObject(data.toJSONString(), TankIn::class.java)
            val xpbm = mTankIn!!.getXpbm()
            val gpbm = mTankIn!!.getGpbm()

            // Duplicates are found only when both the chip code and the bottle code match a row
            // already in the list.
            if (isScaned(xpbm, gpbm)) {
                throw ExceptionHandle.DLHException("此钢瓶已扫描")
            }
            ApiRetrofit.getInstance().queryFillingBottle(
                mUserInfo!!.getTenantCode(), mTankIn!!.getXpbm(),
                mTankIn!!.getGpbm()
            )
        }.flatMap { rb ->
            if (!rb.isHasErrors) {
                throw ExceptionHandle.DLHException("此钢瓶可充校验：正常，无需提交申请")
            }
            ApiRetrofit.getInstance().bottleIsExist(
                mUserInfo!!.getTenantCode(), mUserInfo!!.getUserid(),
                mTankIn!!.getXpbm()
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe({ bean ->
                if (bean.isHasErrors) {
                    throw ExceptionHandle.DLHException(bean.message)
                }
                val info = ExceptionbottledetailInfo()
                info.setChipCode(mTankIn!!.getXpbm())
                info.setBottleCode(mTankIn!!.getGpbm())
                scanDataList.add(info)
                scanAdapter.notifyDataSetChanged()
                playOkSound()
                showCount()
                cancelProgress()
                // Reading is enabled again only after the row is added or the error is shown, so a
                // second tag cannot start while one is still being handled.
                enabledReadWrite(true)
            }, { throwable ->
                cancelProgress()
                enabledReadWrite(true)
                ToastUtils.showShortToast(
                    ExceptionHandle.handleException(throwable).message
                )
                playWarnSound()
            })
        RxApiManager.get().add("queryRecordData", disposable)
    }

    private fun showCount() {
        binding.countTv.setText(String.format(Locale.CHINA, "共扫描%s个钢瓶", scanDataList.size))
    }

    /**
     * Linear scan over the current rows. Returns false on an empty list.
     */
    private fun isScaned(chipsn: String, gpbm: String): Boolean {
        for (item in scanDataList) {
            if (item.getChipCode().equals(chipsn) && item.getBottleCode().equals(gpbm)) {
                return true
            }
        }
        return false
    }

    private fun bottleIsExist(xpbm: String, gpbm: String) {
        RxApiManager.get().cancel("queryRefillableStatu")
        val disposable = ApiRetrofit.getInstance().bottleIsExist(
            mUserInfo!!.getTenantCode(), mUserInfo!!.getUserid(), xpbm
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe({ bean ->
                if (bean.isHasErrors) {
                    throw ExceptionHandle.DLHException(bean.getMessage())
                }
                val info = ExceptionbottledetailInfo()
                info.setChipCode(xpbm)
                info.setBottleCode(gpbm)
                scanDataList.add(info)
                scanAdapter.notifyDataSetChanged()
                playOkSound()
                showCount()
            }, { throwable ->
                cancelProgress()
                enabledReadWrite(true)
                ToastUtils.showShortToast(
                    ExceptionHandle.handleException(throwable).message
                )
            })
        RxApiManager.get().add("queryRefillableStatu", disposable)
    }

    /**
     * status 1 means save and status 2 means submit; the number is passed to insertExceptionBottle
     * as is. The request body holds the reason, a list copy whose photos are joined into imageUrl,
     * and, when editing, the exceptionCode.
     */
    private fun saveOrsubmit(status: Int) {
        repeatedGpbms = null
        // A copy is made so that clearing picList for the request leaves the on-screen rows and
        // their local paths in place. The success step below still reads those paths.
        val scanDataListTemp: MutableList<ExceptionbottledetailInfo> =
            CopyHelper.copyArray<ExceptionbottledetailInfo>(scanDataList, ExceptionbottledetailInfo::class.java)
        for (mDetail in scanDataListTemp) {
            if (mDetail.getPicList().size > 0) {
                val stringBuilder = java.lang.StringBuilder()
                // Only each file's name is kept, behind a fixed prefix, joined with semicolons.
                // Paths /a/x.jpeg and /b/y.jpeg become prefix+x.jpeg;prefix+y.jpeg. A URL loaded
                // from the server gives back the same name.
                for (imgUrl in mDetail.getPicList()!!) {
                    val pathFile = File(imgUrl)
                    if (stringBuilder.length > 0) {
                        stringBuilder.append(";")
                    }
                    stringBuilder.append("http://images.example/")
                    stringBuilder.append(pathFile.name)
                }
                mDetail.setImageUrl(stringBuilder.toString())
                mDetail.setPicList(null)
            } else {
                mDetail.setImageUrl("")
            }
        }
        if (status == 1) {
            showProgress(getContext(), "正在保存")
        } else {
            showProgress(getContext(), "正在提交")
        }
        val jsonObject = JSONObject()
        // The reverse of the mapping in onCreate: spinner position 1 is sent as type 2.
        jsonObject["exceptionType"] = binding.reasonSp.getSelectedItemPosition() + 1
        jsonObject["infoList"] = scanDataListTemp
        if (mExceptionbottleInfo != null) {
            jsonObject["exceptionCode"] = mExceptionbottleInfo!!.getExceptionCode()
        }
        enabledReadWrite(false)
        RxApiManager.get().cancel("insertExceptionBottle")
        val disposable = ApiRetrofit.getInstance().insertExceptionBottle(
            mUserInfo!!.getTenantCode(), mUserInfo!!.getUserid(),
            status, jsonObject.toJSONString()
        ).flatMap { rb ->
            if (rb.isHasErrors) {
                // Status 300 is the only error this screen recovers from. Its message is a
                // semicolon-separated list of bottle codes already saved or submitted that day.
                if (rb.status != 300) {
                    throw ExceptionHandle.DLHException(rb.getMessage())
                }
                val gpbms = rb.getMessage()
                repeatedGpbms = gpbms.split(";")
                val msg: String
                msg = if (status == 1) {
                    String.format("存在当天内已保存过异常瓶：%s ，是否删除？", rb.getMessage())
                } else {
                    String.format("存在当天内已提交过异常瓶：%s ，是否删除？", rb.getMessage())
                }
                // Code 3000 marks this error so that the error consumer can tell it apart and
                // offer the delete dialog instead of a toast.
                throw ExceptionHandle.DLHException(msg, 3000)
            }
            //保存成功 移动图片保存到指定目录
            for (mDetail in scanDataList) {
                if (mDetail.getPicList().size > 0) {
                    for (imgUrl in mDetail.getPicList()!!) {
                        FileUtil.movingPicturesToDir(imgUrl, StorageUtils.getUploadDir(this@AbnormalScanActivity))
                    }
                }
            }
            val mIntent = Intent(getContext(), ImageUploadService::class.java)
            startService(mIntent)
            Observable.just(true)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe({ b ->
                cancelProgress()
                ToastUtils.showShortToast("提交成功")
                finish()
            }, { throwable ->
                cancelProgress()
                // For the duplicate case, input stays disabled until the user chooses cancel or
                // delete in the dialog. Either button enables it again.
                if (ExceptionHandle.handleException(throwable).code == 3000) {
                    messageBox.setOnMiddleButtonClickListener("取消") { dlhDialog, which -> enabledReadWrite(true) }
                        .setOnLastButtonClickListener("删除") { dlhDialog, which ->
                            if (repeatedGpbms != null) {
                                for (gpbm in repeatedGpbms!!) {
                                    // iterate over a copy because deleteDetailItem removes from scanDataList
                                    for (detailInfo in ArrayList(scanDataList)) {
                                        // Rows are matched by bottle code alone. Every row with
                                        // that code is removed, and its local photos are deleted.
                                        if (detailInfo.getBottleCode().equals(gpbm)) {
                                            deleteDetailItem(detailInfo)
                                        }
                                    }
                                }
                            }
                            enabledReadWrite(true)
                        }.setBoxCancelable(false)
                        .show(
                            MessageBox.MessageType.What, "提示",
                            ExceptionHandle.handleException(throwable).message
                        )
                    playWarnSound()
                } else {
                    enabledReadWrite(true)
                    ToastUtils.showShortToast(
                        ExceptionHandle.handleException(throwable).message
                    )
                }
            })
        RxApiManager.get().add("insertExceptionBottle", disposable)
    }

    /**
     * 获取异常瓶明细数据
     */
    private fun getExceptionbottledetailInfo() {
        // Loads the stored rows of an existing record into the list. On failure the user can only
        // retry or close the screen, so an edit never carries on with a partly loaded list.
        enabledReadWrite(false)
        showProgress(getContext(), "正在查询...")
        RxApiManager.get().cancel("queryBottleDetail")
        val disposable = ApiRetrofit.getInstance().queryBottleDetail(
            mUserInfo!!.getTenantCode(), mUserInfo!!.getUserid(),
            mExceptionbottleInfo!!.getExceptionCode()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe({ rb ->
                if (rb.isHasErrors) {
                    throw ExceptionHandle.DLHException(rb.getMessage())
                }
                val list = JSON.parseArray(
                    rb.getData().toString(),
                    ExceptionbottledetailInfo::class.java
                )
                if (list != null && list.size != 0) {
                    for (item in list) {
                        // picList is rebuilt from imageUrl by splitting on semicolons, the reverse
                        // of the join in saveOrsubmit. An empty or null imageUrl leaves the row
                        // with no pictures.
                        item.getPicList().clear()
                        if (item.getImageUrl() != null && !TextUtils.isEmpty(item.getImageUrl())) {
                            item.getPicList().addAll(item.getImageUrl().split(";"))
                        }
                        scanDataList.add(item)
                    }
                }
                scanAdapter.notifyDataSetChanged()
                showCount()
                cancelProgress()
                enabledReadWrite(true)
            }, { throwable ->
                cancelProgress()
                messageBox.setOnMiddleButtonClickListener("取消") { dlhDialog, which -> finish() }
                    .setOnLastButtonClickListener("重试") { dlhDialog, which ->
                        getExceptionbottledetailInfo()
                    }.setBoxCancelable(false)
                    .show(
                        MessageBox.MessageType.What, "提示",
                        ExceptionHandle.handleException(throwable).message
                    )
            })
        RxApiManager.get().add("queryBottleDetail", disposable)
    }

    /**
     * 启动摄像头
     */
    private fun startCamera() {
        val onlineUser = DLHEnvironment.getCurrentUser(this@AbnormalScanActivity)
        val timeStr = System.currentTimeMillis()
        // The file name is made from tenant code, account and current milliseconds, so two photos
        // taken by the same user at different times do not overwrite each other.
        val fileName = String.format(
            Locale.CHINA,
            "%s_%s_%s.%s",
            onlineUser.getTenantCode(),
            onlineUser.getUserAccount(),
            timeStr,
            "jpeg"
        )
        val tempDir = File(StorageUtils.getTempDir(getContext()))
        if (!tempDir.exists()) {
            tempDir.mkdirs()
        }
        // 将照片放入到指定的storage中
        val file = File(tempDir, fileName)
        filePathName = file.absolutePath
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        //将拍摄的照片保存到指定文件
        intent.putExtra(
            MediaStore.EXTRA_OUTPUT,
            FileProvider7.getUriForFile(this@AbnormalScanActivity, file)
        )
        //开启摄像头拍照
        try {
            startActivityForResult(intent, TAKE_PHOTO)
        } catch (e: Exception) {
            ToastUtils.showShortToast("打开机照相失败")
        }
    }

    /**
     * 图片压缩
     */
    private fun picCompression(picUrl: String) {
        val diskCacheDir = File(StorageUtils.getEngineDiskCacheDir(getContext()))
        val onlineUser = DLHEnvironment.getCurrentUser(this@AbnormalScanActivity)
        val timeStr = System.currentTimeMillis()
        val fileName = String.format(
            Locale.CHINA, "%s_%s_%s",
            onlineUser.getTenantCode(),
            onlineUser.getUserAccount(),
            timeStr
        )
        // ignoreBy(500) tells Luban to leave files of 500 KB or less uncompressed. In that case
        // onSuccess can return the original photo itself, which is why the path is compared before
        // deleting.
        Luban.with(this@AbnormalScanActivity).load(picUrl).ignoreBy(500).setTargetDir(diskCacheDir.absolutePath)
            .setFileName(fileName).setCompressListener(object : OnCompressListener {
                override fun onStart() {}
                override fun onSuccess(file: File) {
                    //删除拍照留下来的照片文件
                    if (FileUtil.isExistFile(filePathName) && file.absolutePath != File(filePathName).absolutePath) {
                        FileUtil.deleteDirWithFile(File(filePathName))
                    }
                    // The compressed file is added to the row remembered in chooseIndex when the
                    // picture cell was tapped.
                    scanDataList[chooseIndex].getPicList().add(file.absolutePath)
                    scanAdapter.notifyDataSetChanged()
                }

                override fun onError(e: Throwable) {
                    ToastUtils.showShortToast("图片压缩失败，请重新拍照。")
                }
            }).launch()
    }

    /**
     * Removes the row first, then deletes its photo files. Entries starting with http, such as
     * those built from imageUrl, are remote and are skipped.
     */
    private fun deleteDetailItem(item: ExceptionbottledetailInfo) {
        scanDataList.remove(item)
        scanAdapter.notifyDataSetChanged()
        showCount()
        for (imgUrl in item.getPicList()) {
            if (!imgUrl.startsWith("http")) {
                FileUtil.deleteFile(imgUrl)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled camera result leaves the list unchanged. A successful one is compressed only
        // if the target file was really written.
        if (requestCode == TAKE_PHOTO) {
            if (resultCode == RESULT_OK) {
                //压缩并保存图片
                if (!FileUtil.isExistFile(filePathName)) {
                    val string = getString(R.string.image_does_not_exist)
                    ToastUtils.showShortToast(string)
                    return
                }
                picCompression(filePathName!!)
            }
        } else if (requestCode == VIEW_PICTURE) {
            if (resultCode == RESULT_OK) {
                // The gallery returns the whole edited list, so the row's pictures are replaced
                // rather than merged. A result with no JSON leaves the row with no pictures.
                scanDataList[this.chooseIndex].getPicList().clear()
                if (data != null) {
                    val json = data.getStringExtra("photoPathList")
                    if (!TextUtils.isEmpty(json)) {
                        scanDataList[this.chooseIndex].getPicList()
                            .addAll(JSON.parseArray(json, String::class.java))
                    }
                }
                scanAdapter.notifyDataSetChanged()
            }
        }
    }
}
