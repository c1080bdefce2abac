/*
 * Shows one row per cid that the view model lists, binding each row to that position's live issue
 * data so the row refreshes whenever its section's data changes. A header click goes to the
 * listener with the cid and that position's title. An issue click builds a NewspaperInfo from the
 * cid, the issue id and the issue date, and opens the reader through the navigator.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.yumasunandroid.R;

import app.menu.IssuesHeaderHolder;
import model.IssueData;
import navigation.Navigator;
import navigation.NewspaperRequest;
import viewmodels.PublicationsIssuesViewModel;

/**
 * The sections of a publication's screen, one for each of the filter's cids: the publication's
 * header, which selects it, and its issue dates, each of which opens its issue.
 */
public final class PublicationIssuesAdapter extends RecyclerView.Adapter<IssuesHeaderHolder> {
    public final PublicationsIssuesViewModel viewModel;
    public final LifecycleOwner lifecycleOwner;
    public final Listener listener;

    public PublicationIssuesAdapter(PublicationsIssuesViewModel viewModel, LifecycleOwner lifecycleOwner, Listener listener) {
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The row count comes from the cids alone, so sectionData and sectionTitles need an entry
        // at every index below it, or binding throws.
        return viewModel.getCids().size();
    }

    @NonNull
    @Override
    public IssuesHeaderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IssuesHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.publications_issues_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull IssuesHeaderHolder holder, int position) {
        String cid = viewModel.getCids().get(position);
        holder.header.setOnClickListener(v -> listener.onPublicationSelected(cid, viewModel.sectionTitles.get(position)));
        MutableLiveData<IssueData> section = viewModel.sectionData.get(position);
        // Holders are recycled across positions, so the observer left from an earlier binding is
        // dropped first; otherwise that earlier section's later updates would still rewrite this
        // row.
        section.removeObservers(lifecycleOwner);
        section.observe(lifecycleOwner, data -> {
            holder.header.setText(data.name);
            holder.section.setIssues(data.issues, issue -> {
                NewspaperInfo info = new NewspaperInfo();
                info.cid = cid;
                info.issueId = issue.issueId;
                info.date = issue.date;
                // The row's context is cast to Activity, so the list must sit in an activity's
                // view tree.
                Navigator.openNewspaper((Activity) holder.itemView.getContext(), new NewspaperRequest.Builder(info), null);
            });
        });
    }

    public interface Listener {
        void onPublicationSelected(String cid, String title);

        void onRetry();
    }
}
