package com.evsanor.pressreader.android.publications.model;

/** Whether a publication is a favourite, and whether the change is to be announced. */
public final class FavoriteStatus {
    private final boolean favorite;
    private final String newspaperTitle;
    private final boolean showNotification;

    /**
     * All fields are final, so a new status needs a new object.
     */
    public FavoriteStatus(boolean favorite, String newspaperTitle, boolean showNotification) {
        this.favorite = favorite;
        this.newspaperTitle = newspaperTitle;
        this.showNotification = showNotification;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public String getNewspaperTitle() {
        return newspaperTitle;
    }

    public boolean getShowNotification() {
        return showNotification;
    }
}
