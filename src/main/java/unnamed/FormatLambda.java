/*
 * Copies a run of tokens from the token array into the destination, starting at the shared cursor
 * $bracketCountIndex. Copying stops at $end, at a '>' token, or when BoundaryCheck rejects a
 * token's distance. The cursor is advanced in place, so the caller sees where copying stopped. A
 * leading '>' token takes its length from $data and is written before the copied tokens.
 */
package unnamed;

public final class FormatLambda extends LambdaBase implements Action {
        public final IntHolder $bracketCountIndex;
        public final String $bracketName;
        public final Replacer $data;
        public final int $end;
        public final TokenArray $tokenArray;

        public FormatLambda(IntHolder intHolder, int i, String str, TokenArray tokenArray, Replacer replacer) {
            super(1);
            this.$bracketCountIndex = intHolder;
            this.$end = i;
            this.$bracketName = str;
            this.$tokenArray = tokenArray;
            this.$data = replacer;
        }

        @Override
        public final Object k(Object o) {
            TokenArray destination = (TokenArray) o;
            destination.getClass();

            IntHolder tempBracketIndex = this.$bracketCountIndex;
            int end = this.$end;
            // When the cursor is already at or past $end, the destination comes back unchanged.
            if (tempBracketIndex.position < end) {
                IntHolder bracketIndex = new IntHolder();
                int start = bracketIndex.position = ra0.P(destination, this.$bracketName);
                IntHolder openBracketCount = new IntHolder();
                IntHolder extraSpacesUsedInBrackets = new IntHolder();
                BoundaryCheck prevCh = new BoundaryCheck(extraSpacesUsedInBrackets, bracketIndex, this.$bracketName, openBracketCount);
                char[] tokenChars = this.$tokenArray.chars;
                int[] tokenPositions = this.$tokenArray.positions;
                int argCount = tempBracketIndex.position;
                Integer prefixLength;
                if (tokenChars[argCount] == '>') {
                    // If $data gives null for the bracket start, nothing is written and the cursor
                    // stays on the '>'.
                    prefixLength = (Integer) this.$data.k(start);
                    if (prefixLength == null) {
                        return destination;
                    }
                    bracketIndex.position += prefixLength.intValue();
                    // Both argCount and the cursor move past the '>', so it is not copied a second
                    // time below.
                    argCount = ++tempBracketIndex.position;
                } else {
                    prefixLength = null;
                }
                while (tempBracketIndex.position < end && tokenChars[tempBracketIndex.position] != '>') {
                    // The distance is the position gap to the previous token, or the position
                    // itself at index 0. For positions 2, 5 and 9, index 2 gives 9 - 5 = 4.
                    int distance = tokenPositions[tempBracketIndex.position] - (tempBracketIndex.position == 0 ? 0 : tokenPositions[tempBracketIndex.position - 1]);
                    if (!((Boolean) prevCh.k(distance))) {
                        break;
                    }
                    tempBracketIndex.position++;
                }
                if (prefixLength != null) {
                    // Adds 1 to the prefix length when BoundaryCheck accepts a distance of 1, and
                    // 0 otherwise.
                    int distance2 = ((Boolean) prevCh.k(1)).booleanValue() ? 1 : 0;
                    destination = TokenWriter.append(destination, prefixLength.intValue() + distance2, '>', true, bracketIndex.position);
                }
                // Writes every token consumed by the loop above.
                int stop = tempBracketIndex.position;
                for (; argCount < stop; argCount++) {
                    int distance3 = tokenPositions[argCount] - (argCount == 0 ? 0 : tokenPositions[argCount - 1]);
                    destination = TokenWriter.append(destination, distance3, tokenChars[argCount], false, bracketIndex.position);
                }

                return destination;
            }
            return destination;
        }
    }
