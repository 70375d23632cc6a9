/*
 * Collects a duration of up to six digits from an on-screen keypad, shows it as hours, minutes and
 * seconds, and passes the total in seconds to onStart. The entered digits live in one list state.
 * Each change recomputes the three two-digit pairs and whether anything has been entered. The
 * keypad appends digits, the clear icon drops the last one, and the start button appears only once
 * at least one digit exists.
 */
package com.syrotia.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material3.Divider
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrotia.R
import com.syrotia.ui.theme.SyroTiaTheme

/**
 * The preview wraps nothing in the dark theme, so it renders an empty surface.
 */
@Preview
@Composable
fun Input2Preview() {
    SyroTiaTheme(darkTheme = true) {
    }
}

/**
 * Default text size for DisplayTime; the keypad digits use inputFontSize below.
 */
val displayFontSize = 50.sp
val inputFontSize = 35.sp

@Composable
fun InputScreen2(
    onStart: (Int) -> Unit
) {
    // Digits are kept in entry order, and at most six are kept, because clickNum stops appending
    // at six.
    val inputDigits = remember { mutableStateOf(listOf<Int>()) }

    // Keyed on the list itself, and every update assigns a new list. For example, [1,3,0] pads to
    // [0,0,0,1,3,0], giving "00", "01", "30" and hasInput true.
    val (time, hasInput) = remember(inputDigits.value) {
        val inputNums = inputDigits.value
        val defaultNums = mutableListOf<Int>()
        // Left-pad the entered digits with zeros to six digits (hhmmss)
        repeat(6 - inputNums.size) {
            defaultNums += 0
        }
        defaultNums += inputNums
        val times = Triple<String, String, String>(
            "${defaultNums[0]}${defaultNums[1]}",
            "${defaultNums[2]}${defaultNums[3]}",
            "${defaultNums[4]}${defaultNums[5]}"
        )
        times to inputNums.isNotEmpty()
    }

    Column (
        modifier = Modifier.fillMaxHeight()
    ){
        Text(
            text = stringResource(id = R.string.app_name),
            modifier = Modifier
                .fillMaxWidth()
                .padding(30.dp),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp)
                .padding(30.dp, 0.dp)

        ) {
            // hasInput doubles as highlight, so all three pairs are dimmed to half alpha until the
            // first digit is entered.
            listOf(
                Pair(time.first, "h"),
                Pair(time.second, "m"),
                Pair(time.third, "s"),
            ).forEach { (num, label) ->
                DisplayTime(num = num, label = label, hasInput)
            }
            // The clear icon is clickable, and drawn at full alpha, only while hasInput is true,
            // so removeLast runs only when there are digits.
            Image(
                painter = painterResource(R.drawable.ic_clear),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .clickable(hasInput) {
                                         // The list is copied before it is changed, because
                                         // mutating it in place would leave the state value
                                         // unchanged and trigger no recomposition.
                                         inputDigits.value  = inputDigits.value.toMutableList().apply {
                                             removeLast()
                                         }
                                         },
                colorFilter = ColorFilter.tint(LocalContentColor.current.copy(alpha = if(hasInput) 1f else 0.5f))
            )
        }

        // Remembered without keys; it reads inputDigits.value at call time, so it still sees the
        // current digits.
        val clickNum: (Int) -> Unit = remember {
            {
                when(inputDigits.value.size) {
                    // A seventh digit is ignored. This also keeps 6 - size non-negative in the
                    // padding above.
                    6 -> {}
                    else -> inputDigits.value = inputDigits.value.toMutableList().apply {
                        add(it)
                    }
                }
            }
        }

        Divider(
            modifier = Modifier.padding(20.dp),
            thickness = 0.5.dp,
            color = Color.LightGray
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(30.dp, 0.dp)
        ) {
            // Lays out the keypad as three rows of 1–3, 4–6 and 7–9, with 0 alone in a fourth row.
            listOf(
                (1..3),
                (4..6),
                (7..9),
            ).forEach { range ->
                Row(modifier = Modifier.padding(10.dp)) {
                    range.forEach {
                        InputButton(
                            num = it,
                            onClick = clickNum
                        )
                    }
                }
            }
            Row (
                modifier = Modifier.padding(10.dp)
            ){
                // Zero is accepted only after another digit, so a leading zero is never stored.
                // This lambda is rebuilt on each recomposition with the current hasInput.
                InputButton(
                    num = 0,
                    onClick = { if(hasInput) clickNum(0) }
                )
            }
        }

        Spacer(Modifier.size(30.dp))
        // The start button exists only while there is input, so onStart never receives an all-zero
        // default.
        if (hasInput) Image(
            imageVector = Icons.Default.AddCircle,
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .size(70.dp)
                .shadow(
                    elevation = 30.dp,
                    shape = CircleShape
                )
                .clickable {
                    // For example, "00", "01", "30" gives 0*3600 + 1*60 + 30 = 90 seconds. The
                    // pairs are not capped at 59, so "90" in the seconds place adds 90.
                    onStart((time.first.toInt() * 60 * 60) + (time.second.toInt() * 60) + time.third.toInt())
                },
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
        )
    }

    // Swallow the back press on this screen
    BackHandler(enabled = true) {

    }
}

/**
 * Draws one number with weight 1 so the three numbers share the row equally. An optional unit
 * label and a 15dp gap follow it. Both texts use the same color, which is primary when highlighted
 * and the inherited color otherwise.
 */
@Composable
fun RowScope.DisplayTime(num: String, label: String = "", highlight: Boolean = true, fontSize : TextUnit = displayFontSize, labelSize: TextUnit = TextUnit.Unspecified, textAlign: TextAlign = TextAlign.End) {
    // Without highlight the text uses the inherited color at half alpha.
    val color = if(highlight) MaterialTheme.colorScheme.primary else LocalContentColor.current.copy(alpha = 0.5f)
    Text(
        text = num,
        modifier = Modifier
            .weight(1F)
            .align(
                Alignment.CenterVertically
            ),
        color = color,
        fontSize = fontSize,
        fontFamily = FontFamily.Cursive,
        textAlign = textAlign,
        style = MaterialTheme.typography.titleSmall
    )
    // An empty label draws neither the label nor its trailing spacer.
    if(label.isNotEmpty()) {
        Text(
            text = label,
            modifier = Modifier
                .padding(top = 20.dp)
                .align(
                    Alignment.CenterVertically
                ),
            color = color,
            fontSize = labelSize
        )
        Spacer(Modifier.width(15.dp))
    }
}

/**
 * Draws one keypad digit with weight 1, so the digits in a row split its width evenly. A tap
 * passes the button's own digit to onClick.
 */
@Composable
fun RowScope.InputButton(
    num: Int,
    onClick : (Int) -> Unit
) {
    Text(
        text = "$num",
        modifier = Modifier
            .weight(1F)
            .clickable {
                onClick(num)
            },
        fontSize = inputFontSize,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.titleSmall,

    )
}
