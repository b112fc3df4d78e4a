/*
 * Event name constants for the trial offer screen, one each for opening, closing, tapping buy and
 * a finished purchase. Each value is its constant's name in lower case.
 */
package app.analytics2;

/**
 * Names of the events the trial screen logs.
 */
public class AnalyticsEvents {
    public static final String TRIAL_OFFER_SCREEN_OPEN_4 = "trial_offer_screen_open_4";
    public static final String TRIAL_OFFER_SCREEN_CLOSE_4 = "trial_offer_screen_close_4";
    public static final String TRIAL_OFFER_SCREEN_CLICKBUY_4 = "trial_offer_screen_clickbuy_4";
    public static final String TRIAL_OFFER_SCREEN_SUCCESS_BUY_4 = "trial_offer_screen_success_buy_4";
}
