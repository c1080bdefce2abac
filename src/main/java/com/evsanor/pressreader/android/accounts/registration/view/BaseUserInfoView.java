package com.evsanor.pressreader.android.accounts.registration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evsanor.yumasunandroid.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import accounts.UserInfoPresenter;

/**
 * The user-info form: first name, last name and email, each field named at the server by its tag.
 * Its presenter fills and saves it; a change of its content's height is told to the listener, so
 * that a dialog can follow it.
 */
public class BaseUserInfoView extends FrameLayout {

    /** What the form tells the screen that shows it. */
    public interface Listener {
        void onSuccess();

        void onLayoutChanged();

        void close();
    }

    /**
     * This order fixes the pairs that values() returns: first name, last name, email.
     */
    private static final int[] FIELDS = {R.id.user_info_first_name, R.id.user_info_last_name, R.id.user_info_email};

    protected UserInfoPresenter presenter;
    private Listener listener;

    public BaseUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated into this view, so the form's root is child 0 and the watched content is that
        // root's child 0.
        LayoutInflater.from(context).inflate(R.layout.user_info_form, this, true);
        ((ViewGroup) getChildAt(0)).getChildAt(0).addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            // Reports height changes only, not width or position. Posted so that the listener runs
            // after this layout pass.
            if (b - t != ob - ot && listener != null) {
                post(listener::onLayoutChanged);
            }
        });
        // A click before bind has set the presenter throws, as does a close click before
        // setListener.
        findViewById(R.id.user_info_save).setOnClickListener(v -> presenter.save(values()));
        findViewById(R.id.user_info_close).setOnClickListener(v -> listener.close());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void bind(UserInfoPresenter presenter) {
        this.presenter = presenter;
        presenter.attach(this);
    }

    /** The fields' values as name, value pairs. */
    private String[] values() {
        // Two slots per field: three fields give six, each tag at an even index and its trimmed
        // text after it.
        String[] values = new String[FIELDS.length * 2];
        for (int i = 0; i < FIELDS.length; i++) {
            EditText field = findViewById(FIELDS[i]);
            // The tag is the field's name at the server; a tag that is not a String throws here.
            values[2 * i] = (String) field.getTag();
            values[2 * i + 1] = field.getText().toString().trim();
        }
        return values;
    }

    /** Shows the values that the profile holds for the fields' names; the others stay. */
    public void fill(JsonObject info) {
        for (int id : FIELDS) {
            EditText field = findViewById(id);
            JsonElement value = info.get((String) field.getTag());
            // Missing or JSON-null values leave the field's text as it was.
            if (value != null && !value.isJsonNull()) {
                field.setText(value.getAsString());
            }
        }
    }

    /** Shows the message under the fields, or hides it for null. */
    public void showError(String message) {
        TextView error = findViewById(R.id.user_info_error);
        error.setText(message);
        // A null message also sets the text to empty, besides hiding the view.
        error.setVisibility(message == null ? GONE : VISIBLE);
    }

    public void onSaved() {
        // Throws when no listener has been set.
        listener.onSuccess();
    }
}
