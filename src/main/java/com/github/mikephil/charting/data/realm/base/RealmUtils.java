package com.github.mikephil.charting.data.realm.base;

import io.realm.DynamicRealmObject;
import io.realm.l11lll111lllll11lllll1lll11lll1l11l1111l11ll111l111l11l1llll1l111ll1l1111l1l1111ll1ll111ll1111111l1l1l1ll11l1ll11lllll111l1ll1l11l1111l11ll1llll1lll1ll11lll1l1ll11lll1l111ll111l1lll1ll1llll111lll11l1l11111l1ll11ll11l11ll1ll111l1ll11llll1;
import io.realm.ll111l1lll11l1l1ll11l1l1ll1l111l1l1111ll1lllllll1l1ll111ll1ll1ll11llll1ll111l1l1l1111ll111l11l1111l11lll11l11l1l11lll1ll111l1l1l1l1l1lllll11l111l111l1111lll11ll111lllll1llll1ll1l1111l1l111l1ll1l1ll11ll1ll1111ll1l1ll1ll1l1l111l11111l1llll;

import java.util.ArrayList;
import java.util.List;

/**
 * class to contain realm utility methods
 *
 */
public final class RealmUtils {

    /**
     * Method creating a list of labels with the specified xValuesField from the list of given realm objects.
     *
     * @param realmResult the realm objects to read the labels from
     * @param xValuesField the name of the string field holding each label
     * @return the labels, in the order of the given objects
     */
    public static List<String> toXVals(ll111l1lll11l1l1ll11l1l1ll1l111l1l1111ll1lllllll1l1ll111ll1ll1ll11llll1ll111l1l1l1111ll111l11l1111l11lll11l11l1l11lll1ll111l1l1l1l1l1lllll11l111l111l1111lll11ll111lllll1llll1ll1l1111l1l111l1ll1l1ll11ll1ll1111ll1l1ll1ll1l1l111l11111l1llll<? extends l11lll111lllll11lllll1lll11lll1l11l1111l11ll111l111l11l1llll1l111ll1l1111l1l1111ll1ll111ll1111111l1l1l1ll11l1ll11lllll111l1ll1l11l1111l11ll1llll1lll1ll11lll1l1ll11lll1l111ll111l1lll1ll1llll111lll11l1l11111l1ll11ll11l11ll1ll111l1ll11llll1> realmResult, String xValuesField) {
        // This is a fresh list on every call. The caller owns it, and it does not follow later
        // changes to realmResult.
        List<String> labels = new ArrayList<>();
        DynamicRealmObject dynamic;

        // Labels are added in iteration order, so label i belongs to object i. An empty input
        // yields an empty list.
        for (l11lll111lllll11lllll1lll11lll1l11l1111l11ll111l111l11l1llll1l111ll1l1111l1l1111ll1ll111ll1111111l1l1l1ll11l1ll11lllll111l1ll1l11l1111l11ll1llll1lll1ll11lll1l1ll11lll1l111ll111l1lll1ll1llll111lll11l1l11111l1ll11ll11l11ll1ll111l1ll11llll1 object : realmResult) {
            // The wrapper reads fields by name, so this method works for any object type.
            dynamic = new DynamicRealmObject(object);
            // xValuesField must name a string field that is present on every object.
            labels.add(dynamic.getString(xValuesField));
        }

        return labels;
    }
}
