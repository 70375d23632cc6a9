/*
 * Drives the web screen that opens when the server has a page for com.syrotia. The tests call the
 * WebViewClient and the JavaScript bridge directly through the shadow WebView instead of running a
 * page. The first test covers settings, the cover until onPageFinished, in-app and outside links,
 * and the back key. The second covers which bridge messages reach the tracking library.
 */
package com.syrotia

import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.ViewRootImpl
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule

import com.syrotia.Js.JsInterface
import com.syrotia.ui.theme.WebCover

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WebTest {
  @get:Rule val rule = createEmptyComposeRule()

  /**
   * Waits for the WebView to exist and then for idle, so the first load and the cover are in place
   * before a test looks at them.
   */
  private fun webScreen() = TestServer.launch { TestServer.pages("com.syrotia" to LINK) }.also { scenario ->
    rule.waitUntil(10_000) { scenario.webView() != null }
    rule.waitForIdle()
  }

  /**
   * Only the URL differs between the requests passed to shouldOverrideUrlLoading; the rest is a
   * fixed main-frame GET with a gesture.
   */
  private fun request(url: String) = object : WebResourceRequest {
    override fun getUrl() = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
  }

  @Test
  fun webViewLoadsTheLinkUnderTheCoverFollowsLinksAndGoesBack() {
    val scenario = webScreen()
    val webView: WebView = scenario.webView()!!
    val shadow = shadowOf(webView)
    assertEquals(LINK, shadow.lastLoadedUrl)
    assertTrue(webView.settings.javaScriptEnabled)
    assertTrue(webView.settings.domStorageEnabled)
    assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.settings.mixedContentMode)
    assertTrue(shadow.getJavascriptInterface("jsBridge") is JsInterface)

    assertTrue(scenario.shows(WebCover))
    // The page finish is raised by hand on the main thread; waitForIdle then lets the cover's
    // removal be drawn before the pixels are checked.
    scenario.onActivity { shadow.webViewClient.onPageFinished(webView, LINK) }
    rule.waitForIdle()
    assertFalse(scenario.shows(WebCover))

    // A URL under the same link returns true and is loaded in the WebView itself, so lastLoadedUrl
    // moves to /next.
    scenario.onActivity { assertTrue(shadow.webViewClient.shouldOverrideUrlLoading(webView, request("$LINK/next"))) }
    assertEquals("$LINK/next", shadow.lastLoadedUrl)
    // A link to another site opens outside the app, away from the bridge.
    scenario.onActivity { shadow.webViewClient.shouldOverrideUrlLoading(webView, request("https://other.example/")) }
    // lastLoadedUrl stays at /next because the other site is not loaded here; an ACTION_VIEW
    // intent for it is expected instead.
    assertEquals("$LINK/next", shadow.lastLoadedUrl)
    scenario.onActivity { assertTrue(shadowOf(it).nextStartedActivity.filterEquals(Intent(Intent.ACTION_VIEW, Uri.parse("https://other.example/")))) }
    // The history that a WebView keeps as it loads the two pages.
    shadow.pushEntryToHistory(LINK)
    // Two entries give the WebView a page to go back to.
    shadow.pushEntryToHistory("$LINK/next")
    // The back key as the window's input stages deliver it.
    scenario.onActivity { (it.window.decorView.parent as ViewRootImpl).dispatchInputEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)) }
    rule.waitForIdle()
    // One goBack call, with originalUrl back at LINK, shows the key became a single step back in
    // the page history.
    assertEquals(1, shadow.goBackInvocations)
    assertEquals(LINK, webView.originalUrl)
  }

  @Test
  fun jsBridgeHandsListedEventsToAppsFlyerUnderTheirBranchName() {
    // The bridge is the object registered under the name jsBridge.
    val bridge = shadowOf(webScreen().webView()).getJavascriptInterface("jsBridge") as JsInterface
    // AppsFlyer's debug log names each event it is handed.
    val handed = { ShadowLog.getLogs().mapNotNull { it.msg.substringAfter("sendTrackingWithEvent: ", "").ifEmpty { null } } }
    // One name that is not on the list, then two that are.
    bridge.postMessage("unlisted", "{}")
    bridge.postMessage("fnawjyshm", "{\"amount\":5}")
    bridge.postMessage("login", "{\"user\":7}")
    // The test polls up to ten seconds for both expected names; the unlisted one is checked only
    // after that, so it has had the same time to appear.
    rule.waitUntil(10_000) { "login" in handed() && "gmesnr" in handed() }
    assertFalse("unlisted" in handed())
  }
}
