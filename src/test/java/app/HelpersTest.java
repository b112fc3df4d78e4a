/*
 * Robolectric tests of small helpers. They cover tag parsing in ImageTextView, LegalLinks spans
 * and intents, and ExternalStorage sizes computed from StatFs figures registered on the shadow.
 * They also check PurchaseResult equality, hashing, copying and text, and how IndexState and
 * ToggleState ignore calls until a listener is set.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.brightness.ImageTextView;
import app.core.data.IndexState;
import app.core.data.ToggleState;
import app.core.storage.ExternalStorage;
import app.legal.LegalLinks;
import billing.result.PurchaseResult;

import static org.robolectric.Shadows.shadowOf;

/** The public helpers that callers use: image tags, legal links, storage sizes, results, state holders. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void imageTagsBecomeImageSpansAndOtherTextStays() {
        ImageTextView view = new ImageTextView(RuntimeEnvironment.getApplication());
        // Three tags: one names a known drawable, one has a space in its name, and one names no
        // resource; only the first becomes a span.
        view.setText("go [img src=ic_check/] now [img src=not valid/] [img src=no_such_icon/]");
        Spanned text = (Spanned) view.getText();
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        // Offset 3 is where the first tag starts, after "go ". The tag text itself stays in the
        // string, covered by the span.
        assertEquals(3, text.getSpanStart(spans[0]));
        assertEquals("go [img src=ic_check/] now [img src=not valid/] [img src=no_such_icon/]", text.toString());
    }

    @Test
    public void linkifyMarksTheLastMatchAndOpensItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        // "privacy" matches "Privacy" at 0 and again at 24, and "terms" matches "Terms", so
        // matching ignores case. The span goes on the later privacy match.
        SpannableString text = LegalLinks.linkify("Privacy first. Read our privacy policy and Terms",
                Arrays.asList("privacy", "terms"));
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        assertEquals(24, text.getSpanStart(spans[0]));
        // Clicking a span starts a view intent whose data is that link's URL. The shadow hands
        // back started activities in the order they were started.
        spans[0].onClick(new View(app));
        assertEquals(LegalLinks.privacyPolicyUrl, shadowOf(app).getNextStartedActivity().getDataString());
        spans[1].onClick(new View(app));
        assertEquals(LegalLinks.termsUrl, shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(LegalLinks.fullTrialMessage("1.99 USD").contains("then 1.99 USD automatically"));
        Intent share = LegalLinks.shareAppIntent();
        assertEquals("Download application: " + LegalLinks.storeUrl, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void externalStorageReportsItsPartition() {
        // The counts are 1000 total blocks and 250 free and available. With the 4096-byte block
        // size the test assumes, 750 of 1000 blocks are used, which is 75 % and 750 × 4096 bytes.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 250, 250);
        assertEquals(75f, ExternalStorage.usedPercent(), 0.01f);
        assertEquals(1000f * 4096 - 250f * 4096, ExternalStorage.usedBytes(), 1f);
        // 4 GB in all, 1 GB free: MB, past what an int of bytes holds
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 250000, 250000);
        // The delta is zero, so any change in how usedMb converts or rounds breaks this check.
        assertEquals(2931f, ExternalStorage.usedMb(), 0f);
    }

    @Test
    public void purchaseResultsCompareByKindCodeAndPurchases() {
        List<com.android.billingclient.api.Purchase> none = new ArrayList<>();
        PurchaseResult.Success success = new PurchaseResult.Success(0, none);
        assertEquals(new PurchaseResult.Success(0, Collections.emptyList()), success);
        // With code 0, the hash equals the empty list's hash, 1, which fits a data-class hash of
        // code * 31 + list hash.
        assertEquals(1, success.hashCode());
        assertNotEquals(new PurchaseResult.Failed(0, none), success);
        assertNotEquals(new PurchaseResult.Success(1, none), success);
        // copy$default with mask 2 sets the bit for the second parameter, so the purchases come
        // from the original and the null is ignored; only the code changes, to 7.
        assertEquals(new PurchaseResult.Success(7, none), PurchaseResult.Success.copy$default(success, 7, null, 2, null));
        assertEquals("Canceled(code=1, purchases=[])", new PurchaseResult.Canceled(1, none).toString());
    }

    @Test
    public void stateHoldersDropCallsUntilAListenerIsSet() {
        IndexState index = new IndexState();
        index.setIndex(3);
        // Before a listener exists, setIndex changes nothing: the field stays 0 instead of taking
        // 3.
        assertEquals(0, index.index);
        final int[] pushed = {-1};
        index.setListener(value -> pushed[0] = value);
        index.setIndex(3);
        assertEquals(3, pushed[0]);

        ToggleState toggle = new ToggleState();
        toggle.setState(true);
        assertFalse(toggle.state);
        final boolean[] seen = {false};
        toggle.setListener(value -> seen[0] = value);
        toggle.setState(true);
        // Once a listener is set, setState both stores the value and pushes it to the listener.
        assertTrue(seen[0] && toggle.state);
    }
}
