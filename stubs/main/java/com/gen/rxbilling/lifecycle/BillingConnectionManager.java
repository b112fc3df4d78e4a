/*
 * Stand-in for com.gen.rxbilling.lifecycle.BillingConnectionManager of the RxBilling library
 * (not served): holds the billing connection open from the owner's start to its stop.
 */
package com.gen.rxbilling.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import billing.connection.Connectable;

import io.reactivex.disposables.Disposable;

public class BillingConnectionManager<T> implements LifecycleObserver {
    private final Connectable<T> connectable;
    private Disposable disposable;

    public BillingConnectionManager(Connectable<T> connectable) {
        this.connectable = connectable;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void connect() {
        // Errors reach the callers through their own calls on the connection.
        disposable = connectable.connect().subscribe(client -> { }, error -> { });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void disconnect() {
        disposable.dispose();
    }
}
