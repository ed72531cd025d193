package dialogs

/**
 * The app's alert dialogs are AppCompat ones.
 */
typealias AlertDialogBuilder = androidx.appcompat.app.AlertDialog.Builder
