package billing.connection;

import io.reactivex.Flowable;

/**
 * Something that hands out a connection: subscribing connects, disposing lets it go.
 */
public interface Connectable<T> {
    Flowable<T> connect();
}
