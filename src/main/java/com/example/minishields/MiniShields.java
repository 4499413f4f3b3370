/*
 * Registers one shield item per ShieldAbility under the minishields mod id, so MAGMA and SLIME
 * become minishields:magma_shield and minishields:slime_shield. The static block only queues item
 * suppliers; the constructor hands the register to the mod event bus, and only then are the items
 * built. Each item is a plain ShieldItem that also records its ability, which isZoneActive reads
 * from a stack.
 */
package com.example.minishields;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The class Forge loads for the "minishields" mod id, with one "<ability>_shield" per ability.
 */
@Mod(MiniShields.MODID)
public class MiniShields {

    public static final String MODID = "minishields";

    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);

    static {
        for (ShieldAbility ability : ShieldAbility.values()) {
            // Locale.ROOT keeps the lowercase id fixed whatever the default locale, so MAGMA
            // always gives magma_shield.
            ITEMS.register(ability.name().toLowerCase(java.util.Locale.ROOT) + "_shield", () -> new MiniShieldItem(ability, new Item.Properties()));
        }
    }

    public MiniShields() {
        ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }

    public enum ShieldAbility { MAGMA, SLIME }

    public static class MiniShieldItem extends ShieldItem {

        public final ShieldAbility ability;

        public MiniShieldItem(ShieldAbility ability, Item.Properties properties) {
            super(properties);
            this.ability = ability;
        }

        // The magma shield, held in either hand, turns the zone on.
        static boolean isZoneActive(ItemStack stack) {
            return (stack.m_41720_() instanceof MiniShieldItem msi && msi.ability == ShieldAbility.MAGMA);
        }
    }
}
