/*
 * Holds twenty-three views: six cards, a sign image, four star ratings and twelve text views.
 * Unlike the other bindings, it keeps no root and has no bind or inflate method, so the caller
 * must find each view and pass it in.
 */
package com.belrivio.me.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.belrivio.me.weight.StarBarView;

/**
 * Views of fragment_horoscope_details, in the order of their ids, as view binding would hold them.
 */
public final class FragmentHoroscopeDetailsBinding {
    /**
     * Six CardViews, kept in the order of the constructor's first six parameters.
     */
    public final CardView firstCard;
    public final CardView secondCard;
    public final CardView thirdCard;
    public final CardView fourthCard;
    public final CardView fifthCard;
    public final CardView contentCard;
    public final ImageView horoscopeImage;
    /**
     * Four StarBarView ratings, for love, mood, wealth and work.
     */
    public final StarBarView loveRating;
    public final StarBarView moodRating;
    public final StarBarView wealthRating;
    public final StarBarView workRating;
    /**
     * Twelve TextViews follow. Because they share one type, their order matters in the constructor
     * call.
     */
    public final TextView describeText;
    public final TextView dateText;
    public final TextView signText;
    public final TextView healthIndexText;
    public final TextView luckyNumberText;
    public final TextView luckyColourText;
    public final TextView affinitiesText;
    public final TextView workDescribeText;
    public final TextView loveDescribeText;
    public final TextView horoscopeNameText;
    public final TextView healthDescribeText;
    public final TextView wealthDescribeText;

    /**
     * The arguments are assigned to fields purely by position. Swapping two TextView arguments
     * still compiles, but it puts text into the wrong view. Nothing here checks for null.
     */
    public FragmentHoroscopeDetailsBinding(CardView firstCard, CardView secondCard, CardView thirdCard,
            CardView fourthCard, CardView fifthCard, CardView contentCard, ImageView horoscopeImage,
            StarBarView loveRating, StarBarView moodRating, StarBarView wealthRating, StarBarView workRating,
            TextView describeText, TextView dateText, TextView signText, TextView healthIndexText,
            TextView luckyNumberText, TextView luckyColourText, TextView affinitiesText,
            TextView workDescribeText, TextView loveDescribeText, TextView horoscopeNameText,
            TextView healthDescribeText, TextView wealthDescribeText) {
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.thirdCard = thirdCard;
        this.fourthCard = fourthCard;
        this.fifthCard = fifthCard;
        this.contentCard = contentCard;
        this.horoscopeImage = horoscopeImage;
        this.loveRating = loveRating;
        this.moodRating = moodRating;
        this.wealthRating = wealthRating;
        this.workRating = workRating;
        this.describeText = describeText;
        this.dateText = dateText;
        this.signText = signText;
        this.healthIndexText = healthIndexText;
        this.luckyNumberText = luckyNumberText;
        this.luckyColourText = luckyColourText;
        this.affinitiesText = affinitiesText;
        this.workDescribeText = workDescribeText;
        this.loveDescribeText = loveDescribeText;
        this.horoscopeNameText = horoscopeNameText;
        this.healthDescribeText = healthDescribeText;
        this.wealthDescribeText = wealthDescribeText;
    }
}
