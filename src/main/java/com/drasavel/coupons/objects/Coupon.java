/*
 * Stores one coupon's definition (name, representing item, optional use limit and action strings)
 * and finds coupons in the list from Main.getCoupons(), by name or by item. Both lookups return
 * the first match in list order, or null if none matches.
 */
package com.drasavel.coupons.objects;

import com.drasavel.coupons.Main;

import java.util.List;

import org.bukkit.inventory.ItemStack;

public class Coupon {

    private String name;
    private ItemStack itemStack;
    private boolean useLimit;
    private int limit;
    private List<String> actions;

    public Coupon(String name, ItemStack itemStack, boolean useLimit, int limit, List<String> actions) {
        this.name = name;
        this.itemStack = itemStack;
        this.useLimit = useLimit;
        this.limit = limit;
        this.actions = actions;
    }

    public String getName() {
        return this.name;
    }

    public ItemStack getItemStack() {
        return this.itemStack;
    }

    public boolean isUsingLimit() {
        return this.useLimit;
    }

    public int getLimit() {
        return this.limit;
    }

    public List<String> getActions() {
        return this.actions;
    }

    /**
     * Matching ignores case, so "VIP" and "vip" find the same coupon.
     */
    public static Coupon getCoupon(String name) {
        for (Coupon c : Main.getCoupons()) {
            if (c.getName().equalsIgnoreCase(name))
                return c;
        }
        return null;
    }

    /**
     * isSimilar compares item type and metadata but not stack amount, so a stack of five coupon
     * items still matches.
     */
    public static Coupon getCoupon(ItemStack is) {
        for (Coupon c : Main.getCoupons()) {
            if (c.getItemStack().isSimilar(is))
                return c;
        }
        return null;
    }
}
