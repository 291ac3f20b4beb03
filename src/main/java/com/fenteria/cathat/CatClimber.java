/*
 * Moves a cat up toward a player standing above it: it finds a short block-by-block route and
 * steers the cat along it one waypoint at a time. plan runs a bounded, weighted best-first search
 * whose cell test combines free and hold. tick is the per-call driver: it calls plan, checks each
 * waypoint again before entering it, and sets the cat's motion, climb stage and facing. The route,
 * its cursor, a replanning cooldown and the active flag persist between tick calls, and every exit
 * from an active climb goes through reset.
 */
package com.fenteria.cathat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

final class CatClimber {
    record Step(BlockPos pos, double score) {
    }

    /**
     * Waypoints after the start cell, in climbing order, as returned by plan.
     */
    private List<BlockPos> route = List.of();
    /**
     * Next waypoint to reach; a value equal to route.size() means the route is used up or was
     * never planned.
     */
    private int index;
    /**
     * Calls left before an inactive climber may plan again; set to 20 after each plan and counted
     * down at the top of tick.
     */
    private int retry;
    private boolean active;

    /**
     * True only when all three checks on pos pass: m_46805_, an empty m_60812_ shape via m_83281_,
     * and m_76178_ on m_6425_. plan and tick both use it, so a cell is judged the same way when
     * planned and when entered.
     */
    static boolean free(Level level, BlockPos pos) {
        return level.m_46805_(pos)
                && level.m_8055_(pos).m_60812_(level, pos).m_83281_()
                && level.m_6425_(pos).m_76178_();
    }

    /**
     * Looks for support among the 18 neighbours at squared distance 1 or 2, the six face and
     * twelve edge neighbours. The eight corners (squared distance 3) and pos itself (0) are
     * skipped, and the first neighbour that passes m_46805_ with a non-empty m_60812_ shape
     * returns true.
     */
    static boolean hold(Level level, BlockPos pos) {
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    int distanceSq = x * x + y * y + z * z;
                    if (distanceSq < 1 || distanceSq > 2) continue;
                    BlockPos supportPos = pos.m_7918_(x, y, z);
                    if (level.m_46805_(supportPos) && !level.m_8055_(supportPos).m_60812_(level, supportPos).m_83281_())
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Weighted A* from start toward the player's block. It returns the cells to enter after start,
     * in order, or an empty list when no useful climb exists. Each move costs 1 and the Manhattan
     * heuristic is scaled by 1.15 in the queue score, so the search favours reaching the target
     * quickly over a strictly shortest route.
     */
    static List<BlockPos> plan(Level level, BlockPos start, Vec3 player) {
        // Target y is capped at 18 above start: a player at y 104 and a cat at y 64 give target y
        // 82, which still lies inside the +20 search box.
        BlockPos target = BlockPos.m_274561_(player.f_82479_, Math.min(player.f_82480_, start.m_123342_() + 18), player.f_82481_);
        PriorityQueue<Step> open = new PriorityQueue<>(Comparator.comparingDouble(Step::score));
        Map<BlockPos, BlockPos> cameFrom = new HashMap<>();
        Map<BlockPos, Integer> cost = new HashMap<>();
        Set<BlockPos> closed = new HashSet<>();
        // Caches free && hold per cell, so a cell reached from several neighbours is tested only
        // once.
        Map<BlockPos, Boolean> bodyCache = new HashMap<>();
        open.add(new Step(start, heuristic(start, target)));
        cost.put(start, 0);
        // best tracks the expanded cell closest to target, so a partial climb can be returned when
        // target is unreachable or the budget runs out.
        BlockPos best = start;
        double bestDistance = heuristic(start, target);

        // Six face moves only, up first, so every step changes one coordinate by one.
        int[][] connections = {{0,1,0},{1,0,0},{-1,0,0},{0,0,1},{0,0,-1},{0,-1,0}};
        // At most 512 cells are expanded per call, bounding the work of each plan.
        while (!open.isEmpty() && closed.size() < 512) {
            BlockPos current = open.poll().pos;
            // The queue can hold stale copies of a cell pushed with a worse score; only the first
            // one popped is expanded.
            if (!closed.add(current)) continue;
            double distance = heuristic(current, target);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = current;
            }
            if (current.equals(target)) {
                best = current;
                break;
            }
            for (int[] connection : connections) {
                BlockPos next = current.m_7918_(connection[0], connection[1], connection[2]);
                // Keeps the search inside a box 12 blocks either side of start horizontally and
                // from 2 below to 20 above start.
                if (Math.abs(next.m_123341_() - start.m_123341_()) > 12
                        || Math.abs(next.m_123343_() - start.m_123343_()) > 12
                        || next.m_123342_() < start.m_123342_() - 2
                        || next.m_123342_() > start.m_123342_() + 20
                        || closed.contains(next)) continue;
                if (!bodyCache.computeIfAbsent(next, p -> free(level, p) && hold(level, p))) continue;
                int nextCost = cost.get(current) + 1;
                if (nextCost < cost.getOrDefault(next, Integer.MAX_VALUE)) {
                    cameFrom.put(next, current);
                    cost.put(next, nextCost);
                    open.add(new Step(next, nextCost + heuristic(next, target) * 1.15));
                }
            }
        }
        // Rejects a route that makes no progress or that, without reaching target, ends under 2
        // blocks above start: with start y 64, a best at y 65 gives an empty list while one at y
        // 66 is kept.
        if (best.equals(start) || (!best.equals(target) && best.m_123342_() < start.m_123342_() + 2)) return List.of();
        List<BlockPos> path = new ArrayList<>();
        BlockPos walk = best;
        // Walks cameFrom back to start; start is never added, so after the reverse the first
        // element is the first cell to move into.
        while (walk != null && !walk.equals(start)) {
            path.add(walk);
            walk = cameFrom.get(walk);
        }
        Collections.reverse(path);
        return path;
    }

    private static double heuristic(BlockPos a, BlockPos b) {
        return Math.abs(a.m_123341_() - b.m_123341_()) + Math.abs(a.m_123343_() - b.m_123343_()) + Math.abs(a.m_123342_() - b.m_123342_());
    }

    /**
     * Clears the route and cursor, sets m_20242_ back to false and puts the climb stage back to 0.
     * retry is left alone, so a recent plan still blocks a new one for the rest of the cooldown.
     */
    void reset(CatEntity cat) {
        active = false;
        route = List.of();
        index = 0;
        cat.m_20242_(false);
        cat.setClimbStage(0);
    }

    /**
     * Returns true only when it steered or held the cat this call. retry counts down on every
     * call, including those that return early.
     */
    boolean tick(CatEntity cat, Vec3 player) {
        if (retry > 0) retry--;
        // A new climb starts only when the player's y is at least 1.4 above the cat's. Unless
        // f_19862_ is set, the m_82557_ value to the player's x and z, taken at the cat's own
        // height so height difference is ignored, must also be at most 16.0.
        if (!active && player.f_82480_ < cat.m_20186_() + 1.4) return false;
        if (!active && !cat.f_19862_ && cat.m_20182_().m_82557_(new Vec3(player.f_82479_, cat.m_20186_(), player.f_82481_)) > 16.0)
            return false;
        // Once the route is used up, the climb finishes if the cat is within 0.4 of the player's
        // height. Otherwise it replans: an active climber does so at once, an inactive one only
        // after retry reaches 0.
        if (index >= route.size()) {
            if (active && cat.m_20186_() >= player.f_82480_ - 0.4) {
                reset(cat);
                return false;
            }
            if (retry > 0 && !active) return false;
            route = plan(cat.m_9236_(), cat.m_20183_(), player);
            index = 0;
            retry = 20;
            if (route.isEmpty()) {
                reset(cat);
                return false;
            }
            active = true;
        }
        BlockPos pos = route.get(index);
        // Waypoint aim is the block centre raised 0.02; body is a 0.75-wide, 0.85-high box
        // standing on it.
        Vec3 center = new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.02, pos.m_123343_() + 0.5);
        AABB body = new AABB(center.f_82479_ - .375, center.f_82480_, center.f_82481_ - .375,
                center.f_82479_ + .375, center.f_82480_ + .85, center.f_82481_ + .375);
        // The world may have changed since plan ran, so the waypoint is checked again on every
        // call and the climb aborts on any failure.
        if (!free(cat.m_9236_(), pos) || !hold(cat.m_9236_(), pos) || !cat.m_9236_().m_45756_(cat, body)) {
            route = List.of();
            index = 0;
            reset(cat);
            return false;
        }
        cat.m_21573_().m_26573_();
        cat.setCrawling(true);
        cat.m_20242_(true);
        cat.f_19789_ = 0;
        // A box from 0.85 to 3.15 above the cat's current position; failing m_45756_ there selects
        // stage 2.
        boolean hasRoof = !cat.m_9236_().m_45756_(cat, new AABB(cat.m_20185_() - 0.37, cat.m_20186_() + 0.85, cat.m_20189_() - 0.37,
                cat.m_20185_() + 0.37, cat.m_20186_() + 3.15, cat.m_20189_() + 0.37));
        // Stage 3 applies when the cell under the waypoint has a non-empty shape and the waypoint
        // is no more than 1 below the player's y; it outranks the roof case.
        boolean finalLedge = !cat.m_9236_().m_8055_(pos.m_7495_()).m_60812_(cat.m_9236_(), pos.m_7495_()).m_83281_()
                && pos.m_123342_() >= player.f_82480_ - 1.0;
        cat.setClimbStage(finalLedge ? 3 : hasRoof ? 2 : 1);
        Vec3 offset = center.m_82546_(cat.m_20182_());
        double distance = offset.m_82553_();
        // Arrival needs both a distance under 0.10 and a vertical offset of at most 0.005, so a
        // cat still below the waypoint is not counted as arrived.
        if (distance < 0.10 && offset.f_82480_ <= 0.005) {
            index++;
            cat.m_20256_(Vec3.f_82478_);
            return true;
        }
        double speed = cat.climbStage() == 3 ? 0.19 : 0.25;
        // Motion points at the waypoint with length min(speed, distance): at distance 0.6 in stage
        // 1 it is 0.25, while at 0.15 it is the whole offset, so the cat stops on the point. A
        // zero offset is taken by the arrival branch, so distance is never 0 here.
        cat.m_20256_(offset.m_82490_(Math.min(speed, distance) / distance));
        cat.f_19812_ = true;
        // Every fourth f_19797_, turns the cat toward the nearest block with a non-empty shape
        // among the eight columns around it, one level above its block position.
        if (cat.f_19797_ % 4 == 0) {
            BlockPos wall = null;
            double wallDistance = 99;
            for (int x = -1; x <= 1; x++)
                for (int z = -1; z <= 1; z++) {
                    if (x == 0 && z == 0) continue;
                    BlockPos candidate = cat.m_20183_().m_7918_(x, 1, z);
                    if (!cat.m_9236_().m_8055_(candidate).m_60812_(cat.m_9236_(), candidate).m_83281_()) {
                        double d = candidate.m_203193_(cat.m_20182_());
                        if (d < wallDistance) {
                            wallDistance = d;
                            wall = candidate;
                        }
                    }
                }
            if (wall != null) {
                double dx = wall.m_123341_() + .5 - cat.m_20185_(), dz = wall.m_123343_() + .5 - cat.m_20189_();
                // A wall straight along +x gives dx 1 and dz 0, so atan2 is 0 and yaw is -90.
                float yaw = (float) (Math.atan2(dz, dx) * 180 / Math.PI) - 90;
                cat.m_146922_(yaw);
                cat.f_20883_ = yaw;
                cat.f_20885_ = yaw;
            }
        }
        return true;
    }
}
