/*
 * Shows a publications list from hub items with DiffUtil, laying each row out vertically in grid
 * mode and horizontally in list mode. Newspaper rows show title, optional latest issue date and
 * cover; any other item shows a fixed featured-document label. The fields thumbnailUrl, mode and
 * haveIssues are set from outside and take effect only on the next bind. Clicks and covers go
 * through bindPublication, which CarouselAdapter also uses.
 */
package app.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.localstore.ListMode;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.yumasunandroid.R;

import java.text.DateFormat;

import app.ui.navigation.RouterLookup;
import navigation.Navigator;
import navigation.NewspaperRequest;

/** The items of a publications list: each publication's cover, title and latest issue date, in grid or list mode. */
public final class PublicationsAdapter extends ListAdapter<HubItemView, PublicationsAdapter.PublicationHolder> {
    /**
     * The covers address that each publication's cid is appended to; while it is null, no cover is
     * requested.
     */
    public String thumbnailUrl;
    public ListMode mode = ListMode.Grid;
    /**
     * When true, every newspaper row with a known date shows it, even where the item itself does
     * not ask for one.
     */
    public boolean haveIssues;

    public PublicationsAdapter() {
        super(new DiffUtil.ItemCallback<HubItemView>() {
            @Override
            public boolean areItemsTheSame(@NonNull HubItemView a, @NonNull HubItemView b) {
                // Two entries are the same row only when both are newspapers of one type with
                // equal cid. Other items never match, so a change to them is a removal and an
                // insertion.
                return a.getType() == b.getType() && a.item instanceof HubItem.Newspaper && b.item instanceof HubItem.Newspaper
                        && ((HubItem.Newspaper) a.item).newspaper.cid.equals(((HubItem.Newspaper) b.item).newspaper.cid);
            }

            @Override
            public boolean areContentsTheSame(@NonNull HubItemView a, @NonNull HubItemView b) {
                // Contents match only for the same item object, so an equal but rebuilt item is
                // still rebound.
                return a.item == b.item;
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The view type keeps types in separate recycling pools and feeds the diff's type check.
        // Every type is inflated from the same layout.
        return getItem(position).getType();
    }

    @NonNull
    @Override
    public PublicationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.publications_list_item, parent, false);
        return new PublicationHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PublicationHolder holder, int position) {
        ((LinearLayout) holder.itemView).setOrientation(mode == ListMode.Grid ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        // Non-newspaper items get the fixed label and no date; the layout's cover is not loaded
        // for them.
        if (!(getItem(position).item instanceof HubItem.Newspaper)) {
            holder.title.setText(R.string.featured_document);
            holder.date.setVisibility(View.GONE);
            return;
        }
        HubItem.Newspaper item = (HubItem.Newspaper) getItem(position).item;
        CatalogItem newspaper = item.newspaper;
        holder.title.setText(newspaper.title);
        // In list mode the title always shows; in grid mode only when the item asks for it.
        holder.title.setVisibility(item.showTitle || mode == ListMode.List ? View.VISIBLE : View.GONE);
        // A date needs both a reason to show and a value: with showDate set but no date, the date
        // is hidden.
        boolean showDate = (haveIssues || item.showDate) && newspaper.date != null;
        // The text is cleared when hidden, so a recycled row keeps no earlier publication's date.
        holder.date.setText(showDate ? DateFormat.getDateInstance().format(newspaper.date) : "");
        holder.date.setVisibility(showDate ? View.VISIBLE : View.GONE);
        bindPublication(holder.itemView, holder.cover, thumbnailUrl, newspaper);
    }

    /** A click on the item opens the publication (its screen of issues); its cover shows once the covers' address is known. */
    static void bindPublication(View itemView, ImageView cover, String thumbnailUrl, CatalogItem newspaper) {
        itemView.setOnClickListener(v -> {
            NewspaperInfo info = new NewspaperInfo();
            info.cid = newspaper.cid;
            // The request carries only the publication's cid; the router's activity is found from
            // the clicked view's context.
            Navigator.openNewspaper(RouterLookup.fromContext(v.getContext()).getActivity(), new NewspaperRequest.Builder(info), null);
        });
        if (thumbnailUrl != null) {
            // Each cover address is the shared prefix followed directly by the cid, with no
            // separator added.
            Glide.with(cover).load(thumbnailUrl + newspaper.cid).into(cover);
        }
    }

    static final class PublicationHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;
        final TextView date;

        PublicationHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.publication_cover);
            title = view.findViewById(R.id.publication_title);
            date = view.findViewById(R.id.publication_date);
        }
    }
}
