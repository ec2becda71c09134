package unnamed;

/** The window index and period id that an event comes from. */
public final class EventOrigin {
    public final int index;
    public final PeriodId id;

    public EventOrigin(int index, PeriodId id) {
        this.index = index;
        this.id = id;
    }
}
