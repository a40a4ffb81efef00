/*
 * Shows a web page in a WebView and reads data back out of it. After each page load finishes,
 * injected JavaScript sends the page's HTML through the `local_obj` bridge to showSource.
 * showSource stores the HTML in htmlTemp and passes it to parse, which runs Jsoup on a background
 * task and logs text from the first `page1` and `page2` elements. The scan button starts a QR scan
 * whose result comes back in onActivityResult; a URL result is loaded into the same WebView, which
 * starts the cycle again. The parse button runs parse again on the last HTML stored.
 */
package com.syvorio.gastank.pda.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.syvorio.gastank.pda.base.AbstractBaseActivity
import com.syvorio.gastank.pda.common.RegExpValidator
import com.syvorio.gastank.pda.databinding.ActivityAutoFillBinding
import com.syvorio.gastank.pda.huawei.ScanQrcodeIntentIntegrator
import com.syvorio.gastank.pda.util.AsyncTaskUtils
import com.huawei.hms.ml.scan.HmsScan

import org.htmlunit.BrowserVersion
import org.htmlunit.SilentCssErrorHandler
import org.htmlunit.WebClient
import org.htmlunit.html.HtmlPage
import org.jsoup.Jsoup

class AutoFillActivity : AbstractBaseActivity() {
    private lateinit var binding: ActivityAutoFillBinding

    /**
     * Last value passed to onProgressChanged, usually 0 to 100; it is read only by the log line at
     * the start of parse.
     */
    private var loadProgress: Int = 0

    val TAG = "AutoFillActivity"

    /**
     * Latest HTML received through the bridge; it stays empty until the first page finishes
     * loading, so until then the parse button does nothing.
     */
    private var htmlTemp: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAutoFillBinding.inflate(layoutInflater)
        setContentView(binding.root)
        webViewSettings()
        binding.scanBtn.setOnClickListener {
            // Only QR codes are requested; the decoded text is handled in onActivityResult, not
            // here.
            ScanQrcodeIntentIntegrator(this)
                .setScanTypes(HmsScan.QRCODE_SCAN_TYPE)
                .initiateScan()
        }
        binding.parseBtn.setOnClickListener {
            if (!TextUtils.isEmpty(htmlTemp)) {
                parse(htmlTemp, "")
            }
        }
        // Loaded at startup, so the first onPageFinished triggers the first automatic parse
        // without any scan.
        val result = "https://gpc.tank-trace.example/t/999235591789"
        binding.webView.loadUrl(result)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun webViewSettings() {
        val webSettings = binding.webView.settings
        webSettings.javaScriptEnabled = true //是否运行执行js脚本
        webSettings.setSupportMultipleWindows(true) //是否可以开启多窗口（比如window.open可以开启新窗口）
        webSettings.javaScriptCanOpenWindowsAutomatically = true // 支持js脚本打开新窗口
        webSettings.domStorageEnabled = true // 设置支持DOM
        webSettings.useWideViewPort = true //是否支持viewport属性（宽视图）
        webSettings.loadWithOverviewMode = true //缩小视窗至屏幕大小显示
        webSettings.setSupportZoom(false) //是否支持缩放功能
        webSettings.builtInZoomControls = false //是否使用内置缩放机制
        webSettings.displayZoomControls = false //是否展示内置的缩放控件
        webSettings.loadsImagesAutomatically = true //是否自动加载图片
        webSettings.blockNetworkImage = false //是否禁止显示网络图片
        webSettings.blockNetworkLoads = false //是否阻塞网络资源加载
        // LOAD_NO_CACHE makes every load fetch from the network, so the HTML passed to showSource
        // comes from the current response.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE //是否使用缓存
        webSettings.defaultTextEncodingName = "utf-8" //设置字符编码集
        webSettings.allowFileAccess = false //是否允许访问文件
        binding.webView.isLongClickable = true //长按事件
        binding.webView.isScrollbarFadingEnabled = true //是否需要渐隐滚动条
        binding.webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY //设置滚动条显示样式
        binding.webView.isDrawingCacheEnabled = true //是否开启绘图缓存

        binding.webView.setWebViewClient(object : WebViewClient() {
            // URLs with the given prefix return false, so the WebView loads them itself. Any other
            // URL is loaded explicitly with view.loadUrl, and then the default result is returned.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                Log.d(TAG, "shouldOverrideUrlLoading=$url")
                if (url != null && url.startsWith("http://gpc.tank-trace.example/web/index.html")) {
                    return false
                } else {
                    Log.d(TAG, "shouldOverrideUrlLoading")
                    view.loadUrl(url!!)
                }
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Log.d(TAG, "onPageStarted")
                if (!this@AutoFillActivity.isFinishing) {
                }
            }

            // Runs after every finished load. It calls showSource with the root element's
            // innerHTML wrapped in '<head>'…'</head>'. It depends on the interface registered as
            // local_obj at the end of webViewSettings.
            override fun onPageFinished(view: WebView?, url: String?) {
                Log.d(TAG, "onPageFinished")
                view?.loadUrl(
                    "javascript:window.local_obj.showSource('<head>'" + "+" +
                            "document.getElementsByTagName('html')[0].innerHTML+'</head>');"
                )
                super.onPageFinished(view, url)
            }

            override fun onRenderProcessGone(
                view: WebView?,
                detail: RenderProcessGoneDetail?
            ): Boolean {
                return super.onRenderProcessGone(view, detail)
            }
        })
        binding.webView.setWebChromeClient(object : WebChromeClient() {
            // Only records the progress value for logging; it does not gate parsing.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                loadProgress = newProgress
                Log.d(TAG, String.format("newProgress [%s]", newProgress))
                super.onProgressChanged(view, newProgress)
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                // Forwards page console output to logcat as "[level] [source] message", which is
                // the only place page script errors show up.
                Log.d(
                    TAG,
                    String.format(
                        "[%s] [%s] %s",
                        consoleMessage.messageLevel(),
                        consoleMessage.sourceId(),
                        consoleMessage.message()
                    )
                )
                return super.onConsoleMessage(consoleMessage)
            }
        })
        //注入JS
        binding.webView.addJavascriptInterface(this, "local_obj");
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Converts the scan activity result to text. An empty result stops here, and only text
        // that RegExpValidator.IsUrl accepts is loaded, so QR codes that are not URLs are ignored.
        val result =
            ScanQrcodeIntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (TextUtils.isEmpty(result)) return
        if (RegExpValidator.IsUrl(result)) {
            Log.d(TAG, result)
            binding.webView.loadUrl(result)
        }
    }

    /**
     * Called from page JavaScript on a WebView background thread, not the main thread. It only
     * stores the string and starts the async parse, so it touches no views.
     */
    @JavascriptInterface
    fun showSource(html: String) {
        htmlTemp = html
        Log.e(TAG, " html: $html")
        if (!TextUtils.isEmpty(html)) {
            parse(html, "")
        }
    }

    private fun parse0(url: String) {
        AsyncTaskUtils(this, false, object : AsyncTaskUtils.AsyncCallBack {
            override fun handleMessage(msg: Message) {}
            override fun doInBackground(mHandler: Handler): Boolean {
                try {
                    WebClient(BrowserVersion.CHROME).use { webClient ->
                        webClient.setCssErrorHandler(SilentCssErrorHandler());
                        val page = webClient.getPage<HtmlPage>(url)
                        Log.e(TAG, " 源码: ${page.asXml()}")
                        Log.e(TAG, " page-length: ${page.asXml().length}")
                        val doc = Jsoup.parseBodyFragment(page.asXml())
                        val page1Elements = doc.getElementsByClass("page1")
                        Log.e(TAG, " page1: $page1Elements")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return true
            }

            override fun onCompletes(completed: Boolean) {}
        }).setMaskContent("正在解析数据").executeTask()
    }

    /**
     * Runs on an AsyncTaskUtils background task with a mask message shown. It expects the first
     * element with class page1 to have at least six children and the first element with class
     * page2 to have at least three. With fewer, indexing throws inside doInBackground. Results are
     * only logged.
     */
    private fun parse(data: String, url: String) {
        AsyncTaskUtils(this, false, object : AsyncTaskUtils.AsyncCallBack {
            override fun handleMessage(msg: Message) {}
            override fun doInBackground(mHandler: Handler): Boolean {
                Log.d(
                    TAG,
                    " 开始解析--------------------------------------- $loadProgress"
                )
                Log.d(TAG, " data长度：" + data.length)
                // parseBodyFragment parses the string leniently as body content, so the wrapper
                // tags added by the injected script do not stop the class lookups below.
                val doc = Jsoup.parseBodyFragment(data)
                val page1Elements = doc.getElementsByClass("page1")
                Log.e(TAG, " page1-size: ${page1Elements.size}")
                Log.e(TAG, " page1: $page1Elements")
                // Child 0 is logged as the title, and children 3, 4 and 5 are logged as content
                // lines.
                val page1Row = page1Elements[0].children()
                Log.e(TAG, " title: ${page1Row[0].text()}")
                Log.e(
                    TAG,
                    " content: ${page1Row[3].text().replace(" ", "")}"
                )
                Log.e(
                    TAG,
                    " content: ${page1Row[4].text().replace(" ", "")}"
                )
                Log.e(
                    TAG,
                    " content: ${page1Row[5].text().replace(" ", "")}"
                )
                val page2Elements = doc.getElementsByClass("page2")
                Log.e(TAG, " page2-size: ${page2Elements.size}")
                val page2Row = page2Elements[0].children()
                Log.e(
                    TAG,
                    " content: ${page2Row[0].text().replace(" ", "")}"
                )
                Log.e(
                    TAG,
                    " content: ${page2Row[2].text().replace(" ", "").replace("kg", "")}"
                )
                // Always returns true, and onCompletes ignores its argument.
                return true
            }

            override fun onCompletes(completed: Boolean) {}
        }).setMaskContent("正在解析数据").executeTask()
    }
}
