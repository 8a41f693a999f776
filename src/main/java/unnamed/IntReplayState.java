/*
 * Replay buffer of integers whose value is the newest buffered element. Reads and updates both run
 * under this object's monitor.
 */
package unnamed;

public final class IntReplayState extends ReplayBufferBase implements ValueSource {
   public IntReplayState(int replay, int bufferCapacity, BufferOverflowPolicy overflow) {
      super(replay, bufferCapacity, overflow);
   }

   @Override
   public final Object getValue() {
      Integer value;
      synchronized (this) {
         Object[] buffer = this.buffer;
         buffer.getClass();
         // Newest slot is head + (count() + tail - head) - 1, masked with length - 1, which wraps
         // correctly for power-of-two lengths. For example, head 5, span 3 and length 8 give 7&7 =
         // 7.
         value = ((Number) buffer[(int) (head + (int) (count() + tail - head) - 1L) & buffer.length - 1]).intValue();
      }
      return value;
   }

   public final void addToValue(int value) {
      synchronized (this) {
         Object[] buffer = this.buffer;
         buffer.getClass();
         // Reads the newest value, adds to it and passes the sum to replaceLast inside one lock,
         // so other synchronized calls see either the old or the new value.
         replaceLast(((Number) buffer[(int) (head + (int) (count() + this.tail - head) - 1L) & buffer.length - 1]).intValue() + value);
      }
   }
}
