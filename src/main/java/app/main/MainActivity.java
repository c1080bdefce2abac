package app.main;

import android.os.Bundle;

import base.BaseActivity;

import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.Router;
import com.evsanor.yumasunandroid.R;

import app.di.AppHolder;
import app.publications.ui.PublicationsController;
import app.ui.navigation.NavigationSection;
import navigation.NavigationActivity;

/**
 * The app's shell: the navigation bar and the main router, whose root is the screen of the section
 * that is shown, with a dialog router above it.
 */
public class MainActivity extends BaseActivity implements NavigationActivity {

    private Router mainRouter;
    private Router dialogRouter;
    private NavigationSection navigationSection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppHolder.get().activity = this;
        // Both routers restore their back stacks from savedInstanceState when there is one.
        mainRouter = Conductor.attachRouter(this, findViewById(R.id.main_container), savedInstanceState);
        dialogRouter = Conductor.attachRouter(this, findViewById(R.id.dialog_container), savedInstanceState);
        // A dialog popped from the dialog router takes its view off the screen with it.
        dialogRouter.setPopRootControllerMode(Router.PopRootControllerMode.POP_ROOT_CONTROLLER_AND_VIEW);
        navigationSection = new NavigationSection();
        navigationSection.populate(mainRouter, mainRouter, this, findViewById(R.id.navigation_bar));
        // After a restore the main router already has its root. So the first section and the
        // first-start dialog are shown only on a fresh start.
        if (!mainRouter.hasRootController()) {
            navigationSection.showFirst(mainRouter);
            PublicationsController.showAtFirstStart(dialogRouter);
        }
    }

    @Override
    public Router mainRouter() {
        return mainRouter;
    }

    @Override
    public Router getDialogRouter() {
        return dialogRouter;
    }

    /** The navigation bar's section, whose button each section's screen marks as it is shown. */
    public NavigationSection getNavigationSection() {
        return navigationSection;
    }

    @Override
    public void onBackPressed() {
        // The dialog router gets back first. The activity handles back only when neither router
        // consumed it.
        if (!dialogRouter.handleBack() && !mainRouter.handleBack()) {
            super.onBackPressed();
        }
    }
}
