// Stand-in for Minecraft 1.20.1's WalkAnimationState (stubs/, see README): limb swing from distance walked.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float positionOld, position, speedOld, speed;
    /**
     * The swing grows three times the blocks walked; the speed goes half way each tick toward the
     * blocks walked over a run's .3, so a chase's .43 a tick nears 1 and a .23 walk .77.
     */
    void update(double moved) {
        positionOld = position; speedOld = speed;
        position += 3 * (float) moved;
        speed += (Math.min(1f, (float) moved / .3f) - speed) / 2;
    }
    void trackTo(WalkAnimationState copy) { copy.positionOld = positionOld; copy.position = position; copy.speedOld = speedOld; copy.speed = speed; }
    public float m_267590_(float partial) { return positionOld + (position - positionOld) * partial; }
    public float m_267711_(float partial) { return speedOld + (speed - speedOld) * partial; }
}
