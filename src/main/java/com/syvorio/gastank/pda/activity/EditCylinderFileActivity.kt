/*
 * Lets a user edit the stored record of one gas cylinder, or only its photos, and send the changes
 * to the server. onCreate parses a TankIn from the launching intent, fills the form from it and,
 * when the isRefluxBottle extra is true, locks or hides most fields. Date pickers and a text
 * watcher check the entered dates against each other and against the service life, feeding
 * NextInspectionDate. Photos go from the camera through Luban compression into picList, which the
 * grid adapter shows and the gallery screen can edit. On save, validRecord then updateGasTankInfo,
 * or upXHRefluxBottleLoadImages for reflux bottles, posts to the API; on success local photos move
 * to the upload directory and the activity finishes with RESULT_OK.
 */
package com.syvorio.gastank.pda.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.EditText

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.syvorio.gastank.pda.R
import com.syvorio.gastank.pda.adapter.PictureGridAdapter
import com.syvorio.gastank.pda.api.ApiRetrofit
import com.syvorio.gastank.pda.api.RxApiManager
import com.syvorio.gastank.pda.base.AbstractBaseActivity
import com.syvorio.gastank.pda.base.DLHEnvironment
import com.syvorio.gastank.pda.common.DateTime
import com.syvorio.gastank.pda.controls.MessageBox
import com.syvorio.gastank.pda.databinding.ActivityEditCylinderFileBinding
import com.syvorio.gastank.pda.models.GGXHInfo
import com.syvorio.gastank.pda.models.IMEvent
import com.syvorio.gastank.pda.models.JCZInfo
import com.syvorio.gastank.pda.models.OfficeInfo
import com.syvorio.gastank.pda.models.PZInfo
import com.syvorio.gastank.pda.models.SCCJInfo
import com.syvorio.gastank.pda.models.SYNXInfo
import com.syvorio.gastank.pda.models.TankIn
import com.syvorio.gastank.pda.models.UserInfo
import com.syvorio.gastank.pda.util.CheckBackTimeUtils
import com.syvorio.gastank.pda.util.Convert
import com.syvorio.gastank.pda.util.DLHUtils
import com.syvorio.gastank.pda.util.DialogUtil
import com.syvorio.gastank.pda.util.FileProvider7
import com.syvorio.gastank.pda.util.FileUtil
import com.syvorio.gastank.pda.util.NextInspectionDate
import com.syvorio.gastank.pda.util.ObjectUtil
import com.syvorio.gastank.pda.util.SPUtil
import com.syvorio.gastank.pda.util.StorageUtils
import com.syvorio.gastank.pda.util.StringUtil
import com.syvorio.gastank.pda.util.ToastUtils
import com.syvorio.gastank.pda.util.Utils
import com.syvorio.gastank.pda.util.rxutil.RxBus
import com.syvorio.gastank.pda.view.date.DatePickerDialogFragment
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Date

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Screen state is kept in the fields below and read back from the views at save time; no value is
 * written to the server until a save succeeds.
 */
class EditCylinderFileActivity : AbstractBaseActivity() {
    private val TAG = "EditCylinderFileActivity"

    /**
     * Set in onCreate and cleared in onDestroy, so every access uses !! and must happen while the
     * activity is alive.
     */
    private var binding: ActivityEditCylinderFileBinding? = null
    /**
     * Assigned in initData, which onCreate calls before any listener can fire, so validRecord and
     * updateGasTankInfo may read it directly.
     */
    private lateinit var mUserInfo: UserInfo
    /**
     * Built at construction, so permission requests can run from any click handler without further
     * setup.
     */
    private val rxPermissions = RxPermissions(this)
    /**
     * Taken from the launching intent and only added to the update request when it is non-empty.
     */
    private var xpFtbm: String? = null
    /**
     * Read from shared preferences in initData; it decides whether the picture grid is shown and
     * whether validRecord enforces a minimum photo count.
     */
    private var isUploadPic = false
    /**
     * Shared helper: each call to compute(production date, last inspection date, years) refreshes
     * the values that updateGasTankInfo reads through getNextInspectDate() and scrapDate.
     */
    private var nextInspectionDate : NextInspectionDate? = null

    /**
     * Request codes that onActivityResult uses to tell a camera capture apart from a return from
     * the gallery screen.
     */
    private val TAKE_PHOTO = 1101
    private val VIEW_PICTURE = 1102
    /**
     * 加载图片路径.
     */
    private val picList = ArrayList<String>()
    /**
     * 加载图片适配器.
     */
    private var picAdapter: PictureGridAdapter? = null

    /**
     * The record being edited, parsed from JSON in onCreate; the activity finishes early if it is
     * missing, so later code reads it with !!.
     */
    private var tankIn: TankIn? = null
    /**
     * When true the screen only edits photos: most fields are disabled or hidden, and save calls
     * upXHRefluxBottleLoadImages instead of updateGasTankInfo.
     */
    private var isRefluxBottle = false

    /**
     * Absolute path of the file the camera was told to write; startCamera sets it, and
     * onActivityResult and the compression callback read it back.
     */
    private var filePathName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityEditCylinderFileBinding.inflate(
            layoutInflater
        )
        setContentView(binding!!.root)
        // Both extras are optional; a missing isRefluxBottle defaults to false, so the full edit
        // form is shown.
        xpFtbm = intent.getStringExtra("xpFtbm")
        isRefluxBottle = intent.getBooleanExtra("isRefluxBottle", false)
        val stringExtra = intent.getStringExtra("tankIn")
        // An empty or absent tankIn extra, or JSON that parses to null, ends the screen at once
        // because every later step dereferences tankIn.
        if (TextUtils.isEmpty(stringExtra)) {
            finish()
            return
        }
        tankIn = JSON.parseObject(stringExtra, TankIn::class.java)
        if (tankIn == null) {
            finish()
            return
        }
        // Created before the listeners that call compute on it are attached.
        nextInspectionDate = NextInspectionDate()

        // initData must run before the fields are filled from tankIn, because setCheckedValue on
        // the selector buttons needs their data sources and mUserInfo must be loaded.
        initData()
        /*获取上次检验日期后计算*/
        binding!!.sjDateBtn.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs on every change to the last inspection date, including the first fill from
            // tankIn.scjysj further down, since this listener is attached before that text is
            // written. It needs a chosen spec and a service life; without them it returns quietly
            // or shows a toast.
            override fun afterTextChanged(s: Editable?) {
                val sj = s.toString()
                if (StringUtil.isEmpty(sj)) return
                // Without a selected spec no calculation is attempted, so clearing the spec makes
                // date edits skip the computation.
                if (binding!!.gpggJbtn.selectItem() == null) {
                    return
                }
                // serviceLife must be an integer string for toInt below; synxTv is only filled
                // from the service-life selector or from tankIn.synx.
                val serviceLife = binding!!.synxTv.text.toString().trim()
                if (StringUtil.isEmpty(serviceLife)) {
                    ToastUtils.showShortToast("请选择使用年限！")
                    return
                }
                // Both strings are parsed with the same pattern; the null checks below stop the
                // comparison when either text does not parse.
                val sjdt = DateTime.parse(sj, "yyyy-MM-dd")
                val scdt =
                    DateTime.parse(binding!!.scDateBtn.text.toString(), "yyyy-MM-dd")

                if (sjdt != null && scdt != null) {
                    // An inspection date before the production date is rejected: the field is
                    // cleared, and that clear runs this listener again with empty text, which
                    // returns at the first check.
                    if (sjdt.calendar.before(scdt.calendar)){
                        /*alert： 上次检验日期不能早于生产日期，请重选*/
                        DialogUtil.startTipsDialog(
                            this@EditCylinderFileActivity,
                            getString(R.string.abnormal_remind),
                            "上次检验日期不能早于生产日期，请重选"
                        )
                        binding!!.sjDateBtn.setText("")
                        playWarnSound()
                    }

                    // The result is kept in nextInspectionDate; the values actually sent are
                    // computed again in updateGasTankInfo from the dates being saved.
                    nextInspectionDate!!.compute(
                        scdt.calendar.time,
                        sjdt.calendar.time,
                        serviceLife.toInt())
                }
            }
        })
        // Toggles the new-number row. Cancelling hides it and writes the original gpbm back into
        // newGpbhEt, so a later save sends newGpbm equal to gpbm.
        binding!!.editGpbmBtn.setOnClickListener {
            if (binding!!.newGpbmLl.visibility != View.VISIBLE) {
                binding!!.newGpbmLl.visibility = View.VISIBLE
                binding!!.editGpbmBtn.text = "取消修改"
                binding!!.newGpbhEt.requestFocus()
            } else {
                binding!!.newGpbmLl.visibility = View.GONE
                binding!!.editGpbmBtn.text = "修改"
                // Restoring the text matters because updateGasTankInfo always reads newGpbhEt,
                // even while the row is hidden.
                binding!!.newGpbhEt.setText(tankIn!!.gpbm)
            }
        }
        // The labels pair a string resource with the raw xpbm and gpbm values from tankIn, with
        // nothing between them.
        binding!!.xpbmTv.text = String.format(
            "%s%s",
            getString(R.string.chip_coding),
            tankIn!!.xpbm
        )
        binding!!.gpbmTv.text = String.format(
            "%s%s",
            getString(R.string.cylinder_coding),
            tankIn!!.gpbm
        )

        binding!!.newGpbhEt.setText(tankIn!!.gpbm)
        binding!!.dwnbhEt.setText(tankIn!!.unitNumber)

        // For reflux bottles, an empty unitNumber hides its row and an existing one is locked with
        // no hint.
        if (isRefluxBottle) {
            /*回流瓶：无单位内编码时隐藏，有则不可修改*/
            if (TextUtils.isEmpty(tankIn!!.unitNumber)) {
                binding!!.dwnbhLl.visibility = View.GONE
            } else {
                binding!!.dwnbhEt.isEnabled = false
                binding!!.dwnbhEt.hint = ""
            }
        }

        // Preselects the stored ggxh; it only matches if initData has already set the spec data
        // source.
        binding!!.gpggJbtn.setCheckedValue(tankIn!!.ggxh)
        if (isRefluxBottle) {
            binding!!.gpggJbtn.visibility = View.GONE
        }
        // pz is written through toString(), so a numeric tare shows as its number text.
        binding!!.pzEt.setText(tankIn!!.pz.toString())
        if (isRefluxBottle) {
            binding!!.pzEt.isEnabled = false
            binding!!.pzJbtn.visibility = View.GONE
        }
        binding!!.sccjJbtn.setCheckedValue(tankIn!!.sccj)
        if (isRefluxBottle) binding!!.sccjJbtn.visibility = View.GONE
        // This overwrites whatever the service-life selector put into synxTv in initData,
        // including the fixed value chosen for tenant code 32025.
        binding!!.synxTv.text = tankIn!!.synx.toString()
        if (isRefluxBottle) binding!!.synxJbtn.visibility = View.GONE
        // Date fields are formatted with the same pattern DateTime.parse uses at save time, so an
        // unchanged field parses back to the same day.
        binding!!.scDateBtn.text =
            Convert.dateFormat(tankIn!!.scrq, "yyyy-MM-dd")
        if (isRefluxBottle) {
            binding!!.scDateBtn.isEnabled = false
            binding!!.scDateBtn.setCompoundDrawables(null, null, null, null)
        }
        binding!!.scDateBtn.setOnClickListener { selectScDate() }

        // With no stored scjysj the field stays empty, and validRecord will require the user to
        // pick one.
        if (tankIn!!.scjysj != null) {
            binding!!.sjDateBtn.text =
                Convert.dateFormat(
                    tankIn!!.scjysj,
                    "yyyy-MM-dd"
                )
            if (isRefluxBottle) {
                binding!!.sjDateBtn.isEnabled = false
                binding!!.sjDateBtn.setCompoundDrawables(null, null, null, null)
            }
        }
        binding!!.sjDateBtn.setOnClickListener { selectSjDate() }

        // The station selector is preset only when tankIn has a checkStation. For reflux bottles
        // it is hidden when preset, and its whole row is hidden when not.
        if (!TextUtils.isEmpty(tankIn!!.checkStation)) {
            binding!!.inspectionStationJbtn.setCheckedValue(tankIn!!.checkStation)
            if (isRefluxBottle) {
                binding!!.inspectionStationJbtn.visibility = View.GONE
            }
        } else {
            if (isRefluxBottle) {
                binding!!.inspectionStationLl.visibility = View.GONE
            }
        }

        // The record date comes from tankIn.jdsj; it can be changed through selectCreatedDate
        // unless this is a reflux bottle.
        binding!!.createdDateBtn.text = Convert.dateFormat(tankIn!!.jdsj, "yyyy-MM-dd")
        if (isRefluxBottle) {
            binding!!.createdDateBtn.isEnabled = false
            binding!!.createdDateBtn.setCompoundDrawables(null, null, null, null)
        }
        binding!!.createdDateBtn.setOnClickListener { selectCreatedDate() }

        // Four columns share the screen width; for example a 1080-pixel-wide screen gives 1080 / 4
        // = 270 pixels per picture cell.
        val width = DLHUtils.getScreenWidth(this)
        val length = 4
        val itemWidth = width / length
        // The adapter and this activity share the same picList instance, so every change to
        // picList here must be followed by notifyDataSetChanged.
        picAdapter = PictureGridAdapter(this, picList, 6)
        binding!!.picGrid.columnWidth = itemWidth
        binding!!.picGrid.adapter = picAdapter
        // Removal is bounds-checked because the grid has one more cell than picList, the add cell
        // used to start the camera.
        picAdapter!!.setOnDeleteCallBack { position ->
            if (position < picList.size) {
                picList.removeAt(position)
                picAdapter!!.notifyDataSetChanged()
            }
        }

        // Camera permission is requested for every tap, both the add cell and existing pictures; a
        // denial shows a toast and nothing opens.
        binding!!.picGrid.setOnItemClickListener(AdapterView.OnItemClickListener { parent, view, position, id ->
            if (Utils.isFastDoubleClick()) return@OnItemClickListener
            rxPermissions.request(Manifest.permission.CAMERA).subscribe { granted ->
                if (granted == true) {
                    // A position equal to picList.size is the cell after the last picture, which
                    // starts a capture; any lower position opens the gallery screen on that
                    // picture.
                    if (position == picList.size) {
                        startCamera()
                    } else {
                        // The whole list is sent as JSON; the gallery screen returns a possibly
                        // changed list that onActivityResult uses to replace picList.
                        startActivityForResult(
                            Intent(
                                context,
                                GalleryActivity::class.java
                            )
                                .putExtra(
                                    "currentIndex",
                                    position
                                )
                                .putExtra(
                                    "photoPathList", JSON.toJSONString(picList)
                                ), VIEW_PICTURE
                        )
                    }
                } else {
                    ToastUtils.showShortToast("请打开相机权限！")
                }
            }
        })
        // isUploadPic was already read in initData, so this matches the visibility set there.
        binding!!.picGrid.visibility = if (isUploadPic) View.VISIBLE else View.GONE

        /*数据填充*/
        picList.clear()
        // Stored images are one string split on ";"; for example "a;b" adds two entries, and an
        // empty string leaves picList empty.
        if (!ObjectUtil.isNullOrEmpty(tankIn!!.images)) {
            val images = tankIn!!.images
            val split = images.split(";".toRegex()).toTypedArray()
            picList.addAll(split)
            picAdapter!!.notifyDataSetChanged()
        }

        // A fast double tap is ignored. Reflux bottles skip validRecord and only need the photo
        // count checked in upXHRefluxBottleLoadImages.
        binding!!.saveBtn.setOnClickListener {
            if (Utils.isFastDoubleClick()) return@setOnClickListener
            if (isRefluxBottle) upXHRefluxBottleLoadImages()
            else {
                if (validRecord()) updateGasTankInfo()
            }
        }
    }

    /**
     * binding is released first, then the temp capture directory and the compression cache are
     * deleted. Photos that a successful save did not move to the upload directory are lost at this
     * point.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding = null
        val tempDir = File(StorageUtils.getTempDir(context))
        if (tempDir.exists()) FileUtil.deleteDirWithFile(tempDir)
        val images = File(StorageUtils.getEngineDiskCacheDir(context))
        if (images.exists()) FileUtil.deleteDirWithFile(images)

    }

    /**
     * Loads the user and picture setting and gives each selector its options and the view that
     * shows the chosen value. Selector option lists must be set here before onCreate presets
     * values from tankIn.
     */
    private fun initData() {
        mUserInfo = DLHEnvironment.getCurrentUser(this)
        // When pictures are off, reflux bottles also lose the save button, since their save does
        // nothing but upload pictures.
        isUploadPic = SPUtil.getBoolean(this, "isUploadPic")
        if (isUploadPic) {
            binding!!.picGrid.visibility = View.VISIBLE
        } else {
            binding!!.picGrid.visibility = View.GONE
            if (isRefluxBottle) binding!!.saveBtn.visibility = View.GONE
        }

        binding!!.gpggJbtn.setEnableCancel(true)
        binding!!.gpggJbtn.setEnableDeselect(false)
        // Spec, manufacturer and station options come from DLHEnvironment; tare and service-life
        // options are built below.
        binding!!.gpggJbtn.setDateSource(DLHEnvironment.getGGXHData())
        binding!!.gpggJbtn.setRelatedText(binding!!.gpggTv)

        /*皮重*/
        val dataList1 = ArrayList<PZInfo>()
        // Fixed tare choices; picking one writes its value into pzEt, which stays editable by hand
        // for non-reflux bottles.
        dataList1.add(PZInfo(5.0))
        dataList1.add(PZInfo(12.5))
        dataList1.add(PZInfo(16.0))
        dataList1.add(PZInfo(16.5))
        dataList1.add(PZInfo(45.0))
        dataList1.add(PZInfo(46.0))
        dataList1.add(PZInfo(47.0))
        dataList1.add(PZInfo(50.0))
        dataList1.add(PZInfo(52.5))

        binding!!.pzJbtn.setEnableCancel(true)
        binding!!.pzJbtn.setEnableDeselect(false)
        binding!!.pzJbtn.setDateSource(dataList1)
        binding!!.pzJbtn.setRelatedText(binding!!.pzEt)

        binding!!.sccjJbtn.setEnableCancel(true)
        binding!!.sccjJbtn.setEnableDeselect(false)
        binding!!.sccjJbtn.setDateSource(DLHEnvironment.getSCCJData())
        binding!!.sccjJbtn.setRelatedText(binding!!.sccjTv)

        /*使用年限可选项按机构区分*/
        val dataList = ArrayList<SYNXInfo>()
        // Service-life choices depend on tenant code: 32025 gets 12 only, 44011 gets 8 and 12, all
        // others get 8, 10, 12, 15 and 20.
        if ("32025" == mUserInfo.tenantCode) {
            dataList.add(SYNXInfo(12))
        } else if ("44011" == mUserInfo.tenantCode) {
            dataList.add(SYNXInfo(8))
            dataList.add(SYNXInfo(12))
        } else {
            dataList.add(SYNXInfo(8))
            dataList.add(SYNXInfo(10))
            dataList.add(SYNXInfo(12))
            dataList.add(SYNXInfo(15))
            dataList.add(SYNXInfo(20))
        }
        binding!!.synxJbtn.setEnableCancel(true)
        binding!!.synxJbtn.setEnableDeselect(false)
        binding!!.synxJbtn.setDateSource(dataList)
        binding!!.synxJbtn.setRelatedText(binding!!.synxTv)
        // For tenant code 32025 the only choice is preselected and the selector hidden, so the
        // user cannot change it here.
        if ("32025" == mUserInfo.tenantCode) {
            binding!!.synxJbtn.setCheckedValue(dataList[0].value)
            binding!!.synxJbtn.visibility = View.GONE
        }

        binding!!.inspectionStationJbtn.setEnableCancel(true)
        binding!!.inspectionStationJbtn.setEnableDeselect(false)
        binding!!.inspectionStationJbtn.setDateSource(DLHEnvironment.getJCZData())
        binding!!.inspectionStationJbtn.setRelatedText(binding!!.inspectionStationTv)
    }

    /* 启动相机拍照 */
    private fun startCamera() {
        // The file name is tenantCode_userAccount_millis.jpeg; for example tenant T, account u and
        // time N give T_u_N.jpeg, so names from one user only collide within the same millisecond.
        val currentUser = DLHEnvironment.getCurrentUser(this)
        val timeStr: Long = System.currentTimeMillis()
        val fileName: String = String.format("%s_%s_%s.%s",
            currentUser.tenantCode,
            currentUser.userAccount,
            timeStr, "jpeg")
        val tempDir = File(StorageUtils.getTempDir(context))
        /*创建图片路径*/
        if (!tempDir.exists()) tempDir.mkdirs()
        // The path is saved before launch because the camera result does not return it;
        // onActivityResult checks this file.
        val fileImage = File(tempDir, fileName)
        filePathName = fileImage.absolutePath
        val openCameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The camera writes the full image to the content URI built by FileProvider7 for
        // fileImage, instead of returning a thumbnail in the result intent.
        openCameraIntent.putExtra(
            MediaStore.EXTRA_OUTPUT,
            FileProvider7.getUriForFile(this, fileImage))
        // If no activity can handle the capture intent, a toast is shown and filePathName still
        // points at the file that was never written.
        try {
            startActivityForResult(
                openCameraIntent,
                TAKE_PHOTO)
        } catch (e: Exception) {
            ToastUtils.showShortToast("打开机照相失败")
        }
    }

    /**
     * A cancelled result or any other request code leaves picList unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            // A RESULT_OK with no file at filePathName shows a toast and adds nothing.
            if (!FileUtil.isExistFile(filePathName)) {
                ToastUtils.showShortToast(getString(R.string.image_does_not_exist))
                return
            }
            // Compression runs asynchronously; the picture only enters picList in the success
            // callback.
            picCompression(filePathName!!)
        } else if (requestCode == VIEW_PICTURE && resultCode == RESULT_OK) {
            // The gallery result replaces the list as a whole; a missing or empty photoPathList
            // leaves picList empty.
            picList.clear()
            if (data != null) {
                val photoPathList = data.getStringExtra("photoPathList")
                if (!TextUtils.isEmpty(photoPathList))
                    picList.addAll(JSON.parseArray(photoPathList, String::class.java))
            }
            picAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Compresses the captured file into the engine disk cache under tenantCode_userAccount_millis,
     * then adds the result to picList and deletes the original capture.
     */
    private fun picCompression(picUrl: String) {
        val diskCacheDir = File(StorageUtils.getEngineDiskCacheDir(context))
        val currentUser = DLHEnvironment.getCurrentUser(this)
        val fileName: String = String.format("%s_%s_%s",
            currentUser.tenantCode,
            currentUser.userAccount,
            System.currentTimeMillis())
        // With Luban, files at or under 500 KB are not compressed, and the callback then hands
        // back the original file.
        Luban.with(this)
            .load(picUrl)
            .ignoreBy(500)
            .setTargetDir(diskCacheDir.absolutePath)
            .setFileName(fileName)
            .setCompressListener(object : OnCompressListener {

                override fun onStart() {
                }

                // Because of that pass-through, the capture is deleted only when the returned file
                // has a different path; otherwise the entry added to picList would point at a
                // deleted file.
                override fun onSuccess(file: File?) {
                    // 删除临时图片
                    if (FileUtil.isExistFile(filePathName) && file!!.absolutePath != File(filePathName).absolutePath) {
                        FileUtil.deleteDirWithFile(File(filePathName))
                    }
                    picList.add(file!!.absolutePath)
                    picAdapter!!.notifyDataSetChanged()
                }

                // On failure the capture stays in the temp directory and is not added to picList.
                override fun onError(e: Throwable?) {
                    ToastUtils.showShortToast("图片压缩失败，请重新拍照。")
                }
            }).launch()
    }

    /**
     * Each getter returns the selected item of its selector cast to the model type, or null when
     * nothing is selected.
     */
    private val ggxhInfo: GGXHInfo?
        get() = if (binding!!.gpggJbtn.selectItem() == null) {
            null
        } else binding!!.gpggJbtn.selectItem() as GGXHInfo
    private val sccjInfo: SCCJInfo?
        get() = if (binding!!.sccjJbtn.selectItem() == null) {
            null
        } else binding!!.sccjJbtn.selectItem() as SCCJInfo
    private val synxInfo: SYNXInfo?
        get() = if (binding!!.synxJbtn.selectItem() == null) {
            null
        } else binding!!.synxJbtn.selectItem() as SYNXInfo
    private val jczInfo: JCZInfo?
        get() = if (binding!!.inspectionStationJbtn.selectItem() == null) {
            null
        } else binding!!.inspectionStationJbtn.selectItem() as JCZInfo

    /**
     * Trims characters up to space and upper-cases with the device locale; for example " ab12345 "
     * gives "AB12345".
     */
    private fun getBM(bm: EditText): String {
        val locale = resources.configuration.locale
        return bm.text.toString().trim { it <= ' ' }.uppercase(locale)
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast, so the user sees one
     * problem at a time. A true result guarantees ggxhInfo and sccjInfo are non-null and the two
     * date fields non-empty, which updateGasTankInfo depends on.
     */
    private fun validRecord(): Boolean {
        val gpbm = getBM(binding!!.newGpbhEt)
        // The normalized number must be 5 to 12 characters; "AB12345" (7) passes, "AB12" (4)
        // fails.
        if (gpbm.length > 12 || gpbm.length < 5) {
            ToastUtils.showShortToast("请输入有效的气瓶编号")
            return false
        }
        /*校验单位内编码长度*/
        val dwnbh = binding!!.dwnbhEt.text.toString().trim { it <= ' ' }
        // unitNumber is optional, but for tenant code 52013 a non-empty value must be exactly 11
        // characters.
        if (!StringUtil.isEmpty(dwnbh)) {
            val orgCode = DLHEnvironment.getCurrentUser(this@EditCylinderFileActivity).tenantCode

            if ("52013" == orgCode && dwnbh.length != 11) {
                ToastUtils.showShortToast("单位内编码长度只能11位")
                return false
            }
        }
        if (ggxhInfo == null) {
            ToastUtils.showShortToast(R.string.select_production_specifications)
            return false
        }
        if (sccjInfo == null) {
            ToastUtils.showShortToast(R.string.select_manufacturer)
            return false
        }
        // Only emptiness is checked here; a non-numeric synxTv would still fail later in toInt.
        if (StringUtil.isEmpty(binding!!.synxTv.text.toString())) {
            ToastUtils.showShortToast(R.string.select_service_life)
            return false
        }
        val pzStr: String = binding!!.pzEt.text.toString().trim { it <= ' ' }
        if (StringUtil.isEmpty(pzStr)) {
            ToastUtils.showShortToast(R.string.input_tare)
            return false
        }
        if (binding!!.scDateBtn.text.toString().isEmpty()) {
            ToastUtils.showShortToast(R.string.select_production_date)
            return false
        }
        if (binding!!.sjDateBtn.text.toString().isEmpty()) {
            ToastUtils.showShortToast(R.string.select_inspection_date)
            return false
        }

        /*该机构检测站必填*/
        if ("37205" == mUserInfo.tenantCode && jczInfo == null) {
            // Only tenant code 37205 requires an inspection station; for others it may be left
            // unselected.
            ToastUtils.showShortToast("请选择检测站")
            return false
        }
        /*按机构要求拍照上传的最少图片张数*/
        if (isUploadPic) {
            if ("44011" == mUserInfo.tenantCode) {
                if (picList.size < 4) {
                    ToastUtils.showShortToast("您必须拍照上传4张图片。")
                    return false
                }
            } else if ("37205" == mUserInfo.tenantCode) {
                if (picList.size < 2) {
                    ToastUtils.showShortToast("您必须拍照上传2张图片。")
                    return false
                }
            } else {
                if (picList.size < 3) {
                    ToastUtils.showShortToast("您必须拍照上传3张图片。")
                    return false
                }
            }
        }
        return true
    }

    /*获取当前的机构*/
    private val currentOfficeInfo: OfficeInfo?
        get() {
            // Reads the office list and stored OfficeCode and logs both. The loop returns the
            // first office in mUserInfo.officeList whose officecode equals userOrgCode, or null
            // when none matches.
            val tempDataList: List<OfficeInfo> =
                DLHEnvironment.getCurrentUser(this).officeList
            val officeCode: String? = SPUtil.getString(this, "OfficeCode")
            Log.e("tempDataList", JSON.toJSONString(tempDataList))
            Log.e("officeCode", officeCode)
            for (officeInfo: OfficeInfo in mUserInfo!!.officeList) {
                if (officeInfo.officecode.equals(mUserInfo!!.userOrgCode)) {
                    return officeInfo
                }
            }
            return null
        }

    /**
     * Builds the update request from the form and sends it. It assumes validRecord has just
     * returned true, since it dereferences the spec and manufacturer selections and parses every
     * date field without checks.
     */
    private fun updateGasTankInfo() {
        val ggxhInfo: GGXHInfo? = ggxhInfo
        val sccjInfo: SCCJInfo? = sccjInfo
        val jczInfo: JCZInfo? = jczInfo
        val paramJson = JSONObject()
        // The request carries both the stored gpbm and the normalized text from newGpbhEt as
        // newGpbm, so the server receives the old and new number together.
        paramJson["gpbm"] = tankIn!!.gpbm
        val newGpbhEt: EditText = binding!!.newGpbhEt
        val gpbm: String = getBM(newGpbhEt)
        paramJson["newGpbm"] = gpbm
        // ftbm is omitted entirely when no xpFtbm extra was given.
        if (!TextUtils.isEmpty(xpFtbm)) paramJson["ftbm"] = xpFtbm
        paramJson["tenantcode"] = mUserInfo!!.tenantCode
        paramJson["unitNumber"] = binding!!.dwnbhEt.text.toString().trim { it <= ' ' }
        paramJson["ggxh"] = ggxhInfo!!.code
        paramJson["typeName"] = ggxhInfo.name
        paramJson["qjzq"] = ggxhInfo.qjzq
        val pzStr: String = binding!!.pzEt.text.toString().trim { it <= ' ' }
        // The trimmed tare text is passed to Convert.toFloat together with 1.
        paramJson["pz"] = Convert.toFloat(pzStr, 1)
        paramJson["sccj"] = sccjInfo!!.code
        paramJson["bottleBusinessName"] = sccjInfo.name
        // toInt throws on text that is not an integer; the selector and tankIn.synx are the only
        // sources filling synxTv.
        paramJson["synx"] = binding!!.synxTv.text.toString().toInt()

        val scrq: String = binding!!.scDateBtn.text.toString()
        // Dates go into the JSON as Date objects parsed from the button text, so the format of
        // each button must match this pattern.
        val scrqDate: Date = DateTime.parse(scrq, "yyyy-MM-dd").calendar.time
        paramJson["scrq"] = scrqDate

        val scjysj: String = binding!!.sjDateBtn.text.toString().trim { it <= ' ' }
        val scjysjDate: Date = DateTime.parse(scjysj, "yyyy-MM-dd").calendar.time
        paramJson["scjysj"] = scjysjDate

        // The station fields are sent only when one is selected; otherwise both keys are absent.
        if (jczInfo != null) {
            paramJson["checkStation"] = jczInfo.code
            paramJson["testUnitName"] = jczInfo.name
        }

        // xcjysj and scrapDate are recomputed here from the dates and service life being saved.
        nextInspectionDate!!.compute(
            scrqDate,
            scjysjDate,
            binding!!.synxTv.text.toString().toInt()
        )
        // Both values come from the compute call just above, so they always match the dates and
        // service life in this request.
        paramJson["xcjysj"] = nextInspectionDate!!.getNextInspectDate()
        /*理论报废日期*/
        paramJson["scrapDate"] = nextInspectionDate!!.scrapDate

        // The office sent is mUserInfo.office, not the result of currentOfficeInfo.
        paramJson["officecode"] = mUserInfo!!.office.officecode
        paramJson["createUserId"] = mUserInfo!!.userid
        paramJson["jdr"] = mUserInfo!!.name
        // jdsj is parsed the same way as the other dates; it is filled from tankIn.jdsj in
        // onCreate or from selectCreatedDate.
        val jdsj: String = binding!!.createdDateBtn.text.toString().trim { it <= ' ' }
        val jdsjDate: Date = DateTime.parse(jdsj, "yyyy-MM-dd").calendar.time
        paramJson["jdsj"] = jdsjDate

        // Joins picList into one ";"-separated string, each entry rewritten as the image base URL
        // plus the file name; for example local paths a/x.jpg and b/y.jpg become prefix + "x.jpg;"
        // + prefix + "y.jpg".
        val urlSb = StringBuilder()
        for (path: String in picList) {
            if (urlSb.length > 0) {
                urlSb.append(";")
            }
            val pathFile = File(path)
            // File(path).name also takes the last segment of an entry that is already a URL, so an
            // existing image with this prefix is sent back unchanged.
            urlSb.append("http://image.example/").append(pathFile.name)
        }
        paramJson["images"] = urlSb.toString()

        // The progress dialog is closed in the success callback; on error serverError is called
        // instead.
        showProgress(this, "正在保存...")
        val strApi = "UpdateImages"
        // Both save paths use the key "UpdateImages", so starting one cancels a pending request of
        // either kind before the new one is registered.
        RxApiManager.get().cancel(strApi)
        // The call runs on the IO scheduler, its result is handled on the main thread, and it is
        // composed with bindToLifecycle from the base class.
        val disposable: Disposable = ApiRetrofit.getInstance().updateGasTankInfoByGpbm(paramJson.toJSONString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose<JSONObject>(bindToLifecycle())
            .subscribe(Consumer {
                cancelProgress()
                // checkNullError decides whether the response is usable; when it returns false
                // nothing else runs.
                if (!checkNullError(it)) return@Consumer
                val errorcode = it.getInteger("errorcode")
                // Only errorcode 0 counts as success; a missing or other code skips the file move
                // and dialog but still shows the server msg below.
                if (errorcode != null && errorcode == 0) {
                    /*本地图片移入待上传目录*/
                    for (path: String in picList) {
                        // Only local entries, those without the base URL prefix, are moved;
                        // already-uploaded images need no upload.
                        if (!path.contains("http://image.example/")) {
                            FileUtil.movingPicturesToDir(path, StorageUtils.getUploadDir(context))
                        }
                    }
                    /*刷新待上传列表*/
                    RxBus.getInstance().post(IMEvent("bt_click_upload_Image"))
                    // The dialog cannot be dismissed by tapping outside it, so finishing with
                    // RESULT_OK only happens through its confirm button.
                    messageBox
                        .setOnLastButtonClickListener("确定") { _, _ ->
                            setResult(
                                RESULT_OK
                            )
                            finish()
                        }
                        .setBoxCancelable(false)
                        .show(MessageBox.MessageType.What, "提示", "档案更新成功")
                }
                // The server msg is shown on both success and failure codes.
                ToastUtils.showShortToast(it.getString("msg"))
            }, Consumer {
                serverError(it)
            })
        // Registering the disposable under the same key lets the next save cancel this request if
        // it is still running.
        RxApiManager.get().add(strApi, disposable)
    }

    /**
     * 生产日期
     */
    private fun selectScDate() {
        // A service life must be chosen first, because both checks below need it.
        val serviceLife = binding!!.synxTv.text.toString().trim()
        if (StringUtil.isEmpty(serviceLife)) {
            ToastUtils.showShortToast("请选择使用年限！")
            return
        }
        val datePicker =
            DatePickerDialogFragment()
        // Dates after today cannot be picked.
        datePicker.setMaxDate(System.currentTimeMillis())
        // The chosen parts are joined with "-" exactly as the picker passes them, without zero
        // padding, and that string is both checked and shown.
        datePicker.setOnDateChooseListener { year, month, day ->
            /*判断气瓶是否已经报废*/
            val scDateStr = String.format("%s-%s-%s", year, month, day)
            // A production date whose service life is already used up is rejected: the field is
            // cleared and a warning dialog and sound follow.
            if (CheckBackTimeUtils.isScrapped(scDateStr, serviceLife.toInt())) {
                binding!!.scDateBtn.text = ""
                DialogUtil.startTipsDialog(
                    this@EditCylinderFileActivity,
                    "提示", "气瓶已经超过最长使用年限，请报废!"
                )
                playWarnSound()
                return@setOnDateChooseListener
            }

            /*判断生产日期不能晚于上检日期*/
            val sjDateStr = binding!!.sjDateBtn.text.toString().trim { it <= ' ' }
            // With no last inspection date yet, only the scrap check applies and the date is
            // accepted.
            if (!StringUtil.isEmpty(sjDateStr)) {
                val scdt =
                    DateTime.parse(scDateStr, "yyyy-MM-dd")
                val sjdt =
                    DateTime.parse(sjDateStr, "yyyy-MM-dd")
                // A last inspection date earlier than the new production date is rejected; equal
                // days are allowed.
                if (sjdt.calendar.time.time < scdt.calendar.time.time) {
                    binding!!.scDateBtn.text = ""
                    DialogUtil.startTipsDialog(
                        this@EditCylinderFileActivity,
                        "提示", "生产日期不能晚于上检日期！"
                    )
                    playWarnSound()
                    return@setOnDateChooseListener
                }
                // Recomputation happens before the text is set; setting scDateBtn does not run the
                // watcher, which listens on sjDateBtn only.
                nextInspectionDate!!.compute(
                    scdt.calendar.time,
                    sjdt.calendar.time,
                    serviceLife.toInt()
                )
            }
            // Reached only when neither check rejected the date.
            binding!!.scDateBtn.text = String.format("%s-%s-%s", year, month, day)
        }
        datePicker.show(supportFragmentManager, "selectScDateDialogFragment")
    }

    /**
     * 上检日期
     */
    private fun selectSjDate() {
        // The inspection date depends on the production date, so that must be picked first; it is
        // read now, when the dialog opens.
        if (binding!!.scDateBtn.text.toString().isEmpty()) {
            ToastUtils.showShortToast(R.string.select_production_date)
            return
        }
        val productionDate = binding!!.scDateBtn.text.toString()
        // serviceLife may be empty here; it is passed on to CheckBackTimeUtils as text.
        val serviceLife = binding!!.synxTv.text.toString()
        val datePicker =
            DatePickerDialogFragment()
        datePicker.setMaxDate(System.currentTimeMillis())
        datePicker.setOnDateChooseListener { year, month, day ->
            val inspectionDate = String.format("%s-%s-%s", year, month, day)
            var message = ""
            // Result 1 (expired, asking to pick the date again) and 3 (beyond the longest service
            // life, scrap) reject the date; any other result accepts it.
            when (CheckBackTimeUtils.isTimeOverdue(
                productionDate,
                inspectionDate,
                serviceLife
            )) {
                1 -> message = "气瓶已过期，是否重新选择检验日期"
                3 -> message = "气瓶已经超过最长使用年限，请报废"
            }
            // Clearing sjDateBtn runs the watcher with empty text, which returns at once.
            if (!StringUtil.isEmpty(message)) {
                binding!!.sjDateBtn.text = ""
                DialogUtil.startTipsDialog(
                    this@EditCylinderFileActivity,
                    "提示",
                    message
                )
                playWarnSound()
                return@setOnDateChooseListener
            }
            // Setting the text runs the watcher in onCreate, which repeats the date check and
            // recomputes nextInspectionDate.
            binding!!.sjDateBtn.text = inspectionDate
        }
        datePicker.show(supportFragmentManager, "selectSjDateDialogFragment")
    }

    /**
     * 建档日期
     */
    private fun selectCreatedDate() {
        // The record date has no cross-checks; any day up to today is accepted.
        val datePicker =
            DatePickerDialogFragment()
        datePicker.setMaxDate(System.currentTimeMillis())
        datePicker.setOnDateChooseListener { year, month, day ->
            val createdDate = String.format("%s-%s-%s", year, month, day)
            binding!!.createdDateBtn.text = createdDate
        }
        datePicker.show(supportFragmentManager, "selectCreatedDateDialogFragment")
    }

    /**
     * Save path for reflux bottles: it sends only the tenant code, xpbm and the joined image list,
     * and skips validRecord.
     */
    private fun upXHRefluxBottleLoadImages() {
        // Four photos are required here regardless of tenant code or the isUploadPic setting.
        if (picList.size < 4) {
            ToastUtils.showShortToast("您必须拍照上传4张图片。")
            return
        }
        // Builds the same ";"-separated URL string as updateGasTankInfo.
        val urlSb = StringBuilder()
        for (path: String in picList) {
            if (urlSb.length > 0) {
                urlSb.append(";")
            }
            val pathFile = File(path)
            urlSb.append("http://image.example/").append(pathFile.name)
        }

        val currentUser = DLHEnvironment.getCurrentUser(this)

        showProgress(this, "图片上传...")
        val strApi = "UpdateImages"
        RxApiManager.get().cancel(strApi)
        // The map is typed String to String but passed as Map<String, Any> to match the API
        // signature.
        val mMap =
            HashMap<String, String>()
        mMap["tenantcode"] = currentUser.tenantCode
        mMap["xpbm"] = tankIn!!.xpbm
        mMap["images"] = urlSb.toString()
        // Response handling mirrors updateGasTankInfo: on errorcode 0 local photos move to the
        // upload directory and a refresh event is posted before the confirm dialog.
        val disposable: Disposable = ApiRetrofit.getInstance().updateRefluxTankImages(mMap as Map<String, Any>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose<JSONObject>(bindToLifecycle())
            .subscribe(Consumer {
                cancelProgress()
                if (!checkNullError(it)) return@Consumer
                val errorcode = it.getInteger("errorcode")
                if (errorcode != null && errorcode == 0) {
                    /*本地图片移入待上传目录*/
                    for (path: String in picList) {
                        if (!path.contains("http://image.example/")) {
                            FileUtil.movingPicturesToDir(path, StorageUtils.getUploadDir(context))
                        }
                    }
                    /*刷新待上传列表*/
                    RxBus.getInstance().post(IMEvent("bt_click_upload_Image"))
                    messageBox
                        .setOnLastButtonClickListener("确定") { _, _ ->
                            setResult(
                                RESULT_OK
                            )
                            finish()
                        }
                        .setBoxCancelable(false)
                        .show(MessageBox.MessageType.What, "提示", "图片保存成功")
                }
                // As in updateGasTankInfo, the server msg is shown whether or not the code was 0.
                ToastUtils.showShortToast(it.getString("msg"))
            }, Consumer {
                serverError(it)
            })
        // Shares the "UpdateImages" key with updateGasTankInfo, so only one save request from this
        // screen stays registered at a time.
        RxApiManager.get().add(strApi, disposable)
    }

}
