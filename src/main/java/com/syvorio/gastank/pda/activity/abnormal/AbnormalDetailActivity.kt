/*
 * Shows one abnormal bottle record and the bottles scanned under it. onCreate builds a list
 * adapter whose rows each hold a read-only picture grid. It then reads the record passed as JSON
 * in the intent extra, sets the reason text from its exception type and queries the server for the
 * record's bottle details. The query fills scanDataList, the same list the adapter was built on,
 * so new rows appear once the adapter is notified. Tapping a picture requests the camera
 * permission and opens the gallery read-only, and a failed query offers retry or closing the
 * screen.
 */
package com.syvorio.gastank.pda.activity.abnormal

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.alibaba.fastjson.JSON
import com.syvorio.gastank.pda.R
import com.syvorio.gastank.pda.activity.GalleryActivity
import com.syvorio.gastank.pda.adapter.CommonAdapter
import com.syvorio.gastank.pda.adapter.PictureGridAdapter
import com.syvorio.gastank.pda.adapter.ViewHolder
import com.syvorio.gastank.pda.api.ApiRetrofit
import com.syvorio.gastank.pda.api.RxApiManager
import com.syvorio.gastank.pda.base.AbstractBaseActivity
import com.syvorio.gastank.pda.controls.MessageBox
import com.syvorio.gastank.pda.databinding.ActivityAbnormalDetailBinding
import com.syvorio.gastank.pda.exception.ExceptionHandle
import com.syvorio.gastank.pda.models.ResultBean
import com.syvorio.gastank.pda.util.DLHUtils
import com.syvorio.gastank.pda.util.Utils
import com.syvorio.gastank.pda.view.MenuGridView
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AbnormalDetailActivity : AbstractBaseActivity() {
    private lateinit var binding: ActivityAbnormalDetailBinding
    private var scanDataList: MutableList<ExceptionbottledetailInfo> = mutableListOf()
    private var mExceptionbottleInfo: ExceptionbottleInfo? = null
    private lateinit var scanAdapter: CommonAdapter<ExceptionbottledetailInfo>
    /**
     * Column width for every picture grid, one quarter of the screen width set in onCreate before
     * any row binds; for example, a 1080 px wide screen gives 270.
     */
    private var itemWidth = 0;
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAbnormalDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        itemWidth = DLHUtils.getScreenWidth(this) / 4
        // The adapter keeps a reference to scanDataList rather than a copy, so beans added later
        // in getExceptionbottledetailInfo show up after notifyDataSetChanged.
        scanAdapter =
            object :
                CommonAdapter<ExceptionbottledetailInfo>(
                    getContext(),
                    scanDataList,
                    R.layout.item_abnormal_scan_bottle
                ) {
                override fun convert(
                    helper: ViewHolder,
                    position: Int,
                    item: ExceptionbottledetailInfo
                ) {
                    helper.setText(R.id.xpbm_tv, item.chipCode)
                    helper.setVisibility(R.id.del_img, View.GONE)
                    // The grid adapter wraps the bean's own picList, so any removal through it
                    // changes the bean itself.
                    val picAdapter =
                        PictureGridAdapter(getContext(), item.picList, 4)
                    picAdapter.setReadOnly(true)
                    val picGrid: MenuGridView = helper.getView(R.id.picGrid)
                    picGrid.columnWidth = itemWidth
                    picGrid.adapter = picAdapter
                    picAdapter.setOnDeleteCallBack {
                        // An index outside the list is ignored rather than removed.
                        if (it < item.picList.size) {
                            item.picList.removeAt(it)
                            picAdapter.notifyDataSetChanged()
                        }
                    }
                    picGrid.setOnItemClickListener { parent, view, position, id ->
                        if (Utils.isFastDoubleClick()) return@setOnItemClickListener
                        // The gallery is started from the permission result, with the whole
                        // picture list sent as a JSON string and the tapped position as the
                        // starting index.
                        rxPermissions.request(Manifest.permission.CAMERA)
                            .subscribe { granted ->
                                val intent =
                                    Intent(getContext(), GalleryActivity::class.java)
                                intent.putExtra("currentIndex", position)
                                val content = JSON.toJSONString(item.picList)
                                intent.putExtra("photoPathList", content)
                                intent.putExtra("readOnly", true)
                                startActivityForResult(
                                    intent,
                                    VIEW_PICTURE
                                )
                            }
                    }
                }
            }
        binding.scanDataLv.adapter = scanAdapter;
        val mExceptionbottleInfoJson = intent.getStringExtra("ExceptionbottleInfo")
        // Without this extra nothing is parsed or queried, and the list stays empty.
        if (!TextUtils.isEmpty(mExceptionbottleInfoJson)) {
            mExceptionbottleInfo = JSON.parseObject(
                mExceptionbottleInfoJson,
                ExceptionbottleInfo::class.java
            )
            mExceptionbottleInfo?.let {
                // Type 1 and type 2 each have a label, and any other value clears the reason text.
                if (it.exceptionType == 1)//网络异常
                    binding.reasonTv.text = "网络异常"
                else if (mExceptionbottleInfo!!.exceptionType == 2)//操作失误
                    binding.reasonTv.text = "操作失误"
                else
                    binding.reasonTv.text = ""
                getExceptionbottledetailInfo()
            }

        }

    }

    private fun getExceptionbottledetailInfo() {
        showProgress(getContext(), "正在查询...")
        // Any earlier query under the same key is cancelled first, so a retry does not leave two
        // requests running; the new one is registered under that key at the end of this method.
        RxApiManager.get().cancel("queryBottleDetail")

        val disposable = ApiRetrofit.getInstance().queryBottleDetail(
            mUserInfo.tenantCode,
            mUserInfo.userid,
            mExceptionbottleInfo!!.exceptionCode
        )
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle<ResultBean>())
            .subscribe({
                // In RxJava 2 an exception thrown in the success consumer is passed to the error
                // consumer below, so a server-reported error shows the same retry dialog as a
                // network failure.
                if (it.isHasErrors)
                    throw  ExceptionHandle.DLHException(it.message)
                else {
                    val scanList = JSON.parseArray(
                        it.data.toString(),
                        ExceptionbottledetailInfo::class.java
                    )
                    // A null or empty result adds no rows, but the adapter is still refreshed and
                    // the progress dialog closed.
                    if (scanList != null && scanList.size != 0) {
                        for (bean in scanList) {
                            // Each bean's picList is cleared and refilled so it holds only its own
                            // URLs; "a.jpg;b.jpg" gives two entries, and an empty imageUrl gives
                            // one empty entry.
                            bean.picList.clear()
                            // image URLs come as one semicolon-separated string
                            bean.picList.addAll(bean.imageUrl.split(";"))
                            scanDataList.add(bean)
                        }
                    }
                    scanAdapter.notifyDataSetChanged()
                    cancelProgress()
                }


            }, {
                cancelProgress()
                // The dialog cannot be dismissed by the user: "取消" closes the activity and "重试"
                // runs the whole query again.
                messageBox.setOnMiddleButtonClickListener("取消") { box, view -> finish() }
                    .setOnLastButtonClickListener("重试") { code, view ->
                        getExceptionbottledetailInfo()
                    }
                    .setBoxCancelable(false)
                    .show(
                        MessageBox.MessageType.What,
                        "提示",
                        ExceptionHandle.handleException(it).message
                    )

            })

        RxApiManager.get().add("queryBottleDetail", disposable)
    }

    /**
     * Created with this activity when the instance is constructed, and used only by the picture
     * click handler.
     */
    private val rxPermissions = RxPermissions(this)

    /**
     * Request code used when the gallery is started for viewing.
     */
    private val VIEW_PICTURE = 1102
}
