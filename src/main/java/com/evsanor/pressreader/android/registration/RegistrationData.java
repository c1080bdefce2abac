/*
 * Keeps a registration form's answers as strings keyed by field id, copied from a SparseArray of
 * values of any type.
 */
package com.evsanor.pressreader.android.registration;

import android.util.SparseArray;

/** What a registration form collected, by field id. */
public class RegistrationData {
    public final SparseArray<String> fields = new SparseArray<>();

    public static RegistrationData fromArray(SparseArray<?> values) {
        RegistrationData data = new RegistrationData();
        for (int i = 0; i < values.size(); i++) {
            // Each value is stored as String.valueOf of it, so the number 5 becomes "5" and a null
            // value the text "null".
            data.fields.put(values.keyAt(i), String.valueOf(values.valueAt(i)));
        }
        return data;
    }
}
