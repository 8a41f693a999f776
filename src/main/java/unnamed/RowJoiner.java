/*
 * Joins rows of values into one string. Each row is written by ComposeHelpers.appendCsvValues
 * using the configured separators and formatter.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RowJoiner {
    public final JoinSettings settings;

    public RowJoiner(JoinSettings settings) {
        this.settings = settings;
    }

    public final String formatRows(ArrayList rows) {
        JoinSettings settings = this.settings;
        StringBuilder sb = new StringBuilder();
        ValueFormatter formatter = settings.formatter;
        Separators separators = settings.separators;
        String rowSep = separators.rowSeparator;
        Iterator it = rows.iterator();
        if (it.hasNext()) {
            ComposeHelpers.appendCsvValues((List) it.next(), separators, formatter, sb);
            while (it.hasNext()) {
                sb.append(rowSep);
                ComposeHelpers.appendCsvValues((List) it.next(), separators, formatter, sb);
            }
            // The row separator also ends the last row, so two rows give row1, sep, row2, sep; an
            // empty list yields an empty string.
            sb.append(rowSep);
        }
        String sb2 = sb.toString();
        return sb2;
    }
}
