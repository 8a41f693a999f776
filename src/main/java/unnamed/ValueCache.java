/*
 * Memoizes doubles per index: the first valueAt call for an index computes ToneSolver.solve(min,
 * 200.0, index).value and stores it, and later calls for that index return the stored value.
 */
package unnamed;

import java.util.HashMap;

public final class ValueCache {
    public final HashMap<Integer, Double> cache = new HashMap<>();
    public final double min;
    public final double max;

    public ValueCache(double minVal, double maxVal) {
        this.min = minVal;
        this.max = maxVal;
    }

    public final double valueAt(int index) {
        HashMap<Integer, Double> c = cache;
        Integer key = index;
        if (c.get(key) == null) {
            Double value = ToneSolver.solve(min, 200.0, index).value;
            c.put(key, value);
        }
        return c.get(key);
    }
}
