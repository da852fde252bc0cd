/*
 * Shows a single cattle's ear tag as small bold text, padded 6dp at the sides and 2dp above and
 * below, reading only earTag from the model.
 */
package com.pelvitra.feedlotransum.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelvitra.feedlotransum.model.Cattle

@Composable
internal fun CattleTagText(cattle: Cattle) {
    Text(
        text = cattle.earTag,
        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold
    )
}
