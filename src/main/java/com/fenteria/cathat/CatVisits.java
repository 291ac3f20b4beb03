/*
 * Finds doors and windows near a position and picks a spot outside them where a cat can stand,
 * then opens doors or spawns a visiting cat there. find and findDoor scan a box of blocks with
 * matches; surface tries the standing spots around one block and keeps the one nearest the caller;
 * open and openNearby flip a door through DoorBlock; summon ties these together for a player.
 */
package com.fenteria.cathat;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractGlassBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.StainedGlassPaneBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

final class CatVisits {
    /**
     * block is the matched block (a door's lower half), stand the chosen feet position, window
     * which kind was searched.
     */
    record Surface(BlockPos block, Vec3 stand, boolean window) {}
    static boolean matches(Level level, BlockPos p, boolean window) {
        if (!level.m_46805_(p)) return false; BlockState s = level.m_8055_(p);
        // A window is any glass block, stained glass pane or the one extra block type; a door must
        // pass DoorBlock.m_52745_ and have its f_52727_ property false.
        return window ? s.m_60734_() instanceof AbstractGlassBlock || s.m_60734_() instanceof StainedGlassPaneBlock || s.m_60713_(Blocks.f_50185_)
                : s.m_60734_() instanceof DoorBlock && DoorBlock.m_52745_(level,p) && !s.m_61143_(DoorBlock.f_52727_);
    }
    static Surface surface(Level level, BlockPos p, Vec3 from, boolean window) {
        // Door spots are measured from the lower half, so either half gives the same result.
        if (!matches(level,p,window)) return null; if (!window && level.m_8055_(p).m_61143_(DoorBlock.f_52730_)==DoubleBlockHalf.UPPER) p=p.m_7495_(); Surface best=null; double score=Double.MAX_VALUE;
        // Four sides at three distances make 12 candidates; the door facing test below keeps 6.
        for (Direction d : Direction.Plane.HORIZONTAL) for (double dist : new double[]{1.15,1.65,2.15}) {
            // A window at (10, 64, 5) tried east at 1.15 gives (11.65, 62.55, 5.5); windows start
            // 1.95 below the block center, doors 0.5.
            Vec3 q = Vec3.m_82512_(p).m_82520_(d.m_122429_()*dist,window?-1.95:-0.5,d.m_122431_()*dist);
            if (!window) { Direction facing=level.m_8055_(p).m_61143_(DoorBlock.f_52726_); if (d!=facing && d!=facing.m_122424_()) continue; }
            // Window spots follow the ground: they are skipped when the heightmap is more than two
            // blocks above them and otherwise raised to it.
            if (!level.m_46805_(BlockPos.m_274446_(q))) continue; if (window){int floor=level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,BlockPos.m_274446_(q).m_123341_(),BlockPos.m_274446_(q).m_123343_()); if(floor>q.f_82480_+2.0)continue; q=new Vec3(q.f_82479_,Math.max(q.f_82480_,floor),q.f_82481_);}
            // A box 0.76 wide and 3.1 tall above the feet must be free of collisions.
            AABB box=new AABB(q.f_82479_-.38,q.f_82480_,q.f_82481_-.38,q.f_82479_+.38,q.f_82480_+3.1,q.f_82481_+.38);
            // Only a strictly smaller squared distance replaces the best, so ties keep the earlier
            // candidate.
            if(!CatExterior.outside(level,q) || q.f_82480_<level.m_141937_() || !level.m_46805_(BlockPos.m_274446_(q)) || !level.m_45772_(box)) continue; double sc=q.m_82557_(from); if(sc<score){score=sc;best=new Surface(p.m_7949_(),q,window);} }
        return best;
    }
    static Surface find(Level level, Vec3 from, boolean window, int radius) {
        BlockPos center=BlockPos.m_274446_(from); Surface best=null; double score=Double.MAX_VALUE;
        // Twenty layers from 3 below to 16 above; radius 12 means 25 x 25 x 20 = 12,500 blocks
        // checked.
        for(int y=-3;y<=16;y++) for(int x=-radius;x<=radius;x++) for(int z=-radius;z<=radius;z++){BlockPos p=center.m_7918_(x,y,z); if(matches(level,p,window)){Surface s=surface(level,p,from,window); if(s!=null&&s.stand.m_82557_(from)<score){score=s.stand.m_82557_(from); best=s;}}}
        return best;
    }
    static BlockPos lower(Level level, BlockPos p){BlockState s=level.m_8055_(p); return s.m_60734_() instanceof DoorBlock && s.m_61143_(DoorBlock.f_52730_)==DoubleBlockHalf.UPPER ? p.m_7495_() : p;}
    static boolean valid(Level level,BlockPos p,boolean window){
        // Unlike matches, the door case ignores f_52727_, so a door already in that state still
        // counts.
        return window ? matches(level,p,true) : level.m_46805_(p) && level.m_8055_(p).m_60734_() instanceof DoorBlock && DoorBlock.m_52745_(level,p);
    }
    static boolean open(Entity actor, Level level, BlockPos pos){
        if(!valid(level,pos,false)) return false; pos=lower(level,pos);
        BlockState s=level.m_8055_(pos); ((DoorBlock)s.m_60734_()).m_153165_(actor,level,s,pos,true);
        // True only when both halves report f_52727_ after the call.
        return level.m_8055_(pos).m_61143_(DoorBlock.f_52727_) && level.m_8055_(pos.m_7494_()).m_60734_() instanceof DoorBlock && level.m_8055_(pos.m_7494_()).m_61143_(DoorBlock.f_52727_);
    }
    static boolean open(CatEntity cat, BlockPos pos){return open(cat,cat.m_9236_(),pos);}
    /**
     * Returns the lower half of the nearest matching door, by squared distance to its center.
     */
    static BlockPos findDoor(Level l,Vec3 from,int radius,int above){BlockPos center=BlockPos.m_274446_(from),best=null;double score=Double.MAX_VALUE;for(int y=-2;y<=above;y++)for(int x=-radius;x<=radius;x++)for(int z=-radius;z<=radius;z++){BlockPos at=center.m_7918_(x,y,z);if(!matches(l,at,false))continue;at=lower(l,at);double d=Vec3.m_82512_(at).m_82557_(from);if(d<score){score=d;best=at.m_7949_();}}return best;}
    /**
     * Only a door within 3 blocks whose line from 1.1 above the cat is clear or hits that door
     * itself is opened.
     */
    static BlockPos openNearby(CatEntity cat){var l=cat.m_9236_();BlockPos door=findDoor(l,cat.m_20182_(),2,2);if(door==null||Vec3.m_82512_(door).m_82557_(cat.m_20182_())>9)return null;var from=cat.m_20182_().m_82520_(0,1.1,0);var to=Vec3.m_82512_(door).m_82520_(0,.6,0);var hit=l.m_45547_(new ClipContext(from,to,ClipContext.Block.COLLIDER,ClipContext.Fluid.NONE,cat));if(hit.m_6662_()!=HitResult.Type.MISS&&!lower(l,hit.m_82425_()).equals(door))return null;return open(cat,door)?door:null;}
    static boolean summon(ServerPlayer p, String action, BlockPos specified) {
        boolean window = action.equals("window");
        // open_door opens a door for the player and spawns no cat; any action other than window
        // searches for doors.
        if(action.equals("open_door")){BlockPos door=specified!=null?specified:findDoor(p.m_9236_(),p.m_20182_(),12,16);return door!=null&&open(p,p.m_9236_(),door);}
        Surface s = specified==null ? find(p.m_9236_(),p.m_20182_(),window,12) : surface(p.m_9236_(),specified,p.m_20182_(),window);
        if (s == null) return false;
        var cat = CatHat.CAT.get().m_20615_(p.m_9236_()); if (cat == null) return false;
        // The cat is placed, bound to the player and given the visit before it is added to the
        // level.
        cat.m_7678_(s.stand.f_82479_, s.stand.f_82480_, s.stand.f_82481_, 0, 0); cat.bind(p,"stalk"); cat.beginVisit(s,action.equals("open_door"));
        p.m_284548_().m_7967_(cat); return true;
    }
}
