package base;

import androidx.appcompat.app.AppCompatActivity;

import com.bluelinelabs.conductor.Router;

/** The app's activities: each holds a router for dialogs above its screens. */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Abstract, so each activity decides which router its dialogs are pushed onto.
     */
    public abstract Router getDialogRouter();
}
