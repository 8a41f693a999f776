/*
 * Declares a ContentNode callback that is bound to a worker and scope, then released.
 */
package unnamed;

public interface WorkCallback extends ContentNode{
    void release();
    void bind(ba worker, fr2 scope);
}
