package app.ui.fecc;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Title shown in the center area of a MenuBar. setContent only stores the text; refresh shows it.
 */
final public class TitleItem extends TextView {

    // ---------- life cycle ----------
    public TitleItem(Activity at) {
        super(at);
        this.setGravity(Gravity.CENTER);
        this.setSingleLine(true);
        this.setTextColor(Color.WHITE);
        this.setTextSize(18);
    }

    // ---------- fields ----------
    public String content;

    // ---------- title api ----------
    public void setContent(String content) {
        this.content = content;
    }

    /*
     * mode 0 shows the text title, the only mode this item has
     */
    public int getMode() {
        return 0;
    }

    public void refresh() {
        this.setText(content);
    }
}
