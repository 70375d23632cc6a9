package com.syrotia

import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario

import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Not a test: starts the app under Robolectric, lets it run a few seconds and prints the screen it
 * landed on. The README tells how to run it against the stand-in app server.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {
  @get:Rule val rule = createEmptyComposeRule()

  @Test
  fun launch() {
    val scenario = ActivityScenario.launch(MainActivity::class.java)
    repeat(30) {
      Thread.sleep(100)
      rule.waitForIdle()
    }
    println(rule.onRoot().printToString())
    scenario.webView()?.let { println("WebView loading ${shadowOf(it).lastLoadedUrl}") }
  }
}
