package app.camera.support;

import app.function.Mapper;

import java.util.List;

public final class ListMapper implements Mapper {
  // The input is only cast and the result is always null.
  @Override public Object apply(Object input) {
    // A non-null input that is not a List throws ClassCastException.
    List list = (List) input;
    androidx.camera.core.j.h_2 defaults = androidx.camera.core.j.H;
    return null;
  }
}
