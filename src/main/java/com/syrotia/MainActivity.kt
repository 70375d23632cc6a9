package com.syrotia

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController

import com.syrotia.httputil.ViewMod
import com.syrotia.ui.theme.SyroTiaTheme

class MainActivity : ComponentActivity() {
  /**
   * Scoped to this activity, so the same instance outlives configuration changes such as rotation.
   */
  val viewModel: ViewMod by viewModels()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContent {
      // Remembered across recompositions, but created again whenever the activity itself is
      // recreated.
      val navController = rememberNavController()

      SyroTiaTheme {
        Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
          Greeting("Android", navController, viewModel)
        }
      }
    }
  }
}
