// Stand-in for Architectury's Event: listeners in order, and an invoker that calls each.
package dev.architectury.event;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    @SuppressWarnings("unchecked")
    public Event(Class<T> type) {
        invoker = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // A listener's exception reaches the caller wrapped in UndeclaredThrowableException in
            // this stub, whereas Architectury's own invoker passes it on unwrapped.
            for (T listener : listeners) method.invoke(listener, args);
            return null;
        });
    }

    public void register(T listener) { listeners.add(listener); }

    public T invoker() { return invoker; }
}
