/*
 * Runs one of several jobs, chosen by kind, on whatever thread executes this Runnable. Each branch
 * casts the untyped first and second fields to the types it needs, so a task built with the wrong
 * pair for its kind throws ClassCastException. Kind 0 passes a Surface to a video render view,
 * kind 2 posts an encrypted JSON body over HTTP, kind 1 builds and shows a toast, and any other
 * kind checks SIM status and reports through a callback. The toast branch keeps the previous toast
 * only through the WeakReference stored on the ToastRequest, so the next run can cancel it.
 */
package com.garlario.flash.obfuscated

import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.Surface
import com.garlario.flash.constant.ServerSetting
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView
import org.json.JSONObject
import java.io.InputStream
import java.io.OutputStream
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.net.HttpURLConnection
import java.net.URL

class DispatchTask(val kind: Int, val first: Any?, val second: Any?) : Runnable  {

    /**
     * Takes the same values in a different order and builds the task through the primary
     * constructor.
     */
    constructor(second: Any?, kind: Int, first: Any?, flag: Boolean) : this(kind, first, second)

    override fun run() {
        when(kind){
            0 -> {
                first as SurfaceOwner
                (first.renderView as GSYVideoGLView?)?.f?.apply {
                    onSurfaceAvailable(second as Surface)
                }
            }
            2 -> {

                first as String
                second as JSONObject
                val ALISLA_PUBLI = ServerSetting.apply("https://analytics.oceanengine.com/sdk/app/")
                var conn: HttpURLConnection? = null
                var out: OutputStream? = null
                var `in`: InputStream? = null
                try {
                    // Each stage stores its failure in exception instead of throwing, and later
                    // stages run only while exception is still null.
                    var exception: Exception? = null
                    try {
                        val initUrl = URL(ALISLA_PUBLI)
                        conn = initUrl.openConnection() as HttpURLConnection
                    } catch (e: Exception) {
                        exception = e
                    }
                    if (exception == null) {
                        try {
                            // conn is non-null here because exception stays null only when
                            // openConnection succeeded.
                            conn!!.requestMethod = "POST"
                            //禁用缓存
                            conn.useCaches = false
                            //设定连接超时和读取超时时间毫秒为单位
                            conn.connectTimeout = 5000
                            conn.readTimeout = 5000
                            // The enable-encrypt header goes with the body that
                            // EncryptUtils.doInClient produces below.
                            conn.setRequestProperty("enable-encrypt", "1")
                            conn.setRequestProperty("Content-Type", "application/json")

                            //设置需要输出
                            conn.doOutput = true
                            conn.doInput = true
                            //建立输出流，并写入数据
                            conn.connect()
                            out = conn.outputStream
                        } catch (e: Exception) {
                            exception = e
                        }
                    }
                    if (exception == null) {
                        try {
                            // The JSON payload is transformed by EncryptUtils.doInClient together
                            // with first, and its string form is sent as UTF-8 bytes.
                            val serLogBody = EncryptUtils.doInClient(second, first)
                            val bytes = serLogBody.toString().toByteArray(Charsets.UTF_8)
                            out!!.write(bytes)
                            out.close()
                            //发送数据
                            //获取返回的数据
                            `in` = conn!!.inputStream
                            val bytes1 = EncryptUtils.readStream(`in`)
                            var resp = String(bytes1, Charsets.UTF_8)
                            // Parsing the reply throws on a body that is not JSON, so such a reply
                            // takes the same failure path as a network error.
                            JSONObject(resp)
                            `in`.close()
                        } catch (e: Exception) {
                            exception = e
                        }
                        if (exception == null) {
                            // Success returns here, and the finally block still disconnects and
                            // closes the streams.
                            return
                        }
                    }
                    if (exception != null) {
                        // On failure the stack trace is printed and a local error object with
                        // err_code -1 is built, and nothing is rethrown to the caller.
                        exception.printStackTrace()
                        var responseJO: JSONObject = JSONObject()
                        responseJO.put("err_code", "-1")
                        responseJO.put("err_msg", exception.message)
                    }
                } finally {
                    //最终都会执行
                    conn?.disconnect()
                    // On success out and in were already closed, so these calls matter on the
                    // paths where an earlier step threw.
                    out?.close()
                    `in`?.close()
                }

            }
            1 ->{
                // Cancels the toast left by the previous request, if the weak reference still
                // holds it, before a new one is built.
                first as ToastRequest
                (first.toastRef?.get() as Toast2?)?.cancel()
                second as ToastConfig
                val params: ToastConfig = second
                val config: ToastStyle = params.position
                // The toast type is picked in this order: overlay permission gives ToastImpl on
                // the application, then ToastImpl on the top activity, then ToastCompat on API 25,
                // FallbackToast on API 29 and up, CustomToast when notifications are off, and
                // otherwise FallbackToast. For example, on API 28 with no overlay permission, no
                // top activity and notifications disabled, CustomToast is used.
                val context = ActivityMonitor.getInstance().topActivity
                val toast: Toast2 = if (Settings.canDrawOverlays(first.app)) {
                    ToastImpl(first.app)
                } else if (context != null) {
                    ToastImpl(context)
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    ToastCompat(first.app)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    FallbackToast(first.app)
                } else if (!isNotifyEnabled(first)) {
                    CustomToast(first.app)
                } else {
                    FallbackToast(first.app)
                }

                var disableToastAnim = false

                if (toast !is ToastImpl && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                    first.app.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.R
                ) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        try {
                            val tmpMethod = Class.forName("android.app.compat.CompatChanges")
                                .getMethod("isChangeEnabled", Long::class.javaPrimitiveType)
                            tmpMethod.isAccessible = true
                            // The reflective result is turned into a string and parsed, so a null
                            // or non-boolean result counts as false, and the custom view is then
                            // applied.
                            val isLogOn = "${tmpMethod(null , 147798919L)}".toBoolean()
                            disableToastAnim = !isLogOn
                        } catch (e: ClassNotFoundException) {
                            e.printStackTrace()
                            disableToastAnim = true
                        } catch (e: InvocationTargetException) {
                            e.printStackTrace()
                            disableToastAnim = true
                        } catch (e: NoSuchMethodException) {
                            e.printStackTrace()
                            disableToastAnim = true
                        } catch (e: IllegalAccessException) {
                            e.printStackTrace()
                            disableToastAnim = true
                        }
                    }
                    // On Android 11+ the custom view and position are only applied when change 147798919 is not enabled
                    if (disableToastAnim) {
                        toast.setView(config.createView(first.app))
                        toast.setGravity(config.gravity, config.xOffset, config.yOffset)
                        toast.setMargin(config.horizontalMargin , config.verticalMargin)
                    }
                } else {
                    // The custom view and placement are always applied below Android 11, for
                    // the window toast (ToastImpl), or when targetSdkVersion is below 30.
                    toast.setView(config.createView(first.app))
                    toast.setGravity(config.gravity, config.xOffset, config.yOffset)
                    toast.setMargin(config.horizontalMargin , config.verticalMargin)
                }
                // Holds the new toast weakly, so the next request can cancel it without keeping it
                // alive.
                first.toastRef = WeakReference(toast)
                toast.setDuration(params.duration)
                // params.text must be a String, or this cast throws.
                toast.setText(params.text as String)
                toast.show()
            }
            else -> {
                // When first is null, every result is dropped. second must be a Context.
                first as ResultCallback?
                second as Context
                try {
                    // Only status 41128 leads to the SIM lookup, and any other code is reported
                    // directly as an ErrorResult.
                    when(val errorCode = SimOperators.checkStatus(second)){
                        "41128" -> {
                            val tm = second.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                            var simOperator = tm.simOperator
                            // A SIM that is not ready is treated as having no operator, so it
                            // falls through to index -1.
                            if (tm.simState != TelephonyManager.SIM_STATE_READY) simOperator = ""
                            val index = when (simOperator) {
                                "46000" -> 0
                                "46001" -> 1
                                "46002" -> 2
                                "46003" -> 3
                                "46004" -> 4
                                "46005" -> 5
                                "46006" -> 6
                                "46007" -> 7
                                "46008" -> 8
                                "46009" -> 9
                                "46011" -> 10
                                else -> -1
                            }
                            // The index groups operator codes into keys. For example, 46002 gives
                            // index 2 and key 1, 46011 gives index 10 and key 2, and an unknown or
                            // missing operator gives index -1 and key 0.
                            val issuer = SimOperators.issuers.value[
                                    when (index) {
                                        0, 2, 4, 7, 8 -> {
                                            "1"
                                        }
                                        1, 6, 9 -> {
                                            "3"
                                        }
                                        3, 5, 10 -> {
                                            "2"
                                        }
                                        else -> "0"
                                    }
                            ]
                            issuer?.run {
                                // An issuer whose result carries -11128 passes this task and the
                                // issuer to NetworkStateMonitor.awaitNetwork and returns without
                                // calling back.
                                if(result.errCode == "-11128"){
                                    NetworkStateMonitor.getInstance(second).awaitNetwork(TaskWrapper(
                                        this@DispatchTask,
                                        9,
                                        issuer,
                                        false
                                    ))
                                    return
                                }
                                first?.onResult(result)
                                return
                            }
                            // Reached only when the issuers lookup gave null for the key.
                            first?.onResult(ErrorResult("11128"))
                        }
                        else -> first?.onResult(ErrorResult(errorCode))
                    }
                } catch (e: Exception) {
                    // Any exception during the check is reported as an ErrorResult, with unknow
                    // used when the message is null.
                    first?.onResult(ErrorResult(e.message ?: "unknow"))
                }
            }
        }
    }

    /**
     * Reports whether the app may post notifications, and the toast branch uses CustomToast only
     * when this is false.
     */
    private fun isNotifyEnabled(request: ToastRequest): Boolean {
        val context: Context = request.app
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The !! throws if no NotificationManager service is returned.
            return context.getSystemService(NotificationManager::class.java)!!.areNotificationsEnabled()
        }
        // Before Android 7.0 the notification op is queried through AppOpsManager by reflection
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        return try {
            val checkOp = appOps.javaClass.getMethod(
                "checkOpNoThrow",
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java
            )
            // The field is static, so the argument passed to get is ignored. The check counts mode
            // 0 from checkOpNoThrow as allowed.
            val op = appOps.javaClass.getDeclaredField("OP_POST_NOTIFICATION")
                .get(Int::class.javaObjectType) as Int
            (checkOp.invoke(appOps, op, context.applicationInfo.uid, context.packageName) as Int) == 0
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
            // Any reflection failure reports notifications as enabled, so CustomToast is not
            // chosen.
            true
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
            true
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
            true
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            true
        } catch (e: RuntimeException) {
            e.printStackTrace()
            true
        }
    }

}
