/*
 * Shows the request-user-info form as a dialog-sized controller. On view creation it binds a
 * presenter to a new RequestUserInfoView, finishes on success or close, and resizes the dialog
 * whenever the form's layout changes. Activity results are forwarded to the form while its view
 * exists.
 */
package registration;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import accounts.UserInfoPresenter;

import com.evsanor.pressreader.android.accounts.registration.view.BaseUserInfoView;
import com.evsanor.pressreader.android.accounts.registration.view.RequestUserInfoView;
import com.evsanor.yumasunandroid.R;

import app.base.BaseController;
import app.di.AppComponent;
import controller.DialogSizeProvider;

import dialogs.DialogUtils;

public class RequestUserInfoFragment extends BaseController implements DialogSizeProvider {
    public UserInfoPresenter presenter;
    public RequestUserInfoView userInfoView;

    public RequestUserInfoFragment(Bundle userInfo) {
        super(userInfo);
    }

    @Override
    public void calculateDialogSize(int layoutStyle, Point size) {
        // Height is taken from the content two levels inside the form, so the dialog follows the
        // form's current height; width comes from the dialog_width dimension. With no view the
        // size is left untouched.
        View root = getView();
        if (root != null) {
            size.y = ((ViewGroup) userInfoView.getChildAt(0)).getChildAt(0).getHeight();
            size.x = root.getResources().getDimensionPixelOffset(R.dimen.dialog_width);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the form's handler; userInfoView is null after onDestroyView,
        // and a result arriving then has no form to fill.
        if (userInfoView != null) {
            userInfoView.activityResultHandler.handleResult(requestCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new presenter is taken from the provider on every view creation and bound only after
        // the listener and size are set.
        presenter = AppComponent.Holder.instance.userInfoPresenterProvider.get();
        userInfoView = new RequestUserInfoView(getActivity(), null);
        userInfoView.setId(R.id.root_view);
        userInfoView.setListener(new BaseUserInfoView.Listener() {
            @Override
            public void onSuccess() {
                finish();
            }

            @Override
            public void onLayoutChanged() {
                DialogUtils.updateDialogSize(RequestUserInfoFragment.this);
            }

            @Override
            public void close() {
                finish();
            }
        });
        DialogUtils.updateDialogSize(this);

        userInfoView.bind(presenter);
        return userInfoView;
    }

    @Override
    public void onDestroyView(View view) {
        // Cleared before the base teardown so that a late onActivityResult finds no form and skips
        // the result.
        userInfoView = null;
        super.onDestroyView(view);
    }
}
