/*
 * Builds a one-line search box in code inside a RelativeLayout: the back icon at the start, the
 * clear button at the end, an optional refresh button before it and the query field stretched
 * between. Callers plug in a Listener and optional back, close and refresh actions, which the box
 * calls from its click, text and editor handlers. expand and hide move the focus and the keyboard
 * and announce both names of the open or close event, and the clear button either empties the
 * query or, when it is already empty, runs the close action.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evsanor.yumasunandroid.R;

import kotlin.jvm.functions.Function0;

/**
 * A search box: the back icon, the query and its clear button. Each change of the query, typed or
 * set, goes to the listener; clearing an empty box runs the close action.
 */
public class SearchView extends RelativeLayout {
    private final ImageView backIcon;
    private final EditText input;
    private final Button clearButton;
    private final Button refreshButton;
    private Listener listener;
    private Function0<?> backAction;
    private Function0<?> closeAction;
    private Function0<?> refreshAction;
    private boolean forceShowBackIcon;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backIcon = new ImageView(context);
        // These ids are the anchors of the layout rules below: the refresh button sits before
        // search_clear, and the input fills the space from search_mag_icon to search_refresh.
        backIcon.setId(R.id.search_mag_icon);
        backIcon.setImageResource(R.drawable.ic_arrow_back_black_24dp);
        backIcon.setVisibility(GONE);
        backIcon.setOnClickListener(v -> {
            if (backAction != null) {
                backAction.invoke();
            }
        });
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backParams.addRule(CENTER_VERTICAL);
        addView(backIcon, backParams);
        clearButton = new Button(context);
        clearButton.setId(R.id.search_clear);
        clearButton.setText(R.string.search_clear);
        clearButton.setOnClickListener(v -> clear());
        LayoutParams clearParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        clearParams.addRule(ALIGN_PARENT_END);
        addView(clearButton, clearParams);
        refreshButton = new Button(context);
        refreshButton.setId(R.id.search_refresh);
        refreshButton.setText(R.string.search_refresh);
        refreshButton.setVisibility(GONE);
        // The button stays hidden until setRefreshAction supplies an action.
        refreshButton.setOnClickListener(v -> refreshAction.invoke());
        LayoutParams refreshParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        refreshParams.addRule(START_OF, R.id.search_clear);
        addView(refreshButton, refreshParams);
        input = new EditText(context);
        input.setId(R.id.search_text);
        input.setHint(R.string.search_hint);
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onQueryChanged(s.toString());
                }
            }
        });
        // Any editor action, not only search, hides the keyboard and submits; returning true marks
        // the action handled so the keyboard's default handling does not run.
        input.setOnEditorActionListener((v, actionId, event) -> {
            hideKeyboard();
            if (listener != null) {
                listener.onQuerySubmitted();
            }
            return true;
        });
        LayoutParams inputParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        inputParams.addRule(END_OF, R.id.search_mag_icon);
        inputParams.addRule(START_OF, R.id.search_refresh);
        addView(input, inputParams);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        input.setText(text);
        // Moves the cursor to the end: after setText("news") it stands at position 4.
        input.setSelection(input.length());
    }

    public void setShowBackIcon(boolean show) {
        // While forceShowBackIcon is true the icon stays visible whatever show is.
        backIcon.setVisibility(show || forceShowBackIcon ? VISIBLE : GONE);
    }

    /** The back icon shows whatever setShowBackIcon says. */
    public void setForceShowBackIcon(boolean force) {
        // The flag is set before setShowBackIcon runs so the call sees it; with false, the icon
        // hides even if it was shown earlier.
        forceShowBackIcon = force;
        setShowBackIcon(force);
    }

    public void setHint(int hint) {
        input.setHint(hint);
    }

    /** The refresh button shows, and runs the action. */
    public void setRefreshAction(Function0<?> refreshAction) {
        this.refreshAction = refreshAction;
        refreshButton.setVisibility(refreshAction == null ? GONE : VISIBLE);
    }

    public void requestInputFocus() {
        input.requestFocus();
    }

    public void setBackAction(Function0<?> backAction) {
        this.backAction = backAction;
    }

    public void setCloseAction(Function0<?> closeAction) {
        this.closeAction = closeAction;
    }

    /** Opens the box for typing, with the keyboard. */
    public void expand() {
        // Focus comes first because the keyboard opens for the focused field.
        input.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        if (listener != null) {
            // Both open events are sent so that either naming of the listener hears it.
            listener.onExpanded();
            listener.onSearchOpened();
        }
    }

    /** Leaves typing: the keyboard goes and the box loses its focus. */
    public void hide() {
        hideKeyboard();
        input.clearFocus();
        if (listener != null) {
            // Both close events are sent, mirroring expand.
            listener.onCollapsed();
            listener.onSearchClosed();
        }
    }

    /**
     * Uses the input's window token, so it closes the keyboard for the window this box is in.
     */
    public void hideKeyboard() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    /**
     * On an empty box only the close action runs, with no text change and no onCleared; otherwise,
     * with "abc", the text becomes "", onQueryChanged("") fires, then onCleared, and a second tap
     * runs the close action.
     */
    private void clear() {
        if (input.length() == 0) {
            if (closeAction != null) {
                closeAction.invoke();
            }
            return;
        }
        setText("");
        if (listener != null) {
            listener.onCleared();
        }
    }

    /**
     * Hears the query and the box's state. The search screens name the opening and closing of the
     * box differently (expanded, collapsed / search opened, closed): each hears its own.
     */
    public interface Listener {
        /**
         * The only method without a default, so a Listener can be given as a lambda.
         */
        void onQueryChanged(String query);

        default void onQuerySubmitted() {
        }

        default void onExpanded() {
        }

        default void onCollapsed() {
        }

        default void onCleared() {
        }

        default void onSearchOpened() {
        }

        default void onSearchClosed() {
        }
    }
}
