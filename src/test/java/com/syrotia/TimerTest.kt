package com.syrotia

import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement

import com.syrotia.screen.GameScreen

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class TimerTest {
  @get:Rule val rule = createEmptyComposeRule()

  /** The images that act on a click: they have no text. */
  private val images = hasClickAction() and SemanticsMatcher("has no text") {
    SemanticsProperties.Text !in it.config && SemanticsProperties.EditableText !in it.config
  }

  /** The app routed to the keypad, as it is when no server answers. */
  private fun keypad() = TestServer.launch { TestServer.none() }.also { rule.waitUntilAtLeastOneExists(hasText("7"), 10_000) }

  private fun press(vararg keys: Int) = keys.forEach { rule.onNodeWithText("$it").performClick() }

  /** The hh, mm and ss that the keypad shows. */
  private fun shown() = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).fetchSemanticsNodes()
    .map { it.config[SemanticsProperties.Text].single().text }
    .filter { it.length == 2 && it.all(Char::isDigit) }

  @Test
  fun playOnTheMainScreenOpensTheKeypad() {
    TestServer.launch { TestServer.pages() }
    rule.waitUntilAtLeastOneExists(hasText("Play", substring = true), 10_000)
    rule.onNodeWithText("Play", substring = true).performClick()
    rule.onNodeWithText("7").assertIsDisplayed()
  }

  /** Presses start with the clock held, so that the countdown is seen from its first second. */
  private fun start() {
    rule.mainClock.autoAdvance = false
    rule.onAllNodes(images)[1].performClick()
    rule.mainClock.advanceTimeBy(1_000)
  }

  @Test
  fun keypadFillsHhmmssFromTheRightAndHandsOnTheSeconds() {
    keypad()
    press(1, 3, 0)
    assertEquals(listOf("00", "01", "30"), shown())
    press(0, 0)
    start()
    // 01:30:00 is 5400 s: a second later 01h29m59s are left.
    assertEquals(listOf("01", "29", "59"), shown())
    rule.onNodeWithText("h").assertIsDisplayed()
  }

  @Test
  fun keypadRules() {
    val scenario = keypad()
    // 0 before the first digit does nothing, and without input there is no start button.
    press(0)
    assertEquals(listOf("00", "00", "00"), shown())
    assertEquals(1, rule.onAllNodes(images).fetchSemanticsNodes().size)
    // Six digits at most.
    press(1, 2, 3, 4, 5, 6, 7)
    assertEquals(listOf("12", "34", "56"), shown())
    // The clear image removes the last digit.
    rule.onAllNodes(images)[0].performClick()
    assertEquals(listOf("01", "23", "45"), shown())
    // Back is swallowed: the keypad stays.
    scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
    assertEquals(listOf("01", "23", "45"), shown())
  }

  @Test
  fun countdownShowsTheTimeLeftToZeroAndCancelReturnsToTheKeypad() {
    keypad()
    press(9, 0)
    start()
    assertEquals(listOf("01", "29"), shown())
    rule.onNodeWithText("m").assertIsDisplayed()
    rule.onNodeWithText("s").assertIsDisplayed()
    // Under a minute, only the seconds, without the "s".
    rule.mainClock.advanceTimeBy(30_000)
    assertEquals(listOf("59"), shown())
    rule.onAllNodesWithText("s").assertCountEquals(0)
    rule.mainClock.advanceTimeBy(60_000)
    rule.onNodeWithText("0").assertIsDisplayed()
    rule.mainClock.autoAdvance = true
    rule.onAllNodes(images)[0].performClick()
    rule.onNodeWithText("7").assertIsDisplayed()
  }

  @Test
  fun gameScreenSetsMinutesAndSecondsAndStartsInMilliseconds() {
    var started = 0L
    TestServer.launch { TestServer.none() }.onActivity { it.setContent { GameScreen { started = it } } }
    val minutes = rule.onAllNodes(hasSetTextAction())[0]
    val seconds = rule.onAllNodes(hasSetTextAction())[1]
    minutes.performTextReplacement("2")
    seconds.performTextReplacement("5")
    rule.onNodeWithText("Start").performClick()
    assertEquals(125_000L, started)
    // Text fields cap at 60, empty or non-numeric text is 0, and the down arrow stops at 0.
    minutes.performTextReplacement("75")
    minutes.assertTextEquals("60")
    seconds.performTextReplacement("x")
    rule.onAllNodes(images)[3].performClick()
    rule.onNodeWithText("Start").performClick()
    assertEquals(3_600_000L, started)
    // The slider sets both; the arrows step by one.
    rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
      .performSemanticsAction(SemanticsActions.SetProgress) { it(125_400f) }
    rule.onNodeWithText("Start").performClick()
    assertEquals(125_000L, started)
    rule.onAllNodes(images)[0].performClick()
    rule.onAllNodes(images)[3].performClick()
    rule.onNodeWithText("Start").performClick()
    assertEquals(184_000L, started)
  }
}
