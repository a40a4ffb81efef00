/*
 * Runs a one-shot camera code scan and hands the decoded text back to the activity that started
 * it. onCreate reads three values from the intent: the prompt, an optional action tag and the scan
 * format flags. It then builds a RemoteView inside the layout's frame, and each lifecycle callback
 * is passed on to that view. The first result with a non-empty value plays a beep, goes into the
 * result intent and closes the screen, while a separate button toggles the flashlight.
 */
package com.syvorio.gastank.pda.activity

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.syvorio.gastank.pda.R
import com.syvorio.gastank.pda.databinding.ActivityScanQrcodeBinding
import com.syvorio.gastank.pda.util.PlayerUtil
import com.huawei.hms.hmsscankit.RemoteView

class ScanQrcodeActivity : AppCompatActivity() {
    private var remoteView: RemoteView? = null

    private var mScreenWidth = 0
    private var mScreenHeight = 0
    private lateinit var binding: ActivityScanQrcodeBinding
    private var scanTypes = 0
    /**
     * Returned unchanged with the result so the caller can tell which request the scan answers; it
     * is added only when non-empty.
     */
    private var action:String?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScanQrcodeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val prompt = intent.getStringExtra("prompt")
        binding.promptromptTv.text = prompt
        action = intent.getStringExtra("SCAN_QRCODE_ACTION")
        // Passed straight to setFormat; 0 when the extra is absent.
        scanTypes =intent.getIntExtra("scanTypes",0)
        initCameraScan(savedInstanceState)
    }

    /**
     * These lifecycle calls are null-safe because remoteView exists only once initCameraScan has
     * run in onCreate.
     */
    override fun onStart() {
        super.onStart()
        remoteView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        remoteView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        remoteView?.onPause()
    }

    override fun onStop() {
        super.onStop()
        remoteView?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        remoteView?.onDestroy()
    }

    private fun initCameraScan(savedInstanceState: Bundle?) {
        val dm = resources.displayMetrics
        val density = dm.density
        mScreenWidth = dm.widthPixels
        mScreenHeight = dm.heightPixels
        val SCAN_FRAME_SIZE = 240
        // The box is a 240 dp square centred on the screen: at density 2.0 it is 480 px, so on a
        // 1080×1920 display it spans x 300 to 780 and y 720 to 1200.
        val scanFrameSize = (SCAN_FRAME_SIZE * density).toInt()
        val rect = Rect()
        rect.left = mScreenWidth / 2 - scanFrameSize / 2
        rect.right = mScreenWidth / 2 + scanFrameSize / 2
        rect.top = mScreenHeight / 2 - scanFrameSize / 2
        rect.bottom = mScreenHeight / 2 + scanFrameSize / 2
        remoteView = RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(scanTypes)
            .setContinuouslyScan(false).build()

        remoteView!!.onCreate(savedInstanceState)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        binding.frameLayout.addView(remoteView, params)
        // A null or empty array, a null first entry or an empty value is ignored and scanning
        // continues; only the first entry is ever returned.
        remoteView!!.setOnResultCallback { result ->
            if (result != null && result.isNotEmpty() && result[0] != null && !TextUtils.isEmpty(
                    result[0].originalValue
                )
            ) {
                remoteView!!.pauseContinuouslyScan()
                PlayerUtil.playSound("beeps.mp3")
                val code = result[0].originalValue
                val intent = Intent()
                intent.putExtra("HUAWEI_SCAN_RESULT", code)
                if(!TextUtils.isEmpty(action)){
                    intent.putExtra("SCAN_QRCODE_ACTION", action)
                }
                setResult(RESULT_OK, intent)
                this@ScanQrcodeActivity.finish()
            }
        }
        setFlashOperation()
    }


    /**
     * Turn on/off the flashlight.
     */
    private fun setFlashOperation() {
        val img = intArrayOf(R.drawable.flashlight0, R.drawable.flashlight1)
        binding.flushBtn.setOnClickListener {
            // Both branches toggle the light; the current status only picks the icon, flashlight0
            // after turning it off and flashlight1 after turning it on.
            val lightStatus = remoteView!!.lightStatus
            if (lightStatus) {
                remoteView!!.switchLight()
                binding.flushBtn.setImageResource(img[0])
            } else {
                remoteView!!.switchLight()
                binding.flushBtn.setImageResource(img[1])
            }
        }
    }
}
