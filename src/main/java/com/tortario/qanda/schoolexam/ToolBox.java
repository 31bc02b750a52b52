package com.tortario.qanda.schoolexam;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.WireFormat$FieldType;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import ji.p_2;
import ji.s_2;

public final class ToolBox extends
    GeneratedMessageLite<ToolBox, ToolBox.Builder> implements
    ToolBoxOrBuilder {
  @SuppressWarnings("unchecked")
  public ToolBox() {
    penColors_ = (MapFieldLite<Integer, Integer>) MapFieldLite.EMPTY_MAP_FIELD;
    highlighterColors_ = (MapFieldLite<Integer, Integer>) MapFieldLite.EMPTY_MAP_FIELD;
  }
  public static final int PENCOLORS_FIELD_NUMBER = 1;
  private MapFieldLite<Integer, Integer> penColors_;

  public static final class PenColorsDefaultEntryHolder {
    public static final MapEntryLite<Integer, Integer> entry =
        new MapEntryLite<>(WireFormat$FieldType.INT32, 0, WireFormat$FieldType.INT32, 0);
  }
  public static final int PENTHICKNESS_FIELD_NUMBER = 2;
  private float penThickness_;
  public static final int HIGHLIGHTERCOLORS_FIELD_NUMBER = 3;
  private MapFieldLite<Integer, Integer> highlighterColors_;

  public static final class HighlighterColorsDefaultEntryHolder {
    public static final MapEntryLite<Integer, Integer> entry =
        new MapEntryLite<>(WireFormat$FieldType.INT32, 0, WireFormat$FieldType.INT32, 0);
  }
  public static final int HIGHLIGHTERTHICKNESS_FIELD_NUMBER = 4;
  private float highlighterThickness_;

  // Copies the map first if it is still the shared immutable one.
  public static MapFieldLite<Integer, Integer> internalGetMutableHighlighterColors(ToolBox box) {
    MapFieldLite<Integer, Integer> colors = box.highlighterColors_;
    if (!colors.isMutable) {
      box.highlighterColors_ = colors.mutableCopy();
    }
    return box.highlighterColors_;
  }

  // Copies the map first if it is still the shared immutable one.
  public static MapFieldLite<Integer, Integer> internalGetMutablePenColors(ToolBox box) {
    MapFieldLite<Integer, Integer> colors = box.penColors_;
    if (!colors.isMutable) {
      box.penColors_ = colors.mutableCopy();
    }
    return box.penColors_;
  }

  public static void setHighlighterThickness(ToolBox box, float value) {
    box.highlighterThickness_ = value;
  }

  public static void setPenThickness(ToolBox box, float value) {
    box.penThickness_ = value;
  }

  public static ToolBox getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static ToolBox internalGetDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static ToolBox parseFrom(FileInputStream stream) throws IOException {
    ToolBox message = GeneratedMessageLite.parsePartialFrom(
        DEFAULT_INSTANCE, new CodedInputStream.StreamDecoder(stream), ExtensionRegistryLite.getEmptyRegistry());
    if (!GeneratedMessageLite.isInitialized(message, true)) {
      Throwable e = new UninitializedMessageException();
      throw new InvalidProtocolBufferException(e.getMessage());
    }
    return message;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Object v(
      MethodToInvoke method) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ToolBox();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "penColors_",
            ToolBox.PenColorsDefaultEntryHolder.entry,
            "penThickness_",
            "highlighterColors_",
            ToolBox.HighlighterColorsDefaultEntryHolder.entry,
            "highlighterThickness_",
          };
          String info = "";
          return new s_2(
              DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        p_2<ToolBox> parser = PARSER;
        if (parser == null) {
          synchronized (ToolBox.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<ToolBox>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
    }
    throw new UnsupportedOperationException();
  }

  public final Map<Integer, Integer> getPenColorsMap() {
    return Collections.unmodifiableMap(
        penColors_);
  }
  public final float getPenThickness() {
    return penThickness_;
  }
  public final Map<Integer, Integer> getHighlighterColorsMap() {
    return Collections.unmodifiableMap(
        highlighterColors_);
  }
  public final float getHighlighterThickness() {
    return highlighterThickness_;
  }

  private static final ToolBox DEFAULT_INSTANCE;
  static {
    ToolBox defaultInstance = new ToolBox();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      ToolBox.class, defaultInstance);
  }

  private static volatile p_2<ToolBox> PARSER;

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        ToolBox, Builder> implements
      ToolBoxOrBuilder {
    public Builder() {
      super(ToolBox.internalGetDefaultInstance());
    }
  }

}
