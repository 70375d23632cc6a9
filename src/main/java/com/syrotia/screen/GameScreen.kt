/*
 * Builds a Compose screen where the user sets a time in minutes and seconds and then starts with
 * it, passing the total in milliseconds to onStart. GameScreen keeps the minutes and seconds as
 * remembered state. Two TimeInputField instances, a slider and the Start button all read that pair
 * and write back to it, so a change made through one control is reflected in the others on
 * recomposition. TimeInputField holds no state of its own: it shows the value it is given and
 * reports each proposed value through its callback.
 */
package com.syrotia.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Starts at 0:00. The fields, slider and button are all derived from the remembered minutes and
 * seconds, so the button always sends what the controls last set.
 */
@Composable
fun GameScreen(
    onStart: (Long) -> Unit
) {
    // Whole minutes and seconds, not milliseconds. Each control converts to or from this pair.
    var minutes by remember { mutableStateOf(0) }
    var seconds by remember { mutableStateOf(0) }
    Column(
        modifier = Modifier.fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(100.dp))
        Row(
            modifier = Modifier.padding(10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The caller keeps each value between 0 and 60 before storing it. The field itself
            // applies no bounds.
            TimeInputField(
                modifier = Modifier.weight(1f),
                value = minutes,
                label = "Minutes",
                onValueChange = { newMinutes ->
                    minutes = newMinutes.coerceIn(0, 60)
                }
            )
            Text(
                modifier = Modifier
                    .padding(start = 5.dp, top = 0.dp, end = 5.dp, bottom = 0.dp)
                    .align(Alignment.CenterVertically),
                text = ":",
                fontSize = 30.sp
            )
            // Clamped the same way as minutes, so entering 75 here stores 60 rather than carrying
            // into a minute.
            TimeInputField(
                modifier = Modifier.weight(1f),
                value = seconds,
                label = "Seconds",
                onValueChange = { newSeconds ->
                    seconds = newSeconds.coerceIn(0, 60)
                }
            )
        }
        Spacer(modifier = Modifier.size(20.dp))
        // Shows the pair as milliseconds over a one-hour range and splits a dragged value back
        // into whole minutes and seconds, dropping any fraction. For example, a drag to 90500 ms
        // is 90.5 s, giving minutes = 1 and seconds = 30. With steps = 5000 the thumb snaps to
        // stops about 720 ms apart (3600000 / 5001), so not every second is reachable by dragging.
        Slider(
            value = 1000f * (minutes * 60 + seconds),
            onValueChange = { value ->
                minutes = (value / 1000 / 60).toInt()
                seconds = (value / 1000 % 60).toInt()
            },
            modifier = Modifier.padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp),
            steps = 5000,
            valueRange = 0f..3600000f,
            colors = SliderDefaults.colors(
                thumbColor = MaterialTheme.colorScheme.secondary
            )
        )
        Text(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = "Slide to set the time"
        )
        Spacer(modifier = Modifier.size(20.dp))
        // Converts to milliseconds only at click time. For example, 2:05 gives 1000L * 125 =
        // 125000.
        Button(
            onClick = {
                val startTimeDuration = 1000L * (minutes * 60 + seconds)
                onStart(startTimeDuration)
            },
            modifier = Modifier
                .padding(start = 100.dp, top = 50.dp, end = 100.dp, bottom = 0.dp)
                .align(Alignment.CenterHorizontally),
        ) {
            Text(
                modifier = Modifier.padding(all = 10.dp),
                text = "Start",
                fontSize = 30.sp,
            )
        }

    }
}

/**
 * Shows one part of the time and reports proposed values, leaving storage and bounds to the
 * caller.
 */
@Composable
fun TimeInputField(
    modifier: Modifier = Modifier,
    value: Int,
    label: String,
    onValueChange: (Int) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = label,
            textAlign = TextAlign.Center
        )
        // Reports value + 1. The caller's clamp stops it at 60.
        Image(
            modifier = Modifier
                .size(80.dp)
                .clickable { onValueChange(value + 1) }
                .align(Alignment.CenterHorizontally),
            imageVector = Icons.Default.KeyboardArrowUp,
            contentDescription = null
        )
        // The text always comes from value, so typed input is parsed and then redrawn. Clearing
        // the field, or typing a non-number such as "12a", reports 0. Typing 7 after the shown 0
        // gives "07", which is parsed as 7 and redrawn as "7". isError marks the field once value
        // exceeds 60.
        TextField(
            modifier = Modifier.fillMaxWidth(),
            value = value.toString(),
            onValueChange = {
                onValueChange(if (it.isNullOrEmpty()) 0 else it.toIntOrNull() ?: 0)
            },
            textStyle = TextStyle(fontSize = 50.sp, textAlign = TextAlign.Center),
            placeholder = { Text(text = "0") },
            isError = value > 60,
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next,
            ),
            colors = TextFieldDefaults.textFieldColors(),
        )
        // Reports value - 1. The caller's bounds still apply to the result.
        Image(
            modifier = Modifier
                .size(80.dp)
                .clickable { onValueChange(value - 1) }
                .align(Alignment.CenterHorizontally),
            imageVector = Icons.Default.KeyboardArrowDown,
            contentDescription = null
        )
    }
}
