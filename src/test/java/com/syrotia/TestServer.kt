package com.syrotia

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.test.core.app.ActivityScenario

import com.sun.net.httpserver.HttpServer

import java.net.InetSocketAddress
import java.net.ServerSocket

import stubs.AppServer

/**
 * What listens where Network posts: the stand-in app server (stubs/AppServer.java) or a failing
 * one, on a free port of this machine. Network reads the app.server setting once, so it is set
 * here, before any test starts the app.
 */
object TestServer {
  private val address = InetSocketAddress("127.0.0.1", ServerSocket(0).use { it.localPort })
  private var stop = {}

  init {
    System.setProperty("app.server", "http://127.0.0.1:${address.port}/")
  }

  /** Starts the app as the launcher does, once [listen] has put its server on the port. */
  fun launch(listen: () -> () -> Unit): ActivityScenario<MainActivity> {
    stop()
    stop = listen()
    return ActivityScenario.launch(MainActivity::class.java)
  }

  /** The stand-in, with a page for each package. */
  fun pages(vararg pages: Pair<String, String>): () -> Unit =
    AppServer.start(address.port, mapOf(*pages)).let { { it.stop(0) } }

  /** An HTTP server with no paths: every answer is 404. */
  fun notFound(): () -> Unit = HttpServer.create(address, 0).apply { start() }.let { { it.stop(0) } }

  /** A port that takes the request and never answers. */
  fun silent(): () -> Unit = ServerSocket(address.port, 50, address.address).let { { it.close() } }

  /** Nothing listens. */
  fun none(): () -> Unit = {}
}

/** Whether the activity's window, drawn as it is now, has a pixel of this colour. */
fun ActivityScenario<MainActivity>.shows(color: Color): Boolean {
  var found = false
  onActivity {
    val view = it.window.decorView
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    val pixels = IntArray(bitmap.width * bitmap.height)
    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    found = color.toArgb() in pixels
  }
  return found
}

const val LINK = "https://page.example/home"

/** The WebView that the app shows, if any. */
fun ActivityScenario<MainActivity>.webView(): WebView? {
  var found: WebView? = null
  fun search(view: View) {
    if (view is WebView) found = view
    if (view is ViewGroup) (0 until view.childCount).forEach { search(view.getChildAt(it)) }
  }
  onActivity { search(it.window.decorView) }
  return found
}
