package picker

/**
 * Called when the picker is left without a file.
 */
fun interface ViewCallback {
    fun invoke()
}
