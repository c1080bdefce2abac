/*
 * One View.OnClickListener class serves thirty different click actions across menus, feeds,
 * article views and comments. Each constructor fixes kind from the static types of its two
 * arguments and stores them as plain Objects. onClick switches on kind, casts target and payload
 * back to those types, and runs one action. Many cases read a listener from the target only at
 * click time and do nothing when it is null. Other cases open popups, start activities, send
 * follow requests, or change view state directly.
 */
package app.menu;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics2.ReaderEventListener;
import app.api.FollowRequests;
import app.catalog.Suggestion;
import app.comments.CommentsAdapter;
import app.content.Article;
import app.content.ArticleBlock;
import app.content.LinkItem;
import app.content.LinkedTopImage;
import app.content.Section;
import app.content.Tag;
import app.content.TopImage;
import app.content.follow.FollowState;
import app.di.AppHolder;
import app.feed.ItemListener;
import app.feed.TextViewFeedItemListener;
import app.feed.holders.ArticleToolsPresenter;
import app.feed.holders.FeedArticleHolder;
import app.feed.holders.TagChipsView;
import app.feed.model.FeedContent;
import app.interests.ImageLoader;
import app.interests.model.Thumbnail;
import app.list.NewspaperViewHolder;
import app.pages.PageSet;
import app.pages.model.PageItem;
import app.publications.list.OptionsMenuHolder;
import app.sections.SectionsAdapter;
import app.sections.model.SectionEntry;
import app.tags.TagsView;
import app.translation.TranslationOrigin;
import app.translation.TranslationPopup;
import app.ui.navigation.RouterLookup;
import app.ui.popup.Popup;
import app.ui.popup.content.OptionsMenuContent;
import app.ui.popup.content.PublicationsMenuContent;
import catalog.Category;
import catalog.Country;
import catalog.Language;
import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.publications.adapter.SuggestionsAdapter;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.Region;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.NativePelriDor;
import com.evsanor.pressreader.android.reading.nativeflow.TranslationBadgeView;
import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.CategoryView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.FlowBlockListView;
import com.evsanor.pressreader.android.reading.nativeflow.flows.TextViewFeedView;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.pressreader.android.reading.nativeflow.views.NewspaperListView;
import com.evsanor.pressreader.android.reading.nativeflow.views.RelatedStoriesView;
import com.evsanor.pressreader.android.reading.nativeflow.views.SocialNetworksView;
import com.evsanor.yumasunandroid.R;

import java.util.List;

/**
 * Shared click listener; {@link #kind} selects which target/payload pair is handled.
 */
public final class ClickDispatcher
        implements View.OnClickListener {

    /**
     * Set only by the constructors, to values 0 through 29. Values 0 to 28 have their own case; 29
     * is handled by the default branch. A new pairing needs its own value and its own case before
     * default, because an unmatched value falls into casts that expect a section listener.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                // The listener is read from the adapter now rather than captured at bind time, so
                // one set later still receives the click.
                CategoryAdapter target = (CategoryAdapter) this.target;
                Category payload = (Category) this.payload;
                CategoryAdapter.OnCategoryClickListener listener = target.listener;
                if (listener != null) {
                    listener.onCategoryClick(payload, target.filter);
                }
                return;
            }
            case 1: {
                CountryAdapter target = (CountryAdapter) this.target;
                Country payload = (Country) this.payload;
                CountryAdapter.OnCountryClickListener listener = target.listener;
                if (listener != null) {
                    listener.onCountryClick(payload, target.filter);
                }
                return;
            }
            case 2: {
                // The hub wrapper is unwrapped with getCategory(), so the listener gets a plain
                // Category, as it does in case 0.
                HubCategoryAdapter target = (HubCategoryAdapter) this.target;
                HubItem.Category payload = (HubItem.Category) this.payload;
                HubCategoryAdapter.OnHubCategoryClickListener listener = target.listener;
                if (listener != null) {
                    listener.onCategoryClick(payload.getCategory(), target.filter);
                }
                return;
            }
            case 3: {
                LanguageAdapter target = (LanguageAdapter) this.target;
                Language payload = (Language) this.payload;
                LanguageAdapter.OnLanguageClickListener listener = target.listener;
                if (listener != null) {
                    listener.onLanguageClick(payload, target.filter);
                }
                return;
            }
            case 4: {
                RegionAdapter target = (RegionAdapter) this.target;
                Region payload = (Region) this.payload;
                RegionAdapter.OnRegionClickListener listener = target.listener;
                if (listener != null) {
                    listener.onRegionClick(payload);
                }
                return;
            }
            case 5: {
                SuggestionsAdapter target = (SuggestionsAdapter) this.target;
                Suggestion payload = (Suggestion) this.payload;
                SuggestionsAdapter.OnSuggestionClickListener listener = target.listener;
                if (listener != null) {
                    // The text is taken from the payload viewed as a TextSuggestion. The second
                    // argument is true only when the payload is a RecentSuggestion, so recent and
                    // fresh suggestions can be told apart.
                    listener.onSuggestionClick(((Suggestion.TextSuggestion) payload).getText(),
                            payload instanceof Suggestion.RecentSuggestion);
                }
                return;
            }
            case 6: {
                PublicationsListToolbar target = (PublicationsListToolbar) this.target;
                View payload = (View) this.payload;
                // A new popup is built on every click and anchored to the clicked view. Its
                // reference is stored on the toolbar, replacing any earlier one.
                Popup popup = Popup.newBuilder(target.getContext());
                popup.setContent(new PublicationsMenuContent(target.getContext(),
                        target.menuOptions));
                popup.anchorView = payload;
                popup.show();
                target.popup = popup;
                return;
            }
            case 7: {
                PublicationsToolbar target = (PublicationsToolbar) this.target;
                NewspaperFilter payload = (NewspaperFilter) this.payload;
                PublicationsToolbar.Listener listener = target.getListener();
                if (listener != null) {
                    listener.onFilterSelected(payload);
                }
                return;
            }
            case 8: {
                ImageLoader target = (ImageLoader) this.target;
                Thumbnail payload = (Thumbnail) this.payload;
                ImageLoader.ImageLoadListener listener = target.listener;
                if (listener != null) {
                    listener.onThumbnailClick(payload);
                }
                return;
            }
            case 9: {
                OptionsMenuHolder target = (OptionsMenuHolder) this.target;
                ImageButton payload = (ImageButton) this.payload;
                // The context comes from the button, but the popup anchors to the holder's
                // anchorView, and it is centred vertically against that anchor.
                Popup popup = Popup.newBuilder(payload.getContext());
                popup.setContent(new OptionsMenuContent(payload.getContext(),
                        target.menuOptions));
                popup.anchorView = target.anchorView;
                popup.setGravity(Gravity.CENTER_VERTICAL);
                popup.show();
                target.popup = popup;
                return;
            }
            case 10: {
                ArticleDetailsView target = (ArticleDetailsView) this.target;
                Article payload = (Article) this.payload;
                // Only the issue id from the article's issueInfo is sent, wrapped in an
                // OpenIssueEvent on the view's event channel.
                target.articleEvents.post(new ArticleDetailsView.OpenIssueEvent(payload.issueInfo.getId()));
                return;
            }
            case 11: {
                ArticleDetailsView target = (ArticleDetailsView) this.target;
                LinkItem payload = (LinkItem) this.payload;
                String text = payload.url;
                // The link's url is opened through the view's linkOpener with the view's own
                // context.
                target.linkOpener.open(target.getContext(), text);
                return;
            }
            case 12: {
                ArticleDetailsView target = (ArticleDetailsView) this.target;
                String payload = (String) this.payload;
                FollowState followState = target.followState;
                // With no follow state nothing is sent and the button stays as it is. Here payload
                // is the id used in the follow request.
                if (followState != null) {
                    // The request is chosen from the flag before it is flipped. Example: followed
                    // true sends "unfollow", then the flag becomes false and the button is
                    // redrawn. Flipping first would send the opposite action.
                    if (followState.followed) {
                        FollowRequests.create(target.apiService, payload, "unfollow").execute();
                    } else {
                        FollowRequests.create(target.apiService, payload, "follow").execute();
                    }
                    // The local flag is toggled right after execute() returns, without looking at
                    // the request's outcome.
                    target.followState.followed ^= true;
                    target.updateFollowButton();
                }
                return;
            }
            case 13: {
                ArticleDetailsView target = (ArticleDetailsView) this.target;
                ArticleBlock payload = (ArticleBlock) this.payload;
                target.openBlock(payload);
                return;
            }
            case 14: {
                ArticleDetailsView.ArticleListener target = (ArticleDetailsView.ArticleListener) this.target;
                ArticlesView payload = (ArticlesView) this.payload;
                // The article is read from the ArticlesView at click time, so the one passed is
                // whichever is current when tapped.
                target.onArticleSelected(payload.getCurrentArticle());
                return;
            }
            case 15: {
                InputMethodManager target = (InputMethodManager) this.target;
                EditText payload = (EditText) this.payload;
                // The keyboard is hidden only when a manager exists, but the field is cleared and
                // unfocused in every case.
                if (target != null) {
                    target.hideSoftInputFromWindow(payload.getWindowToken(), 0);
                }
                payload.setText("");
                payload.clearFocus();
                return;
            }
            case 16: {
                TagsView.OnTagClickListener target = (TagsView.OnTagClickListener) this.target;
                String payload = (String) this.payload;
                if (target != null) {
                    target.onTagClick(payload);
                }
                return;
            }
            case 17: {
                View.OnClickListener target = (View.OnClickListener) this.target;
                CategoryView payload = (CategoryView) this.payload;
                if (target != null) {
                    // The wrapped listener gets the same clicked view first. After that the
                    // section's id is removed from both the expanded and the loaded sets, so
                    // neither set keeps it.
                    target.onClick(v);
                }
                payload.sectionStates.expandedIds.remove(payload.getSection().id);
                payload.sectionStates.loadedIds.remove(payload.getSection().id);
                return;
            }
            case 18: {
                FlowBlockListView target = (FlowBlockListView) this.target;
                NativePelriDor payload = (NativePelriDor) this.payload;
                Router flowRouter = payload.router;
                // The flow's own router wins; only when it is null is a router looked up from the
                // list view's context.
                Router router = flowRouter == null ? RouterLookup.fromContext(target.getContext()) : flowRouter;
                AppHolder.get().getNavigator().openRoot(router, false);
                return;
            }
            case 19: {
                TextViewFeedView target = (TextViewFeedView) this.target;
                FeedContent.ArticleItem payload = (FeedContent.ArticleItem) this.payload;
                // The popup's context is the view's context wrapped in the app theme style, so the
                // popup takes that theme whatever the host's theme is.
                TranslationPopup translationPopup = new TranslationPopup(new ContextThemeWrapper(target.getContext(),
                        R.style.Theme_Pressreader));
                // The popup is bound to the current issue and this article, marks its origin as
                // the text view and its source as a downloaded issue, and reports back through a
                // listener built on this view.
                translationPopup.bind(target.getDataProvider().getCurrentIssue(), payload, TranslationOrigin.TEXT_VIEW,
                        ReaderEventListener.ContentSource.DOWNLOADED_ISSUE, new TextViewFeedItemListener(target));
                TranslationBadgeView translationBadgeView = target.translationBadgeView;
                translationPopup.attachTo(translationBadgeView);
                return;
            }
            case 20: {
                TopImage target = (TopImage) this.target;
                FeedArticleHolder payload = (FeedArticleHolder) this.payload;
                // A linked image opens its link URL as a VIEW intent. NEW_TASK is set because the
                // image view's context need not be an Activity.
                if (target instanceof LinkedTopImage) {
                    payload.imageView.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(((LinkedTopImage) target).link.url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    // An unlinked image passes the tap to the whole item view, so the item's own
                    // click handling runs.
                    payload.itemView.callOnClick();
                }
                return;
            }
            case 21: {
                PageSet target = (PageSet) this.target;
                ItemListener payload = (ItemListener) this.payload;
                try {
                    // Only the first page item is used. An empty list, a wrong item type or a date
                    // that fails to parse throws, the catch swallows it, and nothing opens.
                    PageItem pageItem = (PageItem) ((List) target.items).get(0);
                    NewspaperInfo newspaperInfo = new NewspaperInfo();
                    newspaperInfo.cid = pageItem.cid;
                    // The date is parsed with PageItem's shared format, and cid and issueKey are
                    // copied as they are.
                    newspaperInfo.date = PageItem.DATE_FORMAT.parse(pageItem.date);
                    newspaperInfo.issueKey = pageItem.issueKey;
                    payload.openNewspaper(newspaperInfo, true);
                } catch (Exception unused) {
                }
                return;
            }
            case 22: {
                ArticleToolsPresenter target = (ArticleToolsPresenter) this.target;
                ItemListener payload = (ItemListener) this.payload;
                // The menu is built with the item view's context and reports its choices to the
                // payload listener.
                target.showTools(target.itemView.getContext(), payload);
                return;
            }
            case 23: {
                ItemListener target = (ItemListener) this.target;
                SectionEntry payload = (SectionEntry) this.payload;
                target.openSection(payload.section);
                return;
            }
            case 24: {
                TagChipsView target = (TagChipsView) this.target;
                Tag payload = (Tag) this.payload;
                ItemListener itemListener = target.listener;
                if (itemListener != null) {
                    // The tag is wrapped in a HomeFeedSection so it opens the same way a section
                    // does.
                    itemListener.openSection(new HomeFeedSection(payload));
                }
                return;
            }
            case 25: {
                NewspaperListView.NewspapersAdapter target = (NewspaperListView.NewspapersAdapter) this.target;
                RecyclerView.ViewHolder payload = (NewspaperViewHolder) this.payload;
                NewspaperInfo info = new NewspaperInfo();
                // The position is read at click time, so a holder that has moved since binding
                // still maps to the item it shows now.
                CatalogItem catalogItem = target.items.get(payload.getAdapterPosition());
                info.cid = catalogItem.cid;
                // Only cid and date are copied; issueKey stays unset, unlike case 21.
                info.date = catalogItem.date;
                ItemListener itemListener = target.owner.itemListener;
                if (itemListener != null) {
                    // The listener belongs to the adapter's owning list view, not to the adapter
                    // itself.
                    itemListener.openNewspaper(info, true);
                }
                return;
            }
            case 26: {
                RelatedStoriesView.StoryClickListener target = (RelatedStoriesView.StoryClickListener) this.target;
                Article payload = (Article) this.payload;
                // The clicked view is passed along with the story.
                target.onStoryClick(payload, v);
                return;
            }
            case 27: {
                SocialNetworksView target = (SocialNetworksView) this.target;
                Uri payload = (Uri) this.payload;
                // A VIEW intent for the network's URI. Any failure to start an activity, for
                // example when no app handles the URI, is swallowed.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(payload);
                try {
                    target.getContext().startActivity(intent);
                } catch (Exception unused) {
                }
                return;
            }
            case 28: {
                CommentsAdapter.ExpandableHolder target = (CommentsAdapter.ExpandableHolder) this.target;
                String payload = (String) this.payload;
                // The load-more control is hidden, and the body is replaced with the payload
                // rendered from HTML.
                target.loadMoreView.setVisibility(View.GONE);
                target.bodyView.setText(Html.fromHtml(payload));
                return;
            }
            // Reached only for kind 29, set by the SectionsAdapter constructor; no null check is
            // made on the listener here.
            default: {
                SectionsAdapter.OnSectionClickListener target = (SectionsAdapter.OnSectionClickListener) this.target;
                Section payload = (Section) this.payload;
                target.onSectionClick(payload);
                return;
            }
        }
    }

    /**
     * Overloads are chosen by the static types of both arguments. For example, an
     * ArticleDetailsView with a String gives kind 12, while a tag listener with a String gives
     * kind 16.
     */
    public ClickDispatcher(View.OnClickListener target, CategoryView payload) {
        kind = 17;
        this.target = target;
        this.payload = payload;
    }

    public ClickDispatcher(InputMethodManager target, EditText payload) {
        kind = 15;
        this.target = target;
        this.payload = payload;
    }

    public ClickDispatcher(CategoryAdapter target, Category payload) {
        kind = 0;
        this.target = target;
        this.payload = payload;
    }

    public ClickDispatcher(RegionAdapter target, Region payload) {
        kind = 4;
        this.target = target;
        this.payload = payload;
    }

    public ClickDispatcher(CountryAdapter target, Country payload) {
        kind = 1;
        this.target = target;
        this.payload = payload;
    }

    public ClickDispatcher(HubCategoryAdapter target, HubItem.Category payload) {
        kind = 2;
        this.target = target;
        this.payload = payload;
    }

    public ClickDispatcher(LanguageAdapter target, Language payload) {
        kind = 3;
        this.target = target;
        this.payload = payload;
    }

    public ClickDispatcher(CommentsAdapter.ExpandableHolder target, String payload) {
        kind = 28;
        this.target = target;
        this.payload = payload;
    }

    public ClickDispatcher(SuggestionsAdapter target, Suggestion payload) {
        kind = 5;
        this.target = target;
        this.payload = payload;
    }

    public ClickDispatcher(PublicationsListToolbar target, View payload) {
        kind = 6;
        this.target = target;
        this.payload = payload;
    }

    public ClickDispatcher(PublicationsToolbar target, NewspaperFilter payload) {
        kind = 7;
        this.target = target;
        this.payload = payload;
    }

    public ClickDispatcher(ArticleDetailsView.ArticleListener target, ArticlesView payload) {
        kind = 14;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Here the string is the id sent with the follow or unfollow request in case 12.
     */
    public ClickDispatcher(ArticleDetailsView target, String payload) {
        kind = 12;
        this.target = target;
        this.payload = payload;
    }

    public ClickDispatcher(ArticleDetailsView target, Article payload) {
        kind = 10;
        this.target = target;
        this.payload = payload;
    }

    public ClickDispatcher(ArticleDetailsView target, ArticleBlock payload) {
        kind = 13;
        this.target = target;
        this.payload = payload;
    }

    public ClickDispatcher(ArticleDetailsView target, LinkItem payload) {
        kind = 11;
        this.target = target;
        this.payload = payload;
    }

    public ClickDispatcher(FlowBlockListView target, NativePelriDor payload) {
        kind = 18;
        this.target = target;
        this.payload = payload;
    }

    public ClickDispatcher(TextViewFeedView target, FeedContent.ArticleItem payload) {
        kind = 19;
        this.target = target;
        this.payload = payload;
    }

    public ClickDispatcher(NewspaperListView.NewspapersAdapter target, NewspaperViewHolder payload) {
        kind = 25;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Same Article payload as kind 10, but the target's static type picks story-click handling
     * rather than opening the issue.
     */
    public ClickDispatcher(RelatedStoriesView.StoryClickListener target, Article payload) {
        kind = 26;
        this.target = target;
        this.payload = payload;
    }

    public ClickDispatcher(SocialNetworksView target, Uri payload) {
        kind = 27;
        this.target = target;
        this.payload = payload;
    }

    public ClickDispatcher(ImageLoader target, Thumbnail payload) {
        kind = 8;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 29 has no case label and is served by the default branch.
     */
    public ClickDispatcher(SectionsAdapter.OnSectionClickListener target, Section payload) {
        kind = 29;
        this.target = target;
        this.payload = payload;
    }

    public ClickDispatcher(OptionsMenuHolder target, ImageButton payload) {
        kind = 9;
        this.target = target;
        this.payload = payload;
    }

    public ClickDispatcher(TopImage target, FeedArticleHolder payload) {
        kind = 20;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Here the string is the tag passed to onTagClick, which is skipped when the listener is null.
     */
    public ClickDispatcher(TagsView.OnTagClickListener target, String payload) {
        kind = 16;
        this.target = target;
        this.payload = payload;
    }

    public ClickDispatcher(ItemListener target, SectionEntry payload) {
        kind = 23;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Here the payload is the listener and the target is the page set, the reverse of kind 23's
     * order.
     */
    public ClickDispatcher(PageSet target, ItemListener payload) {
        kind = 21;
        this.target = target;
        this.payload = payload;
    }

    public ClickDispatcher(ArticleToolsPresenter target, ItemListener payload) {
        kind = 22;
        this.target = target;
        this.payload = payload;
    }

    public ClickDispatcher(TagChipsView target, Tag payload) {
        kind = 24;
        this.target = target;
        this.payload = payload;
    }
}
