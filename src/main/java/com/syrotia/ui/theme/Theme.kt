package com.syrotia.ui.theme

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

val Purple40 = Color(0xFF6650A4)

/**
 * The web screen's cover behind the logo, shown until the page has finished loading.
 */
val WebCover = Color(0xFF1B2A41)

@Composable
fun SyroTiaTheme(
  darkTheme: Boolean = isSystemInDarkTheme(),
  content: @Composable () -> Unit
) {
  // MaterialTheme (material3 1.2.1) provides a ripple that Compose 1.11's clickable refuses, so
  // its content gets Compose's own press indication back.
  val indication = LocalIndication.current
  MaterialTheme(
    colorScheme = if (darkTheme) darkColorScheme() else lightColorScheme(primary = Purple40)
  ) {
    CompositionLocalProvider(LocalIndication provides indication, content = content)
  }
}
