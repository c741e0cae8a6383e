/*
 * Maps ConversationHeadType constants to and from integer value indices through the
 * FieldIndexReader and FieldIndexWriter, so the enum is stored as an index instead of its name.
 * Both methods use the same four index-to-constant pairs, which must stay in step with each other.
 */
package com.tencent.imsdk.conversation;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.TypeAdapter;
import com.google.gson.Gson;

import optimized.json.runtime.FieldIndexReader;
import optimized.json.runtime.FieldIndexWriter;
import optimized.json.runtime.AdapterFactory;

import java.io.IOException;

public class OptimizedConversationHeadTypeTypeAdapter extends TypeAdapter implements AdapterFactory {
  private Gson gson;

  private FieldIndexReader optimizedJsonReader;

  private FieldIndexWriter optimizedJsonWriter;

  public OptimizedConversationHeadTypeTypeAdapter(Gson gson,
      FieldIndexReader optimizedJsonReader, FieldIndexWriter optimizedJsonWriter) {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public Object read(JsonReader reader) throws IOException {
    // Unlisted indices fall through to null; for example 455 yields VISITOR, while any index
    // outside the four cases yields null.
    switch (optimizedJsonReader.readValueIndex(reader)) {
    case 455:
      return ConversationHeadType.VISITOR;
    case 261:
      return ConversationHeadType.SYSTEM_MESSAGE;
    case 603:
      return ConversationHeadType.CUSTOMER_SERVICE;
    case 58:
      return ConversationHeadType.ONLINE_NOTIFY;
    }
    return null;
  }

  @Override
  public void write(JsonWriter writer, Object value) throws IOException {
    if (value == null) {
        writer.nullValue();
        return;
    }
    // Constants are matched by identity; any other non-null value is written as -1, which read
    // turns back into null because -1 has no case.
    optimizedJsonWriter.writeValueIndex(writer, value == ConversationHeadType.VISITOR ?
      455 : value == ConversationHeadType.SYSTEM_MESSAGE ?
      261 : value == ConversationHeadType.CUSTOMER_SERVICE ?
      603 : value == ConversationHeadType.ONLINE_NOTIFY ?
      58 : -1);
  }
}
