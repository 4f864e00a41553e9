/*
 * Describes a node in a parent/child tree that can also be shown in a PickerView. The nested
 * Helper class builds a node's full name from its ancestors.
 */
package com.soltelor.match.util;

import java.util.List;

public interface Division extends PickerView.PickerItem {

    String getName();

    List<Division> getChildren();

    Division getParent();

    class Helper {

        /**
         * Walks up through the parents, prepending each one's text with no separator, so a node
         * "B" under "A" yields "AB".
         */
        public static String getCanonicalName(Division division) {
            StringBuilder builder = new StringBuilder(division.getText());
            while (division.getParent() != null) {
                division = division.getParent();
                builder.insert(0, division.getText());
            }
            return builder.toString();
        }
    }
}
