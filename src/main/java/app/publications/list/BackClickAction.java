package app.publications.list;

import functions.Function0;
import jvm.Lambda;
import stdlib.Unit;

/**
 * Back action for the publications list toolbar: pops the current controller off its router.
 */
public final class BackClickAction extends Lambda implements Function0<Unit> {
    public final PublicationsListController $controller;

    public BackClickAction(PublicationsListController controllerVar) {
        super(0);
        this.$controller = controllerVar;
    }

    @Override // functions.Function0
    public Unit invoke() {
        this.$controller.getRouter().popCurrentController();
        return Unit.INSTANCE;
    }
}
