/*
 * Builds one navigation bar button from an icon and a label laid out in code. bind must run before
 * use, since it supplies the item, both icon resources, the label and the click handler, and it
 * ends by drawing the normal look. setActive then switches the icon, the label colour and the
 * view's selected state together, and getActive reports the last value set.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.navigation.BaseNavigationSection;

/**
 * A button of the navigation bar: the section's icon over its label, switched between its normal
 * and its selected look by setActive.
 */
public class NavigationBarButton extends LinearLayout {

    /**
     * Label colours for the two looks, chosen in setActive.
     */
    private static final int COLOR_NORMAL = Color.rgb(0x5F, 0x63, 0x68);
    private static final int COLOR_ACTIVE = Color.rgb(0x1B, 0x7F, 0x3B);

    private final ImageView icon;
    private final TextView label;
    private BaseNavigationSection.NavigationItem item;
    private int drawableNormal;
    private int drawableSelected;
    private boolean active;

    public NavigationBarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(icon);
        addView(label);
    }

    /**
     * An id of 0 leaves the view's current id in place.
     */
    public void bind(int id, BaseNavigationSection.NavigationItem item, int drawableNormal,
                     int drawableSelected, int labelRes, boolean vertical,
                     View.OnClickListener onClickListener,
                     BaseNavigationSection.LabelProvider labelProvider) {
        if (id != 0) {
            setId(id);
        }
        this.item = item;
        this.drawableNormal = drawableNormal;
        this.drawableSelected = drawableSelected;
        // In a vertical bar the label stands beside the icon, in a horizontal one below it.
        setOrientation(vertical ? HORIZONTAL : VERTICAL);
        // In a horizontal bar each button gets width 0 and weight 1, so all buttons share the
        // bar's width equally.
        if (!vertical) {
            setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // The provider's label wins; the string resource is used only when that label is empty and
        // labelRes is not 0.
        String text = labelProvider.getLabel(item);
        if (text.isEmpty() && labelRes != 0) {
            text = getContext().getString(labelRes);
        }
        label.setText(text);
        setOnClickListener(onClickListener);
        // Every bind resets the button to its normal look, so a caller that wants it selected must
        // call setActive(true) after bind.
        setActive(false);
    }

    public BaseNavigationSection.NavigationItem getItem() {
        return item;
    }

    public boolean getActive() {
        return active;
    }

    /**
     * setSelected runs as well so that any selector drawables or colour lists on the view follow
     * the same state.
     */
    public void setActive(boolean active) {
        this.active = active;
        setSelected(active);
        icon.setImageResource(active ? drawableSelected : drawableNormal);
        label.setTextColor(active ? COLOR_ACTIVE : COLOR_NORMAL);
    }
}
