/*
 * Wraps a controller's stored action as a Callable so it can run wherever one is expected; its
 * result and exceptions pass through unchanged.
 */
package requests;

import java.util.concurrent.Callable;

import actions.ProgressActionController;

/** Runs a controller's action. */
public final class ActionRequest implements Callable<Object> {
    public final ProgressActionController controller;

    public ActionRequest(ProgressActionController controller) {
        this.controller = controller;
    }

    @Override
    public Object call() throws Exception {
        return controller.action.call();
    }
}
