// Stand-in for Minecraft 1.20.1's Axis (stubs/, see README).
package com.mojang.math;

import org.joml.Quaternionf;

/** A rotation axis; YP turns about +y, so 90 degrees takes +x to -z. */
@FunctionalInterface
public interface Axis {
    Axis f_252436_ = degrees -> new Quaternionf().rotationY((float) Math.toRadians(degrees));
    Quaternionf m_252977_(float degrees);
}
