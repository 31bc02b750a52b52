package app.util;

public final class Strings {
}
