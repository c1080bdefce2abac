// Stand-in for the content-cards SDK's card (a marketing service, not rebuilt here): whether it
// was clicked.
package com.appboy.models.cards;

public class Card {
    public boolean clicked;
}
