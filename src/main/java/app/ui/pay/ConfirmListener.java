package app.ui.pay;

/**
 * Receives ConfirmDialog button clicks, each called just before the dialog dismisses.
 */
public interface ConfirmListener {
    void cancel();
    void onConfirm();
}
