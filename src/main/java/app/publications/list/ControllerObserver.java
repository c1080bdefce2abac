package app.publications.list;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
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
import base.Dialogs;
import common.DialogFactory;
import common.Resource;
import images.MastheadLoader;
import mastheads.MastheadConsumer;
import navigation.Navigator;
import navigation.NewspaperRequest;
import payment.SubscriptionPurchaseListener;
import text.TextViewExtensions;

/**
 * One observer class serves several LiveData streams of a PublicationDetailsController; kind picks
 * the branch, 0 to 7 as handled below, any other value treats the value as a Service.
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
        // Each branch casts obj to the type its stream emits, so a kind bound to the wrong stream
        // fails with a ClassCastException.
        int i = this.kind;
        boolean z = false;
        switch (i) {
            case 0:
                PublicationDetailsController publicationDetailsController0 = this.controller;
                Boolean bool0 = (Boolean) obj;
                nm.h_2.e(publicationDetailsController0, "this$0");
                PublicationDetailsViewModel publicationDetailsViewModel0 = publicationDetailsController0.viewModel;
                if (publicationDetailsViewModel0 != null) {
                    // Only a non-null refresh event triggers work; it is cleared before
                    // refreshing, so the null it posts back returns here without refreshing again.
                    if (publicationDetailsViewModel0.refreshEvent.d() != null) {
                        PublicationDetailsViewModel publicationDetailsViewModel01 = publicationDetailsController0.viewModel;
                        if (publicationDetailsViewModel01 != null) {
                            publicationDetailsViewModel01.refreshEvent.k(null);
                            publicationDetailsController0.refreshView();
                            return;
                        }
                        nm.h_2.l("viewModel");
                        throw null;
                    }
                    return;
                }
                nm.h_2.l("viewModel");
                throw null;
            case 1:
                PublicationDetailsController publicationDetailsController = this.controller;
                com.evsanor.pressreader.android.core.catalog.CatalogItem catalogItem = (com.evsanor.pressreader.android.core.catalog.CatalogItem) obj;
                nm.h_2.e(publicationDetailsController, "this$0");
                nm.h_2.d(catalogItem, "newspaper");
                PublicationDetailsViewModel publicationDetailsViewModel = publicationDetailsController.viewModel;
                if (publicationDetailsViewModel != null) {
                    // A title already held by the view model wins over the catalog item's masthead
                    // image or its own title.
                    String str = publicationDetailsViewModel.title;
                    if (str != null) {
                        TextView textView = publicationDetailsController.titleView;
                        if (textView != null) {
                            TextViewExtensions.setText(textView, "", str);
                        }
                    } else {
                        if (catalogItem.masthead != null) {
                            Resources resources = publicationDetailsController.getResources();
                            // 48 pixels is the fallback masthead height when the controller has no
                            // Resources, for example before it is attached.
                            int size = resources == null ? 48 : resources.getDimensionPixelOffset(R.dimen.publication_details_masthead_height);
                            // The subscription is added to the controller's subscription container
                            // so the pending masthead load can be disposed with the controller.
                            publicationDetailsController.getSubscription().c(MastheadLoader.Companion.load(catalogItem.masthead.whiteImageId, size).s(bl.a_2.a()).y(new MastheadConsumer(publicationDetailsController, catalogItem)));
                        } else {
                            TextView textView2 = publicationDetailsController.titleView;
                            if (textView2 != null) {
                                TextViewExtensions.setText(textView2, "", catalogItem.title);
                            }
                        }
                    }
                    com.evsanor.pressreader.android.view.WebViewerLayout webViewerLayout = publicationDetailsController.webViewer;
                    if (webViewerLayout != null) {
                        webViewerLayout.loadPageContent(com.evsanor.pressreader.android.view.PageType.ORDER, catalogItem, 0);
                    }
                    // The view is refreshed before any auto-open, so the details screen is up to
                    // date even when a newspaper is opened on top of it.
                    this.controller.refreshView();
                    PublicationDetailsViewModel publicationDetailsViewModel2 = this.controller.viewModel;
                    if (publicationDetailsViewModel2 != null) {
                        PublicationDetailsViewModel.Arguments arguments = publicationDetailsViewModel2.arguments;
                        // Arguments must be set by now; a null here throws.
                        nm.h_2.c(arguments);
                        if (arguments.autoOpen) {
                            com.evsanor.pressreader.android.mylibrary.NewspaperInfo newspaperInfo = new com.evsanor.pressreader.android.mylibrary.NewspaperInfo();
                            newspaperInfo.cid = catalogItem.cid;
                            PublicationDetailsViewModel publicationDetailsViewModel3 = this.controller.viewModel;
                            if (publicationDetailsViewModel3 != null) {
                                newspaperInfo.issueDate = publicationDetailsViewModel3.issueDate;
                                Service service0 = publicationDetailsViewModel3.service.d();
                                // The service from the view model is preferred; the catalog item's
                                // service name is the fallback when none is set or it has no name.
                                newspaperInfo.serviceName = service0 == null ? null : service0.getName();
                                if (newspaperInfo.serviceName == null) {
                                    newspaperInfo.serviceName = catalogItem.getServiceName();
                                }
                                newspaperInfo.issueDetails = catalogItem.getIssueDetails();
                                BaseActivity activityAsBase = this.controller.getActivityAsBase();
                                NewspaperRequest.Builder builder = new NewspaperRequest.Builder(newspaperInfo);
                                // The newspaper opens with its details shown.
                                builder.openDetails = true;
                                Navigator.openNewspaper(activityAsBase, builder, null);
                                return;
                            }
                            nm.h_2.l("viewModel");
                            throw null;
                        }
                        return;
                    }
                    nm.h_2.l("viewModel");
                    throw null;
                }
                nm.h_2.l("viewModel");
                throw null;
            case 2:
                PublicationDetailsController publicationDetailsController2 = this.controller;
                Resource resource = (Resource) obj;
                nm.h_2.e(publicationDetailsController2, "this$0");
                // Kinds 2 and 3 ignore the value and only recompute the loading state, so either
                // stream changing updates the same indicator.
                publicationDetailsController2.updateLoadingState();
                return;
            case 3:
                PublicationDetailsController publicationDetailsController3 = this.controller;
                Resource resource2 = (Resource) obj;
                nm.h_2.e(publicationDetailsController3, "this$0");
                publicationDetailsController3.updateLoadingState();
                return;
            case 4:
                PublicationDetailsController publicationDetailsController4 = this.controller;
                Boolean bool = (Boolean) obj;
                nm.h_2.e(publicationDetailsController4, "this$0");
                Button button = publicationDetailsController4.followButton;
                if (button != null) {
                    nm.h_2.d(bool, "isVisible");
                    if (!bool.booleanValue()) {
                        z = true;
                    }
                    // Visibility 0 is VISIBLE and 4 is INVISIBLE, so a hidden follow button still
                    // keeps its space in the layout.
                    button.setVisibility(!z ? 0 : 4);
                    return;
                }
                return;
            case 5:
                PublicationDetailsController publicationDetailsController5 = this.controller;
                String str3 = (String) obj;
                nm.h_2.e(publicationDetailsController5, "this$0");
                // Null means no pending error; the message is cleared before the dialog shows so
                // the null it posts back opens nothing.
                if (str3 != null) {
                    PublicationDetailsViewModel publicationDetailsViewModel4 = publicationDetailsController5.viewModel;
                    if (publicationDetailsViewModel4 != null) {
                        publicationDetailsViewModel4.errorMessage.k(null);
                        DialogFactory dialogFactory = AppHolder.getInstance().getDialogFactory();
                        Activity activity = publicationDetailsController5.getActivity();
                        Activity activity2 = publicationDetailsController5.getActivity();
                        // Throws if the controller is no longer attached to an activity.
                        nm.h_2.c(activity2);
                        dialogFactory.createErrorDialog(activity, activity2.getString(R.string.error_dialog_title), str3).show();
                        return;
                    }
                    nm.h_2.l("viewModel");
                    throw null;
                }
                return;
            case 6:
                PublicationDetailsController publicationDetailsController6 = this.controller;
                Boolean bool2 = (Boolean) obj;
                nm.h_2.e(publicationDetailsController6, "this$0");
                if (bool2 != null) {
                    PublicationDetailsViewModel publicationDetailsViewModel5 = publicationDetailsController6.viewModel;
                    if (publicationDetailsViewModel5 != null) {
                        // The issue event is consumed first so a later re-delivery does not open
                        // the issue twice.
                        publicationDetailsViewModel5.issueEvent.k(null);
                        PublicationDetailsViewModel publicationDetailsViewModel6 = publicationDetailsController6.viewModel;
                        if (publicationDetailsViewModel6 != null) {
                            if (publicationDetailsViewModel6.canOpenIssue()) {
                                com.evsanor.pressreader.android.mylibrary.NewspaperInfo newspaperInfo2 = new com.evsanor.pressreader.android.mylibrary.NewspaperInfo();
                                PublicationDetailsViewModel publicationDetailsViewModel7 = publicationDetailsController6.viewModel;
                                if (publicationDetailsViewModel7 != null) {
                                    newspaperInfo2.cid = publicationDetailsViewModel7.cid;
                                    publicationDetailsController6.openIssue(newspaperInfo2, false, true, true);
                                    return;
                                }
                                nm.h_2.l("viewModel");
                                throw null;
                            }
                            return;
                        }
                        nm.h_2.l("viewModel");
                        throw null;
                    }
                    nm.h_2.l("viewModel");
                    throw null;
                }
                return;
            case 7:
                PublicationDetailsController publicationDetailsController7 = this.controller;
                Boolean bool3 = (Boolean) obj;
                nm.h_2.e(publicationDetailsController7, "this$0");
                if (bool3 != null) {
                    PublicationDetailsViewModel publicationDetailsViewModel8 = publicationDetailsController7.viewModel;
                    if (publicationDetailsViewModel8 != null) {
                        // The event is cleared before the dialog appears so it shows once per
                        // event.
                        publicationDetailsViewModel8.autoDownloadEvent.k(null);
                        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(publicationDetailsController7.getActivity(), R.style.Theme_Pressreader_Info_Dialog_Alert);
                        // The positive button is labelled include supplements and the negative
                        // maybe later; each goes to ConfirmDialogListener with kind 0 or 1.
                        new AlertDialog.Builder(contextThemeWrapper).setTitle(R.string.auto_download).setMessage(R.string.new_issues_will_be_automatically_downloaded).setPositiveButton(R.string.include_supplements, new ConfirmDialogListener(publicationDetailsController7, 0)).setNegativeButton(R.string.maybe_later, new ConfirmDialogListener(publicationDetailsController7, 1)).show();
                        return;
                    }
                    nm.h_2.l("viewModel");
                    throw null;
                }
                return;
            default:
                PublicationDetailsController publicationDetailsController8 = this.controller;
                Service service = (Service) obj;
                nm.h_2.e(publicationDetailsController8, "this$0");
                nm.h_2.d(service, "service");
                Activity activity3 = publicationDetailsController8.getActivity();
                // Without an activity no payment dialog is built and the change is dropped.
                if (activity3 != null) {
                    com.bluelinelabs.conductor.i_2 dialogRouter = publicationDetailsController8.getDialogRouter();
                    androidx.appcompat.app.d_2.a_2 builder = new androidx.appcompat.app.d_2.a_2(activity3, R.style.Theme_Pressreader_Info_Dialog_Alert);
                    builder.i(R.string.update_payment_details);
                    builder.b(R.string.problem_with_subscription_payment_need_to_update_payment_details);
                    builder.f(R.string.update_payment_details, new SubscriptionPurchaseListener(dialogRouter, service));
                    builder.c(R.string.dismiss, Dialogs.dismissListener);
                    builder.k();
                    return;
                }
                return;
        }
    }
}
