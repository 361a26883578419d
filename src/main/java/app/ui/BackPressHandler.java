package app.ui;

/**
 * A fragment that handles the back key itself: FragmentHolderActivity asks each of its fragments
 * first, and true means the press was consumed.
 */
public interface BackPressHandler {

    boolean onBackPressed();
}
