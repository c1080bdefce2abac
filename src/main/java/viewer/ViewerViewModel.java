package viewer;

import androidx.lifecycle.ViewModel;

/** The view model of the viewer. */
public final class ViewerViewModel extends ViewModel {
}
