/*
 * Builds the app's Compose UI. MainActivity hands a navigation graph, built in Greeting, to the
 * theme, and the graph starts on a splash screen. SplashScreen shows a logo, a self-advancing
 * progress bar and CreateItems, which calls ViewMod.getList() and watches its LiveData. A non-zero
 * result code leads to MainScreen, a zero code opens WebScreen with the returned link, and an
 * error value of "error" opens the game route. On that route, MyApp switches between an input
 * screen and a countdown.
 */
package com.syrotia

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.syrotia.httputil.ViewMod
import com.syrotia.screen.CountdownScreen
import com.syrotia.screen.InputScreen2
import com.syrotia.screen.MainScreen
import com.syrotia.ui.theme.SyroTiaTheme

import kotlinx.coroutines.delay

class MainActivity : ComponentActivity() {
  /**
   * Scoped to the activity by viewModels(), so the same instance survives configuration changes
   * and is shared with the splash screen.
   */
  val viewModel: ViewMod by viewModels()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContent {
      // Remembered so the controller and its back stack persist across recompositions of this
      // content.
      val navController = rememberNavController()

      SyroTiaTheme {
        Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
          Greeting("Android", navController, viewModel)
        }
      }
    }
  }
}

@Composable
fun MyApp() {
    // Written by onStart just before the screen switch, then read when the Countdown branch
    // composes.
    var timeInSec = 0
    Surface(color = MaterialTheme.colorScheme.background) {
        // Remembered state; assigning it recomposes the content and starts the Crossfade
        // animation.
        var screen by remember { mutableStateOf(Screen.Input) }
        Crossfade(targetState = screen, label = "") {
            when (screen) {
                // InputScreen2 reports a number of seconds through onStart, which is stored and
                // then swaps to the countdown.
                Screen.Input -> InputScreen2(onStart = {
                    timeInSec = it
                    screen = Screen.Countdown
                })
                // The trailing callback from CountdownScreen returns to the input screen.
                Screen.Countdown -> CountdownScreen(timeInSec) {
                    screen = Screen.Input
                }
            }
        }
    }
}

@SuppressLint("SuspiciousIndentation")
@Composable
fun Greeting(name: String, navController: NavHostController, viewModel: ViewMod) {

    // Declares four string routes; SplashScreen is the start destination.
    NavHost(
        navController,
        startDestination = "SplashScreen"
    ) {
        composable("MainScreen") {
            MainScreen(navController)

        }
        // "url" is an optional query argument read by WebDestination; CreateItems places the link
        // into this route unencoded.
        composable(
            "WebScreen?url={url}"
        ) { backStackEntry ->
            WebDestination(backStackEntry)
        }
        composable("SplashScreen") {
            SplashScreen(navController, viewModel)
        }
        composable("GameScreen") { backStackEntry ->
            AppDestination(backStackEntry)
        }
    }

    // Runs during composition, each time Greeting composes, navigating to the start route.
    navController.navigate("SplashScreen")
}


@Composable
fun ProgressBar(progress: Float, modifier: Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight makes the bar take all width left beside the percentage text.
        LinearProgressIndicator(
            progress = progress,
            modifier = Modifier.weight(1f).fillMaxWidth()
        )
        // toInt() truncates, so a progress of 0.456 shows "45%".
        Text(text = "${(progress * 100).toInt()}%")
    }
}

@Composable
fun ProgressDemo(modifier: Modifier) {
    var progress by remember { mutableStateOf(0f) }
    // Keyed on Unit, so the loop starts once when this composable enters composition; 100 steps of
    // 0.01 every 100 ms take about 10 seconds.
    LaunchedEffect(Unit) {
        while (progress < 1) {
            delay(100)
            progress += 0.01f
        }
    }

    ProgressBar(progress, modifier)
}

@Composable
fun CreateItems(
    viewModel: ViewMod,
    navController: NavHostController,
) {
    // Both states are null until the LiveData emits a value.
    val todoItemsState = viewModel.todoItems.observeAsState()
    val errorState = viewModel.error.observeAsState()
    // Called on every composition of CreateItems, not only the first.
    viewModel.getList()
    Log.e("TAG", "CreateItems: " + todoItemsState.value?.msg)
    if (todoItemsState.value != null) {
        // Non-zero code goes to MainScreen; code 0 opens the web route with data.link, where a
        // null link becomes the text "null".
        if (todoItemsState.value!!.code != 0) {
            navController.navigate("MainScreen")
            return
        } else {
            val url = todoItemsState.value?.data?.link.toString()
            navController.navigate("WebScreen?url=$url")
            navController.popBackStack("SlashScreen", false)
        }
    }

    // Only the exact value "error" navigates to the game route; any other error is only logged.
    if (errorState.value != null) {
        Log.e("TAG", "viewModel.error: ${errorState.value}")
        if (errorState.value == "error"){
            navController.navigate("GameScreen")
            navController.popBackStack("SlashScreen", false)
        }
    }


}

@Composable
fun SplashScreen(
    navController: NavHostController,
    viewModel: ViewMod,
) {
    // The logo and app name are centered, the progress bar sits at the bottom, and CreateItems
    // runs its navigation logic while the splash is visible.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painterResource(R.drawable.logo),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
            Text(
                text = stringResource(id = R.string.app_name),
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )

        }
        ProgressDemo(Modifier.align(Alignment.BottomCenter))
        CreateItems(viewModel, navController)
    }
}
