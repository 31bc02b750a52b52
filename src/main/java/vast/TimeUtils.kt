package vast

/**
 * Parse a "HH:MM:SS" string into total seconds. Returns -1 on blank or invalid input.
 */
fun parseTimeToSeconds(format: String): Int {
    if (format.isBlank()) {
        return -1
    }
    val parts = format.split(":")
    if (parts.size != 3) {
        return -1
    }
    val hour = parts[0].toIntOrNull() ?: return -1
    val minute = parts[1].toIntOrNull() ?: return -1
    val second = parts[2].toIntOrNull() ?: return -1
    // Example: "01:02:03" gives 3723. Fields are not range-checked, so "00:90:00" gives 5400.
    return hour * 3600 + minute * 60 + second
}
