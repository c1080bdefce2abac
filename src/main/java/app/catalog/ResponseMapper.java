/*
 * One RxJava Function class whose behaviour is chosen by kind; each static constant fixes one kind
 * from 0 to 11. apply switches on kind and casts its input to the type that branch expects, so a
 * mismatched input throws ClassCastException. Kinds 1, 4, 6, 8 and 10 ignore their input and
 * return an empty or placeholder value. Kind 3 also writes DocumentsCache.featuredDocuments as a
 * side effect.
 */
package app.catalog;

import android.text.TextUtils;

import articles.Article;

import cache.DocumentsCache;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.evsanor.pressreader.android.publications.model.Document;
import com.evsanor.pressreader.android.publications.model.FeaturedContent;
import com.evsanor.pressreader.android.publications.model.FeaturedContentHotSpotResponse;

import common.EmptyValue;

import elements.EmptyElement;
import elements.MediaElement;

import feed.Feed;

import items.ItemWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import listing.ArticleItem;

import io.reactivex.functions.Function;

import responses.DataResponse;

import sources.CollectionSource;


import kotlin.text.StringsKt;

public final class ResponseMapper implements Function {
    public static final ResponseMapper TO_DOCUMENTS;
    public static final ResponseMapper TO_ERROR_FALLBACK;
    public static final ResponseMapper TO_IMAGE_ELEMENT;
    public static final ResponseMapper TO_FEATURED_DOCUMENTS;
    public static final ResponseMapper TO_EMPTY_DOCUMENTS;
    public static final ResponseMapper TO_RESPONSE_DATA;
    public static final ResponseMapper TO_EMPTY_LIST;
    public static final ResponseMapper TO_RADIO_ARTICLES;
    public static final ResponseMapper TO_JSON_NULL;
    public static final ResponseMapper TO_SORTED_COLLECTIONS;
    public static final ResponseMapper TO_EMPTY_MAP;
    public static final ResponseMapper TO_VALUE;
    /**
     * Selects the branch in apply. Any value other than 0 to 10 falls to the default branch, which
     * unwraps an ItemWrapper.
     */
    public final int kind;

    static {
        TO_DOCUMENTS = new ResponseMapper(0);
        TO_ERROR_FALLBACK = new ResponseMapper(1);
        TO_IMAGE_ELEMENT = new ResponseMapper(2);
        TO_FEATURED_DOCUMENTS = new ResponseMapper(3);
        TO_EMPTY_DOCUMENTS = new ResponseMapper(4);
        TO_RESPONSE_DATA = new ResponseMapper(5);
        TO_EMPTY_LIST = new ResponseMapper(6);
        TO_RADIO_ARTICLES = new ResponseMapper(7);
        TO_JSON_NULL = new ResponseMapper(8);
        TO_SORTED_COLLECTIONS = new ResponseMapper(9);
        TO_EMPTY_MAP = new ResponseMapper(10);
        TO_VALUE = new ResponseMapper(11);
    }

    public ResponseMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        List list = null;
        switch (this.kind) {
            case 0: {
                JsonElement element = (JsonElement) obj;
                // Gson's getAsJsonArray throws IllegalStateException when the element is not a
                // JSON array.
                return Feed.parse(element.getAsJsonArray(), true);
            }
            case 1:
                return new EmptyElement();
            case 2: {
                String url = (String) obj;
                // Returns the configured builder itself rather than a built element, so the caller
                // must finish it.
                MediaElement.Builder builder = new MediaElement.Builder();
                builder.setType("image");
                builder.setSource(url);
                return builder;
            }
            case 3: {
                FeaturedContentHotSpotResponse response = (FeaturedContentHotSpotResponse) obj;
                Iterable items = response.getItems();
                ArrayList filtered;
                // A null item list makes apply return null and sets the cache to EmptyList.
                if (items == null) {
                    filtered = null;
                } else {
                    filtered = new ArrayList<>();
                    // keeps non-document items and documents that have at least one PDF format
                    for (Object item : items) {
                        FeaturedContent content = (FeaturedContent) item;
                        boolean keep;
                        if (content instanceof FeaturedContent.FeaturedContentDocument) {
                            List<Document.Format> formats = ((FeaturedContent.FeaturedContentDocument) content)
                                    .getData().getFormats();
                            int pdfCount;
                            if (formats == null || formats.isEmpty()) {
                                pdfCount = 0;
                            } else {
                                Iterator<Document.Format> iterator = formats.iterator();
                                pdfCount = 0;
                                while (iterator.hasNext()) {
                                    Document.Format format = iterator.next();
                                    // Counts formats whose content type equals "application/pdf"
                                    // exactly, with case mattering; a null format or null type is
                                    // not counted. The negative check is Kotlin's count-overflow
                                    // guard. Example: formats [pdf, epub, null] give pdfCount 1,
                                    // so the document is kept.
                                    if (StringsKt.equals(format == null ? null : format.getContentType(),
                                            "application/pdf", false) && ++pdfCount < 0) {
                                        CollectionsKt.throwCountOverflow();
                                        throw null;
                                    }
                                }
                            }
                            keep = pdfCount > 0;
                        } else {
                            keep = true;
                        }
                        if (keep) {
                            filtered.add(item);
                        }
                    }
                }
                if (filtered != null) {
                    // Only document entries are unwrapped to their data. The list is presized to
                    // the filtered size, since collectionSizeOrDefault returns the size of a
                    // collection.
                    List documents = CollectionsKt.filterIsInstance(filtered, FeaturedContent.FeaturedContentDocument.class);
                    ArrayList data = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(documents, 10));
                    list = data;
                    for (FeaturedContent.FeaturedContentDocument document : (List<FeaturedContent.FeaturedContentDocument>) documents) {
                        data.add(document.getData());
                    }
                }
                // Example: items [docWithPdf, docWithoutPdf, other] return [docWithPdf, other],
                // and the cache receives [docWithPdf.data].
                DocumentsCache.featuredDocuments = list == null ? EmptyList.INSTANCE : list;
                return filtered;
            }
            case 4:
                return EmptyValue.INSTANCE;
            case 5: {
                DataResponse response = (DataResponse) obj;
                // Passes the data field through unchanged, including null.
                return response.data;
            }
            case 6:
                return EmptyList.INSTANCE;
            case 7: {
                // Every element must be an ArticleItem. An item is kept only when its article is
                // non-null and its audioUrl is neither null nor empty; toList returns a read-only
                // copy.
                Iterable radioArticles = (List) obj;
                ArrayList withAudio = new ArrayList<>();
                for (Object item : radioArticles) {
                    Article article = ((ArticleItem) item).article;
                    if (!TextUtils.isEmpty(article == null ? null : article.audioUrl)) {
                        withAudio.add(item);
                    }
                }
                return CollectionsKt.toList(withAudio);
            }
            case 8:
                return JsonNull.INSTANCE;
            case 9: {
                List source = (List) obj;
                // Sorts a copy, so the caller's list keeps its order. Collections.sort is stable,
                // so items the comparator treats as equal keep their relative order.
                ArrayList sorted = new ArrayList<>(source);
                Collections.sort(sorted, new CollectionSource.SortComparator());
                return sorted;
            }
            case 10:
                // Returns a new mutable map on every call, unlike the EmptyList singleton returned
                // by kind 6.
                return new HashMap<>(0);
            default: {
                ItemWrapper wrapper = (ItemWrapper) obj;
                return wrapper.item.value;
            }
        }
    }
}
