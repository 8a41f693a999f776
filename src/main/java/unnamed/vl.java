package unnamed;

public abstract class vl {
  public static final int a;

  static {
    Object parsed;
    try {
      final String property = System.getProperty("kotlinx.serialization.json.pool.size");
      if (property != null) {
        parsed = fq3.b0(10, property);
      } else {
        parsed = null;
      }
    } catch (Throwable e) {
      // Any failure reading or parsing the property is caught here rather than thrown, so the
      // default is used.
      parsed = new p03(e);
    }

    // Falls back to the default pool size when the property is missing or not a number.
    Integer size = (Integer) (parsed instanceof p03 ? null : parsed);
    // The default 2097152 is 2 * 1024 * 1024.
    a = size != null ? size.intValue() : 2097152;
  }
}
