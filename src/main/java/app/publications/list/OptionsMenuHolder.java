package app.publications.list;

import android.view.View;

import java.util.List;

import app.ui.popup.Popup;

/** The options menu of a screen: its entries, the view that it drops from, and the popup shown. */
public class OptionsMenuHolder {
    /**
     * A raw list, so its entries are not type-checked.
     */
    public List menuOptions;
    public View anchorView;
    public Popup popup;
}
