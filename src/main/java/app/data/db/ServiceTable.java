/*
 * Writes Service data into existing rows of the services table, matched by ROWID against the
 * service id, through the app-wide database helper. Both writers return false when the update
 * throws.
 */
package app.data.db;

import android.content.ContentValues;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;

import app.di.AppHolder;

import storage.TableBase;

/**
 * Represents SQL table of services<br/>
 */
public class ServiceTable extends TableBase {

    /**
     * Overwrites the listed columns of the row whose ROWID equals service.id; no row is inserted
     * here.
     */
    public static boolean saveService(Service service) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", service.getName());
        contentValues.put("client_name", service.clientName);
        contentValues.put("url", service.url);
        contentValues.put("application_url", service.applicationUrl);
        contentValues.put("user_name", service.userName);
        contentValues.put("activation_number", service.activationNumber);
        // The boolean is stored as the integer 1 or 0.
        contentValues.put("activation_type", service.hasActivationType() ? 1 : 0);
        contentValues.put("activation_id", service.getActivationId());
        contentValues.put("online_view_url", service.onlineViewUrl);
        contentValues.put("logon_name", service.logonName);
        contentValues.put("full_name", service.fullName);
        contentValues.put("photo_url", service.photoUrl);
        contentValues.put("account_number", service.accountNumber);

        try {
            // The id is bound as a string argument to the ROWID placeholder; any result other than
            // -1 counts as true.
            return AppHolder.getInstance().databaseHelper.getDatabase().update("services", contentValues, "ROWID = ?",
                    new String[]{String.valueOf(service.id)}) != -1;
        } catch (Exception e) {
            // Any failure, including getting the database, is printed and reported as false.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Updates only user_info on the row whose ROWID is serviceId, leaving every other column
     * unchanged.
     */
    public static boolean updateUserInfo(long serviceId, JsonObject userInfo) {
        ContentValues contentValues = new ContentValues();
        // The JSON is stored as its serialized text.
        contentValues.put("user_info", userInfo.toString());
        try {
            return AppHolder.getInstance().databaseHelper.getDatabase().update("services", contentValues, "ROWID = ?",
                    new String[]{String.valueOf(serviceId)}) != -1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    protected ServiceTable() {
        super(0);
    }
}
