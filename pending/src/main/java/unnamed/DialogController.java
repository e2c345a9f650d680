/*
 * Describes a dialog that can be shown, dismissed, checked for visibility and asked for its
 * ViewBinder.
 */
package unnamed;

public interface DialogController {
    void dismiss();

    ViewBinder getViewBinder();

    boolean isShowing();

    void show();
}
