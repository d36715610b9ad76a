/*
 * ArrayList whose constructor adds any number of initial elements in order.
 */
package us.mirarix.dailyspin.utils;

import java.util.ArrayList;

public class ExtendedList<E> extends ArrayList<E> {

    public ExtendedList(E... values) {
        for(E e : values) {
            add(e);
        }
    }
}
