/*
 * Holds padding values for rendered Markdown: the list indent and the paddings of code blocks,
 * block quotes, quote text and the quote bar. Block, list and list-item spacing are fixed at 2.0
 * and 4.0 rather than stored, so they appear as constants in equals, hashCode and toString and
 * never tell two instances apart.
 */
package unnamed;

public final class MarkdownPadding {

    public final float listIndent;

    public final EdgePadding codeBlock;

    public final EdgePadding blockQuote;

    public final EdgePadding blockQuoteText;

    public final BarPadding blockQuoteBar;

    public MarkdownPadding(float listIndent, EdgePadding codeBlock, EdgePadding blockQuote, EdgePadding blockQuoteText, BarPadding blockQuoteBar) {
        this.listIndent = listIndent;
        this.codeBlock = codeBlock;
        this.blockQuote = blockQuote;
        this.blockQuoteText = blockQuoteText;
        this.blockQuoteBar = blockQuoteBar;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof MarkdownPadding) {
                MarkdownPadding other = (MarkdownPadding) o;
                // The constant comparisons hold for every pair, so equality rests on the indent,
                // compared with FloatUtil.equal, and on the four padding objects' own equals.
                if (FloatUtil.equal(2.0F, 2.0F) && FloatUtil.equal(4.0F, 4.0F) && FloatUtil.equal(4.0F, 4.0F) && FloatUtil.equal(4.0F, 4.0F) && FloatUtil.equal(this.listIndent, other.listIndent) && this.codeBlock.equals(other.codeBlock) && this.blockQuote.equals(other.blockQuote) && this.blockQuoteText.equals(other.blockQuoteText) && this.blockQuoteBar.equals(other.blockQuoteBar)) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Folds each part as h = h * 31 + part, starting from the hash of 2.0; the constants add
        // the same amount for every instance, so equal objects hash alike as long as the padding
        // types keep equals and hashCode consistent.
        return this.blockQuoteBar.hashCode() + (this.blockQuoteText.hashCode() + (this.blockQuote.hashCode() + (this.codeBlock.hashCode() + FlagsUtil.hashFloat(this.listIndent, FlagsUtil.hashFloat(4.0F, FlagsUtil.hashFloat(4.0F, FlagsUtil.hashFloat(4.0F, Float.hashCode(2.0F) * 31, 31), 31), 31), 31)) * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        String block = FloatUtil.asString(2.0F);
        String list = FloatUtil.asString(4.0F);
        String listItemTop = FloatUtil.asString(4.0F);
        String listItemBottom = FloatUtil.asString(4.0F);
        String listIndent = FloatUtil.asString(this.listIndent);
        EdgePadding codeBlock = this.codeBlock;
        EdgePadding blockQuote = this.blockQuote;
        EdgePadding blockQuoteText = this.blockQuoteText;
        BarPadding blockQuoteBar = this.blockQuoteBar;
        // The text begins with DefaultMarkdownPadding( and lists the constants before the stored
        // fields, each in name=value form, separated by commas.
        StringBuilder builder = FlagsUtil.builderOf("DefaultMarkdownPadding(block=", block, ", list=", list, ", listItemTop=");
        FlagsUtil.appendPairs(builder, listItemTop, ", listItemBottom=", listItemBottom, ", listIndent=");
        builder.append(listIndent);
        builder.append(", codeBlock=");
        builder.append(codeBlock);
        builder.append(", blockQuote=");
        builder.append(blockQuote);
        builder.append(", blockQuoteText=");
        builder.append(blockQuoteText);
        builder.append(", blockQuoteBar=");
        builder.append(blockQuoteBar);
        builder.append(")");
        return builder.toString();
    }
}
