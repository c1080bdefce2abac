package articles;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import article.ArticleUrl;
import article.PageInfo;
import article.Section;

/**
 * An article; audioUrl is set when it can be listened to. One read from an issue has its page and
 * section, one from the feed its collections.
 */
public class Article {
    /**
     * Null when the article cannot be listened to; ArticleParser fills it from AudioUrl.
     */
    public String audioUrl;
    public String id;
    public String title;
    public String slug;
    public String sectionName;
    public ArticleUrl url;
    public PageInfo pageInfo;
    public Section section;
    /**
     * Starts empty, never null, while collectionNames starts null.
     */
    public List<String> collections = new ArrayList<>();
    public List<String> collectionNames;
    /** The publication (cid) and the date of the issue that a found article comes from; the date may be unknown. */
    public String cid;
    public Date date;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSlug() {
        return slug;
    }

    public String getSectionName() {
        return sectionName;
    }

    public ArticleUrl getUrl() {
        return url;
    }
}
