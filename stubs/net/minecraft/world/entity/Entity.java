// Stand-in for Minecraft 1.20.1's Entity (stubs/, see README): position, size, velocity with collision, synched data, NBT.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static long created;
    /** java.util.Random gives every seed from 0 to 4095 the same first boolean, so the running number is mixed first. */
    protected final RandomSource f_19796_ = RandomSource.create(new java.util.SplittableRandom(created).nextLong());
    /**
     * A UUID from a fixed high half and a running count repeats across runs; Minecraft draws a
     * random one.
     */
    private UUID uuid = new UUID(0xCA7L, created++);
    public int f_19797_;
    protected final SynchedEntityData f_19804_;
    public boolean f_19812_, f_19862_;
    public float f_19789_, f_19860_;
    private final EntityType<?> type;
    private final Level level;
    private double x, y, z;
    private Vec3 delta = Vec3.f_82478_;
    protected float yRot, xRot;
    private boolean onGround, noGravity, removed;
    private EntityDimensions dimensions;
    private float eyeHeight, maxUpStep = .6f;
    private CompoundTag persistentData = new CompoundTag();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type; this.level = level;
        f_19804_ = new SynchedEntityData(this);
        m_8097_();
        dimensions = type.dimensions();
        eyeHeight = m_6431_(Pose.STANDING, dimensions);
    }
    protected void m_8097_() {}
    protected float m_6431_(Pose pose, EntityDimensions size) { return size.f_20378_ * .85f; }
    public EntityDimensions m_6972_(Pose pose) { return type.dimensions(); }
    public void m_6210_() { dimensions = m_6972_(Pose.STANDING); eyeHeight = m_6431_(Pose.STANDING, dimensions); }
    /**
     * Empty here; Minecraft's base version refreshes dimensions when the synched pose changes.
     */
    public void m_7350_(EntityDataAccessor<?> key) {}
    protected abstract void m_7380_(CompoundTag tag);
    protected abstract void m_7378_(CompoundTag tag);

    public EntityType<?> getType() { return type; }
    public Level m_9236_() { return level; }
    public UUID m_20148_() { return uuid; }
    public void setUUID(UUID id) { uuid = id; }
    public CompoundTag getPersistentData() { return persistentData; }
    public boolean isRemoved() { return removed; }
    /** A discarded entity leaves its level's lists at once. */
    public void m_146870_() { removed = true; level.remove(this); }
    public boolean m_6084_() { return !removed; }
    public boolean m_5833_() { return false; }

    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double getEyeY() { return y + eyeHeight; }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void m_7678_(double x, double y, double z, float yaw, float pitch) { setPos(x, y, z); yRot = yaw; xRot = f_19860_ = pitch; }
    public AABB m_20191_() { double w = dimensions.width / 2; return new AABB(x - w, y, z - w, x + w, y + dimensions.f_20378_, z + w); }
    public double m_20238_(Vec3 v) { return m_20182_().m_82557_(v); }
    public double m_20280_(Entity e) { return m_20238_(e.m_20182_()); }

    public Vec3 m_20184_() { return delta; }
    public void m_20256_(Vec3 v) { delta = v; }
    public boolean m_20096_() { return onGround; }
    public boolean m_20068_() { return noGravity; }
    public void m_20242_(boolean v) { noGravity = v; }
    public void m_274367_(float step) { maxUpStep = step; }

    public float getYRot() { return yRot; }
    public void m_146922_(float yaw) { yRot = yaw; }
    public float m_146909_() { return xRot; }
    public float m_6080_() { return 0; }
    public Direction m_6350_() { return Direction.fromYaw(yRot); }
    /** Yaw 0 faces +z, so a target straight at +x gives atan2(0, 1) - 90 = -90. */
    public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        // The anchor is ignored, the eyes always serve as origin, and the yaw is left unwrapped,
        // down to -270; Minecraft uses the anchor and wraps both angles.
        double dx = target.f_82479_ - x, dy = target.f_82480_ - getEyeY(), dz = target.f_82481_ - z;
        yRot = (float) (Math.atan2(dz, dx) * 180 / Math.PI) - 90;
        xRot = (float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 180 / Math.PI);
    }

    /**
     * Minecraft's base tick also handles fire, fluids and portals; this one does none of these.
     */
    public void m_8119_() { f_19797_++; f_19860_ = xRot; }
    /** What the server's tracking sends a client copy after each tick: position, rotations and the synched values that changed. */
    public void trackTo(Entity copy) {
        copy.setPos(x, y, z); copy.yRot = yRot; copy.xRot = xRot; copy.f_19860_ = f_19860_;
        f_19804_.trackTo(copy.f_19804_);
    }

    /**
     * Moves axis by axis, y first, stopping at the first solid cube; a blocked walk on the ground retries
     * lifted by the step height and keeps whichever got further, so a 1-block step climbs a stair.
     */
    public void m_6478_(MoverType type, Vec3 wanted) {
        AABB start = m_20191_();
        double[] moved = sweep(start, wanted, 0);
        boolean blockedX = moved[0] != wanted.f_82479_, blockedZ = moved[2] != wanted.f_82481_;
        if ((onGround || wanted.f_82480_ < 0 && moved[1] != wanted.f_82480_) && (blockedX || blockedZ) && maxUpStep > 0) {
            double[] stepped = sweep(start, wanted, maxUpStep);
            if (stepped[0] * stepped[0] + stepped[2] * stepped[2] > moved[0] * moved[0] + moved[2] * moved[2]) moved = stepped;
        }
        f_19862_ = moved[0] != wanted.f_82479_ || moved[2] != wanted.f_82481_;
        boolean blockedY = moved[1] != wanted.f_82480_ && moved[3] == 0;
        onGround = wanted.f_82480_ < 0 && blockedY || moved[3] > 0;
        delta = new Vec3(moved[0] != wanted.f_82479_ ? 0 : delta.f_82479_, blockedY ? 0 : delta.f_82480_, moved[2] != wanted.f_82481_ ? 0 : delta.f_82481_);
        setPos(x + moved[0], y + moved[1], z + moved[2]);
    }
    /** Returns dx, dy, dz and whether a step was taken (1) or not (0). */
    private double[] sweep(AABB box, Vec3 wanted, double lift) {
        double up = lift > 0 ? axis(box, 1, lift) : 0;
        box = box.m_82383_(new Vec3(0, up, 0));
        double dy = lift > 0 ? 0 : axis(box, 1, wanted.f_82480_);
        box = box.m_82383_(new Vec3(0, dy, 0));
        // x always goes before z; Minecraft sweeps the larger horizontal component first, so
        // corners can end differently.
        double dx = axis(box, 0, wanted.f_82479_);
        box = box.m_82383_(new Vec3(dx, 0, 0));
        double dz = axis(box, 2, wanted.f_82481_);
        box = box.m_82383_(new Vec3(0, 0, dz));
        double down = lift > 0 ? axis(box, 1, -up) : 0;
        return new double[]{dx, up + dy + down, dz, lift > 0 && up + down > 0 ? 1 : 0};
    }
    /** How far the box can go along one axis before touching a solid cell that overlaps it on the other two. */
    private double axis(AABB box, int axis, double d) {
        if (d == 0) return 0;
        double[] min = {box.minX, box.minY, box.minZ}, max = {box.maxX, box.maxY, box.maxZ};
        double[] lo = min.clone(), hi = max.clone();
        if (d > 0) hi[axis] += d; else lo[axis] += d;
        for (int cx = (int) Math.floor(lo[0]); cx < hi[0]; cx++)
            for (int cy = (int) Math.floor(lo[1]); cy < hi[1]; cy++)
                for (int cz = (int) Math.floor(lo[2]); cz < hi[2]; cz++) {
                    BlockPos pos = new BlockPos(cx, cy, cz);
                    // Any non-empty collision shape blocks as a full cube, unlike Minecraft, which
                    // collides with the shape's boxes, so slabs and fences differ.
                    if (level.m_8055_(pos).m_60812_(level, pos).m_83281_()) continue;
                    int[] cell = {cx, cy, cz};
                    boolean overlaps = true;
                    for (int a = 0; a < 3; a++) if (a != axis && (cell[a] >= max[a] - 1e-7 || cell[a] + 1 <= min[a] + 1e-7)) overlaps = false;
                    if (!overlaps) continue;
                    if (d > 0 && cell[axis] >= max[axis] - 1e-7) d = Math.min(d, cell[axis] - max[axis]);
                    else if (d < 0 && cell[axis] + 1 <= min[axis] + 1e-7) d = Math.max(d, cell[axis] + 1 - min[axis]);
                }
        return d;
    }

    /** The base fields that a world save keeps, then the entity's own. */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", type.getId().toString());
        tag.m_128362_("UUID", uuid);
        // Minecraft saves Pos and Rotation lists; these separate X, Y, Z, Yaw and Pitch doubles do
        // not match real save data.
        tag.m_128347_("X", x); tag.m_128347_("Y", y); tag.m_128347_("Z", z);
        tag.m_128347_("Yaw", yRot); tag.m_128347_("Pitch", xRot);
        tag.m_128379_("NoGravity", noGravity);
        tag.put("ForgeData", persistentData);
        m_7380_(tag);
        return tag;
    }
    public static Entity load(CompoundTag tag, Level level) {
        Entity e = EntityType.byId(tag.m_128461_("id")).m_20615_(level);
        e.uuid = tag.m_128342_("UUID");
        e.m_7678_(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"), (float) tag.m_128459_("Yaw"), (float) tag.m_128459_("Pitch"));
        e.noGravity = tag.m_128471_("NoGravity");
        e.persistentData = tag.getCompound("ForgeData");
        e.m_7378_(tag);
        return e;
    }
}
