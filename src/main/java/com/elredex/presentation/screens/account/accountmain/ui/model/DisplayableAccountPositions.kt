package com.elredex.presentation.screens.account.accountmain.ui.model

/**
 * A row of a positions list: a position, a date header or the page loader.
 */
interface DisplayableAccountPositions
