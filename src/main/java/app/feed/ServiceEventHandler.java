/*
 * RxJava consumer for bus events on behalf of ServiceSelectionViewModel. Type 0 takes login events
 * and selects the event's service if it is present and enabled. Any other type takes section
 * events and raises a one-shot error message.
 */
package app.feed;

import com.evsanor.pressreader.android.core.Service;

import events.LoginEvent;
import events.SectionEvent;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceEventHandler implements io.reactivex.functions.Consumer {

    /**
     * 0 expects LoginEvent values and any other value expects SectionEvent, so a value of the
     * wrong type throws ClassCastException.
     */
    public final int type;
    public final ServiceSelectionViewModel viewModel;

    public ServiceEventHandler(ServiceSelectionViewModel viewModel, int type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0: {
                ServiceSelectionViewModel serviceSelectionViewModel = this.viewModel;
                LoginEvent event = (LoginEvent) obj;
                Intrinsics.checkNotNullParameter(serviceSelectionViewModel, "this$0");
                Service service = event.service;
                boolean z = false;
                if (service != null && service.enabled) {
                    z = true;
                }
                if (z) {
                    Intrinsics.checkNotNullExpressionValue(service, "serviceAddedEvent.service");
                    serviceSelectionViewModel.selectService(service);
                }
                return;
            }
            default: {
                ServiceSelectionViewModel serviceSelectionViewModel = this.viewModel;
                SectionEvent event = (SectionEvent) obj;
                Intrinsics.checkNotNullParameter(serviceSelectionViewModel, "this$0");
                // A section event with a null service throws here, before the error message is
                // set.
                Intrinsics.checkNotNullExpressionValue(event.service, "it.service");
                // Setting the error and then null makes a one-shot message. Observers active at
                // that moment see the error, and later observers see only null.
                serviceSelectionViewModel.messages.setValue(new ServiceMessage.ShowError());
                serviceSelectionViewModel.messages.setValue(null);
                return;
            }
        }
    }
}
