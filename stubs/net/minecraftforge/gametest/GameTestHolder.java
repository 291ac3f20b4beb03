// Stand-in for Forge 47's GameTestHolder (stubs/, see README).
package net.minecraftforge.gametest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface GameTestHolder {
    String value();
}
