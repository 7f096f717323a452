package com.zalsaren.gtguestfromthefuture;

/**
 * The store side of purchases: product ids and the account id the purchase flow sends along.
 */
public class PurchaseController {
    static String sObfuscatedAccountId;

    /**
     * Store product ids are the app's package name, a dot, then the game's bare sku.
     */
    public static String getSkuBegin() {
        return MainActivity.getInstance().getPackageName() + ".";
    }

    public static void setObfuscatedAccountId(String id) {
        sObfuscatedAccountId = id;
    }
}
