// Stand-in for Forge 47's IEventBus (stubs/, see README): here the bus itself, as nothing else implements it.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import net.jodah.typetools.TypeResolver;

public class IEventBus {
    private record Listener(Class<?> type, Consumer<Event> call) {}
    // Copy on write: a listener may add listeners while an event is being posted.
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    /** typetools reads the event type from the listener's class: this::tick hears TickEvent.PlayerTickEvent. */
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
        if (type == TypeResolver.Unknown.class) throw new IllegalStateException("Cannot tell the event type of " + listener);
        listeners.add(new Listener(type, (Consumer<Event>) listener));
    }

    public void register(Class<?> subscriber) {
        for (Method method : subscriber.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) continue;
            method.setAccessible(true);
            listeners.add(new Listener(method.getParameterTypes()[0], event -> {
                try { method.invoke(null, event); } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
            }));
        }
    }

    /** Returns whether a listener cancelled the event; the listeners after it don't hear it. */
    public boolean post(Event event) {
        for (Listener listener : listeners)
            if (listener.type.isInstance(event) && !event.isCanceled()) listener.call.accept(event);
        return event.isCanceled();
    }
}
