// Stand-in for the content-cards SDK's card view (a marketing service, not rebuilt here): a click
// on a card marks it clicked and runs its action.
package com.appboy.ui.contentcards.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.appboy.models.cards.Card;
import com.appboy.ui.actions.UriAction;

public class BaseContentCardView extends FrameLayout {
    public BaseContentCardView(Context context) {
        super(context);
    }

    /** The click of a card's view: the card is marked clicked and its action, if any, runs. */
    public static void handleCardClick(BaseContentCardView view, Card card, UriAction action, View clicked) {
        card.clicked = true;
        if (action != null) {
            action.execute(view.getContext());
        }
    }
}
