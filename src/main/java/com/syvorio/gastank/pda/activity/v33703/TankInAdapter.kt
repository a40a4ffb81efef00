/*
 * Binds each TankIn to a list card showing its two codes, inspection, manufacture and scrap dates,
 * maker name and last trace node. A query stored by setWordHighLight marks matches in red in
 * either the gpbm or the xpbm field, chosen by the flag. Selection state switches the check icon
 * and the card background. The details button passes the row's position and item to the callback
 * registered with setOnToDetailsCallback.
 */
package com.syvorio.gastank.pda.activity.v33703

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.syvorio.gastank.pda.R
import com.syvorio.gastank.pda.adapter.CommonAdapter
import com.syvorio.gastank.pda.adapter.ViewHolder
import com.syvorio.gastank.pda.models.TankIn
import com.syvorio.gastank.pda.util.Convert
import com.syvorio.gastank.pda.util.WordHighLightUtil

class TankInAdapter(context: Context, mDatas: List<TankIn>) : CommonAdapter<TankIn>(context, mDatas, R.layout.item_send_to_check_station) {

    /**
     * Resolved on first use, so the color is read from resources only when a highlight is first
     * drawn.
     */
    private val highlightColor by lazy {
        ContextCompat.getColor(mContext, R.color.red)
    }
    private var isGpbm: Boolean = false
    private var queryStr: String = ""

    /**
     * Both values are read only in convert, so rows already bound keep their old highlighting
     * until they are bound again.
     */
    fun setWordHighLight(isGpbm: Boolean, queryStr: String) {
        this.isGpbm = isGpbm
        this.queryStr = queryStr
    }

    override fun convert(helper: ViewHolder, position: Int, item: TankIn) {
        // Both codes are first set as plain text; a non-empty query then overwrites just one of
        // them, so with isGpbm true and query "12" only gpbmTv gets highlighted text.
        helper.setText(R.id.gpbmTv, item.gpbm)
        helper.setText(R.id.xpbmTv, item.xpbm)
        if (!TextUtils.isEmpty(queryStr)) { // 语义：如果查询词被清空，那么默认将用场站xpbm字段进行正常渲染即可
            if (isGpbm) {
                helper.setText(R.id.gpbmTv, WordHighLightUtil.matcherSearchTitle(highlightColor, item.gpbm, queryStr))
            } else {
                helper.setText(R.id.xpbmTv, WordHighLightUtil.matcherSearchTitle(highlightColor, item.xpbm, queryStr))
            }
        }
        helper.setText(R.id.scjysjTv, Convert.dateFormat(item.scjysj, "yyyy-MM-dd"))
        helper.setText(R.id.xcjysjTv, Convert.dateFormat(item.xcjysj, "yyyy-MM-dd"))
        helper.setText(R.id.sccjTv, item.bottleBusinessName)
        helper.setText(R.id.scrqTv, Convert.dateFormat(item.scrq, "yyyy-MM-dd"))
        helper.setText(R.id.scrapDateTv, Convert.dateFormat(item.scrapDate, "yyyy-MM-dd"))
        // An empty or null trace name shows a fixed placeholder instead of a blank field.
        if (TextUtils.isEmpty(item.chipTraceTypeName)) {
            helper.setText(R.id.finalNodeTv, "暂无流转节点")
        } else {
            helper.setText(R.id.finalNodeTv, item.chipTraceTypeName)
        }
        // Both branches set the icon and background explicitly, so a reused holder never keeps the
        // selected look of an earlier item.
        if (item.isSelected) {
            helper.setVisibility(R.id.selectedIv, View.VISIBLE)
            helper.setBackgroundResource(R.id.rootLL, R.drawable.card_selected_bg)
        } else {
            helper.setVisibility(R.id.selectedIv, View.GONE)
            helper.setBackgroundResource(R.id.rootLL, R.drawable.card_default_bg)
        }
        // The listener captures this bind's position and item; each rebind replaces it.
        helper.setOnClickListener(R.id.detailsBtn) {
            mOnToDetailsCallback?.onToDetails(position, item)
        }
    }

    /**
     * Null until a callback is registered, and a details click then does nothing.
     */
    private var mOnToDetailsCallback: OnToDetailsCallback? = null

    fun setOnToDetailsCallback(mOnToDetailsCallback: OnToDetailsCallback) {
        this.mOnToDetailsCallback = mOnToDetailsCallback
    }

    interface OnToDetailsCallback {
        fun onToDetails(position: Int, item: TankIn)
    }
}
