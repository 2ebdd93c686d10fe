package cz.fendezo.mibandtools.service;

import java.util.Map;

/**
 * The kinds of band the app knows, by the product id the band reports.
 */
public class ProductCatalog {
    private static final String[] NAMES = {null, "Band 1", "Band 2", "Band 3"};
    private static final int[] GENERATIONS = {0, 1, 2, 2};

    public static boolean isKnown(String productId) {
        return Utils.isNumeric(productId) && Integer.parseInt(productId) > 0 && Integer.parseInt(productId) < NAMES.length;
    }

    public static int getGeneration(int productId) {
        return productId > 0 && productId < GENERATIONS.length ? GENERATIONS[productId] : 0;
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
