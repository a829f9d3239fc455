package app.imageloader;

/** Reads the numbers of a comma-separated value such as "2024,5,2". */
public final class CsvUtil {
    /** The int at the given position, or -1 where it is missing or no number. */
    public static int parseIntAt(String csv, int index) {
        if (csv == null) {
            return -1;
        }
        String[] parts = csv.split(",");
        if (index < 0 || index >= parts.length) {
            return -1;
        }
        try {
            return Integer.parseInt(parts[index].trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
