/*
 * Immutable set of accessibility label strings for markdown blocks, plus two k71 values, with
 * value equality over all six fields. The four string fields are fixed text, and the constructor
 * fills the k71 fields with new bb1 and u12 objects.
 */
package unnamed;

public final class MarkdownA11yLabels {
    public final String blockquote;
    public final String codeBlock;
    public final k71 codeBlockWithLanguage;
    public final k71 codeLanguage;
    public final String codeFallbackLanguage = "CODE";
    public final String copyCode = "Copy code";

    public MarkdownA11yLabels() {
        bb1 blockWithLanguage = new bb1((byte) 29);
        u12 codeLangDesc = new u12((byte) 0);
        this.blockquote = "Quote";
        this.codeBlock = "Code block";
        this.codeBlockWithLanguage = blockWithLanguage;
        this.codeLanguage = codeLangDesc;
    }

    /**
     * Compares all six fields with equals, including the k71 values, so two instances are equal
     * only when their bb1 and u12 objects are equal by their own equals.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MarkdownA11yLabels)) {
            return false;
        }
        MarkdownA11yLabels other = (MarkdownA11yLabels) obj;
        if (this.blockquote.equals(other.blockquote) && this.codeBlock.equals(other.codeBlock) && this.codeBlockWithLanguage.equals(other.codeBlockWithLanguage) && this.codeLanguage.equals(other.codeLanguage) && this.codeFallbackLanguage.equals(other.codeFallbackLanguage) && this.copyCode.equals(other.copyCode)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Combines the same six fields that equals compares, starting from blockquote times 31,
        // folding the others through t81.d and further multiplications by 31, and adding copyCode
        // last.
        return this.copyCode.hashCode() + t81.d((this.codeLanguage.hashCode() + ((this.codeBlockWithLanguage.hashCode() + t81.d(this.blockquote.hashCode() * 31, 31, this.codeBlock)) * 31)) * 31, 31, this.codeFallbackLanguage);
    }

    /**
     * Builds the text through cj2.t and t81.q, listing the fields in declaration order.
     */
    public final String toString() {
        return t81.q(cj2.t("MarkdownA11yLabels(blockquote=", this.blockquote, ", codeBlock=", this.codeBlock, ", codeBlockWithLanguage=").append(this.codeBlockWithLanguage)
                .append(", codeLanguage=").append(this.codeLanguage).append(", codeFallbackLanguage="), this.codeFallbackLanguage, ", copyCode=", this.copyCode, ")");
    }
}
