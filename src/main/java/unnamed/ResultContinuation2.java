package unnamed;

public final class ResultContinuation2 extends Continuation2 {
    public TodoRepository owner;
    public Object result;
    public int label;
    public final TodoRepository recursor;

    public ResultContinuation2(TodoRepository repository, Continuation2 completion) {
        super(completion);
        this.recursor = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in the sign bit leaves the lower bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return TodoRepository.execute(this.recursor, null, this);
    }
}
