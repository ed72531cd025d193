package provider

/**
 * Where a file for the page may come from.
 */
enum class PickerType {
    CAMERA,
    GALLERY,
    BOTH,
}
