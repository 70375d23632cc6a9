/*
 * Checks where the app goes after its start-up call, based on what TestServer puts on the port. A
 * page for the app's own package opens a WebView on that link. An answer without one shows the
 * main screen. A 404 or no listener shows the keypad timer. Each test polls up to ten seconds for
 * the screen it expects.
 */
package com.syrotia

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class RoutingTest {
  @get:Rule val rule = createEmptyComposeRule()

  @Test
  fun aPageForThePackageOpensTheWebScreenWithItsLink() {
    // The other.app entry checks that only the link keyed by this package is loaded.
    val scenario = TestServer.launch { TestServer.pages("com.syrotia" to LINK, "other.app" to "https://other.example/") }
    rule.waitUntil(10_000) { scenario.webView() != null }
    assertEquals(LINK, shadowOf(scenario.webView()).lastLoadedUrl)
  }

  @Test
  fun noPageOpensTheMainScreen() {
    TestServer.launch { TestServer.pages("other.app" to LINK) }
    rule.waitUntilAtLeastOneExists(hasText("Play", substring = true), 10_000)
    rule.onNodeWithText("Play", substring = true).assertIsDisplayed()
    rule.onNodeWithText("Settings").assertIsDisplayed()
  }

  @Test
  fun anHttpErrorOrNoServerOpensTheTimer() {
    // Closing each scenario ends its activity, and the next launch stops the previous server
    // first.
    for (listen in listOf(TestServer::notFound, TestServer::none)) {
      val scenario = TestServer.launch(listen)
      // hasText matches the whole text, so "7" finds the key, not a two-digit field.
      rule.waitUntilAtLeastOneExists(hasText("7"), 10_000)
      rule.onNodeWithText("h").assertIsDisplayed()
      rule.onNodeWithText("7").assertIsDisplayed()
      scenario.close()
    }
  }
}
