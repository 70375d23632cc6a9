/*
 * Shows a countdown of timeInSec seconds as a running clock over a circular canvas, with a button
 * that calls onCancel. CountdownScreen drives one linearly animated integer of remaining
 * milliseconds, falling from timeInSec*1000 to 0, and hands it to both the text readout and the
 * canvas inside one shared Box. The readout splits that number into hours, minutes, seconds and
 * hundredths on each recomposition. The canvas runs its own one-shot sweep plus looping spin and
 * pulse animations, and turns the looping parts off once the sweep ends. The screen and the canvas
 * each start their one-shot animation by changing a remembered target in a DisposableEffect after
 * the first composition.
 */
package com.syrotia.screen

import android.annotation.SuppressLint
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrotia.R
import com.syrotia.ui.theme.Purple40

@Composable
fun CountdownScreen(timeInSec: Int, onCancel: () -> Unit) {
    // Starts at the full time so that the first frame of counterAnimated shows timeInSec*1000 ms
    // before any animation begins.
    var counter by remember { mutableIntStateOf(timeInSec) }
    // Remaining time in milliseconds, tweened linearly over exactly timeInSec seconds, so it drops
    // by 1000 each real second; for timeInSec = 90 it goes from 90000 to 0 in 90 s.
    val counterAnimated by animateIntAsState(
        targetValue = counter * 1000, animationSpec = tween(
            durationMillis = timeInSec * 1000, delayMillis = 0, easing = LinearEasing
        ), label = ""
    )
    // Runs once after the first composition; dropping the target to 0 is what starts the countdown
    // tween, and keying on Unit keeps recompositions from restarting it.
    DisposableEffect(key1 = Unit) {
        counter = 0
        onDispose {}
    }
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .padding(start = 10.dp, end = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.app_name),
            modifier = Modifier
                .fillMaxWidth()
                .padding(30.dp),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // Both children get this BoxScope so they can align themselves in the Box; the canvas
            // is placed after the text, so it is drawn over it.
            AnimationElapsedTime(this, counterAnimated)
            AnimationCircleCanvas(this, counterAnimated)
        }
        Spacer(modifier = Modifier.size(55.dp))
        Image(
            imageVector = Icons.Default.Clear,
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .size(70.dp)
                .shadow(elevation = 30.dp, shape = CircleShape)
                .clickable {
                    // Only reports the cancel; leaving the screen is up to the caller.
                    onCancel()
                },
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
        )
    }
}

@Composable
private fun AnimationElapsedTime(boxScope: BoxScope, durationMills: Int) {
    // Integer division drops the sub-second part; for 3725400 ms this gives 3725 s.
    val seconds = durationMills / 1000
    // Calculate hours, minutes, and seconds
    val (hours, minutes, secs) = remember(seconds) {
        // Worked example, 3725 s: 3725/3600 = 1 hour, (3725/60)%60 = 62%60 = 2 minutes, 3725%60 =
        // 5 seconds.
        val hours = seconds / 3600
        val minutes = (seconds / 60) % 60
        val secs = seconds % 60
        Triple(hours, minutes, secs)
    }
    // Sub-second remainder, 0..999; for 3725400 it is 400.
    val milliseconds = remember(durationMills) { durationMills % 1000 }
    // True only in the last minute, when the seconds field is the only unit shown.
    val displaySeconds = remember(hours, minutes) {
        hours == 0 && minutes == 0
    }
    // Pulse used for the seconds digits: scale runs 1.5 to 0.8 over 500 ms and back, endlessly.
    val infiniteTrans = rememberInfiniteTransition()
    val animateStringSize = infiniteTrans.animateFloat(
        initialValue = 1.5f,
        targetValue = 0.8f,
        animationSpec = infiniteRepeatable(tween(500), RepeatMode.Reverse)
    )
    // The font set is picked by the largest non-zero unit, so the text size steps down as hours
    // and then minutes run out.
    val (fontSize, labelSize, paddingStartEnd) = when {
        hours > 0 -> HMSFontInfo.HMS
        minutes > 0 -> HMSFontInfo.MS
        else -> HMSFontInfo.S
    }
    Row(
        modifier = with(boxScope) { Modifier.align(Alignment.Center) }
            .padding(
                start = paddingStartEnd,
                top = 10.dp,
                end = paddingStartEnd,
                bottom = 10.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Check if hours > 0 to decide whether to display it
        if (hours > 0) {
            // A zero hour or minute field is skipped entirely, so 1 h 0 m 5 s reads 01h 05s.
            DisplayTime(
                formatTime(hours),
                "h",
                fontSize = fontSize,
                labelSize = labelSize
            )
        }
        // Check if minutes > 0 to decide whether to display it
        if (minutes > 0) {
            DisplayTime(
                formatTime(minutes),
                "m",
                fontSize = fontSize,
                labelSize = labelSize,
            )
        }
        // Under a minute the seconds show unpadded and with no label; the pulse scales them only
        // when secs < 10 and the remainder is non-zero, so it stops at exactly 0.
        DisplayTime(
            if (displaySeconds) secs.toString() else formatTime(secs),
            if (displaySeconds) "" else "s",
            fontSize = fontSize * if (displaySeconds && secs < 10 && milliseconds != 0) animateStringSize.value else 1f,
            labelSize = labelSize,
            textAlign = TextAlign.Center
        )
    }
    // Display milliseconds at the bottom
    Text(
        text = ".${formatTime(milliseconds / 10)}",
        modifier = with(boxScope) { Modifier.align(Alignment.BottomCenter) }.padding(bottom = 80.dp),
        color = MaterialTheme.colorScheme.primary,
        fontSize = 30.sp,
        fontFamily = FontFamily.Cursive,
        style = MaterialTheme.typography.bodySmall,
    )
}

/**
 * Draws the timer ring: a pie wedge that grows clockwise from 12 o'clock through one full turn, a
 * spinning arc and a pulsing outline, both of which stop when the wedge is complete.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
private fun AnimationCircleCanvas(boxScope: BoxScope, durationMills: Int) {
    val infiniteTrans = rememberInfiniteTransition()
    var circleAngle by remember { mutableStateOf(0f) }
    // Set by the sweep's finishedListener; once true the spinning arc is no longer drawn and the
    // ring radius stays fixed.
    var finish by remember { mutableStateOf(false) }
    // One-shot 0 to 360 degree sweep; its tween length is taken from durationMills, which on first
    // composition is the full countdown in milliseconds.
    val circleAngleAnim by animateFloatAsState(
        targetValue = circleAngle,
        animationSpec = tween(
            durationMillis = durationMills, delayMillis = 0, easing = LinearEasing
        ),
        finishedListener = {
            finish = true
        }
    )
    // Start angle of the spinning arc, one full turn per second, jumping back to 0 on each
    // restart.
    val animateStartAngle = infiniteTrans.animateFloat(
        initialValue = 0f, targetValue = 360f, animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000), repeatMode = RepeatMode.Restart
        )
    )
    // Radius factor for the outline ring, easing between 105% and 95% over 2 s each way.
    val animateCircleSize = infiniteTrans.animateFloat(
        initialValue = 1.05f,
        targetValue = 0.95f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 2000), repeatMode = RepeatMode.Reverse
        )
    )
    // Setting the target after the first composition is what starts the sweep; keyed on Unit so it
    // fires once.
    DisposableEffect(key1 = Unit) {
        circleAngle = 360f
        onDispose {}
    }
    val primaryColor = MaterialTheme.colorScheme.primary
    val secondaryColor = MaterialTheme.colorScheme.secondary

    Canvas(
        modifier = with(boxScope) { Modifier.align(Alignment.Center) }
            .padding(16.dp)
            .size(350.dp)
    ) {
        // Half the shorter side, so the circle and arcs fit the square 350 dp area less padding.
        val radius = size.minDimension / 2
        // The spinning arc is offset 10 px from the corner while the circle and wedge stay
        // centred, so the arc sits slightly off the ring.
        val topLeft = Offset(10f, 10f)
        val canvasSize = Size(2 * radius, 2 * radius)
        if (finish.not()) {
            drawArc(
                color = primaryColor,
                startAngle = animateStartAngle.value,
                sweepAngle = 150f,
                useCenter = false,
                topLeft = topLeft,
                size = canvasSize,
                style = Stroke(width = 15f),
            )
        }
        // No center is given, so the circle is centred in the canvas.
        drawCircle(
            color = secondaryColor,
            radius = radius * if (finish) 1f else animateCircleSize.value,
            style = Stroke(width = 10f)
        )
        // useCenter = true turns the arc into a pie slice; Compose angles run clockwise from 3
        // o'clock, so 270 is 12 o'clock and 90 degrees of sweep fills the top-right quarter.
        drawArc(
            brush = Brush.radialGradient(
                colors = listOf(
                    Purple40.copy(alpha = .3f),
                    Color.Black.copy(alpha = .2f),
                    Color.White.copy(alpha = .3f),
                ), radius = radius
            ),
            startAngle = 270f,
            sweepAngle = circleAngleAnim,
            useCenter = true,
            style = Fill
        )
    }
}

@Composable
fun DisplayPreview() {
    // 1000 s starts the readout at 16m 40s, showing the minute and second fields.
    CountdownScreen(timeInSec = 1000, onCancel = {})
}

/**
 * Pads to at least two digits, e.g. 5 becomes 05; wider values such as 123 are kept in full.
 */
private fun formatTime(time: Int): String {
    return "%02d".format(time)
}

// Converts a dp value to sp using the current density.
@Composable
fun Float.dp(): TextUnit = with(LocalDensity.current) { Dp(this@dp).toSp() }

/**
 * Int counterpart of Float.dp, converting through Float before the same density-based dp to sp
 * conversion.
 */
@Composable
fun Int.dp(): TextUnit = with(LocalDensity.current) { Dp(this@dp.toFloat()).toSp() }
