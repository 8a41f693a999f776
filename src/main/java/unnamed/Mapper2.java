/*
 * Single-method contract that turns a gv input into a result object.
 */
package unnamed;

public interface Mapper2 {
    Object transform(gv input);
}
