// Stand-in for the content-cards SDK's card (a marketing service, not rebuilt here): a card with
// its id and whether it was clicked.
package com.appboy.models.cards;

public class Card {
    public String id;
    public boolean clicked;
}
