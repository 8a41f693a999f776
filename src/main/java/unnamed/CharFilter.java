/*
 * Tests one character span of a sequence for acceptance and later hands back an accumulated
 * result.
 */
package unnamed;

public interface CharFilter {


    public boolean accept(CharSequence str, int i, int j, wf4 desc);

    public abstract Object getResult();
}
