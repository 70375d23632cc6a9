/*
 * Navigation destination that reads the "url" argument and shows WebScreen with it, showing
 * nothing when the argument is absent.
 */
package com.syrotia

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.syrotia.screen.WebScreen

@Composable
fun AnimatedContentScope.WebDestination(
  backStackEntry: NavBackStackEntry
) {
  val url = backStackEntry.arguments?.getString("url")
  url?.let {
    WebScreen(it)
  }
}
