// Stand-in for Forge 47's PrefixGameTestTemplate (stubs/, see README).
package net.minecraftforge.gametest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PrefixGameTestTemplate {
    boolean value();
}
