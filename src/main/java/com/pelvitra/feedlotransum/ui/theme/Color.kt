/*
 * Fixed ARGB colours that Theme.kt puts into its light and dark Material 3 schemes, where the
 * leading FF makes each one fully opaque. Names ending in Dark are for dark mode only. The green
 * and amber values without that suffix also appear in the dark scheme.
 */
package com.pelvitra.feedlotransum.ui.theme

import androidx.compose.ui.graphics.Color

// ── Primary — hijau ──────────────────────────────────────────────────────────
val GreenPrimary            = Color(0xFF1B5E20)
/**
 * The dark scheme also uses this as onPrimaryContainer, so changing it also changes text on
 * primary containers in dark mode.
 */
val GreenPrimaryContainer   = Color(0xFFA5D6A7)
val GreenOnPrimary          = Color(0xFFFFFFFF)
val GreenOnPrimaryContainer = Color(0xFF002204)

// ── Secondary — amber/oranye hangat ──────────────────────────────────────────
val AmberSecondary          = Color(0xFFD97706)
val AmberSecondaryContainer = Color(0xFFFEF3C7)
val AmberOnSecondary        = Color(0xFFFFFFFF)
val AmberOnSecondaryContainer = Color(0xFF451A03)

// ── Surface & Background ─────────────────────────────────────────────────────
val SurfaceLight            = Color(0xFFF8FAFC)
/**
 * It holds the same value as SurfaceVariantDark, but the two are separate constants, so either can
 * change without affecting the other.
 */
val OnSurfaceLight          = Color(0xFF1E293B)
val SurfaceVariantLight     = Color(0xFFE2E8F0)
val OutlineLight            = Color(0xFF64748B)

// ── Dark mode ────────────────────────────────────────────────────────────────
val GreenPrimaryDark        = Color(0xFF81C784)
/**
 * This is the text colour drawn on GreenPrimaryDark, so the two should be changed together.
 */
val GreenOnPrimaryDark      = Color(0xFF00390A)
/**
 * The dark scheme uses this for both surface and background.
 */
val SurfaceDark             = Color(0xFF0F172A)
val OnSurfaceDark           = Color(0xFFF1F5F9)
val SurfaceVariantDark      = Color(0xFF1E293B)
val OutlineDark             = Color(0xFF94A3B8)
