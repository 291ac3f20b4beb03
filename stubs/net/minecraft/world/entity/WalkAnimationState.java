// Stand-in for Minecraft 1.20.1's WalkAnimationState (stubs/, see README): limb swing from distance walked.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speedOld, speed, position;
    /** Speed eases 40% toward four times the distance moved, capped at 1: 0.25 blocks a tick aims at 1. */
    void update(double moved) {
        speedOld = speed;
        speed += (Math.min(1f, (float) moved * 4) - speed) * .4f;
        position += speed;
    }
    public float m_267590_(float partial) { return position - speed * (1 - partial); }
    public float m_267711_(float partial) { return speedOld + (speed - speedOld) * partial; }
}
