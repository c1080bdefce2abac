/*
 * Turns LiveData updates into UI work on the publication details controller. The kind passed at
 * construction selects one branch of onChanged, and each branch casts the value to the type it
 * expects. Most branches read the controller's viewModel field and throw an uninitialized-property
 * exception if it is still unset. Several branches treat their value as a one-shot event: they
 * return early on null and clear the matching view-model LiveData before acting, so a value is
 * handled once. Visible work, such as titles, the order page, dialogs and opening an issue, goes
 * through the controller's views, activity and dialog router.
 */
package app.publications.list;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogItem;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.view.PageType;
import com.evsanor.pressreader.android.view.WebViewerLayout;
import com.evsanor.yumasunandroid.R;

import app.di.AppHolder;
import app.feed.PublicationDetailsViewModel;
import base.BaseActivity;
import dialogs.Dialogs;
import common.DialogFactory;
import common.Resource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.jvm.internal.Intrinsics;
import images.MastheadLoader;
import mastheads.MastheadConsumer;
import navigation.Navigator;
import navigation.NewspaperRequest;
import payment.SubscriptionPurchaseListener;
import text.TextViewExtensions;

/**
 * Kinds 0 to 7 have their own branches; any other kind falls to the default branch, which expects
 * a Service.
 */
public final class ControllerObserver implements Observer {
    public final int kind;
    public final PublicationDetailsController controller;

    public ControllerObserver(PublicationDetailsController publicationDetailsController, int i) {
        this.kind = i;
        this.controller = publicationDetailsController;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        boolean z = false;
        switch (i) {
            // Kind 0 does not use the Boolean value itself. It acts only while refreshEvent still
            // holds a value, clearing it and then refreshing the view; if refreshEvent is already
            // null, nothing happens.
            case 0:
                PublicationDetailsController publicationDetailsController0 = this.controller;
                Boolean bool0 = (Boolean) obj;
                Intrinsics.checkNotNullParameter(publicationDetailsController0, "this$0");
                PublicationDetailsViewModel publicationDetailsViewModel0 = publicationDetailsController0.viewModel;
                if (publicationDetailsViewModel0 != null) {
                    if (publicationDetailsViewModel0.refreshEvent.getValue() != null) {
                        PublicationDetailsViewModel publicationDetailsViewModel01 = publicationDetailsController0.viewModel;
                        if (publicationDetailsViewModel01 != null) {
                            publicationDetailsViewModel01.refreshEvent.setValue(null);
                            publicationDetailsController0.refreshView();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            // Kind 1 receives the loaded catalog item. It fills the title area, loads the order
            // page, refreshes the view and, if the screen was opened with autoOpen, opens the
            // issue straight away.
            case 1:
                PublicationDetailsController publicationDetailsController = this.controller;
                com.evsanor.pressreader.android.core.catalog.CatalogItem catalogItem = (com.evsanor.pressreader.android.core.catalog.CatalogItem) obj;
                Intrinsics.checkNotNullParameter(publicationDetailsController, "this$0");
                Intrinsics.checkNotNullExpressionValue(catalogItem, "newspaper");
                PublicationDetailsViewModel publicationDetailsViewModel = publicationDetailsController.viewModel;
                if (publicationDetailsViewModel != null) {
                    // A title already set on the view model wins. Otherwise a masthead image is
                    // loaded, and only an item with no masthead falls back to its plain title
                    // text.
                    String str = publicationDetailsViewModel.title;
                    if (str != null) {
                        TextView textView = publicationDetailsController.titleView;
                        if (textView != null) {
                            TextViewExtensions.setText(textView, "", str);
                        }
                    } else {
                        if (catalogItem.masthead != null) {
                            Resources resources = publicationDetailsController.getResources();
                            // The masthead height comes from a dimension resource; 48 pixels is
                            // used when the controller has no Resources.
                            int size = resources == null ? 48 : resources.getDimensionPixelOffset(R.dimen.publication_details_masthead_height);
                            // The image is delivered to MastheadConsumer on the main thread. Its
                            // disposable is added to the controller's subscription, so it is
                            // disposed together with that container.
                            publicationDetailsController.getSubscription().add(MastheadLoader.Companion.load(catalogItem.masthead.whiteImageId, size).observeOn(AndroidSchedulers.mainThread()).subscribe(new MastheadConsumer(publicationDetailsController, catalogItem)));
                        } else {
                            TextView textView2 = publicationDetailsController.titleView;
                            if (textView2 != null) {
                                TextViewExtensions.setText(textView2, "", catalogItem.title);
                            }
                        }
                    }
                    com.evsanor.pressreader.android.view.WebViewerLayout webViewerLayout = publicationDetailsController.webViewer;
                    if (webViewerLayout != null) {
                        // The web viewer, when present, loads the ORDER page content for this
                        // item, passing 0 as the last argument.
                        webViewerLayout.loadPageContent(com.evsanor.pressreader.android.view.PageType.ORDER, catalogItem, 0);
                    }
                    this.controller.refreshView();
                    PublicationDetailsViewModel publicationDetailsViewModel2 = this.controller.viewModel;
                    if (publicationDetailsViewModel2 != null) {
                        PublicationDetailsViewModel.Arguments arguments = publicationDetailsViewModel2.arguments;
                        // The view model's arguments must be set by now, or the not-null check
                        // fails before autoOpen is read.
                        Intrinsics.checkNotNull(arguments);
                        if (arguments.autoOpen) {
                            com.evsanor.pressreader.android.mylibrary.NewspaperInfo newspaperInfo = new com.evsanor.pressreader.android.mylibrary.NewspaperInfo();
                            newspaperInfo.cid = catalogItem.cid;
                            PublicationDetailsViewModel publicationDetailsViewModel3 = this.controller.viewModel;
                            if (publicationDetailsViewModel3 != null) {
                                newspaperInfo.date = publicationDetailsViewModel3.issueDate;
                                Service service0 = publicationDetailsViewModel3.service.getValue();
                                // The service name prefers the view model's current service, e.g.
                                // with no service value, or one whose name is null, the catalog
                                // item's own service name is used instead.
                                newspaperInfo.serviceName = service0 == null ? null : service0.getName();
                                if (newspaperInfo.serviceName == null) {
                                    newspaperInfo.serviceName = catalogItem.getServiceName();
                                }
                                newspaperInfo.issueDetails = catalogItem.getIssueDetails();
                                // The request is built from the filled-in NewspaperInfo, with
                                // openDetails set, and is handed to the navigator together with
                                // the controller's base activity.
                                BaseActivity activityAsBase = this.controller.getActivityAsBase();
                                NewspaperRequest.Builder builder = new NewspaperRequest.Builder(newspaperInfo);
                                builder.openDetails = true;
                                Navigator.openNewspaper(activityAsBase, builder, null);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            // Kinds 2 and 3 do not read the Resource they receive; a change in either observed
            // resource simply makes the controller recompute its loading state.
            case 2:
                PublicationDetailsController publicationDetailsController2 = this.controller;
                Resource resource = (Resource) obj;
                Intrinsics.checkNotNullParameter(publicationDetailsController2, "this$0");
                publicationDetailsController2.updateLoadingState();
                return;
            case 3:
                PublicationDetailsController publicationDetailsController3 = this.controller;
                Resource resource2 = (Resource) obj;
                Intrinsics.checkNotNullParameter(publicationDetailsController3, "this$0");
                publicationDetailsController3.updateLoadingState();
                return;
            case 4:
                PublicationDetailsController publicationDetailsController4 = this.controller;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(publicationDetailsController4, "this$0");
                // Kind 4: true shows the follow button and false makes it INVISIBLE, which keeps
                // its layout space. For example, false sets z to true and picks INVISIBLE. With no
                // follow button, the value is ignored.
                Button button = publicationDetailsController4.followButton;
                if (button != null) {
                    Intrinsics.checkNotNullExpressionValue(bool, "isVisible");
                    if (!bool.booleanValue()) {
                        z = true;
                    }
                    button.setVisibility(!z ? View.VISIBLE : View.INVISIBLE);
                    return;
                }
                return;
            case 5:
                PublicationDetailsController publicationDetailsController5 = this.controller;
                String str3 = (String) obj;
                Intrinsics.checkNotNullParameter(publicationDetailsController5, "this$0");
                // Kind 5 handles an error message; a null value means there is nothing to show.
                if (str3 != null) {
                    PublicationDetailsViewModel publicationDetailsViewModel4 = publicationDetailsController5.viewModel;
                    if (publicationDetailsViewModel4 != null) {
                        // The message is cleared in the view model before the dialog appears, so
                        // it is consumed once. The activity must be present, since its string
                        // resource supplies the dialog title.
                        publicationDetailsViewModel4.errorMessage.setValue(null);
                        DialogFactory dialogFactory = AppHolder.getInstance().getDialogFactory();
                        Activity activity = publicationDetailsController5.getActivity();
                        Activity activity2 = publicationDetailsController5.getActivity();
                        Intrinsics.checkNotNull(activity2);
                        dialogFactory.createErrorDialog(activity, activity2.getString(R.string.error_dialog_title), str3).show();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                return;
            case 6:
                PublicationDetailsController publicationDetailsController6 = this.controller;
                Boolean bool2 = (Boolean) obj;
                Intrinsics.checkNotNullParameter(publicationDetailsController6, "this$0");
                // Kind 6 acts on any non-null Boolean, whatever its value, and ignores null.
                if (bool2 != null) {
                    PublicationDetailsViewModel publicationDetailsViewModel5 = publicationDetailsController6.viewModel;
                    if (publicationDetailsViewModel5 != null) {
                        // The issue event is cleared first, so it is consumed even when the issue
                        // cannot be opened.
                        publicationDetailsViewModel5.issueEvent.setValue(null);
                        PublicationDetailsViewModel publicationDetailsViewModel6 = publicationDetailsController6.viewModel;
                        if (publicationDetailsViewModel6 != null) {
                            if (publicationDetailsViewModel6.canOpenIssue()) {
                                // Only the cid from the view model is set on the NewspaperInfo
                                // passed to openIssue.
                                com.evsanor.pressreader.android.mylibrary.NewspaperInfo newspaperInfo2 = new com.evsanor.pressreader.android.mylibrary.NewspaperInfo();
                                PublicationDetailsViewModel publicationDetailsViewModel7 = publicationDetailsController6.viewModel;
                                if (publicationDetailsViewModel7 != null) {
                                    newspaperInfo2.cid = publicationDetailsViewModel7.cid;
                                    publicationDetailsController6.openIssue(newspaperInfo2, false, true, true);
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                return;
            case 7:
                PublicationDetailsController publicationDetailsController7 = this.controller;
                Boolean bool3 = (Boolean) obj;
                Intrinsics.checkNotNullParameter(publicationDetailsController7, "this$0");
                // Kind 7 acts on any non-null Boolean and shows the auto-download prompt once,
                // after clearing autoDownloadEvent.
                if (bool3 != null) {
                    PublicationDetailsViewModel publicationDetailsViewModel8 = publicationDetailsController7.viewModel;
                    if (publicationDetailsViewModel8 != null) {
                        publicationDetailsViewModel8.autoDownloadEvent.setValue(null);
                        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(publicationDetailsController7.getActivity(), R.style.Theme_Pressreader_Info_Dialog_Alert);
                        // Both buttons use ConfirmDialogListener on the same controller, told
                        // apart by kind: 0 for the positive button and 1 for the negative.
                        new AlertDialog.Builder(contextThemeWrapper).setTitle(R.string.auto_download).setMessage(R.string.new_issues_will_be_automatically_downloaded).setPositiveButton(R.string.include_supplements, new ConfirmDialogListener(publicationDetailsController7, 0)).setNegativeButton(R.string.maybe_later, new ConfirmDialogListener(publicationDetailsController7, 1)).show();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                return;
            // The default branch expects a non-null Service and asks the user to update payment
            // details. The dialog is only shown while the controller has an activity.
            default:
                PublicationDetailsController publicationDetailsController8 = this.controller;
                Service service = (Service) obj;
                Intrinsics.checkNotNullParameter(publicationDetailsController8, "this$0");
                Intrinsics.checkNotNullExpressionValue(service, "service");
                Activity activity3 = publicationDetailsController8.getActivity();
                if (activity3 != null) {
                    com.bluelinelabs.conductor.Router dialogRouter = publicationDetailsController8.getDialogRouter();
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity3, R.style.Theme_Pressreader_Info_Dialog_Alert);
                    builder.setTitle(R.string.update_payment_details);
                    builder.setMessage(R.string.problem_with_subscription_payment_need_to_update_payment_details);
                    // The positive button hands the dialog router and the service to
                    // SubscriptionPurchaseListener; the negative one uses the shared dismiss
                    // listener.
                    builder.setPositiveButton(R.string.update_payment_details, new SubscriptionPurchaseListener(dialogRouter, service));
                    builder.setNegativeButton(R.string.dismiss, Dialogs.dismissListener);
                    builder.show();
                    return;
                }
                return;
        }
    }
}
