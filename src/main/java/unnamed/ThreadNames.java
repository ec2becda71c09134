package unnamed;

public final class ThreadNames {
    /** prefix followed by the track type's name, e.g. "...:Audio"; unknown types give "Unknown(n)". */
    public static String format(int trackType, String prefix) {
        return prefix + switch (trackType) {
            case 1 -> "Audio";
            case 2 -> "Video";
            default -> "Unknown(" + trackType + ")";
        };
    }
}
