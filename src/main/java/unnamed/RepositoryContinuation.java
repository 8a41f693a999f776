package unnamed;

public final class RepositoryContinuation extends Continuation2  {

    public Object result;
    public final TodoRepository owner;
    public int stateBits;
    public TodoRepository repository;
    public SearchParams cacheA;
    public SearchParams cacheB;
    public long lastUpdate;

    public RepositoryContinuation(TodoRepository owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object s(Object result) {
        this.result = result;
        // Setting the sign bit tells archiveItem that this call resumes an earlier one rather than
        // starting a new one.
        this.stateBits |= Integer.MIN_VALUE;
        return TodoRepository.archiveItem(this.owner, (SearchParams) null, this);
    }
}
