/*
 * Shows categories as fixed-size tiles in a RecyclerView, each with a title and a thumbnail that
 * Glide loads from baseUrl. onCreateViewHolder inflates a tile and sizes it, and onBindViewHolder
 * fills it in and attaches a ClickDispatcher of kind 0. On a click, that dispatcher reads this
 * adapter's listener and passes it the category together with the adapter's filter.
 */
package app.menu;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.utils.UiUtilsKt;
import catalog.Category;
import com.bumptech.glide.Glide;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.yumasunandroid.R;

import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter {

    public final List<HubItem.Category> categories;
    public final String baseUrl;
    public final NewspaperFilter filter;
    /**
     * Neither constructor sets this. ClickDispatcher reads it when the click happens, so it can be
     * assigned after items are bound; while it is null, clicks do nothing.
     */
    public OnCategoryClickListener listener;
    public final int itemWidth;
    public final int itemHeight;
    public final int padding;

    // Bits 8, 16 and 32 of i select the default width, height and padding.
    public CategoryAdapter(List categories, String baseUrl, NewspaperFilter filter, int itemWidth, int itemHeight, int padding, int i) {
        // Example: i = 24 sets bits 8 and 16, so width and height become getDp(250) and getDp(90)
        // and the padding argument is kept. With i = 0 all three arguments are kept.
        itemWidth = (i & 8) != 0 ? UiUtilsKt.getDp(250) : itemWidth;
        itemHeight = (i & 16) != 0 ? UiUtilsKt.getDp(90) : itemHeight;
        padding = (i & 32) != 0 ? 0 : padding;
        this.categories = categories;
        this.baseUrl = baseUrl;
        this.filter = filter;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.padding = padding;
    }

    public CategoryAdapter(List<HubItem.Category> categories, String baseUrl, NewspaperFilter filter, int itemWidth, int itemHeight, int padding) {
        this.categories = categories;
        this.baseUrl = baseUrl;
        this.filter = filter;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.padding = padding;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.local_store_menu_list_item_category, parent, false);
        // The same padding goes on all four sides and sits inside the fixed tile size that the
        // holder sets.
        view.setPadding(padding, padding, padding, padding);
        return new CategoryViewHolder(view, itemWidth, itemHeight);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        CategoryViewHolder holder = (CategoryViewHolder) h;
        // Each HubItem.Category wraps the Category whose name, id and click payload are used here.
        Category cat = categories.get(position).getCategory();
        holder.titleView.setText(cat.name);
        // With no category id no image is requested, and the thumbnail that a recycled view had is
        // cleared.
        if (!TextUtils.isEmpty(cat.id)) {
            // For id "12" the request is baseUrl + "cat-12.jpg". No separator is inserted, so
            // baseUrl has to carry its own trailing one.
            Glide.with(holder.thumbnail)
                    .load(baseUrl + "cat-" + cat.id + ".jpg")
                    .into(holder.thumbnail);
        } else {
            Glide.with(holder.thumbnail).clear(holder.thumbnail);
        }
        // A new listener is made on every bind, so a recycled view clicks through to the category
        // it now shows and not to an earlier one.
        holder.itemView.setOnClickListener(new ClickDispatcher(CategoryAdapter.this, cat));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public final class CategoryViewHolder
            extends RecyclerView.ViewHolder {

        public final ImageView thumbnail;
        public final TextView titleView;

        public CategoryViewHolder(View view, int itemWidth, int itemHeight) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.image);
            this.titleView = (TextView) view.findViewById(R.id.title);
            // These params replace the ones set at inflation, so every tile is itemWidth by
            // itemHeight whatever size the layout file declares.
            view.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, itemHeight));

            // The image fills the whole thumbnail and its edges are cropped, so it is not
            // letterboxed.
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    /**
     * Called from ClickDispatcher kind 0 with the clicked category and the adapter's filter.
     */
    public interface OnCategoryClickListener {
        void onCategoryClick(Category category, NewspaperFilter filter);
    }
}
