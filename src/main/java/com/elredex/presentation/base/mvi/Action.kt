/*
 * Marker for every intent and middleware result a store handles.
 */
package com.elredex.presentation.base.mvi

interface Action
