/*
 * A callback that fills a list scope from ThemeStyle.entries. Called with an ot1, it calls x0 with
 * the entry count and three lambdas built over those entries. The last lambda wraps, under a fixed
 * key, an xl2 that captures every field, including the nested content callback. It returns mh4.a.
 */
package unnamed;

public final class LazyListContentHost implements k71 {
  public final fd0 source;
  public final ThemeStyle state;
  public final boolean enabled;
  public final int index;
  public final boolean isSelected;
  public final x90 colors;
  public final l10 config;
  public final k71 content;

  public LazyListContentHost(fd0 source, ThemeStyle state, boolean enabled, int index,
      boolean isSelected, x90 colors, l10 config, k71 content) {
    this.source = source;
    this.state = state;
    this.enabled = enabled;
    this.index = index;
    this.isSelected = isSelected;
    this.colors = colors;
    this.config = config;
    this.content = content;
  }

  @Override
  public Object k(Object item) {
    ot1 listScope = (ot1) item;
    // te2 is built fresh on each call and handed only to the first lambda.
    te2 children = new te2((byte) 16);
    cx0 entries = ThemeStyle.entries;
    int count = entries.a();
    // The count and all three lambdas read one entries object, so they agree on the same list.
    listScope.x0(count, new za(children, entries, (byte) 10),
        new jd0(entries, (byte) 1),
        new k40(802480018, true,
            new xl2(entries, this.source, this.state, this.enabled, this.index, this.isSelected,
                this.colors, this.config, this.content)));
    return mh4.a;
  }
}
