/*
 * A single shared row that stands for the page loader in a positions list.
 */
package com.elredex.presentation.screens.account.accountmain.ui.model

object AccountPositionsLoaderObject : DisplayableAccountPositions
