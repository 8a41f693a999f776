/*
 * Stores the resumed result, sets the sign bit of label, and re-enters source.resume with itself
 * as the continuation.
 */
package unnamed;

public final class ResumeContinuation extends ContinuationImpl {
   public Object value;
   public int label;
   public ResumeSource owner;
   public final ResumeSource source;

   public ResumeContinuation(ResumeSource source, ContinuationImpl completion) {
      super(completion);
      this.source = source;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.value = result;
      this.label |= Integer.MIN_VALUE;
      return this.source.resume(this);
   }
}
