package us.mirarix.dailyspin.utils;

import java.util.NavigableMap;
import java.util.Random;
import java.util.TreeMap;

/**
 * @usage weighted random draws: an element added with weight 3 comes up three times as often as
 * one with weight 1.
 */

public class RandomCollection<E> {

    private final NavigableMap<Double, E> map = new TreeMap<>();
    private final Random random = new Random();
    private double total = 0;

    public void add(double weight, E result) {
        total += weight;
        map.put(total, result);
    }

    public E next() {
        return map.higherEntry(random.nextDouble() * total).getValue();
    }
}
