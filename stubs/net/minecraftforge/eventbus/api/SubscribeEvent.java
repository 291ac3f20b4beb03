// Stand-in for Forge 47's SubscribeEvent (stubs/, see README).
package net.minecraftforge.eventbus.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** A static method that IEventBus.register hooks up; its one parameter is the event type it hears. */
@Retention(RetentionPolicy.RUNTIME)
public @interface SubscribeEvent {}
