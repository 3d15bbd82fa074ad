/*
 * Builds the splash view in the constructor and attaches it to host.container straight away.
 * start() then either runs a countdown or checks connectivity and walks host.adTypes one channel
 * at a time. Each channel either hands bodyLayout to its SDK with callbacks or calls loadNextAd(),
 * which moves adIndex forward and fails once the list runs out. dispatchResult() is the single
 * exit: it forwards an event code to host.listener and, for codes 1 to 4, calls release().
 * Callbacks, countdown ticks and delayed click dispatches share adIndex, countdown, closed and the
 * main-looper handler.
 */
package app.splash

import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.LayerDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import api.splash.Splash_API_HW
import api.splash.Splash_API_KS
import api.splash.Splash_API_TT
import api.splash.Splash_API_TT_MORE
import api.splash.Splash_API_TX

import ad.AdInfo

import com.zenvivel.switchmodel.R
import com.zenvivel.umlibrary.UMPostUtils

/**
 * 开屏广告控制器：
 * - 检测网络
 * - 依次尝试 [SplashAdHost.adTypes] 中的广告渠道
 * - 成功/失败上报友盟
 * - 倒计时模式（SplashAdHost.countdownOnly == true）：
 *   - 显示倒计时，结束后派发 SUCCESS
 * - 底部信息 layout + 图标获取
 * - VIP / Skip 按钮事件
 */
class SplashAdController(val host: SplashAdHost) {

    // ========= 事件常量 =========
    val handler = Handler(Looper.getMainLooper())

    /**
     * Event codes passed to dispatchResult; the show event has no constant here and is passed as
     * the literal 0.
     */
    val successCode = 1
    val clickCode = 2
    val failCode = 3
    val skipCode = 4

    /**
     * Interval between countdown ticks in milliseconds; it is converted to Long only where it is
     * posted.
     */
    val delayMillis = 1000
    /**
     * Seconds left on the countdown label. start() overwrites it from host.countdownSeconds only
     * in countdown mode, and only countdownTask reads or decrements it.
     */
    var countdown = 5

    /**
     * Index into host.adTypes of the channel being tried; start() resets it to 0 and only
     * loadNextAd() advances it.
     */
    var adIndex = 0
    /**
     * Read by both onTimeOver callbacks; while it is true a channel timing out does not produce
     * SUCCESS.
     */
    var closed = false

    /**
     * Resolved through the host on every access rather than cached, so each use sees whatever
     * Activity the host returns at that moment.
     */
    private val context: Activity
        get() = host.getContext()

    /**
     * Views from splash_layout, all bound in init. CountdownTask writes skipText, load callbacks
     * hide iconLayout and ggImage, and bodyLayout is the container handed to channel SDKs.
     */
    lateinit var splashView: View
    lateinit var ggImage: ImageView
    lateinit var appNameText: TextView
    lateinit var skipText: TextView
    lateinit var vipText: TextView
    lateinit var iconLayout: RelativeLayout
    lateinit var bodyLayout: FrameLayout

    init {
        val inflater = LayoutInflater.from(host.getContext())
        // Inflated without a parent; the view is added to host.container only at the end of init,
        // after every field below is bound.
        splashView = inflater.inflate(R.layout.splash_layout, null)

        val appIcon = splashView.findViewById<ImageView>(R.id.bottom_appIcon)
        // From API 26 the launcher icon may be adaptive and is flattened into a bitmap; below 26
        // only a BitmapDrawable icon is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 26+ 可能是 adaptive icon
            val packageName = context.packageName
            var bitmap: Bitmap? = null
            try {
                val drawable = context.packageManager.getApplicationIcon(packageName)
                when (drawable) {
                    is BitmapDrawable -> bitmap = drawable.bitmap
                    is AdaptiveIconDrawable -> {
                        // An adaptive icon has no single bitmap, so its background and foreground
                        // are stacked in a LayerDrawable and drawn onto a new ARGB_8888 bitmap.
                        val layerDrawable = LayerDrawable(
                            arrayOf(drawable.background, drawable.foreground)
                        )
                        // The bitmap takes the stacked drawable's intrinsic size, and setBounds
                        // below stretches the layers to cover all of it.
                        val w = layerDrawable.intrinsicWidth
                        val h = layerDrawable.intrinsicHeight
                        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(bitmap)
                        layerDrawable.setBounds(0, 0, canvas.width, canvas.height)
                        layerDrawable.draw(canvas)
                    }
                    else -> {}
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // A missing package, or any drawable type other than the two handled above, leaves
                // bitmap null, and setImageBitmap(null) then shows no icon.
                e.printStackTrace()
            }
            appIcon.setImageBitmap(bitmap)
        } else {
            val packageName = context.packageName
            var icon: Bitmap? = null
            try {
                val pm = context.packageManager
                // Flags 0 request the basic ApplicationInfo, which is enough for loadIcon.
                val appInfo = pm.getApplicationInfo(packageName, 0)
                // Below API 26 the icon is used only when it is a BitmapDrawable. A different
                // drawable type leaves the icon empty.
                val drawable = appInfo.loadIcon(pm) as? BitmapDrawable
                icon = drawable?.bitmap
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            appIcon.setImageBitmap(icon)
        }

        ggImage = splashView.findViewById(R.id.GGImg)
        appNameText = splashView.findViewById(R.id.bottom_appName)
        skipText = splashView.findViewById(R.id.skipText)
        vipText = splashView.findViewById(R.id.splash_vip)
        iconLayout = splashView.findViewById(R.id.iconLayout)
        bodyLayout = splashView.findViewById(R.id.sp_body_layout)

        // app 名称
        val applicationName: String? = try {
            // Any exception while reading the label yields null, and assigning null to a TextView
            // shows empty text rather than failing.
            val ctx = context
            val applicationInfo = ctx.applicationInfo
            ctx.packageManager.getApplicationLabel(applicationInfo).toString()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        appNameText.text = applicationName
        // Because the view is attached here, constructing the controller already puts the splash
        // layout on screen before start() is called.
        host.container.addView(splashView)

    }

    // ================== 外部入口 ==================

    fun start() {
        // Resetting the index means a repeated start() tries adTypes from the first entry again.
        adIndex = 0
        // VIP / Skip
        if (host.showVip) {
            vipText.visibility = View.VISIBLE
            // The VIP control ends the splash through the skip code, so the listener receives
            // onSkip and release() runs.
            vipText.setOnClickListener { dispatchResult(skipCode) }
        }
        if (host.countdownOnly) {
            countdown = host.countdownSeconds
            // The skip control appears only for countdowns of 3 seconds or more. With
            // countdownSeconds 2, CountdownTask still updates skipText, but the view stays in its
            // layout visibility.
            if (countdown >= 3) {
                skipText.setOnClickListener { dispatchResult(skipCode) }
                skipText.visibility = View.VISIBLE
            }
        }
        if (host.countdownOnly) {
            // 倒计时模式：直接倒计时，不检测联网
            reportEvent(decode(STRINGS, 570, 578, 8876))
            // post rather than postDelayed, so the first tick runs at once. With countdown 5 the
            // label shows 4, 3, 2 and 1 about a second apart, and the run after that sees 1 and
            // dispatches SUCCESS about four seconds after start.
            handler.post(countdownTask)
        } else {
            // 检测联网
            val TAGG: String = decode(STRINGS, 590, 601, 8190)

            // The safe cast yields null when the service is unavailable. allNetworkInfo is then
            // null too, and connected stays false.
            val manager = context.getSystemService(decode(STRINGS, 578, 590, 1785)) as ConnectivityManager?
            val allNetworkInfo: Array<NetworkInfo>? =
                if (manager != null) manager.allNetworkInfo else null

            // The device counts as online if any network reports CONNECTED; the loop stops at the
            // first one.
            var connected = false
            if (allNetworkInfo != null) {
                for (netInfo in allNetworkInfo) {
                    if (netInfo.state == NetworkInfo.State.CONNECTED) {
                        connected = true
                        break
                    }
                }
            }

            if (connected) {
                // 查看数据
                val h = host.adTypes
                // A null or empty channel list is reported, logged and treated as a failure, and
                // no ad is attempted.
                if (h == null || h.isEmpty()) {
                    Log.e(TAGG, decode(STRINGS, 679, 704, 629))
                    reportEvent(decode(STRINGS, 704, 716, 7643))
                    dispatchResult(failCode)
                    return
                }
                // This event is sent only once there is at least one channel to try.
                UMPostUtils.onEvent(context.applicationContext, decode(STRINGS, 632, 643, 5632))
                // adIndex is 0 here because start() reset it above, so the first listed channel is
                // loaded.
                val first = host.adTypes[adIndex]
                loadAd(first)
            } else {
                // With no connected network, the splash fails at once and no channel is tried.
                UMPostUtils.onEvent(context.applicationContext, decode(STRINGS, 716, 727, 2241))
                Log.e(TAGG, decode(STRINGS, 727, 748, 9109))
                dispatchResult(failCode)
            }

        }
    }

    /**
     * Called after every terminal event. Clearing host.listener makes later dispatchResult calls
     * find no listener and return without effect.
     */
    fun release() {
        try {
            // Only countdownTask is removed; the delayed click runnables posted by channel
            // callbacks stay queued and reach dispatchResult after the listener has been cleared.
            handler.removeCallbacks(countdownTask)
            host.container = null
            host.listener = null
        } catch (e: Exception) {
            e.printStackTrace()
            // The report is built from the top stack frame only: its file name, line number and
            // method name, concatenated with decoded separators.
            val element = e.stackTrace[0]
            var stringBuilder = decode(STRINGS, 374, 379, 429) + element.fileName
            stringBuilder += decode(STRINGS, 379, 385, 5460) + element.lineNumber.toString()
            stringBuilder += decode(STRINGS, 385, 393, 272) + element.methodName
            val map: MutableMap<String, String> = HashMap()
            map.put(decode(STRINGS, 393, 404, 2187), stringBuilder)
            // The report map has a single entry and is sent with the application context, not the
            // Activity.
            UMPostUtils.onEventMap(context.applicationContext, decode(STRINGS, 435, 447, 5831), map)
        }
    }

    // ================== 倒计时 ==================

    val countdownTask = CountdownTask(this)

    /**
     * A single instance is reused for every repost, so release()'s removeCallbacks(countdownTask)
     * cancels whichever tick is pending.
     */
    class CountdownTask(private val controller: SplashAdController) : Runnable {
        override fun run() {
            // This is checked before decrementing, so a starting value of 1 dispatches SUCCESS on
            // the first run without updating the label. A value of 0 or less does the same.
            if (controller.countdown <= 1) {
                controller.dispatchResult(controller.successCode)
                return
            }
            controller.countdown--
            val text = String.format(decode(COUNTDOWN_STRINGS, 0, 5, -23590), controller.countdown)
            controller.skipText.text = text
            // The task reschedules itself; the chain ends only when it dispatches SUCCESS or when
            // release() removes it.
            controller.handler.postDelayed(this, controller.delayMillis.toLong())
        }
    }

    // ================== 广告加载与回调 ==================

    /**
     * 回调给宿主的监听器
     *
     * @param event 事件
     *              - 0：开始展示
     *              - 1：成功（继续主流程）
     *              - 2：点击
     *              - 3：失败
     *              - 4：跳过
     */
    fun dispatchResult(event: Int) {
        // The listener is read once. If it is null the event is dropped and release() is not
        // called either.
        val f1 = host.listener
        if (f1 != null) {
            // Code 0 is the only non-terminal event: the listener is told the ad is showing, and
            // the splash keeps running.
            if (event == 0) {
                f1.onShow()
            } else if (event == successCode) {
                f1.onSuccess()
                // release() runs after the listener callback returns, so the callback still sees
                // host.container and host.listener set. Codes other than 0 to 4 fall through and
                // are ignored.
                release()
            } else if (event == failCode) {
                f1.onFail()
                release()
            } else if (event == clickCode) {
                f1.onClick()
                release()
            } else if (event == skipCode) {
                f1.onSkip()
                release()
            }
        }
    }

    /**
     * Each message is wrapped in a fresh single-entry map under one fixed key and sent under one
     * fixed event name through UMPostUtils.
     */
    fun reportEvent(msg: String) {
        val map = mutableMapOf<String, String>()
        map.put(decode(STRINGS, 519, 523, 3000), msg)
        UMPostUtils.onEventMap(context.applicationContext, decode(STRINGS, 554, 558, 4830), map)
    }

    fun failWithMessage(msg: String) {
        // Logs the message after a decoded prefix, then fails the whole splash; release() follows
        // through dispatchResult.
        val TAG_Fail: String = decode(STRINGS, 508, 519, 1258)
        Log.e(TAG_Fail, decode(STRINGS, 497, 508, 2646) + msg)
        dispatchResult(failCode)
    }

    // ================== 各渠道加载 ==================

    fun loadAd(slot: AdInfo) {
        // Shared log tag for the branch-level messages below.
        val tag = decode(STRINGS, 748, 759, 5538)
        // Each branch either starts a channel SDK with callbacks or moves on through loadNextAd().
        // The else branch instead fails the whole splash, without trying the channels still left
        // in the list.
        when(slot){
            AdInfo.CSJ -> {
                // A null instance means this channel is skipped with a log line and the next entry
                // is tried.
                val tt: Splash_API_TT? = Splash_API_TT.getInstance()
                if (tt != null) {
                    val appId = host.appId
                    // The CSJ request needs a non-empty host.appId; a null or empty id skips the
                    // channel.
                    if (appId != null && appId.isNotEmpty()) {
                        tt.LoadSplash(
                            context,
                            host.appId,
                            bodyLayout,
                            1,
                            object : Splash_API_TT.TTSplashListener {
                                // Set when the ad is clicked, so a later onTimeOver does not also
                                // dispatch SUCCESS after the pending click dispatch.
                                private var done = false

                                // A successful load hides iconLayout and ggImage.
                                override fun onLoaded() {
                                    reportEvent(decode(TT_STRINGS, 58, 65, 7937))
                                    iconLayout.visibility = View.GONE
                                    ggImage.visibility = View.GONE
                                }

                                override fun onShow() {
                                    // Reports the show to the listener without releasing, because
                                    // the ad is still on screen.
                                    dispatchResult(0)
                                    reportEvent(decode(TT_STRINGS, 82, 89, 20905))
                                }

                                override fun onClicked() {
                                    reportEvent(decode(TT_STRINGS, 0, 8, -30976))
                                    done = true
                                    // The click is dispatched 500 ms later on the main handler,
                                    // and release() runs only then.
                                    handler.postDelayed({ dispatchResult(clickCode) }, 500L)
                                }

                                override fun onTimeOver() {
                                    if (!done && !closed) {
                                        // A timeout ends the splash with SUCCESS unless a click
                                        // already claimed it or closed is set.
                                        dispatchResult(successCode)
                                    }
                                }

                                override fun onError(code: Int, msg: String?) {
                                    val errorDetail = decode(TT_STRINGS, 8, 29, -32081) + code + ' ' + msg
                                    Log.e(decode(TT_STRINGS, 29, 40, -19078), errorDetail)
                                    val eventMsg = decode(TT_STRINGS, 40, 53, -16500) + code +
                                            decode(TT_STRINGS, 53, 58, -18804) + msg
                                    reportEvent(eventMsg)
                                    // An error moves on to the next channel rather than failing.
                                    // With adTypes [CSJ, HW], a CSJ error tries HW; if HW also
                                    // errors, loadNextAd reaches the end of the list and fails.
                                    loadNextAd()
                                }
                            }
                        )
                    } else {
                        Log.e(tag, decode(STRINGS, 929, 952, 6446))
                        loadNextAd()
                    }
                } else {
                    Log.e(tag, decode(STRINGS, 952, 973, 3817))
                    loadNextAd()
                }
            }
            AdInfo.CSJMORE -> {
                val ttMore: Splash_API_TT_MORE? = Splash_API_TT_MORE.getInstance()
                if (ttMore != null) {
                    Log.e(tag, decode(STRINGS, 973, 1000, 5719))
                } else {
                    Log.e(tag, decode(STRINGS, 1000, 1025, 8311))
                }
                // Whichever log line is written, this branch loads nothing and continues with the
                // next entry in adTypes.
                loadNextAd()
            }
            AdInfo.GDT -> {
                val tx: Splash_API_TX? = Splash_API_TX.getInstance()
                if (tx != null) {
                    Log.e(tag, decode(STRINGS, 885, 908, 2068))
                } else {
                    Log.e(tag, decode(STRINGS, 908, 929, 408))
                }
                // As with CSJMORE, both outcomes only log and then advance to the next channel.
                loadNextAd()
            }
            AdInfo.KS -> {
                val ks: Splash_API_KS? = Splash_API_KS.getInstance()
                if (ks != null) {
                    // 快手渠道在此处抛出空指针异常
                    throw NullPointerException(decode(STRINGS, 838, 865, 5305) + " must not be null")
                } else {
                    Log.e(tag, decode(STRINGS, 865, 885, 7217))
                }
                loadNextAd()
            }
            AdInfo.HW -> {
                // HW is attempted only when Build.MANUFACTURER matches one of two decoded names,
                // ignoring case. On other devices the channel is skipped without a log line.
                val manufacturerSupported =
                    Build.MANUFACTURER.equals(decode(STRINGS, 807, 813, 5425), ignoreCase = true) ||
                        Build.MANUFACTURER.equals(decode(STRINGS, 813, 818, 7014), ignoreCase = true)

                if (manufacturerSupported) {
                    // HW 渠道
                    val hw = Splash_API_HW.getInstance()
                    if (hw != null) {
                        hw.LoadSplash(
                            context,
                            null,
                            bodyLayout,
                            -1,
                            object : Splash_API_HW.HWSplashListener {

                                // Same load handling as the CSJ branch: the icon area and ggImage
                                // are hidden and the load is reported.
                                override fun onLoaded() {
                                    iconLayout.visibility = View.GONE
                                    ggImage.visibility = View.GONE
                                    reportEvent(decode(HW_STRINGS, 87, 93, 5532))
                                }

                                override fun onShow() {
                                    reportEvent(decode(HW_STRINGS, 110, 116, 18628))
                                    // The show report goes out before the listener's onShow, the
                                    // reverse of the CSJ order.
                                    dispatchResult(0)
                                }

                                override fun onClicked() {
                                    reportEvent(decode(HW_STRINGS, 0, 7, -26282))
                                    Log.e(decode(HW_STRINGS, 7, 18, -25562), decode(HW_STRINGS, 18, 40, -20171))
                                    // done is declared further down in this object; member order
                                    // does not matter to method bodies.
                                    done = true
                                    // 回到主线程触发 onClick，并释放
                                    handler.postDelayed({ dispatchResult(clickCode) }, 500L)
                                }

                                private var done = false
                                override fun onTimeOver() {
                                    Log.e(decode(HW_STRINGS, 116, 127, -8833), decode(HW_STRINGS, 127, 152, -3555))
                                    // Same rule as CSJ: a timeout gives SUCCESS only if there has
                                    // been no click and closed is false.
                                    if (!done && !closed) {
                                        dispatchResult(successCode)
                                    }
                                }

                                override fun onError(code: Int, msg: String?) {
                                    val errMsg = decode(HW_STRINGS, 40, 59, -22304) + code + ' ' + msg
                                    Log.e(decode(HW_STRINGS, 59, 70, -21591), errMsg)
                                    val eventMsg = decode(HW_STRINGS, 70, 82, -23046) + code +
                                            decode(HW_STRINGS, 82, 87, -18491) + msg
                                    // The error code and message are both logged and included in
                                    // the reported event text.
                                    reportEvent(eventMsg)

                                    // 失败后尝试下一个广告源
                                    loadNextAd()
                                }
                            }
                        )
                    } else {
                        // A missing HW instance is logged and skipped like the other channels.
                        Log.e(tag, decode(STRINGS, 818, 838, 2572))
                        loadNextAd()
                    }
                } else {
                    // 厂商不匹配，直接下一个
                    loadNextAd()
                }
            }
            else -> {
                // An AdInfo value with no branch here ends the splash as a failure immediately.
                Log.e(tag, decode(STRINGS, 770, 794, 7349))
                failWithMessage(decode(STRINGS, 794, 807, 1472))
            }
        }
    }
    // 通用“尝试下一个广告源”
    fun loadNextAd() {
        // The increment comes before the bounds check. With three channels and adIndex 2, it
        // becomes 3, which is not below 3, so the splash fails. Skipped channels call back in here
        // synchronously, so a run of skips recurses up to the list length.
        adIndex++
        val list = host.adTypes
        // host.adTypes is read again here, so the list in use is whatever the host returns at the
        // moment of each retry.
        if (adIndex < list.size) {
            val next = list[adIndex]
            loadAd(next)
        } else {
            // 所有源都试过了
            failWithMessage(decode(STRINGS, 483, 497, 8387))
        }
    }

    /**
     * Holds the encoded text tables and their decoder. Every call site passes its own slice bounds
     * and key, and nothing is cached, so each use decodes again.
     */
    companion object {
        /**
         * Many messages share this one table as back-to-back slices, so changing any entry shifts
         * the text of every call that uses that range.
         */
        private val STRINGS = shortArrayOf(9198, 9210, 9191, 9189, 9120, 9211, 9208, 9188, 9193, 9211, 9184, 9162, 9213, 9185,
            9188, 9196, 9197, 9210, 9126, 9195, 9191, 9190, 9212, 9197, 9200, 9212, 9121, 1484, 1512, 1487, 1479, 1485,
            1472, 1493, 1476, 1491, 1423, 1480, 1487, 1479, 1485, 1472, 1493, 1476, 1417, 1523, 1423, 1485, 1472, 1496,
            1486, 1492, 1493, 1423, 1490, 1489, 1485, 1472, 1490, 1481, 1534, 1485, 1472, 1496, 1486, 1492, 1493, 1421,
            1409, 1487, 1492, 1485, 1485, 1416, 5734, 5720, 5755, 5725, 5730, 5742, 5756, 5669, 5741, 5730, 5733, 5743,
            5725, 5730, 5742, 5756, 5705, 5746, 5698, 5743, 5667, 5721, 5669, 5730, 5743, 5669, 5737, 5732, 5759, 5759,
            5732, 5734, 5716, 5738, 5755, 5755, 5698, 5736, 5732, 5733, 5666, 3986, 4012, 3983, 4009, 3990, 3994, 3976,
            9188, 9178, 9209, 9183, 9184, 9196, 9214, 9127, 9199, 9184, 9191, 9197, 9183, 9184, 9196, 9214, 9163, 9200,
            9152, 9197, 9121, 9179, 9127, 9184, 9197, 9127, 9166, 9166, 9152, 9188, 9198, 9120, 2252, 2290, 2257, 2295,
            2248, 2244, 2262, 2191, 2247, 2248, 2255, 2245, 2295, 2248, 2244, 2262, 2275, 2264, 2280, 2245, 2185, 2291,
            2191, 2248, 2245, 2191, 2243, 2254, 2261, 2261, 2254, 2252, 2302, 2240, 2257, 2257, 2287, 2240, 2252, 2244,
            2184, 3901, 3843, 3872, 3846, 3897, 3893, 3879, 3966, 3894, 3897, 3902, 3892, 3846, 3897, 3893, 3879, 3858,
            3881, 3865, 3892, 3960, 3842, 3966, 3897, 3892, 3966, 3875, 3899, 3897, 3872, 3844, 3893, 3880, 3876, 3961,
            7753, 7799, 7764, 7794, 7757, 7745, 7763, 7690, 7746, 7757, 7754, 7744, 7794, 7757, 7745, 7763, 7782, 7773,
            7789, 7744, 7692, 7798, 7690, 7757, 7744, 7690, 7767, 7764, 7752, 7749, 7767, 7756, 7803, 7762, 7757, 7764,
            7693, 5079, 5097, 5066, 5100, 5075, 5087, 5069, 5012, 5084, 5075, 5076, 5086, 5100, 5075, 5087, 5069, 5112,
            5059, 5107, 5086, 5010, 5096, 5012, 5075, 5086, 5012, 5075, 5081, 5077, 5076, 5110, 5083, 5059, 5077, 5071,
            5070, 5011, 614, 600, 635, 605, 610, 622, 636, 549, 621, 610, 613, 623, 605, 610, 622, 636, 585, 626, 578,
            623, 547, 601, 549, 610, 623, 549, 632, 635, 596, 617, 612, 623, 626, 596, 615, 618, 626, 612, 638, 639,
            546, 3207, 3243, 3226, 3226, 3236, 3211, 3207, 3215, 31245, 31246, 31250, 31263, 31245, 31254, 31292, 31243,
            31255, 31250, 31258, 31259, 31244, 31312, 31261, 31249, 31248, 31242, 31259, 31238, 31242, 491, 452, 449,
            456, 400, 5497, 5400, 5437, 5434, 5425, 5481, 317, 349, 373, 356, 376, 383, 372, 301, 2287, 2286, 2303,
            2282, 2280, 2275, 2254, 2297, 2297, 2276, 2297, 1014, 1012, 997, 978, 1022, 1023, 997, 1012, 1001, 997, 953,
            952, 959, 1008, 993, 993, 1021, 1016, 1010, 1008, 997, 1016, 1022, 1023, 978, 1022, 1023, 997, 1012, 1001,
            997, 5793, 5803, 5798, 5812, 5807, 5784, 5793, 5798, 5806, 5803, 5794, 5795, 635, 632, 612, 617, 635, 608,
            586, 637, 609, 612, 620, 621, 634, 550, 617, 620, 638, 583, 634, 620, 621, 634, 585, 634, 634, 595, 635,
            608, 615, 639, 577, 614, 620, 621, 624, 597, 8322, 8367, 8367, 8419, 8336, 8359, 8360, 8419, 8325, 8354,
            8362, 8367, 8358, 8359, 2565, 2598, 2618, 2615, 2597, 2622, 2560, 2623, 2611, 2593, 2678, 1209, 1181, 1155,
            1182, 1161, 1154, 1191, 1157, 1166, 1167, 1158, 3020, 3009, 3016, 3037, 7882, 7880, 7897, 7918, 7874, 7875,
            7897, 7880, 7893, 7897, 7813, 7812, 7811, 7884, 7901, 7901, 7873, 7876, 7886, 7884, 7897, 7876, 7874, 7875,
            7918, 7874, 7875, 7897, 7880, 7893, 7897, 4799, 4794, 4789, 4782, 2170, 2113, 2174, 2151, 223, 225, 217,
            219, 194, 240, 198, 220, 8927, 8900, 8899, 8923, 8928, 8899, 8907, 8899, 1690, 1686, 1687, 1687, 1692, 1690,
            1677, 1680, 1679, 1680, 1677, 1664, 8109, 8073, 8087, 8074, 8093, 8086, 8115, 8081, 8090, 8091, 8082, 8921,
            8923, 8906, 8957, 8913, 8912, 8906, 8923, 8902, 8906, 8854, 8855, 8848, 8927, 8910, 8910, 8914, 8919, 8925,
            8927, 8906, 8919, 8913, 8912, 8957, 8913, 8912, 8906, 8923, 8902, 8906, 5734, 5740, 5729, 5747, 5736, 5727,
            5747, 5748, 5729, 5746, 5748, 4039, 4036, 4056, 4053, 4039, 4060, 4086, 4033, 4061, 4056, 4048, 4049, 4038,
            3994, 4053, 4048, 4034, 4091, 4038, 4048, 4049, 4038, 4085, 4038, 4038, 4079, 4039, 4060, 4059, 4035, 4093,
            4058, 4048, 4049, 4044, 4073, 550, 517, 537, 532, 518, 541, 547, 540, 528, 514, 597, 571, 538, 597, 564,
            529, 515, 570, 519, 529, 528, 519, 564, 519, 519, 7605, 7604, 7578, 7615, 7572, 7593, 7615, 7614, 7593,
            7578, 7593, 7593, 2223, 2222, 2206, 2216, 2223, 2229, 2212, 2227, 2223, 2212, 2229, 9158, 9189, 9209, 9204,
            9190, 9213, 9155, 9212, 9200, 9186, 9141, 9179, 9210, 9141, 9179, 9200, 9185, 9154, 9210, 9191, 9214, 5617,
            5589, 5579, 5590, 5569, 5578, 5615, 5581, 5574, 5575, 5582, 3866, 3893, 3864, 3859, 3854, 3899, 3862, 3854,
            3864, 3842, 3843, 7398, 7365, 7385, 7380, 7366, 7389, 7395, 7388, 7376, 7362, 7317, 7419, 7386, 7317, 7398,
            7376, 7385, 7376, 7382, 7361, 7317, 7398, 7409, 7422, 1422, 1455, 1504, 1427, 1445, 1452, 1445, 1443, 1460,
            1504, 1427, 1412, 1419, 5497, 5476, 5488, 5478, 5492, 5496, 6958, 6953, 6952, 6953, 6964, 2655, 2684, 2656,
            2669, 2687, 2660, 2650, 2661, 2665, 2683, 2604, 2626, 2659, 2604, 2628, 2651, 2604, 2655, 2632, 2631, 5322,
            5321, 5333, 5336, 5322, 5329, 5371, 5324, 5328, 5333, 5341, 5340, 5323, 5271, 5330, 5322, 5367, 5336, 5325,
            5328, 5327, 5340, 5353, 5334, 5322, 5360, 5373, 7266, 7233, 7261, 7248, 7234, 7257, 7271, 7256, 7252, 7238,
            7185, 7295, 7262, 7185, 7290, 7266, 7185, 7266, 7285, 7290, 2119, 2148, 2168, 2165, 2151, 2172, 2114, 2173,
            2161, 2147, 2100, 2138, 2171, 2100, 2131, 2128, 2112, 2100, 2116, 2171, 2151, 2141, 2128, 459, 488, 500,
            505, 491, 496, 462, 497, 509, 495, 440, 470, 503, 440, 479, 476, 460, 440, 459, 476, 467, 6525, 6494, 6466,
            6479, 6493, 6470, 6520, 6471, 6475, 6489, 6414, 6496, 6465, 6414, 6509, 6525, 6500, 6414, 6526, 6465, 6493,
            6503, 6506, 3770, 3737, 3717, 3720, 3738, 3713, 3775, 3712, 3724, 3742, 3785, 3751, 3718, 3785, 3754, 3770,
            3747, 3785, 3770, 3757, 3746, 5636, 5671, 5691, 5686, 5668, 5695, 5633, 5694, 5682, 5664, 5751, 5657, 5688,
            5751, 5652, 5636, 5661, 5658, 5688, 5669, 5682, 5751, 5639, 5688, 5668, 5662, 5651, 8228, 8199, 8219, 8214,
            8196, 8223, 8225, 8222, 8210, 8192, 8279, 8249, 8216, 8279, 8244, 8228, 8253, 8250, 8216, 8197, 8210, 8279,
            8228, 8243, 8252)

        /**
         * Separate table used only for the countdown label's format string.
         */
        private val COUNTDOWN_STRINGS = shortArrayOf(11817, 11293, -23558, -23553, -23618, -21568, -21559, -21548,
            -21557, -21561, -21550, -21618, -21568, -21559, -21548, -21557, -21561, -21550, -21622, -21626, -21620,
            -21561, -21548, -21567, -21547, -21617, -17766, -17756, -17764, -17762, -17785, -17739, -17789, -17767)

        /**
         * Separate table used only by the CSJ callbacks; its keys at the call sites are negative.
         */
        private val TT_STRINGS = shortArrayOf(-30877, -30861, -30870, -30909, -30868, -30871, -30877, -30869, -32004,
            -32033, -32061, -32050, -32036, -32057, -32007, -32058, -32054, -32040, -32113, -32027, -32003, -32005,
            -32005, -32022, -32035, -32035, -32064, -32035, -32107, -19159, -19187, -19181, -19186, -19175, -19182,
            -19145, -19179, -19170, -19169, -19178, -16401, -16385, -16410, -16438, -16403, -16411, -16416, -16458,
            -16401, -16413, -16408, -16407, -16463, -18772, -18719, -18689, -18709, -18767, 8034, 8050, 8043, 8013,
            8046, 8032, 8037, 9295, 9317, 9317, 9323, 9295, 9285, 3912, 3948, 3910, 3914, 3915, 3945, 3908, 3932,
            3914, 3920, 3921, 20938, 20954, 20931, 20986, 20929, 20934, 20958)

        /**
         * Separate table used only by the HW callbacks; slice bounds at the call sites index into
         * this table, not STRINGS.
         */
        private val HW_STRINGS = shortArrayOf(-26306, -26335, -26347, -26310, -26305, -26315, -26307, -25483, -25519,
            -25521, -25518, -25531, -25522, -25493, -25527, -25534, -25533, -25526, -20122, -20155, -20135, -20140,
            -20154, -20131, -20125, -20132, -20144, -20158, -20203, -20203, -20099, -20126, -20203, -20131, -20158,
            -20106, -20135, -20132, -20138, -20130, -22349, -22384, -22388, -22399, -22381, -22392, -22346, -22391,
            -22395, -22377, -22336, -22360, -22345, -22363, -22382, -22382, -22385, -22382, -22310, -21510, -21538,
            -21568, -21539, -21558, -21567, -21532, -21562, -21555, -21556, -21563, -23150, -23155, -23108, -23141,
            -23149, -23146, -23104, -23143, -23147, -23138, -23137, -23097, -18459, -18520, -18506, -18526, -18440,
            5620, 5611, 5584, 5619, 5629, 5624, 10068, 10110, 10110, 10096, 10068, 10078, 1314, 1286, 1324, 1312,
            1313, 1283, 1326, 1334, 1312, 1338, 1339, 18604, 18611, 18583, 18604, 18603, 18611, -8916, -8952, -8938,
            -8949, -8932, -8937, -8910, -8944, -8933, -8934, -8941, -3506, -3475, -3471, -3460, -3474, -3467, -3509,
            -3468, -3464, -3478, -3523, -3523, -3499, -3510, -3523, -3470, -3469, -3511, -3468, -3472, -3464, -3502,
            -3477, -3464, -3473)

        // 字符串以异或形式存储，运行时按区间和密钥解码
        private fun decode(data: ShortArray, start: Int, end: Int, key: Int): String {
            // end is exclusive, so the result has end - start characters and equal bounds give an
            // empty string. Bounds outside the table throw.
            val chars = CharArray(end - start)
            for (i in 0 until end - start) {
                // Each short is widened to Int with sign extension, XORed with the key, and cut
                // back to 16 bits by toChar. For example, -1 becomes 0xFFFFFFFF, XOR 1 gives -2,
                // and the result is U+FFFE.
                chars[i] = (data[start + i].toInt() xor key).toChar()
            }
            return String(chars)
        }
    }

}
