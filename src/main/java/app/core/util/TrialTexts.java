/*
 * Builds subscription trial texts with a caller-supplied price inserted, and wraps a URL in a view
 * intent.
 */
package app.core.util;

import android.content.Intent;
import android.net.Uri;

public class TrialTexts {

    public static String trialOfferText(String price) {
        String text = " The first 3 days of trial usage are free, then "+price+" automatically. ";
        // The returned fragment holds a link followed by wording, so the sentence runs on past it
        // to the final period.
        return text + subscriptionUrl() + ".";
    }

    public static String subscriptionUrl() {
        return "https://support.google.com/googlenews/answer/7018481?co=GENIE.Platform%3DAndroid&hl=en at any time in Subscriptions on Google Play";
    }

    public static String termsText(String price) {
        String text = "The first 3 days of trial usage are FREE, then " + price + " automatically. By using the app you agree to our http://app-legal.example/PrivacyPolicy.php & to our http://app-legal.example//terms.php. ";

        return text + "https://support.google.com/googlenews/answer/7018481?co=GENIE.Platform%3DAndroid&hl=en any time in Subscriptions on Google Play.";
    }

    public static Intent createViewIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The new-task flag lets a non-Activity context start the intent; setFlags replaces any
        // flags already set.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

}
