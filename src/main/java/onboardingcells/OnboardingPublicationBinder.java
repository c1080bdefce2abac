package onboardingcells;

import com.evsanor.pressreader.android.onboarding.PublicationCell;

import app.publications.ui.PublicationCellBinder;
import app.ui.clicks.ActionClickListener;
import content.Publication;

/** Binds the publications that onboarding offers: a cell's click selects through this binder (ActionClickListener kind 7). */
public class OnboardingPublicationBinder extends PublicationCellBinder {

    @Override
    public void bind(PublicationCell publicationCell, Publication publication) {
        // The base binding comes first; the click listener set after it replaces any listener the
        // base set.
        super.bind(publicationCell, publication);
        publicationCell.setOnClickListener(new ActionClickListener(this, publication, publicationCell));
    }
}
