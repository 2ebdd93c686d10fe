package com.github.mikephil.charting.data.realm.base;

import io.realm.DynamicRealmObject;
import io.realm.RealmObject;
import io.realm.RealmResults;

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
    public static List<String> toXVals(RealmResults<? extends RealmObject> realmResult, String xValuesField) {
        // This is a fresh list on every call. The caller owns it, and it does not follow later
        // changes to realmResult.
        List<String> labels = new ArrayList<>();
        DynamicRealmObject dynamic;

        // Labels are added in iteration order, so label i belongs to object i. An empty input
        // yields an empty list.
        for (RealmObject object : realmResult) {
            // The wrapper reads fields by name, so this method works for any object type.
            dynamic = new DynamicRealmObject(object);
            // xValuesField must name a string field that is present on every object.
            labels.add(dynamic.getString(xValuesField));
        }

        return labels;
    }
}
