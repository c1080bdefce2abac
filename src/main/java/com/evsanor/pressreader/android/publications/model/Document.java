package com.evsanor.pressreader.android.publications.model;

import java.util.List;

/** A document (such as a book or a report) with the formats it can be had in. */
public class Document {

    /**
     * Never assigned in this class, so it can be null when read.
     */
    private List<Format> formats;

    public List<Format> getFormats() {
        return formats;
    }

    public static class Format {
        private String contentType;

        public String getContentType() {
            return contentType;
        }
    }
}
