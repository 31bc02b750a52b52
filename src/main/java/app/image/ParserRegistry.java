/*
 * Holds a public, mutable, initially empty list of Glide image header parsers.
 */
package app.image;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

public final class ParserRegistry {
    public final List<ImageHeaderParser> parsers = new ArrayList<>();
}
