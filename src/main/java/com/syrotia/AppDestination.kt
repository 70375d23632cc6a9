/*
 * Navigation destination for the game route; it ignores its back-stack entry and shows MyApp.
 */
package com.syrotia

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

@Composable
fun AnimatedContentScope.AppDestination(
  backStackEntry: NavBackStackEntry
) {
  MyApp()
}
