// Stand-in for Forge 47's ForgeSpawnEggItem (stubs/, see README).
package net.minecraftforge.common;

import java.util.function.Supplier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;

/** The cat's egg; the stand-in has no inventory, so only its registration matters. */
public class ForgeSpawnEggItem extends Item {
    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int background, int highlight, Item.Properties properties) {
        super(properties);
    }
}
