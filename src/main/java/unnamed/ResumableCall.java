package unnamed;

// Continuation state for TodoRepository.toggleCompleted
public final class ResumableCall extends Continuation2 {

    public final TodoRepository owner;
    public TodoRepository firstStep;
    public SearchParams secondStep;
    public Object result;
    public int resultState;
    public int count;

    // Creates a new continuation for the given call
    public ResumableCall(TodoRepository owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    // Stores the result and resumes the suspended call
    @Override
    public final Object invokeSuspend(Object value) {
        // Stored before re-entry so that the value is on this object when toggleCompleted runs.
        this.result = value;
        // Sets the sign bit of resultState and keeps the lower bits, then re-enters
        // toggleCompleted with this object as its continuation.
        this.resultState |= Integer.MIN_VALUE;
        return TodoRepository.toggleCompleted(this.owner, 0, this);
    }
}
