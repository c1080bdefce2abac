package elements;

/** A media element of an article: its type (such as "image") and its source URL. */
public class MediaElement {
    public String type;
    public String source;

    /**
     * Each builder fills one element. The setters return the builder so calls can be chained.
     */
    public static class Builder {
        private final MediaElement element = new MediaElement();

        public Builder setType(String type) {
            element.type = type;
            return this;
        }

        public Builder setSource(String source) {
            element.source = source;
            return this;
        }
    }
}
