/*
 * Contract that maps one s62 to another under a boolean flag.
 */
package unnamed;

public interface Mapper {
    public abstract s62 transform(s62 item, boolean hslLight);
}
