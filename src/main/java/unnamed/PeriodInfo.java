package unnamed;

/** The player's current period as last resolved. */
public final class PeriodInfo {
    public Object uid;
}
