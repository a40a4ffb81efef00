/*
 * Shows a paged list of abnormal bottle records for the current user's tenant and lets each row be
 * opened, continued or voided. The refresh layout drives paging: both its pull-to-refresh and
 * load-more callbacks call getData, which reads the page index and size from the layout. getData
 * clears the shared dataList when page 1 comes back and appends on later pages, then notifies the
 * adapter. Row buttons either open AbnormalScanActivity or AbnormalDetailActivity with the record
 * as JSON, or call cancellationRecord, which reloads the list through the refresh layout whether
 * voiding succeeds or fails.
 */
package com.syvorio.gastank.pda.activity.abnormal

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.alibaba.fastjson.JSON
import com.syvorio.gastank.pda.R
import com.syvorio.gastank.pda.adapter.CommonAdapter
import com.syvorio.gastank.pda.adapter.ViewHolder
import com.syvorio.gastank.pda.api.ApiRetrofit
import com.syvorio.gastank.pda.api.RxApiManager
import com.syvorio.gastank.pda.base.AbstractBaseActivity
import com.syvorio.gastank.pda.databinding.ActivityAbnormalBillListBinding
import com.syvorio.gastank.pda.exception.ExceptionHandle
import com.syvorio.gastank.pda.models.Paging
import com.syvorio.gastank.pda.models.ResultBean
import com.syvorio.gastank.pda.util.DensityUtils
import com.syvorio.gastank.pda.util.ToastUtils
import com.syvorio.gastank.pda.util.rxutil.RxActivityUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * 异常列表
 *
 */

class AbnormalBillListActivity : AbstractBaseActivity() {
    private var TAG: String = "AbnormalBillListActivity"

    private val binding by lazy {
        ActivityAbnormalBillListBinding.inflate(
            layoutInflater
        )
    }
    private val dataList by lazy {
        mutableListOf<ExceptionbottleInfo>()
    }
    private lateinit var adapter: CommonAdapter<ExceptionbottleInfo>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The adapter holds the same dataList instance that getData fills, so the list only
        // changes on screen after notifyDataSetChanged.
        adapter = object : CommonAdapter<ExceptionbottleInfo>(context, dataList, R.layout.item_abnormal_bill) {
            @SuppressLint("SetTextI18n", "ResourceAsColor")
            override fun convert(helper: ViewHolder, position: Int, item: ExceptionbottleInfo) {
                //>>异常单号
                helper.setText(R.id.exceptionCodeTv, String.format("审核单：%s", item.exceptionCode))
                //>>申请时间
                if (!TextUtils.isEmpty(item.happendTime)) {
                    helper.setText(
                        R.id.happendTimeTv,
                        String.format(
                            "申请时间：%s",
                            item.happendTime.replace("T", " ").replace(".000Z", "")
                        )
                    )
                } else {
                    helper.setText(R.id.happendTimeTv, "申请时间：")
                }
                //>>异常问题
                if (item.exceptionType == 1) {
                    helper.setText(R.id.exceptionTv, "异常问题：网络异常")
                } else if (item.exceptionType == 2) {
                    helper.setText(R.id.exceptionTv, "异常问题：操作失误")
                } else {
                    helper.setText(R.id.exceptionTv, "异常问题：")
                }
                //>>扫瓶数量
                helper.setText(R.id.bottleNumTv, String.format("扫瓶数量：%s", item.bottleNum))
                //>>处理按钮与状态描述
                var statusStr = ""
                // Rows are recycled, so the status color and button text are reset to defaults on
                // every bind. Without this a row would keep the previous item's look. A status
                // outside 1, 2, 3, 4 and -1 ends up as "状态：" in black with the "扫瓶" button.
                helper.setTextColor(R.id.exceptionStatusTv, R.color.black)
                helper.setText(R.id.disposeBtn, "扫瓶")
                if (item.exceptionStatus == 1) {//>>等待提交
                    statusStr = "未提交"
                    helper.setTextColor(R.id.exceptionStatusTv, R.color.red)
                } else if (item.exceptionStatus == 2 || item.exceptionStatus == 3) {//>>待审核
                    statusStr = "未审核"
                    helper.setTextColor(R.id.exceptionStatusTv, R.color.new_bule)
                    helper.setText(R.id.disposeBtn, "查看")
                } else if (item.exceptionStatus == 4) {//>>审核结束
                    statusStr = "已审核"
                    helper.setTextColor(R.id.exceptionStatusTv, R.color.lz1)
                    helper.setText(R.id.disposeBtn, "查看")
                } else if (item.exceptionStatus == -1) {//>>已作废
                    statusStr = "已作废"
                    helper.setTextColor(R.id.exceptionStatusTv, R.color.lz1)
                    helper.setText(R.id.disposeBtn, "查看")
                }
                helper.setText(R.id.exceptionStatusTv, String.format("状态：%s", statusStr))

                // The listener is set again on each bind so it captures this row's item rather
                // than one from a recycled view.
                helper.setOnClickListener(R.id.disposeBtn) {
                    if (item.exceptionStatus == 1) {//>>未提交跳转补录
                        val bundle = Bundle()
                        // The whole record goes to the next screen as a JSON string under the
                        // "ExceptionbottleInfo" key. Both branches use the same key and differ
                        // only in the target activity.
                        bundle.putString("ExceptionbottleInfo", JSON.toJSONString(item))
                        RxActivityUtils.skipActivity(this@AbnormalBillListActivity.context, AbnormalScanActivity::class.java, bundle)
                    } else {//>>查看
                        val bundle = Bundle()
                        bundle.putString("ExceptionbottleInfo", JSON.toJSONString(item))
                        RxActivityUtils.skipActivity(this@AbnormalBillListActivity.context, AbnormalDetailActivity::class.java, bundle)
                    }
                }

                // Only unsubmitted records (status 1) show the void button. Its listener is still
                // attached for every status.
                if (item.exceptionStatus == 1) {//>>未提交可作废
                    helper.setVisibility(R.id.cancelBtn, View.VISIBLE)
                } else {//>>其他状态隐藏作废
                    helper.setVisibility(R.id.cancelBtn, View.GONE)
                }
                helper.setOnClickListener(R.id.cancelBtn) {
                    cancellationRecord(item.exceptionCode.toString())
                }
            }
        }
        binding.listview.adapter = adapter
        // A color resource is used as the divider drawable. The 10 dp gap is converted to pixels
        // for the current screen density.
        binding.listview.divider = ContextCompat.getDrawable(mContext, R.color.bg_color)
        binding.listview.dividerHeight = DensityUtils.dip2px(mContext, 10f)
        // Refresh and load-more share getData. The page to fetch is decided by the layout's page
        // index, not by which callback fired.
        binding.refreshLayout.setOnUpdateDataCallback { getData() }
        binding.refreshLayout.setOnLoadMoreDataCallback { getData() }
        binding.newBiilBtn.setOnClickListener {
            RxActivityUtils.skipActivity(context, AbnormalScanActivity::class.java)
        }
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onCreate. Coming back from the scan
        // or detail screen therefore goes through the refresh layout again.
        binding.refreshLayout.refresh()
    }


    /**
     * 获取异常单列表
     */
    private fun getData() {
        // Disposes any earlier list request under the same key first. This stops a slow older page
        // from arriving after a newer one and mixing into dataList.
        RxApiManager.get().cancel("selectExceptionBottleList")
        val sub = ApiRetrofit.getInstance().selectExceptionBottleList(mUserInfo.tenantCode, mUserInfo.userid, binding.refreshLayout.getPageIndex(), binding.refreshLayout.getPageSize())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(this.bindToLifecycle<ResultBean>())
            .subscribe(Consumer { bean ->
                if (bean.isHasErrors) {
                    // RxJava's lambda subscriber catches an exception thrown in the success
                    // consumer and passes it to the error consumer. A server-side error therefore
                    // ends up as a toast below.
                    throw ExceptionHandle.DLHException(bean.message)
                }
                val mPaging = JSON.parseObject(bean.data.toString(), Paging::class.java)
                // Page 1 means a fresh load: the total is recorded and old rows are dropped. Any
                // other page is appended to what is already shown.
                if (binding.refreshLayout.getPageIndex() == 1) {
                    binding.refreshLayout.setTotal(mPaging.total)
                    dataList.clear()
                }
                binding.refreshLayout.checkRefreshMode()
                val list = JSON.parseArray(mPaging.rows, ExceptionbottleInfo::class.java)
                // An empty or missing page only shows the "无数据" toast. The adapter is still
                // notified and the layout is still completed, so the loading indicator stops.
                if (list == null || list.size == 0) {
                    ToastUtils.showShortToast("无数据")
                } else {
                    dataList.addAll(list)
                }
                adapter.notifyDataSetChanged()
                binding.refreshLayout.complete()
                binding.refreshLayout.complete()
            }, Consumer { throwable ->
                Log.e(TAG, "selectExceptionBottleList", throwable)
                // The layout is completed on failure too, so a failed request doesn't leave the
                // refresh indicator spinning.
                binding.refreshLayout.complete()
                val msg = ExceptionHandle.handleException(throwable).message
                ToastUtils.showShortToast(msg)
            })
        // Registers the subscription under its key so the next call's cancel can dispose it.
        RxApiManager.get().add("selectExceptionBottleList", sub)

    }


    private fun cancellationRecord(exceptionCode: String) {
        // Only one void request runs at a time. A second tap cancels the first before sending a
        // new one.
        RxApiManager.get().cancel("cancellationRecord")
        val sub = ApiRetrofit.getInstance().cancellationRecord(mUserInfo.tenantCode, mUserInfo.userid, exceptionCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(this.bindToLifecycle<ResultBean>())
            .subscribe(Consumer { bean ->
                if (bean.isHasErrors) {
                    throw ExceptionHandle.DLHException(bean.message)
                }
                // A successful void reloads the list so the record's new status and the hidden
                // void button show up.
                binding.refreshLayout.refresh()
            }, Consumer { throwable ->
                val msg = ExceptionHandle.handleException(throwable).message
                ToastUtils.showShortToast(msg)
                // The list is also reloaded after a failed void, so the rows match the server
                // either way.
                binding.refreshLayout.refresh()
            })
        RxApiManager.get().add("cancellationRecord", sub)
    }


}
