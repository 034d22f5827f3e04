// Stand-in for Cobblemon's EventObservable: hands each emitted event to its subscribers.
package com.cobblemon.mod.common.api.reactive;

import com.cobblemon.mod.common.api.Priority;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EventObservable<T> {
    private final List<Function1<T, Unit>> subscribers = new ArrayList<>();

    /**
     * The priority is ignored and handlers run in subscription order; Cobblemon orders them by
     * priority.
     */
    public void subscribe(Priority priority, Function1<T, Unit> handler) {
        subscribers.add(handler);
    }

    public void emit(T event) {
        subscribers.forEach(subscriber -> subscriber.invoke(event));
    }
}
