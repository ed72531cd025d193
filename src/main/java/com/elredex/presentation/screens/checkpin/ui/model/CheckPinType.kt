package com.elredex.presentation.screens.checkpin.ui.model

/**
 * What the PIN is re-checked for: before it is changed.
 */
enum class CheckPinType {
    CHANGE_PIN,
}
