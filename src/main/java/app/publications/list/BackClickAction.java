/*
 * Back action for the publications list toolbar: invoking it pops the controller's current screen
 * off its router and returns Unit, as a Kotlin no-argument function requires.
 */
package app.publications.list;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BackClickAction extends Lambda<Unit> implements Function0<Unit> {
    public final PublicationsListController controller;

    public BackClickAction(PublicationsListController controller) {
        super(0);
        this.controller = controller;
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        this.controller.getRouter().popCurrentController();
        return Unit.INSTANCE;
    }
}
