/*
 * Marker bound for the state type Store and Reducer share.
 */
package com.elredex.presentation.base.mvi

interface State
