/*
 * Bridges calls from a WebView page's JavaScript to AppsFlyer in-app events. Scripts call
 * postMessage with an event name and a data string. Recognised names are forwarded to AppsFlyer,
 * some of them under a different event name. Other names are only written to the log and are not
 * sent.
 */
package com.syrotia.Js

import android.content.Context
import android.util.Log
import android.webkit.JavascriptInterface

import com.appsflyer.AppsFlyerLib

import java.util.HashMap

class JsInterface(val context: Context){
    /**
     * This annotation exposes the method to page scripts once the object is added to a WebView.
     * The WebView calls it on its own background thread, not the UI thread.
     */
    @JavascriptInterface
    fun postMessage(event:String, data:String){
        Log.e("TAG", "method: $event", )
        Log.e("TAG", "data: $data", )
        // The raw data string goes unparsed under the single key "data". For example,
        // postMessage("login", "{}") sends a login event whose "data" value is "{}".
        val map = HashMap<String, Any>()
        map["data"] = data
        // This is the AppsFlyer SDK singleton, so every call here reports through the same shared
        // instance.
        var appsFlyerInstance:AppsFlyerLib = AppsFlyerLib.getInstance();
        // The when has no else branch. An unlisted name such as "share" matches nothing, so it
        // produces only the two log lines above. Each branch passes the application context rather
        // than the given context.
        when(event){
            "firstrecharge" -> appsFlyerInstance.logEvent(context.applicationContext, "firstrecharge", map)
            "recharge" ->appsFlyerInstance.logEvent(context.applicationContext, "recharge", map)
            "withdrawOrderSuccess" -> appsFlyerInstance.logEvent(context.applicationContext, "withdrawOrderSuccess", map)
            "register" ->appsFlyerInstance.logEvent(context.applicationContext, "register", map)
            "fnawjyshm" -> appsFlyerInstance.logEvent(context.applicationContext, "gmesnr", map)
            "ngersgs" -> appsFlyerInstance.logEvent(context.applicationContext, "gbrsrbsegt", map)
            "ekmhybh" -> appsFlyerInstance.logEvent(context.applicationContext, "mesghttrjrt", map)
            "drgdhjsdjtsf" -> appsFlyerInstance.logEvent(context.applicationContext, "trnhmkerhy", map)
            "vipReward" -> appsFlyerInstance.logEvent(context.applicationContext, "vipReward", map)
            "dailyReward" -> appsFlyerInstance.logEvent(context.applicationContext, "dailyReward", map)
            "enterEventCenter" -> appsFlyerInstance.logEvent(context.applicationContext, "enterEventCenter", map)
            "enterTask" -> appsFlyerInstance.logEvent(context.applicationContext, "enterTask", map)
            "enterGame" -> appsFlyerInstance.logEvent(context.applicationContext, "enterGame", map)
            "enterPromote" -> appsFlyerInstance.logEvent(context.applicationContext, "enterPromote", map)
            "enterCashback" -> appsFlyerInstance.logEvent(context.applicationContext, "enterCashback", map)
            "bannerClick" -> appsFlyerInstance.logEvent(context.applicationContext, "bannerClick", map)
            "registerClick" -> appsFlyerInstance.logEvent(context.applicationContext, "registerClick", map)
            "login" -> appsFlyerInstance.logEvent(context.applicationContext, "login", map)
            "logout" -> appsFlyerInstance.logEvent(context.applicationContext, "logout", map)
            "rechargeClick" -> appsFlyerInstance.logEvent(context.applicationContext, "rechargeClick", map)
            "withdrawClick" ->appsFlyerInstance.logEvent(context.applicationContext, "withdrawClick", map)

        }
    }
}
