/*
 * Application subclass that configures AppsFlyer with verbose logging, debug output and no minimum
 * gap between sessions, then initializes and starts it.
 */
package com.syrotia

import android.app.Application

import com.appsflyer.AFLogger
import com.appsflyer.AppsFlyerLib

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        val appsflyer = AppsFlyerLib.getInstance()
        appsflyer.setLogLevel(AFLogger.LogLevel.VERBOSE)
        appsflyer.setMinTimeBetweenSessions(0)
        appsflyer.setDebugLog(true)
        appsflyer.init("YOUR_APPSFLYER_DEV_KEY", /*conversionListener*/ null, this)
        appsflyer.start(this)
    }
}
