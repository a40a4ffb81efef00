/*
 * Shows a debug screen after repeated taps and a password check. The screen binds two switches
 * directly to the global flags IS_START_DEBUG and IS_START_DEBUG_MODEL in AppConfig.
 */
package com.syvorio.gastank.pda.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

import com.syvorio.gastank.pda.AppConfig
import com.syvorio.gastank.pda.databinding.ActivityDebugBinding
import com.syvorio.gastank.pda.view.InputPasswordDialog

class DebugActivity : AppCompatActivity() {
    private lateinit var binding: ActivityDebugBinding

    companion object {
        /**
         * Shared by every caller for as long as the process lives, because it sits in the
         * companion object.
         */
        private var clickCount = 0;
        fun openDebugPage(mContext: Context) {
            // Calls one to four return early. The fifth call resets the count to zero and shows
            // the dialog, and counting starts over whether or not the password is accepted.
            clickCount++
            if (clickCount < 5) {
                return
            }
            clickCount = 0
            InputPasswordDialog.with(mContext).setScanCodeListener {
                // 密码验证成功后才可以显示调试页面
                mContext.startActivity(Intent(mContext, DebugActivity::class.java))
            }.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDebugBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Each switch starts from the current flag and writes every toggle straight back into
        // AppConfig.
        binding.debugSwitch.isChecked = AppConfig.IS_START_DEBUG
        binding.debugSwitch.setOnCheckedChangeListener { _, b ->
            AppConfig.IS_START_DEBUG = b
        }
        binding.debugModelSwitch.isChecked = AppConfig.IS_START_DEBUG_MODEL
        binding.debugModelSwitch.setOnCheckedChangeListener { _, b ->
            AppConfig.IS_START_DEBUG_MODEL = b
        }
    }
}
