package app.ui.fecc;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Icon button in the right area of a MenuBar; the click listener is the view's own.
 */
final public class RightBarItem extends ImageView {

    // ---------- life cycle ----------
    public RightBarItem(Activity at) {
        super(at);
        int padding = (int) (8 * at.getResources().getDisplayMetrics().density);
        this.setPadding(padding, padding, padding, padding);
    }

    /*
     * shows the item as an icon, from a drawable resource id
     */
    public void setImageTypeItem(int iconRes) {
        this.setImageResource(iconRes);
    }
}
