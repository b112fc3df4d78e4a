package billing.connection;

import com.android.billingclient.api.BillingClient;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import org.reactivestreams.Publisher;

/**
 * Shares one connection between all subscribers, replays the connected client to late ones and
 * connects again when the connection drops (the upstream completes).
 */
public class RepeatConnectionTransformer implements FlowableTransformer<BillingClient, BillingClient> {
    @Override
    public Publisher<BillingClient> apply(Flowable<BillingClient> upstream) {
        return upstream
                .share()
                .repeat()
                .replay(1)
                .refCount();
    }
}
