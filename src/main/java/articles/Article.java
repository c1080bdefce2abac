package articles;

/** An article; audioUrl is set when it can be listened to. */
public class Article {
    public String audioUrl;
}
