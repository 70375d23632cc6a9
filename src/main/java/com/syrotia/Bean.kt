package com.syrotia

/**
 * The answer of /api/app/init as Gson reads it. A code of 0 comes with data.link, the page to open.
 */
data class Bean(
  val code: Int,
  val msg: String?,
  val data: Data?
) {
  data class Data(
    val link: String?
  )
}
