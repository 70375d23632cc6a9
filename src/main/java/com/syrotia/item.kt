/*
 * Mutable data holder pairing a title with an Int icon value.
 */
package com.syrotia

data class item(
  var title: String,
  var icon: Int
)
