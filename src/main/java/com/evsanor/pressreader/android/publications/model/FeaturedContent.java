package com.evsanor.pressreader.android.publications.model;

/** An item of featured content: a publication or a document. */
public abstract class FeaturedContent {

    public static class FeaturedContentPublication extends FeaturedContent {
        /**
         * data has no setter and is never assigned here, so read it as possibly null. The same
         * holds for Publication's cid.
         */
        private Publication data;

        public Publication getData() {
            return data;
        }
    }

    public static class FeaturedContentDocument extends FeaturedContent {
        private Document data;

        public Document getData() {
            return data;
        }
    }

    /** The publication that a featured item names. */
    public static class Publication {
        private String cid;

        public String getCid() {
            return cid;
        }
    }
}
