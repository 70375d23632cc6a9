/*
 * Shows the given link in a full-screen WebView inside the app theme, with a logo cover over it
 * until the first page finishes loading. A WebViewClient keeps navigation to the link's host
 * inside the view and sends other links to an ACTION_VIEW intent. The page's scripts get a
 * JsInterface object, and on API 28 and above the back key walks back through the page history.
 */
package com.syrotia.screen

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.viewinterop.AndroidView
import com.syrotia.R
import com.syrotia.Js.JsInterface
import com.syrotia.ui.theme.SyroTiaTheme
import com.syrotia.ui.theme.WebCover

@Composable
fun WebScreen(link: String) {
    // Becomes true on the first onPageFinished and nothing shown here resets it, so the cover
    // disappears once and stays hidden on later navigations; being Compose state, the change
    // recomposes and drops the cover.
    var webShow by remember { mutableStateOf(false) }
    val context: Context = LocalContext.current
    // Assigned inside the AndroidView factory; the back-key listener reads it, and the factory has
    // already run by the time any key event arrives.
    lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    @Composable
    fun WebViewContainer(url: String) {
        // A new client object is built on every recomposition, but the factory runs only once, so
        // the view keeps the instance from the first composition.
        val client = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // The link's own host, and redirects on the way to it, stay in this view with its
                // bridge; a link to another site opens outside the app.
                if (request?.isRedirect == true || request?.url?.host == Uri.parse(url).host) {
                    view?.loadUrl(request?.url.toString())
                } else {
                    context.startActivity(Intent(Intent.ACTION_VIEW, request?.url))
                }
                // Returning true stops the WebView from loading the request itself, so an in-app
                // load happens only through the explicit loadUrl above.
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                webShow = true
            }
        }
        // The factory runs once when this AndroidView enters composition, so the settings, bridge
        // and first load are applied a single time.
        AndroidView(
            factory = {
                WebView(it).also { view ->
                    webView = view
                    view.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // Page scripts reach the JsInterface instance through a global object named
                    // jsBridge.
                    view.addJavascriptInterface(JsInterface(context), "jsBridge")
                    view.webViewClient = client
                    view.loadUrl(url)
                    view.settings.javaScriptEnabled = true
                    view.settings.domStorageEnabled = true
                    // With this mode, http sub-resources on an https page are blocked instead of
                    // loaded.
                    view.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                    view.settings.loadWithOverviewMode = true
                    view.settings.databaseEnabled = true
                    view.settings.useWideViewPort = true
                    view.settings.allowFileAccess = false
                    view.settings.javaScriptEnabled = true
                    view.settings.javaScriptCanOpenWindowsAutomatically = true
                    // addOnUnhandledKeyEventListener exists only from API 28, so below that no
                    // back-key handling is installed here.
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
                        // Back key navigates the page history; the event is always consumed
                        view.addOnUnhandledKeyEventListener { _, event ->
                            if (event?.keyCode == KeyEvent.KEYCODE_BACK) {
                                // On the first page there is no history, so back does nothing
                                // here, yet the key is still consumed.
                                if (webView.canGoBack()) {
                                    Log.e("TAG", "onKey: back")
                                    webView.removeAllViews()
                                    webView.goBack()
                                }
                            }
                            true
                        }
                    }
                }
            })
        // The logo cover is composed only while webShow is false.
        if (!webShow) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = WebCover)
            ) {
                Image(
                    painter = painterResource(id = R.drawable.logo),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }
    }

    @Composable
    fun WebContent() {
        // Passes the screen's link through unchanged as the URL to load.
        WebViewContainer(link)
    }

    SyroTiaTheme {
        Scaffold(modifier = Modifier.fillMaxSize()) {
            WebContent()
        }
    }
}
