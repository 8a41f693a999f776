/*
 * Yields the root file first, then the root's direct children in listFiles order, listed once on
 * the second call and cached; null ends the sequence, also when listing fails or finds nothing.
 */
package unnamed;

import java.io.File;

public final class FileTreeIterator extends FileWalkState {

    public boolean rootVisited;
    public File[] children;
    public int childIndex;

    @Override
    public final File computeNext() {
        boolean alreadyReturned = this.rootVisited;
        File root = this.root;
        if (!alreadyReturned) {
            this.rootVisited = true;
            return root;
        }

        File[] array = this.children;
        if (array != null) {
            if (childIndex >= array.length) {
                return null;
            }
        }

        if (array == null) {
            array = root.listFiles();
            this.children = array;
            if (array == null) {
                return null;
            }
            if (array.length == 0) {
                return null;
            }
        }
        // childIndex moves past each child returned, so the length check above ends the walk.
        return array[this.childIndex++];
    }

    public FileTreeIterator(File root) {
        super(root);
    }
}
