/*
 * Lets the user file a gas cylinder record, starting from the TankIn JSON and the tank QR code
 * passed in the launching intent. onCreate prefills the form and initData loads the selector
 * choices. The user can add or review photos, and dates are checked against service life as they
 * are picked. A chip read, by Bluetooth through blueOrderCallback or on the PDA/NFC path through
 * pdaAndNfcListener, must set rfidInfo before updateGasTankInfo runs, because that method reads
 * rfidInfo. updateGasTankInfo sends the form to the server, writes the chip in PDA_NFC mode and
 * then queues local photos for upload.
 */
package com.syvorio.gastank.pda.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.syvorio.gastank.pda.AppConfig
import com.syvorio.gastank.pda.R
import com.syvorio.gastank.pda.adapter.PictureGridAdapter
import com.syvorio.gastank.pda.api.ApiRetrofit
import com.syvorio.gastank.pda.api.RxApiManager
import com.syvorio.gastank.pda.base.App
import com.syvorio.gastank.pda.base.DLHEnvironment
import com.syvorio.gastank.pda.base.PDABaseActivity
import com.syvorio.gastank.pda.common.DateTime
import com.syvorio.gastank.pda.common.JDate
import com.syvorio.gastank.pda.databinding.ActivityCreateCylinderFile2Binding
import com.syvorio.gastank.pda.exception.ExceptionHandle
import com.syvorio.gastank.pda.factory.blue.BlueReaderTools
import com.syvorio.gastank.pda.factory.model.EstablishArchivesModelEnum
import com.syvorio.gastank.pda.interfacepack.IBlueReaderListener
import com.syvorio.gastank.pda.models.GGXHInfo
import com.syvorio.gastank.pda.models.IMEvent
import com.syvorio.gastank.pda.models.JCZInfo
import com.syvorio.gastank.pda.models.OfficeInfo
import com.syvorio.gastank.pda.models.PZInfo
import com.syvorio.gastank.pda.models.RFIDInfo
import com.syvorio.gastank.pda.models.SCCJInfo
import com.syvorio.gastank.pda.models.SYNXInfo
import com.syvorio.gastank.pda.models.TankIn
import com.syvorio.gastank.pda.util.CheckBackTimeUtils
import com.syvorio.gastank.pda.util.Convert
import com.syvorio.gastank.pda.util.ConvertUtil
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
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.nio.charset.Charset
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * 气瓶建档
 */
class CreateCylinderFileActivity2 : PDABaseActivity() {
    /**
     * Created at construction so the permission helper is bound to this activity before any click
     * handler needs it.
     */
    private val rxPermissions: RxPermissions = RxPermissions(this)
    /**
     * Request code that routes the camera result in onActivityResult to picCompression.
     */
    private val TAKE_PHOTO = 1101 //拍照
    /**
     * Request code for GalleryActivity, whose result replaces picList with the list it hands back.
     */
    private val VIEW_PICTURE = 1102 //查看图片
    /**
     * Absolute path of the file the camera was told to write, kept between startCamera and
     * onActivityResult and deleted once a compressed copy exists.
     */
    private var filePathName: String? = null
    /**
     * Photo paths in display order; entries restored from tankIn.images may be remote addresses
     * rather than local files.
     */
    private val picList = ArrayList<String>() //拍照的照片
    private var picAdapter: PictureGridAdapter? = null
    /**
     * Read from shared preferences in initData; it controls picture-grid visibility and the
     * minimum photo count in validRecord.
     */
    private var isUploadPic = false
    /**
     * Filled in initData with the user's offices whose officetype is 2 or 3, and used as the
     * licence selector's choices.
     */
    private var officeDataList = ArrayList<OfficeInfo>()
    /**
     * Holds the next-inspection and scrap dates from the last compute call; updateGasTankInfo
     * recomputes them before reading them.
     */
    private var nextInspectionDate: NextInspectionDate? = null // 下次检验日期
    /**
     * Parsed from the intent in onCreate; the activity finishes if it is missing, so later code
     * dereferences it with !!.
     */
    private var tankIn: TankIn? = null
    private var tankQrcode: String? = null

    /**
     * Cleared in onDestroy, so callbacks that arrive after destruction would hit a null here.
     */
    private var binding: ActivityCreateCylinderFile2Binding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreateCylinderFile2Binding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // Both the QR code and the TankIn JSON extras are required; without either, the activity
        // closes before any view is filled.
        tankQrcode = intent.getStringExtra("tankQrcode")
        val tankInJson = intent.getStringExtra("TankIn")
        if (TextUtils.isEmpty(tankInJson)) {
            finish()
            return
        }
        tankIn = JSON.parseObject(tankInJson, TankIn::class.java)
        if (tankIn == null || TextUtils.isEmpty(tankQrcode)) {
            finish()
            return
        }
        val unitPrefix = intent.getStringExtra("unitPrefix")
        val propertyCode = intent.getStringExtra("propertyCode")

        // Must exist before the watcher and the date pickers below can call compute on it.
        nextInspectionDate = NextInspectionDate()
        // Runs before the prefill below, so each selector has its data source before
        // setCheckedValue is called on it.
        initData()

        if (!TextUtils.isEmpty(unitPrefix)) {
            binding!!.dwnbhEt.setText(unitPrefix)
        }
        if (!TextUtils.isEmpty(propertyCode)) {
            binding!!.propertyCode2Et.setText(propertyCode)
        }

        // 监听检验日期，实时校验提示
        binding!!.sjDateBtn.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Checks the inspection date as soon as its text changes, including text set by code
            // such as the prefill further down.
            override fun afterTextChanged(s: Editable) {
                val sj = s.toString()
                // Clearing the field below fires this watcher again; this early return stops that
                // second pass.
                if (StringUtil.isEmpty(sj)) return
                // With no model selected, the watcher skips the check without a message.
                if (binding!!.gpggJbtn.selectItem() == null) {
                    return
                }
                val serviceLife = binding!!.synxTv.text.toString().trim()
                if (StringUtil.isEmpty(serviceLife)) {
                    ToastUtils.showShortToast("请选择使用年限！")
                    return
                }

                val sjdt = DateTime.parse(sj, "yyyy-MM-dd")
                val sc = binding!!.scDateBtn.text.toString()
                val scdt = DateTime.parse(sc, "yyyy-MM-dd")
                // A parse that fails on either date skips both the order check and the
                // recomputation.
                if (sjdt != null && scdt != null) {
                    val sjCalendar = sjdt.calendar
                    val scCalendar = scdt.calendar
                    if (sjCalendar.before(scCalendar)) {
                        // 检测日期不能早于生产日期
                        DialogUtil.startTipsDialog(
                            this@CreateCylinderFileActivity2, getString(R.string.abnormal_remind),
                            "上次检验日期不能早于生产日期，请重选"
                        )
                        // Clears the rejected inspection date so validRecord cannot pass until a
                        // new one is chosen.
                        binding!!.sjDateBtn.setText("")
                        playWarnSound()
                    }
                    nextInspectionDate!!.compute(scdt.calendar.time, sjdt.calendar.time, serviceLife.toInt())
                }
            }
        })

        // Fills the form from the passed-in record; the selectors pick the entries whose values
        // match the stored codes.
        binding!!.gpbmTv.setText(tankIn!!.gpbm)
        binding!!.tankQrcodeTv.setText(tankQrcode)
        binding!!.dwnbhEt.setText(tankIn!!.unitNumber)
        binding!!.gpggJbtn.setCheckedValue(tankIn!!.ggxh)
        binding!!.pzEt.setText("${tankIn!!.pz}")
        binding!!.sccjJbtn.setCheckedValue(tankIn!!.sccj)
        binding!!.synxTv.setText("${tankIn!!.synx}")
        binding!!.scDateBtn.setText(
            Convert.dateFormat(
                tankIn!!.scrq, "yyyy-MM-dd"
            )
        )
        binding!!.scDateBtn.setOnClickListener {
            selectScDate()
        }
        // The inspection date is prefilled only when tankIn already has scjysj.
        if (tankIn!!.scjysj != null) {
            binding!!.sjDateBtn.setText(
                Convert.dateFormat(
                    tankIn!!.scjysj, "yyyy-MM-dd"
                )
            )
        }
        binding!!.sjDateBtn.setOnClickListener {
            selectSjDate()
        }
        // An empty checkStation leaves the station selector with no choice.
        if (!TextUtils.isEmpty(tankIn!!.checkStation)) {
            binding!!.inspectionStationJbtn.setCheckedValue(tankIn!!.checkStation)
        }
        binding!!.createdDateBtn.setText(Convert.dateFormat(tankIn!!.jdsj, "yyyy-MM-dd"))
        binding!!.createdDateBtn.setOnClickListener {
            selectCreatedDate()
        }

        // Looks up the office by code and selects it in the licence selector, which offers only
        // officetype 2 or 3 entries.
        if (!TextUtils.isEmpty(tankIn!!.officecode)) {
            val officeInfo: OfficeInfo =
                DLHEnvironment.getOfficeInfoBycode(this, tankIn!!.officecode)
            binding!!.wdbhBtn.setCheckedValue(officeInfo.officecode)
        }


        // Four columns fill the screen width.
        val itemWidth = DLHUtils.getScreenWidth(this) / 4
        picAdapter =
            PictureGridAdapter(
                this, picList, 6
            )
        binding!!.picGrid.setColumnWidth(itemWidth)
        binding!!.picGrid.setAdapter(picAdapter)
        // The bounds check ignores a delete index that no longer points into picList.
        picAdapter!!.setOnDeleteCallBack { index ->
            if (index < picList.size) {
                picList.removeAt(index)
                picAdapter!!.notifyDataSetChanged()
            }
        }
        // Each tap asks for camera permission first, both for taking a photo and for viewing one.
        binding!!.picGrid.setOnItemClickListener { parent, view, position, id ->
            if (Utils.isFastDoubleClick()) return@setOnItemClickListener
            rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe { aBoolean ->
                    if (aBoolean) {
                        // Position picList.size is the cell after the last photo, so tapping it
                        // opens the camera; lower positions open the gallery at that photo.
                        if (position == picList.size) {
                            //拍照
                            startCamera()
                        } else {
                            //显示图片
                            val intent = Intent(context, GalleryActivity::class.java)
                            intent.putExtra("currentIndex", position)
                            val json = JSON.toJSONString(picList)
                            intent.putExtra("photoPathList", json)
                            startActivityForResult(intent, VIEW_PICTURE)
                        }
                    } else {
                        ToastUtils.showShortToast("请打开相机权限！")
                    }
                }
        }
        // Repeats the visibility rule from initData using the same isUploadPic flag.
        binding!!.picGrid.setVisibility(if (isUploadPic) View.VISIBLE else View.GONE)
        picList.clear()
        if (!ObjectUtil.isNullOrEmpty(tankIn!!.images)) {
            val images = tankIn!!.images
            // Stored images are joined with ";" (the same separator updateGasTankInfo uses), so
            // splitting restores one entry per picture.
            picList.addAll(images.split(";"))
            picAdapter!!.notifyDataSetChanged()
        }
        // A chip read starts only after the form passes validRecord; its result comes back through
        // blueOrderCallback.
        binding!!.readingChipsBtn.setOnClickListener {
            if (Utils.isFastDoubleClick()) return@setOnClickListener
            if (!validRecord()) {
                playWarnSound()
                return@setOnClickListener
            }
            // The flag passed is whether gpbm is 12 characters, the same length test
            // writeAccountReplace2RFID uses to choose its block layout.
            BlueReaderTools.queryChip(tankIn!!.gpbm.length == 12)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * Sets up each selector with its choices, its cancel and deselect options and the text view
     * that shows the selection.
     */
    private fun initData() {
        mUserInfo = DLHEnvironment.getCurrentUser(this)

        //是否上传图片
        isUploadPic = SPUtil.getBoolean(this, "isUploadPic")
        // Hides the photo grid when uploads are turned off; validRecord then skips the photo-count
        // rule.
        if (isUploadPic) binding!!.picGrid.setVisibility(View.VISIBLE) else binding!!.picGrid.setVisibility(
            View.GONE
        )

        //型号
        binding!!.gpggJbtn.setEnableCancel(true)
        // Cancel is allowed but deselecting is not, for each selector set up here.
        binding!!.gpggJbtn.setEnableDeselect(false)
        binding!!.gpggJbtn.setDateSource(DLHEnvironment.getGGXHData())
        binding!!.gpggJbtn.setRelatedText(binding!!.gpggTv)

        //皮重
        val dataList1 = ArrayList<PZInfo>()
        // Fixed tare choices in kilograms; the related pzEt field receives the selected value.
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

        //生产厂家
        binding!!.sccjJbtn.setEnableCancel(true)
        binding!!.sccjJbtn.setEnableDeselect(false)
        binding!!.sccjJbtn.setDateSource(DLHEnvironment.getSCCJData())
        binding!!.sccjJbtn.setRelatedText(binding!!.sccjTv)

        //使用年限
        val dataList = ArrayList<SYNXInfo>()
        // Tenant "32025" gets the single choice 12, "44011" gets 8 and 12, and every other tenant
        // gets 8, 10, 12, 15 and 20.
        if (mUserInfo.tenantCode == "32025") {
            dataList.add(SYNXInfo(12))
        } else {
            if (mUserInfo.tenantCode == "44011") {
                dataList.add(SYNXInfo(8))
                dataList.add(SYNXInfo(12))
            } else {
                dataList.add(SYNXInfo(8))
                dataList.add(SYNXInfo(10))
                dataList.add(SYNXInfo(12))
                dataList.add(SYNXInfo(15))
                dataList.add(SYNXInfo(20))
            }
        }
        binding!!.synxJbtn.setEnableCancel(true)
        binding!!.synxJbtn.setEnableDeselect(false)
        binding!!.synxJbtn.setDateSource(dataList)
        binding!!.synxJbtn.setRelatedText(binding!!.synxTv)
        // For tenant "32025" the only value is selected up front and the selector is hidden, so
        // synxTv is never left empty.
        if (mUserInfo.tenantCode == "32025") {
            binding!!.synxJbtn.setCheckedValue(dataList.get(0).value)
            binding!!.synxJbtn.setVisibility(View.GONE)
        }

        //检测站
        binding!!.inspectionStationJbtn.setEnableCancel(true)
        // Station choices come from DLHEnvironment; validRecord requires one only for tenant
        // "37205".
        binding!!.inspectionStationJbtn.setEnableDeselect(false)
        binding!!.inspectionStationJbtn.setDateSource(DLHEnvironment.getJCZData())
        binding!!.inspectionStationJbtn.setRelatedText(binding!!.inspectionStationTv)

        //经营许可证
        val tempDataList =
            DLHEnvironment.getCurrentUser(this)
                .officeList
        // When the user has no offices, officeDataList stays empty and validRecord fails at the
        // licence check.
        if (!ObjectUtil.isNullOrEmpty(tempDataList)) {
            officeDataList = ArrayList()
            for (info in tempDataList) {
                if (info.officetype == 2 || info.officetype == 3) {
                    officeDataList.add(info)
                }
            }
        }
        // Only offices of officetype 2 or 3 reach this selector.
        binding!!.wdbhBtn.setDateSource(officeDataList, true)
        binding!!.wdbhBtn.setRelatedText(binding!!.wdbhTv)
    }

    /**
     * Starts the camera with a temporary output file named tenant_account_millis.jpeg, so repeated
     * shots get different names.
     */
    private fun startCamera() {
        val currentUser = DLHEnvironment.getCurrentUser(this)
        val timeStr = System.currentTimeMillis()
        val fileName = String.format(
            "%s_%s_%s.%s",
            currentUser.tenantCode, currentUser.userAccount, timeStr, "jpeg"
        )
        // Creates the temp directory if needed so the camera app has somewhere to write.
        val dir = File(StorageUtils.getTempDir(context))
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val file = File(dir, fileName)
        // Stored before the camera starts because the result callback has only the request code to
        // go on.
        filePathName = file.absolutePath
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The file is handed to the camera app as a content URI from FileProvider7 instead of a
        // raw path.
        val uri = FileProvider7.getUriForFile(this, file)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        // If no app handles the capture intent, a toast is shown instead of a crash.
        try {
            startActivityForResult(intent, TAKE_PHOTO)
        } catch (e: Exception) {
            ToastUtils.showShortToast("打开机照相失败")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled capture or gallery visit leaves picList untouched.
        if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            //拍照成功后
            if (!FileUtil.isExistFile(filePathName)) {
                ToastUtils.showShortToast(getString(R.string.image_does_not_exist))
                return
            }
            // The photo reaches picList only after compression succeeds.
            picCompression(filePathName!!)
        } else if (requestCode == VIEW_PICTURE && resultCode == RESULT_OK) {
            // The gallery result replaces the whole list; if no data or an empty list comes back,
            // picList ends up empty.
            picList.clear()
            if (data != null) {
                val json = data.getStringExtra("photoPathList")
                if (!TextUtils.isEmpty(json)) {
                    picList.addAll(JSON.parseArray(json, String::class.java))
                }
            }
            // Refreshes the grid after deletions made in the gallery.
            picAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Compresses a captured photo into the engine disk-cache directory, naming it
     * tenant_account_millis like the camera file.
     */
    private fun picCompression(picUrl: String) {
        val diskCacheDir = File(StorageUtils.getEngineDiskCacheDir(context))
        val currentUser = DLHEnvironment.getCurrentUser(this)
        val fileName = String.format(
            "%s_%s_%s",
            currentUser.tenantCode, currentUser.userAccount, System.currentTimeMillis()
        )
        // ignoreBy(500) gives Luban a size threshold below which a file is left uncompressed.
        Luban.with(this).load(picUrl).ignoreBy(500).setTargetDir(diskCacheDir.absolutePath)
            .setFileName(fileName).setCompressListener(object : OnCompressListener {
                override fun onStart() {}
                // Runs when compression finishes; the new path is added to the grid and the camera
                // file is removed.
                override fun onSuccess(file: File) {
                    // The temp file is deleted only when the output is a different file, so a
                    // picture Luban left in place is not deleted right before it is added.
                    if (FileUtil.isExistFile(filePathName) && file.absolutePath != File(filePathName).absolutePath) FileUtil.deleteDirWithFile(
                        File(
                            filePathName
                        )
                    )
                    // Photos are added in the order they were taken, which is the order the images
                    // string is built in.
                    picList.add(file.absolutePath)
                    picAdapter!!.notifyDataSetChanged()
                }

                override fun onError(e: Throwable) {
                    ToastUtils.showShortToast("图片压缩失败，请重新拍照。")
                }
            }).launch()
    }

    /**
     * 获取选择的型号

     */
    private val ggxhInfo: GGXHInfo?
        private get() = if (binding!!.gpggJbtn.selectItem() == null) {
            null
        } else {
            // Each selector getter returns null when nothing is picked, otherwise casts the
            // selection to that selector's model type.
            binding!!.gpggJbtn.selectItem() as GGXHInfo
        }


    /**
     * 获取生产厂家

     */
    private val sccjInfo: SCCJInfo?
        private get() = if (binding!!.sccjJbtn.selectItem() == null) {
            null
        } else {
            binding!!.sccjJbtn.selectItem() as SCCJInfo
        }

    /**
     * 获取所属经营许可证

     */
    private val officeInfo: OfficeInfo?
        private get() = if (binding!!.wdbhBtn.selectItem() == null) {
            null
        } else {
            binding!!.wdbhBtn.selectItem() as OfficeInfo
        }

    /**
     * 获取使用年限

     */
    private val synxInfo: SYNXInfo?
        private get() = if (binding!!.synxJbtn.selectItem() == null) {
            null
        } else {
            binding!!.synxJbtn.selectItem() as SYNXInfo
        }

    /**
     * 获取检测站

     */
    private val jczInfo: JCZInfo?
        private get() = if (binding!!.inspectionStationJbtn.selectItem() == null) {
            null
        } else {
            binding!!.inspectionStationJbtn.selectItem() as JCZInfo
        }

    /**
     * Service life must be chosen first because the scrap check below needs it.
     */
    private fun selectScDate() {
        val serviceLife = binding!!.synxTv.text.toString().trim()
        if (StringUtil.isEmpty(serviceLife)) {
            ToastUtils.showShortToast("请选择使用年限！")
            return
        }
        val dateDialogFragment = DatePickerDialogFragment()
        // The picker will not offer a date after today.
        dateDialogFragment.setMaxDate(System.currentTimeMillis())
        dateDialogFragment.setOnDateChooseListener {year, month, day ->
            val scDateStr = String.format("%s-%s-%s", year, month, day)
            // A production date already past the chosen service life is cleared and rejected with
            // a scrap warning.
            if (CheckBackTimeUtils.isScrapped(scDateStr, serviceLife.toInt())) {
                binding!!.scDateBtn.setText("")
                DialogUtil.startTipsDialog(
                    this@CreateCylinderFileActivity2,
                    "提示",
                    "气瓶已经超过最长使用年限，请报废!"
                )
                playWarnSound()
                return@setOnDateChooseListener
            }

            // If an inspection date is set, the new production date must not come after it; then
            // the next inspection and scrap dates are recomputed.
            val sjDateStr = binding!!.sjDateBtn.getText().toString().trim()
            if (!StringUtil.isEmpty(sjDateStr)) {
                val scdt = DateTime.parse(scDateStr, "yyyy-MM-dd")
                val sjdt = DateTime.parse(sjDateStr, "yyyy-MM-dd")
                if (sjdt.calendar.time.getTime() < scdt.calendar.time.getTime()) {
                    binding!!.scDateBtn.setText("")
                    DialogUtil.startTipsDialog(
                        this@CreateCylinderFileActivity2, "提示",
                        "生产日期不能晚于上检日期！"
                    )
                    playWarnSound()
                    return@setOnDateChooseListener
                }

                //计算生产日期下次检测日期
                nextInspectionDate!!.compute(
                    scdt.calendar.time,
                    sjdt.calendar.time,
                    serviceLife.toInt()
                )
            }
            // The text is set only after all checks pass; each rejection returns first.
            binding!!.scDateBtn.setText(String.format("%s-%s-%s", year, month, day))
        }
        dateDialogFragment.show(supportFragmentManager, "selectScDateDialogFragment")
    }

    /**
     * Production date must be set first because the overdue check compares the inspection date
     * with it.
     */
    private fun selectSjDate() {
        if (binding!!.scDateBtn.text.toString().isEmpty()) {
            ToastUtils.showShortToast(R.string.select_production_date)
            return
        }
        // Both values are captured when the picker opens, so changes made while it is open are not
        // seen.
        val productionDate = binding!!.scDateBtn.getText().toString()
        val serviceLife = binding!!.synxTv.getText().toString()
        val dateDialogFragment = DatePickerDialogFragment()
        dateDialogFragment.setMaxDate(System.currentTimeMillis())
        dateDialogFragment.setOnDateChooseListener {year, month, day ->
            val inspectionDate = String.format("%s-%s-%s", year, month, day)
            // isTimeOverdue returns a code; only 1 and 3 are mapped to messages here.
            val isOverdue = CheckBackTimeUtils.isTimeOverdue(
                productionDate,
                inspectionDate, serviceLife
            )
            var errorMsg = ""
            // Any code other than 1 or 3 leaves errorMsg empty and the date is accepted.
            when (isOverdue) {
                1 -> errorMsg = "气瓶已过期，是否重新选择检验日期"
                3 -> errorMsg = "气瓶已经超过最长使用年限，请报废"
            }
            // A rejected date clears the field, shows the reason and plays the warning sound.
            if (!StringUtil.isEmpty(errorMsg)) {
                binding!!.sjDateBtn.setText("")
                DialogUtil.startTipsDialog(this@CreateCylinderFileActivity2, "提示", errorMsg)
                playWarnSound()
                return@setOnDateChooseListener
            }
            // Setting the text also fires the watcher in onCreate, which re-checks the date and
            // recomputes the next inspection date.
            binding!!.sjDateBtn.setText(inspectionDate)
        }
        dateDialogFragment.show(supportFragmentManager, "selectSjDateDialogFragment")
    }

    /**
     * Filing date picker; the date may be any day up to today and is not checked against other
     * fields.
     */
    private fun selectCreatedDate() {
        val dateDialogFragment = DatePickerDialogFragment()
        dateDialogFragment.setMaxDate(System.currentTimeMillis())
        dateDialogFragment.setOnDateChooseListener { year, month, day ->
            val createdDate = String.format("%s-%s-%s", year, month, day)
            binding!!.createdDateBtn.setText(createdDate)
        }
        dateDialogFragment.show(supportFragmentManager, "selectCreatedDateDialogFragment")
    }

    /**
     * 校验是否可以提交

     * @return boolean
     */
    private fun validRecord(): Boolean {
        // Checks are made in a fixed order, and the first one that fails shows its toast and
        // returns false.
        val dwnbh = binding!!.dwnbhEt.getText().toString().trim()
        //52013单位内编码长度只能11位。
        if (!StringUtil.isEmpty(dwnbh)) {
            // The 11-character rule applies only to tenant "52013" and only when a unit number was
            // entered.
            val orgCode =
                DLHEnvironment.getCurrentUser(this).tenantCode
            if (orgCode == "52013" && dwnbh.length != 11) {
                ToastUtils.showShortToast("单位内编码长度只能11位")
                return false
            }
        }
        // These non-null checks are what updateGasTankInfo relies on when it dereferences the
        // selections with !!.
        if (ggxhInfo == null) {
            ToastUtils.showShortToast(R.string.select_production_specifications)
            return false
        }
        if (sccjInfo == null) {
            ToastUtils.showShortToast(R.string.select_manufacturer)
            return false
        }
        if (officeInfo == null) {
            ToastUtils.showShortToast("请选择经营许可证")
            return false
        }
        // synxTv is checked only for being empty; updateGasTankInfo later converts it with toInt.
        if (StringUtil.isEmpty(binding!!.synxTv.getText().toString())) {
            ToastUtils.showShortToast(R.string.select_service_life)
            return false
        }
        val tarestr = binding!!.pzEt.getText().toString().trim()
        if (StringUtil.isEmpty(tarestr)) {
            ToastUtils.showShortToast(R.string.input_tare)
            return false
        }
        if (binding!!.scDateBtn.getText().toString().isEmpty()) {
            ToastUtils.showShortToast(R.string.select_production_date)
            return false
        }
        if (binding!!.sjDateBtn.getText().toString().isEmpty()) {
            ToastUtils.showShortToast(R.string.select_inspection_date)
            return false
        }
        // The inspection station is required only for tenant "37205".
        if (mUserInfo.tenantCode == "37205") {
            if (jczInfo == null
            ) {
                ToastUtils.showShortToast("请选择检测站")
                return false
            }
        }
        // Minimum photo counts when uploads are on: 4 for tenant "44011", 2 for "37205", 3 for any
        // other tenant.
        if (isUploadPic) {
            if (mUserInfo.tenantCode == "44011") {
                if (picList.size < 4) {
                    ToastUtils.showShortToast("您必须拍照上传4张图片。")
                    return false
                }
            } else {
                if (mUserInfo.tenantCode == "37205") {
                    if (picList.size < 2) {
                        ToastUtils.showShortToast("您必须拍照上传2张图片。")
                        return false
                    }
                } else if (picList.size < 3) {
                    ToastUtils.showShortToast("您必须拍照上传3张图片。")
                    return false
                }
            }
        }
        return true
    }

    /**
     * 更新气瓶信息
     */
    private fun updateGasTankInfo() {
        // The getters are read once into locals so every later use sees the same selections.
        val ggxhInfo =
            ggxhInfo
        val sccjInfo =
            sccjInfo
        val jczInfo =
            jczInfo
        val officeInfo =
            officeInfo

        //上传服务器
        val paramJson = JSONObject()
        // Dates are parsed from the form text and sent as Date values.
        val scrq = DateTime.parse(binding!!.scDateBtn.getText().toString(), "yyyy-MM-dd")
            .calendar.time
        paramJson.put("scrq", scrq)
        val sjDateStr = binding!!.sjDateBtn.getText().toString().trim()
        val scjysj = DateTime.parse(sjDateStr, "yyyy-MM-dd").calendar.time
        paramJson.put("scjysj", scjysj)
        // xcjysj and scrapDate are recomputed here from the dates and service life being saved.
        nextInspectionDate!!.compute(scrq, scjysj, binding!!.synxTv.text.toString().toInt())
        // xcjysj and scrapDate both come from the compute call just above.
        paramJson.put("xcjysj", nextInspectionDate!!.nextInspectDate)
        paramJson.put("qjzq", ggxhInfo!!.qjzq)
        paramJson.put("synx", binding!!.synxTv.text.toString().toInt())
        val pzStr = binding!!.pzEt.getText().toString().trim()
        // Tare is sent as a float with one decimal place through Convert.toFloat.
        paramJson.put("pz", Convert.toFloat(pzStr, 1))
        paramJson.put("ggxh", ggxhInfo.code)
        paramJson.put("typeName", ggxhInfo.name)
        val dwnbh = binding!!.dwnbhEt.getText().toString().trim()
        paramJson.put("unitNumber", dwnbh)
        paramJson.put("sccj", sccjInfo!!.code)
        paramJson.put("bottleBusinessName", sccjInfo.name)
        paramJson.put("officecode", officeInfo!!.officecode)
        paramJson.put("createUserId", mUserInfo.userid)
        paramJson.put("jdr", mUserInfo.name)
        val jdsj = DateTime.parse(binding!!.createdDateBtn.getText().toString().trim(), "yyyy-MM-dd")
            .calendar.time
        paramJson.put("jdsj", jdsj)
        if (jczInfo != null) {
            paramJson.put("checkStation", jczInfo.code)
            paramJson.put("testUnitName", jczInfo.name)
        }
        //报废日期
        paramJson.put("scrapDate", nextInspectionDate!!.scrapDate)
        //产权编码或出厂编号
        paramJson.put("propertyCode", binding!!.propertyCode2Et.getText().toString().trim())
        paramJson.put("xpbm", rfidInfo!!.chipsn)
        paramJson.put("gpbm", tankIn!!.gpbm)


        // 图片地址
        val urlSb = StringBuilder()
        // Each photo is sent as the fixed prefix plus its file name, joined with ";". A restored
        // remote entry keeps only its last path segment, so it maps to the same address it came
        // from.
        for (destPath in picList) {
            if (urlSb.length > 0) urlSb.append(";")
            val pathFile = File(destPath)
            // 前缀是固定的
            urlSb.append("http://image.cylinder-archive.example/")
            urlSb.append(pathFile.name)
        }
        // An empty picList sends an empty images string.
        paramJson.put("images", urlSb.toString())

        // The chip's vacode replaces the tank's ftbm only when it is not empty.
        if (!TextUtils.isEmpty(rfidInfo!!.vacode)) {
            tankIn!!.ftbm = rfidInfo!!.vacode
            paramJson.put("ftbm", tankIn!!.ftbm)
        }

        paramJson.put("tenantcode", mUserInfo.tenantCode)

        // 芯片写入使用与上传服务器一致的数据
        val chipJson = JSON.parseObject(JSON.toJSONString(tankIn))
        // putAll lets every server field override the same key in the original TankIn, so the chip
        // gets the values being saved.
        chipJson.putAll(paramJson)
        val chipTankIn = JSON.parseObject(chipJson.toJSONString(), TankIn::class.java)

        // A new save cancels any earlier "UpdateImages" request, so only the latest save is still
        // running.
        showProgress(this, "正在保存...")
        RxApiManager.get().cancel("UpdateImages")


        // The server call, and the chip write in NFC mode, run on the io scheduler; the result is
        // handled on the main thread.
        val disposable = ApiRetrofit.getInstance().updateGasTankInfoByGpbm(paramJson.toJSONString())
            .flatMap { jsonObject ->
                if (checkNullError(jsonObject)) {
                    // A missing or non-zero errorcode throws, which sends the flow to serverError
                    // instead of the success branch.
                    val errorcode = jsonObject.getInteger("errorcode")
                    if (errorcode == null || errorcode != 0) {
                        throw ExceptionHandle.DLHException(jsonObject.getString("msg"))
                    } else {
                        //NFC模式下需要写入芯片
                        if (App.getFileModel() == EstablishArchivesModelEnum.PDA_NFC.type) {
                            // In PDA_NFC mode the save succeeds only if the chip write also
                            // returns true; other modes report success once the server accepts.
                            Observable.just(writeAccountReplace2RFID(false, chipTankIn))
                        } else Observable.just(true)
                    }
                } else {
                    // When checkNullError fails, false is emitted, which shows the chip-write
                    // failure dialog.
                    Observable.just(false)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe({ isSuccess ->
                cancelProgress()
                // Photos are queued for upload only after the server, and in NFC mode the chip,
                // accept the record.
                if (isSuccess) {
                    //图片标记待上传
                    for (destPath in picList) {
                        // Entries that already carry the image prefix are remote and are not
                        // moved; local files move to the upload directory.
                        if (!destPath.contains("http://image.cylinder-archive.example/")) {
                            FileUtil.movingPicturesToDir(
                                destPath,
                                StorageUtils.getUploadDir(context)
                            )
                        }
                    }
                    //任务启动
                    RxBus.getInstance().post(IMEvent("bt_click_upload_Image"))
                    playOkSound()
                    // Reading and writing stay disabled while the success dialog is open and are
                    // turned back on just before the screen closes.
                    enabledReadWrite(false)
                    DialogUtil.startTipsDialog(
                        this@CreateCylinderFileActivity2, "提示", "建档成功", false
                    ) {
                        // 点击后才关闭界面
                        enabledReadWrite(true)
                        finish()
                    }
                } else {
                    playWarnSound()
                    // A false result leaves the form open so the user can read the chip and save
                    // again.
                    startTipsDialog(
                        getString(R.string.reminder),
                        "芯片档案信息写入失败，请重试"
                    )
                }
            }) { e ->
                serverError(e)
            }
        // Registered under the same key that the next save cancels.
        RxApiManager.get().add("UpdateImages", disposable!!)
    }

    /**
     * When the reader is Bluetooth, the button that starts a chip query is shown.
     */
    override fun bluetoothReader() {
        binding!!.readingChipsBtn.setVisibility(View.VISIBLE)
    }

    /**
     * On the PDA/NFC path the button is hidden; saving goes through pdaAndNfcListener.
     */
    override fun pdaOrNfc() {
        binding!!.readingChipsBtn.setVisibility(View.GONE)
    }

    /**
     * Turns the reader's message into RFID data and continues through one of two listener
     * callbacks.
     */
    override fun blueOrderCallback(msg: String?) {
        BlueReaderTools.blueDataToRfidInfo(msg, object : IBlueReaderListener {
            // After a chip is set up, rfidInfo is rebuilt from the parsed reply and the record is
            // saved.
            override fun newFileSuccess(msg: String) {
                //更新气瓶信息
                val chipInfo = BlueReaderTools.parseData(msg)
                rfidInfo = RFIDInfo()
                rfidInfo!!.chipsn = chipInfo!!.chipCode
                // When varCode is the literal "00000", dateCode is used as vacode instead.
                rfidInfo!!.vacode = if ("00000" == chipInfo!!.varCode) chipInfo!!.dateCode else chipInfo!!.varCode
                updateGasTankInfo()
            }

            // On the first read, rfidInfo is stored and chip setup starts with the form's current
            // values.
            override fun onRfidInfo(mRfidInfo: RFIDInfo) {
                rfidInfo = mRfidInfo
                BlueReaderTools.startSetUp(
                    curDate,
                    tankIn!!.scjysj != null,
                    tankIn!!.gpbm,
                    officeInfo,
                    binding!!.scDateBtn.text.toString().trim(),
                    ggxhInfo,
                    binding!!.sjDateBtn.text.toString().trim(),
                    binding!!.pzEt.text.toString().trim()
                )
            }
        })
    }

    override fun pdaAndNfcListener() {
        // The chip must have been read, and a user code already on it must match the user's
        // authorization code, ignoring case.
        val userCode = DLHEnvironment.getCurrentUser(this).authorizationCode
        // Without a read chip the user is told to read again and nothing is saved.
        if (ObjectUtil.isNullOrEmpty(rfidInfo)) {
            playRepeatSound()
            ToastUtils.showShortToast(R.string.read_again)
            return
        }
        if (!StringUtil.isEmpty(
                rfidInfo!!.usercode
            ) && !userCode.equals(
                rfidInfo!!.usercode, true
            )
        ) {
            ToastUtils.showShortToast(R.string.operation_enterprise_mismatching)
            playWarnSound()
            return
        }
        // The form is validated after the chip checks and before anything is sent.
        if (!validRecord()) {
            playWarnSound()
            return
        }
        updateGasTankInfo()
    }

    /**
     * Builds the chip's data blocks from gasTankInfo and writes them through dlhPda, returning
     * false as soon as any write fails.
     */
    private fun writeAccountReplace2RFID(isPutOnRecords: Boolean, gasTankInfo: TankIn): Boolean {
        // The current time is read once, so every block written by this call carries the same
        // creation time.
        val tNow = JDate()
        var tBlockdata: ByteArray
        // Each block is 16 bytes; any byte not set below stays zero.
        val blockData10 = ByteArray(16) //第1块数据
        var blockData24 = ByteArray(16) //第2块数据
        val blockData30 = ByteArray(16) //第3块数据
        val blockData31 = ByteArray(16) //第4块数据
        val blockData32 = ByteArray(16) //第5块数据
        //创建1扇区0块
        blockData10[0] = 2
        // Years are stored as an offset from 2000 in one byte, then month, day and hour.
        blockData10[1] = (tNow.getYears() - 2000).toByte()
        blockData10[2] = tNow.getMonths().toByte()
        blockData10[3] = tNow.getDays().toByte()
        blockData10[4] = tNow.getHours().toByte()
        //创建3扇区0块(存储钢瓶标码),气瓶条码（8位+3位，后3位单独存放）
        //12位钢瓶标码整体存放
        var gpbmBytes = gasTankInfo.gpbm.toByteArray(charset("ascii"))
        // A 12-character gpbm fills bytes 0 to 11 of block 3-0, and byte 15 of block 3-1 is set to
        // 4 to mark that layout.
        if (gasTankInfo.gpbm.length == 12) {
            System.arraycopy(gpbmBytes, 0, blockData30, 0, 12)
            blockData31[15] = 4
        } else {
            // A shorter or longer code puts its first 8 bytes in block 3-0 and up to 3 more in
            // bytes 12 to 14 of block 3-1, marked with 3. For an 11-character code, 8 plus 3 bytes
            // cover it exactly; any characters after the 11th are dropped.
            System.arraycopy(gpbmBytes, 0, blockData30, 0, Math.min(gpbmBytes.size, 8))
            if (gpbmBytes!!.size > 8) {
                gpbmBytes = gasTankInfo.gpbm.substring(8).toByteArray(charset("ascii"))
                System.arraycopy(gpbmBytes, 0, blockData31, 12, Math.min(gpbmBytes.size, 3))
            }
            blockData31[15] = 3
        }
        // Up to 4 bytes of the office code fill bytes 12 to 15 of block 3-0, after the barcode
        // bytes.
        val officecodeBytes = gasTankInfo.officecode.toByteArray(charset("ascii"))
        System.arraycopy(officecodeBytes, 0, blockData30, 12, Math.min(officecodeBytes.size, 4))

        //3扇区1块
        //生产厂家（2个字节）
        //出厂日期（6个字节）
        //规格型号（1个字节）
        val sccj = ConvertUtil.toInt(gasTankInfo.sccj)
        // The manufacturer code is split across two bytes: the low 7 bits, then the value shifted
        // right by 7 and masked to 7 bits. For sccj = 200 this gives 72 and 1.
        blockData31[0] = (sccj and 0x7F).toByte()
        blockData31[1] = (sccj shr 7 and 0x7F).toByte()
        //第3、4个字节留空
        blockData31[3] = 0
        // Bytes 2 and 3 of block 3-1 are both zero.
        blockData31[2] = blockData31[3]
        // Production date as the six ASCII characters yyyyMM in bytes 4 to 9; a shorter string
        // would fail on these indexes.
        val scBytes = ConvertUtil.dateFormat(gasTankInfo.scrq, "yyyyMM")
            .toByteArray(Charset.forName("ascii"))
        //创建生产日期
        blockData31[4] = scBytes!![0]
        blockData31[5] = scBytes!![1]
        blockData31[6] = scBytes!![2]
        blockData31[7] = scBytes!![3] //年
        blockData31[8] = scBytes!![4]
        blockData31[9] = scBytes!![5] //月
        // The model code is stored as a single byte.
        blockData31[10] = ConvertUtil.toInt(gasTankInfo.ggxh).toByte()
        blockData31[11] = 0


        //3扇区2块
        if (gasTankInfo.scjysj != null) {
            // The inspection and creation times are written only when the record has an inspection
            // date; otherwise bytes 0 to 6 of block 3-2 stay zero.
            val scjysj = JDate(gasTankInfo.scjysj)
            //检测时间
            blockData32[0] = (scjysj.years - 2000).toByte()
            blockData32[1] = scjysj.months.toByte()
            blockData32[2] = scjysj.days.toByte()
            //创建时间
            blockData32[3] = (tNow.getYears() - 2000).toByte()
            blockData32[4] = tNow.getMonths().toByte()
            blockData32[5] = tNow.getDays().toByte()
            blockData32[6] = tNow.getHours().toByte()
        }
        //皮重
        val pz = gasTankInfo.pz
        // Tare is turned into bytes by DLHUtils.getByteArray, and the first two go into bytes 14
        // and 15 of block 3-2.
        tBlockdata = DLHUtils.getByteArray(pz.toDouble())
        System.arraycopy(tBlockdata, 0, blockData32, 14, 2)


        //芯片尚无企业编码时写入企业授权码
        val userCode = DLHEnvironment.getCurrentUser(this).authorizationCode
        // The user block is written only when the chip has no user code yet and the user's code is
        // not "00000000" (compared ignoring case).
        if (!"00000000".equals(
                userCode, true
            ) && StringUtil.isEmpty(rfidInfo!!.usercode)
        ) {
            val blockDataUser = ByteArray(16)
            tBlockdata = userCode.toByteArray(Charset.forName("ascii"))
            // Copies exactly 8 bytes, so the authorization code must be at least 8 ASCII
            // characters.
            System.arraycopy(tBlockdata, 0, blockDataUser, 0, 8)
            //当前时间
            blockDataUser[8] = (tNow.getYears() - 2000).toByte() //年
            blockDataUser[9] = tNow.getMonths().toByte() //月
            blockDataUser[10] = tNow.getDays().toByte() //日
            blockDataUser[11] = tNow.getHours().toByte() //小时
            // The byte after the timestamp is fixed and bytes 13 to 15 are zero.
            blockDataUser[12] = 0x31
            blockDataUser[15] = 0
            blockDataUser[14] = blockDataUser[15]
            blockDataUser[13] = blockDataUser[14]
            // In factory pattern the user block is built but not written.
            if (!AppConfig.IS_FACTORY_PATTERN) {
                //厂家模式时不写入企业授权码
                if (!dlhPda!!.writeUserCode(blockDataUser)) {
                    // A failed user-code write stops here, before any data block is written.
                    return false
                }
            }
        }
        // With isPutOnRecords, block 5-3 is written as well; this class passes false.
        if (isPutOnRecords) {
            val blockData53 = ByteArray(16)
            //5扇区3块
            blockData53[0] = 0x5A
            // The && chain stops at the first failed write, so later blocks are left as they were.
            return dlhPda!!.writeBlockMessage(
                1,
                0,
                blockData10
            ) && dlhPda!!.writeBlockMessage(2, 4, blockData24) && dlhPda!!.writeBlockMessage(
                3,
                0,
                blockData30
            ) && dlhPda!!.writeBlockMessage(3, 1, blockData31) && dlhPda!!.writeBlockMessage(
                3,
                2,
                blockData32
            ) && dlhPda!!.writeBlockMessage(5, 3, blockData53)
        } else {
            // Writes sector 1 block 0, sector 2 block 4, then sector 3 blocks 0, 1 and 2, in that
            // order.
            return (dlhPda!!.writeBlockMessage(
                1,
                0,
                blockData10
            ) && dlhPda!!.writeBlockMessage(2, 4, blockData24)
                    && dlhPda!!.writeBlockMessage(3, 0, blockData30) && dlhPda!!.writeBlockMessage(
                3,
                1,
                blockData31
            )
                    && dlhPda!!.writeBlockMessage(3, 2, blockData32))
        }
    }
}
