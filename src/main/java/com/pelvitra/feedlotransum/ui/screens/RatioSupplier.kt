package com.pelvitra.feedlotransum.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

// ==================== SUPPLIER PEMBANTU UI ====================

// Lambda progres hanya dibuat ulang saat nilai rasio berubah
@Composable
internal fun rememberRatioSupplier(ratio: Float): () -> Float = remember(ratio) { { ratio } }
