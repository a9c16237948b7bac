/*
 * Stacks a menu bar above a content view in a new vertical LinearLayout; the bar takes its wrapped
 * height, and the content view fills the rest.
 */
package app.ui.fecc;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

final public class MenuLayouts {

    public static LinearLayout buildLayout(Activity at, View mainUsing, MenuBar menuBar) {
        LinearLayout mainLayout = new LinearLayout(at);

        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.addView(menuBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mainLayout.addView(mainUsing, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        return mainLayout;
    }

}
