package cz.fendezo.mibandtools.service;

import java.util.Map;

/**
 * The kinds of band the app knows, by the product id the band reports.
 */
public class ProductCatalog {
    private static final String[] NAMES = {null, "Band 1", "Band 2", "Band 3"};
    private static final int[] GENERATIONS = {0, 1, 2, 2};
    /** Band 2 has a music button; Band 3 takes gestures on its touch screen instead of presses. */
    private static final boolean[] MUSIC_BUTTON = {false, false, true, false};
    private static final boolean[] GESTURES = {false, false, false, true};

    public static boolean isKnown(String productId) {
        return Utils.isNumeric(productId) && Integer.parseInt(productId) > 0 && Integer.parseInt(productId) < NAMES.length;
    }

    public static int getGeneration(int productId) {
        return productId > 0 && productId < GENERATIONS.length ? GENERATIONS[productId] : 0;
    }

    public static boolean hasMusicButton(int productId) {
        return productId > 0 && productId < MUSIC_BUTTON.length && MUSIC_BUTTON[productId];
    }

    public static boolean isGestureDevice(int productId) {
        return productId > 0 && productId < GESTURES.length && GESTURES[productId];
    }

    /**
     * The values as the device info keeps them, with the product's name added for a known
     * product id.
     */
    public static Map<String, String> format(ResultMap<String, String> values) {
        if (values.containsKey("product_id") && isKnown(values.get("product_id"))) {
            values.put("product_name", NAMES[Integer.parseInt(values.get("product_id"))]);
        }
        return values;
    }
}
