package unnamed;

/**
 * Told when the promotion button on the home screen is tapped.
 */
public interface OnPromotionClickListener {
    /**
     * Takes no arguments: the listener learns only that a tap happened.
     */
    void onPromotionClick();
}
