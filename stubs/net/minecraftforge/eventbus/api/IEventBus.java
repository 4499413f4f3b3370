// Stand-in.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;

public class IEventBus {
    private java.util.List<Method> handlers = new java.util.ArrayList<>();

    public void register(Object target) {
        for (Method m : ((Class<?>) target).getMethods()) if (m.isAnnotationPresent(SubscribeEvent.class)) handlers.add(m);
    }

    public boolean post(Event event) {
        try {
            // Later handlers still run after cancel, unlike Forge's default.
            for (Method m : handlers) if (m.getParameterTypes()[0].isInstance(event)) m.invoke(null, event);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e.getCause());
        }
        return event.isCanceled();
    }
}
