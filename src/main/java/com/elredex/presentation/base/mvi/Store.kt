package com.elredex.presentation.base.mvi

/**
 * Holds a screen's middlewares, reducer and observers; subclasses fill them in their init block.
 */
abstract class Store<S : State, A : Action, N : News> {

    @set:JvmName("assignMiddlewares")
    var middlewares: List<Middleware<A>> = emptyList()

    @set:JvmName("assignReducer")
    lateinit var reducer: Reducer<S, A, N>

    @set:JvmName("assignObserver")
    var observer: List<Observer<A>>? = null

    fun setMiddlewares(middlewares: List<Middleware<A>>) {
        this.middlewares = middlewares
    }

    fun setReducer(reducer: Reducer<S, A, N>) {
        this.reducer = reducer
    }

    fun setObserver(observer: List<Observer<A>>?) {
        this.observer = observer
    }
}
