/*
 * Draws the main menu: a theme-coloured full-screen surface holding a cyan box with a title and
 * two buttons. MainScreen wraps the nested GreetingMain in SyroTiaTheme and passes its
 * NavController down, so the Play button can navigate to the "GameScreen" route.
 */
package com.syrotia.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController
import com.syrotia.ui.theme.SyroTiaTheme

@Composable
fun MainScreen(navController: NavController) {
    @Composable
    fun GreetingMain(navController: NavController,text: String, modifier: Modifier = Modifier) {
        Box(modifier = Modifier
            .fillMaxSize()
            .background(
            Color.Cyan
        ), contentAlignment = Alignment.TopStart){

            // Text and the Column below are both direct children of the Box, which stacks them at
            // its TopStart corner, so they overlap rather than sit one after the other.
            Text(
                text = text
            )
            Column (

                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {


                Button(
                    onClick = { navController.navigate("GameScreen"){
                        // With launchSingleTop, tapping Play while GameScreen is already on top of
                        // the back stack reuses that entry instead of pushing a duplicate.
                        launchSingleTop=true
                    } },
                ) {
                    Text(
                        text = "Play	"
                    )

                }
                Button(
                    onClick = {  },
                ) {
                    Text(
                        text = "Settings"
                    )
                }

            }
        }

    }

    // Surface and MaterialTheme.colorScheme take their colours from SyroTiaTheme.
    SyroTiaTheme {
        // A surface container using the 'background' color from the theme
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            // The string "MainScreen" becomes the title shown in the box's top-left corner.
            GreetingMain(navController=navController,"MainScreen")
        }
    }
}
