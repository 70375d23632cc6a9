/*
 * Checks a launch where the server takes the connection but never replies. The application object
 * must be App, and a Launch tracking event must be logged. The splash must show its name, 0% and
 * the logo colour, then 100% once the clock has moved on.
 */
package com.syrotia

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider

import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
  @get:Rule val rule = createEmptyComposeRule()

  @Test
  fun startRunsAppsFlyerAndShowsTheSplashCountingTo100() {
    // The server takes the request and never answers, so the splash stays.
    val scenario = TestServer.launch { TestServer.silent() }

    assertTrue(ApplicationProvider.getApplicationContext<App>() is App)
    // The tracking call shows up only in the log, so the test polls the captured log lines for it.
    rule.waitUntil(10_000) { ShadowLog.getLogs().any { "sendTrackingWithEvent: Launch" in it.msg } }
    rule.onNodeWithText("SyroTia").assertIsDisplayed()
    rule.onNodeWithText("0%").assertIsDisplayed()
    // The logo, drawable/logo.png, is an orange disc.
    assertTrue(scenario.shows(Color(0xFFF28C28)))
    // This moves the Compose test clock, so the count reaches 100% without real waiting.
    rule.mainClock.advanceTimeBy(11_000)
    rule.onNodeWithText("100%").assertIsDisplayed()
  }
}
