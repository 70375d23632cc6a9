/*
 * Enumerates the two views MyApp switches between.
 */
package com.syrotia

enum class Screen {
  Input,
  Countdown
}
