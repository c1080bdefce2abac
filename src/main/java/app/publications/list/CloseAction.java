/*
 * No-argument callback that closes the issues screen by popping the current controller from the
 * host's router. The returned Unit only satisfies the Function0 contract.
 */
package app.publications.list;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CloseAction extends Lambda<Unit> implements Function0<Unit> {
    public final PublicationsIssuesFragment host;

    @Override
    public Unit invoke() {
        this.host.getRouter().popCurrentController();
        return Unit.INSTANCE;
    }

    public CloseAction(PublicationsIssuesFragment publicationsIssuesFragment) {
        super(0);
        this.host = publicationsIssuesFragment;
    }
}
