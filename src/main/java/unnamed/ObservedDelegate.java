/*
 * Implements Observable by holding one AddRecord, given at construction, in a final field.
 */
package unnamed;

public final class ObservedDelegate implements Observable {
    public final AddRecord delegate;

    public ObservedDelegate(AddRecord addRecord) {
        this.delegate = addRecord;
    }
}
