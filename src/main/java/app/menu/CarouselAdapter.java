/*
 * Binds hub items to publication rows at one fixed cover size and hides each row's date. The
 * constructor starts one background lookup of the current service's covers address and registers
 * it with the given disposable. When the address arrives on the main thread, it is stored and all
 * rows are rebound. Click handling and cover loading are shared with
 * PublicationsAdapter.bindPublication.
 */
package app.menu;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.yumasunandroid.R;

import app.di.AppHolder;
import services.ServiceImages;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/** A carousel of publications, each its cover with its title at the given size; a click opens the publication. */
public class CarouselAdapter extends ListAdapter<HubItemView, CarouselAdapter.ItemHolder> {
    public final Point size;
    public final String searchQuery;
    public final NewspaperFilter.ScrollType scrollType;
    /** The load of the covers' address, disposed of with the carousel's view. */
    public final CompositeDisposable subscription;
    private String thumbnailUrl;

    public CarouselAdapter(Point size, String searchQuery, NewspaperFilter.ScrollType scrollType, CompositeDisposable subscription) {
        // Both checks compare the wrapped item by reference, so a new list built from new objects
        // for the same publications replaces and rebinds every row.
        super(new DiffUtil.ItemCallback<HubItemView>() {
            @Override
            public boolean areItemsTheSame(@NonNull HubItemView a, @NonNull HubItemView b) {
                return a.item == b.item;
            }

            @Override
            public boolean areContentsTheSame(@NonNull HubItemView a, @NonNull HubItemView b) {
                return a.item == b.item;
            }
        });
        this.size = size;
        this.searchQuery = searchQuery;
        this.scrollType = scrollType;
        this.subscription = subscription;
        // Without a current service no lookup starts, thumbnailUrl stays null and no cover is ever
        // loaded.
        Service service = AppHolder.getInstance().getServiceManager().getCurrentService();
        if (service != null) {
            // The address is fetched on the io scheduler and delivered on the main thread, where
            // the adapter may be changed. Errors are dropped, leaving the covers unloaded.
            subscription.add(ServiceImages.getThumbnailUrl(service).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(url -> {
                        thumbnailUrl = url;
                        // Rows bound before the address arrived had no cover, so every row is
                        // rebound to load them.
                        notifyDataSetChanged();
                    }, error -> { }));
        }
    }

    /** The size of an item's cover. */
    public Point itemSize() {
        return size;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.publications_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        // Every item is cast to a newspaper, so any other kind of hub item fails here with a
        // ClassCastException.
        CatalogItem newspaper = ((HubItem.Newspaper) getItem(position).item).newspaper;
        Point itemSize = itemSize();
        // A width of zero or less leaves the layout's own sizes. A size of (120, 160) sets the row
        // and cover to 120 pixels wide and the cover to 160 high.
        if (itemSize.x > 0) {
            holder.itemView.getLayoutParams().width = itemSize.x;
            holder.cover.getLayoutParams().width = itemSize.x;
            holder.cover.getLayoutParams().height = itemSize.y;
        }
        holder.title.setText(newspaper.title);
        PublicationsAdapter.bindPublication(holder.itemView, holder.cover, thumbnailUrl, newspaper);
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;

        ItemHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.publication_cover);
            title = view.findViewById(R.id.publication_title);
            // Carousel rows show only cover and title.
            view.findViewById(R.id.publication_date).setVisibility(View.GONE);
        }
    }
}
