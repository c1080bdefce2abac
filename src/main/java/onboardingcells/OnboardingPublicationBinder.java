package onboardingcells;

import app.publications.ui.PublicationCellBinder;

/** Binds the publications that onboarding offers. */
public class OnboardingPublicationBinder extends PublicationCellBinder {
}
