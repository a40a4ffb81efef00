/*
 * Shows one TankIn that arrives as a JSON string in the "TankInStr" intent extra. The HTML text
 * built by getRecordByTankInfo is rendered into a single text view. The screen closes at once when
 * the extra is missing or empty.
 */
package com.syvorio.gastank.pda.activity.v33703

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.syvorio.gastank.pda.base.AbstractBaseActivity
import com.syvorio.gastank.pda.databinding.ActivityTankInDetailsBinding
import com.syvorio.gastank.pda.models.TankIn

class TankInDetailsActivity : AbstractBaseActivity() {

    private var binding: ActivityTankInDetailsBinding? = null

    private var mTankIn: TankIn? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTankInDetailsBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        val tankInStr = intent.getStringExtra("TankInStr")
        // Returning right after finish() keeps parsing from running on an absent extra.
        if(TextUtils.isEmpty(tankInStr)){
            finish()
            return
        }
        mTankIn = JSON.parseObject(tankInStr, TankIn::class.java)
        binding!!.msgTv.text = Html.fromHtml(getRecordByTankInfo(mTankIn))
    }
}
