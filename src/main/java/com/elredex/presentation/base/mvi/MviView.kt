/*
 * Base fragments and dialogs implement it to draw state and news.
 */
package com.elredex.presentation.base.mvi

interface MviView<S, N> {
    fun renderState(state: S)

    fun renderNews(news: N)
}
