/*
 * Keeps the publisher's fixed web addresses, support email and subscription wording, and builds
 * the intents and clickable text that open them. Most values are string constants, but the app
 * name, package name and store address come from the application context. linkify underlines
 * keywords in a message and, on click, starts the privacy, terms or subscription-help intent
 * picked by the keyword's text; the other methods each return a fresh Intent for the caller to
 * start or share.
 */
package app.legal;

import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.game.booster.gamebooster212.App;

import game.booster.optimize.games.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LegalLinks {
    public static final String developerName = "Sample Publisher";
    public static final String developerStoreUrl = "https://play.google.com/store/apps/developer?id=" + developerName;
    public static final String siteUrl = "http://studio.example/";
    public static final String privacyPolicyUrl = siteUrl +  "PrivacyPolicy.php";
    public static final String termsUrl = siteUrl +  "/terms.php";
    public static final String supportEmail = "support@studio.example";


    /**
     * These three values are read from App.getContext() once, when this class is first
     * initialized, so that context must be ready before any member here is used.
     */
    public static final String appName = App.getContext().getString(R.string.app_name);
    public static final String storeUrl = "https://play.google.com/store/apps/details?id=" + App.getContext().getPackageName();
    public static final String packageName = App.getContext().getPackageName();

    public static final String playStorePackage = "com.android.vending";
    public static final String subscriptionHelpUrl = "https://support.google.com/googlenews/answer/7018481?co=GENIE.Platform%3DAndroid&hl=en";
    /**
     * With 4.5, "USD" and an empty suffix this yields "4.50 USD"; the decimal separator follows
     * the default locale.
     */
    public static final String priceFormat = "%.2f %s%s";

    public static final String trialMessageShort = "The first 3 days of trial usage are FREE, then %s automatically. Cancel at any time in Subscriptions on Google Play.";
    public static final String trialMessageFull = "The first 3 days of trial usage are FREE, then %s automatically. By using the app you agree to our Privacy Policy & to our Terms and Conditions. Cancel any time in Subscriptions on Google Play.";
    public static final String cancelNotice = "Cancel at any time in Subscriptions on Google Play";
    /**
     * With 4.99, "USD" and "month" it reads "FREE 3 days, then 4.99 USD every month
     * automatically".
     */
    public static final String priceMessage = "FREE 3 days, then %.2f %s every %s automatically";

    /**
     * Fills the single %s slot: shortTrialMessage("4.99 USD") gives "... then 4.99 USD
     * automatically. ...".
     */
    public static String shortTrialMessage(String formattedPrice) {
        return String.format(trialMessageShort, formattedPrice);
    }

    public static String fullTrialMessage(String formattedPrice) {
        return String.format(trialMessageFull, formattedPrice);
    }

    // Makes the last match of each keyword clickable and underlined
    public static SpannableString linkify(CharSequence msg, List<String> keywords) {
        // Message and keywords are both lower-cased, so matching ignores case; the offsets found
        // are then applied to the original text.
        String lowerMsg = msg.toString().toLowerCase();
        SpannableString spannableString = new SpannableString(msg);

        for(int i = 0; i < keywords.size(); i++) {
            final String pattern = keywords.get(i).toLowerCase();
            // The keyword is compiled as a regular expression, so characters such as "." or "("
            // act as pattern syntax.
            Pattern word = Pattern.compile(pattern);
            Matcher match = word.matcher(lowerMsg);
            int start = 0;
            int end = 0;
            // Only the last match is kept; with no match, start and end stay 0 and both spans
            // cover an empty range at the start.
            while (match.find()) {
                start = match.start();
                end = match.end();
            }

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    // The click span's own underline is turned off; the separate UnderlineSpan
                    // below draws it.
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    // The target is chosen by text in the lower-cased keyword, checked in the
                    // order privacy, terms, cancel: "Privacy Policy" opens the policy page, and a
                    // keyword containing none of these does nothing.
                    if (pattern.contains("privacy")) {
                        widget.getContext().startActivity(openPrivacyPolicy());
                    } else if (pattern.contains("terms")) {
                        widget.getContext().startActivity(openTerms());
                    } else if (pattern.contains("cancel")) {
                        widget.getContext().startActivity(openSubscriptionHelp());
                    }
                }
            };
            UnderlineSpan underlineSpan = new UnderlineSpan();
            spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(underlineSpan, start, end, 0);
        }

        return spannableString;
    }

    public static Intent openDeveloperPage() {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(developerStoreUrl));
        // Limited to the Play Store package; if no activity there handles it, starting it fails.
        marketIntent.setPackage(playStorePackage);
        return marketIntent;
    }


    public static Intent openWebsite() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(siteUrl));
        // NEW_TASK lets a caller start it from a context that is not an activity.
        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return browserIntent;
    }
    public static Intent openPrivacyPolicy() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl));
        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return browserIntent;
    }

    public static Intent openSubscriptionHelp() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(subscriptionHelpUrl));
    }

    public static Intent openTerms() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(termsUrl));
        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return browserIntent;
    }

    public static Intent emailSupportIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {supportEmail});
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        intent.setType("text/html");
        // Wrapped in a chooser titled "Send email to..."; the subject is the app name.
        return Intent.createChooser(intent, "Send email to...");
    }

    public static Intent shareAppIntent() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // The subject carries the package name, and the body links to the store listing.
        String title = packageName;
        String body = "Download application: "+ storeUrl;
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, body);
        return sharingIntent;
    }

    public static Intent openStoreIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(storeUrl));
        return intent;
    }
}
