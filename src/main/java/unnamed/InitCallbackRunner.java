/*
 * Notifies a fixed snapshot of init callbacks when run. It calls onFailure on each one when type
 * is 1, and onSuccess on each otherwise.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class InitCallbackRunner implements Runnable {
  public final ArrayList<InitCallback> initCallbacks;

  public final byte type;

  public InitCallbackRunner(List<InitCallback> initCallbacks, int type, Throwable throwable) {
    Utils.checkNotNull(initCallbacks, "initCallbacks cannot be null");
    // The list is copied, so later changes to the caller's list don't change who is notified. The
    // throwable argument is not kept.
    this.initCallbacks = new ArrayList<>(initCallbacks);
    // Narrowing keeps only the low eight bits. For example, 257 becomes 1 and reports failure.
    this.type = (byte) type;
  }

  @Override
  public final void run() {
    ArrayList<InitCallback> initCallbacks = this.initCallbacks;
    int count = initCallbacks.size();
    if (type == 1) {
      for (int i = 0; i < count; i++) {
        InitCallback callback = initCallbacks.get(i);
        callback.onFailure();
      }
    } else {
      for (int i = 0; i < count; i++) {
        InitCallback callback = initCallbacks.get(i);
        callback.onSuccess();
      }
    }
  }
}
