package tips

/** The permission tip shown before a system permission request. */
object PermissionTipDialog {
    /** Told when the user agrees to the tip, so the request can go ahead. */
    interface PermissionCallback {
        fun onConfirm()
    }
}
