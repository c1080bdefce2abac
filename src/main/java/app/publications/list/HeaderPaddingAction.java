/*
 * Kotlin one-argument function object that, when invoked, ignores its argument, sets the
 * RecyclerView's top padding while keeping its left, right and bottom padding, and adds a spacing
 * item decoration with the publications header class on its excluded list, then returns Unit.
 */
package app.publications.list;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.PublicationsHeaderView;

import java.util.ArrayList;

import app.widget.SpacingItemDecoration;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HeaderPaddingAction extends Lambda implements Function1 {
    public final RecyclerView recyclerView;
    public final int topPadding;
    public final int itemSpacing;

    @Override
    public Object invoke(Object o) {
        recyclerView.setPadding(recyclerView.getPaddingLeft(), topPadding,
                recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());

        // Each invocation adds one more decoration, since RecyclerView keeps every decoration it
        // is given.
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(itemSpacing);
        ArrayList<Class> excluded = new ArrayList<>();
        excluded.add(PublicationsHeaderView.class);
        itemDecoration.excludedViews = excluded;
        recyclerView.addItemDecoration(itemDecoration);

        return Unit.INSTANCE;
    }

    public HeaderPaddingAction(RecyclerView recyclerView, int topPadding, int itemSpacing) {
        // Kotlin's Lambda base takes the function's arity; 1 matches the single argument of
        // Function1.
        super(1);
        this.recyclerView = recyclerView;
        this.topPadding = topPadding;
        this.itemSpacing = itemSpacing;
    }
}
