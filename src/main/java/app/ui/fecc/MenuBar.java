/*
 * Builds a black bar from an inflated layout with back, center and right areas. configure records
 * which areas are used, fills them with the given item views and hides empty areas. The
 * back-button setters act only after configure has enabled the back button, and setTitle acts only
 * when the center item is in mode 0. Call configure before the other setters, because they read
 * the state it stores.
 */
package app.ui.fecc;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallavex.cmad.mobile.android.R;

final public class MenuBar extends LinearLayout {

    // ---------- life cycle ----------
    public MenuBar(Activity at) {
        super(at, null, 0);

        // Attaching the inflated layout to this bar lets the findViewById calls below find the
        // three areas inside it.
        LayoutInflater.from(at).inflate(R.layout.menu_bar_layout, this, true);

        // go through initialization
        this.backArea = (LinearLayout) this.findViewById(R.id.ll_left_back_area);
        this.centerArea = (LinearLayout) this.findViewById(R.id.ll_center_area);
        this.rightArea = (LinearLayout) this.findViewById(R.id.ll_right_area);
    }

    public final void configure(boolean enableBackButton, TitleItem centralItem,
            RightBarItem... rightItems) {
        // Stored so the later setters and getBarCenterItem can consult it.
        this.backButtonVisible = enableBackButton;
        this.centerItem = centralItem;
        this.rightItems = rightItems;

        this.setBackgroundColor(Color.BLACK);

        // setup back button
        if (backButtonVisible) {
            backArea.setVisibility(View.VISIBLE);
            // Reapplies any listener set earlier, so the order between configure and
            // setBackButtonClickListener does not matter.
            setBackButtonClickListener(backClickListener); // update listener
        } else {
            backArea.setVisibility(View.GONE);
        }

        // setup center view
        centerArea.removeAllViews();
        // The area was emptied just before, so calling configure again replaces the center item
        // rather than adding a second one.
        if (centerItem != null) {
            centerArea.addView(centerItem);
            centerArea.setVisibility(View.VISIBLE);
        } else {
            centerArea.setVisibility(View.GONE);
        }

        // setup right buttons
        rightArea.removeAllViews();

        // Calling configure with no right items gives an empty array, which hides the right area.
        if (rightItems != null && rightItems.length > 0) {
            int sz = rightItems.length;
            for (int i = 0; i < sz; ++i) {
                // Inserting at index i keeps the argument order from left to right.
                rightArea.addView(this.rightItems[i], i);
            }
            rightArea.setVisibility(View.VISIBLE);
        } else {
            rightArea.setVisibility(View.GONE);
        }

    }

    // ---------- fields ----------
    public boolean backButtonVisible;
    public TitleItem centerItem;
    public RightBarItem[] rightItems;

    public View.OnClickListener backClickListener; // click listener
    public LinearLayout backArea, centerArea, rightArea;

    // ---------- menu bar public api ----------
    public TitleItem getBarCenterItem() {
        return centerItem;
    }

    public void setBackButtonClickListener(View.OnClickListener listener) {
        this.backClickListener = listener;
        // A null listener is stored, but the previous listener on backArea stays attached.
        if (this.backClickListener != null) {
            backArea.setOnClickListener(listener);
        }
    }

    /*
     * correspond to ImageView's methods
     */
    public void setBackButtonIcon(Drawable drawable) {
        // While the back button is hidden, these setters do nothing.
        if (this.backButtonVisible) {
            if (drawable != null) {
                ImageView iv = (ImageView) backArea.findViewById(R.id.iv_back_icon);
                iv.setImageDrawable(drawable);
                iv.setVisibility(View.VISIBLE);
            } else {
                backArea.findViewById(R.id.iv_back_icon).setVisibility(View.GONE);
            }
        }
    }

    public void setBackButtonIconRes(int iconRes) {
        if (this.backButtonVisible) {
            // A resource id of zero or below hides the icon instead.
            if (iconRes > 0) {
                ImageView iv = (ImageView) backArea.findViewById(R.id.iv_back_icon);
                iv.setImageResource(iconRes);
                iv.setVisibility(View.VISIBLE);
            } else {
                backArea.findViewById(R.id.iv_back_icon).setVisibility(View.GONE);
            }
        }
    }

    public void setBackButtonText(String content) {
        if (this.backButtonVisible) {
            // Null or empty text hides the label instead.
            if (content != null && !content.isEmpty()) {
                TextView tv = (TextView) backArea.findViewById(R.id.tv_back_txt);
                tv.setText(content);
                tv.setVisibility(View.VISIBLE);
            } else {
                backArea.findViewById(R.id.tv_back_txt).setVisibility(View.GONE);
            }
        }
    }

    public void setBackButtonTextRes(int strRes) {
        if (this.backButtonVisible) {
            if (strRes > 0) {
                TextView tv = (TextView) backArea.findViewById(R.id.tv_back_txt);
                tv.setText(strRes);
                tv.setVisibility(View.VISIBLE);
            } else {
                backArea.findViewById(R.id.tv_back_txt).setVisibility(View.GONE);
            }
        }
    }

    /*
     * bar background
     */
    public void setMenuBarBackgound(int bg) {
        // Replaces the black set by configure; a later configure call sets black again.
        this.setBackgroundColor(bg);
    }

    /*
     * only the title text is modifiable, and only when the center item is in
     * text mode (mode 0).
     */
    public void setTitle(String content) {
        if (this.centerItem != null && this.centerItem.getMode() == 0) {
            this.centerItem.setContent(content);
            // refresh is called after setContent so the new text is shown.
            this.centerItem.refresh();
        }
    }

}
