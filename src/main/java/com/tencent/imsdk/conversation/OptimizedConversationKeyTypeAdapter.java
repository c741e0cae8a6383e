/*
 * Adapts ConversationKey to Gson: reads and writes delegate to the model's fromJson and toJson
 * with the field index reader or writer supplied at construction, while JSON null maps to a null
 * reference in both directions.
 */
package com.tencent.imsdk.conversation;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.JsonToken;
import com.google.gson.TypeAdapter;
import com.google.gson.Gson;

import optimized.json.runtime.FieldIndexReader;
import optimized.json.runtime.FieldIndexWriter;
import optimized.json.runtime.AdapterFactory;

import java.io.IOException;

public class OptimizedConversationKeyTypeAdapter extends TypeAdapter implements AdapterFactory {
  private Gson gson;

  private FieldIndexReader optimizedJsonReader;

  private FieldIndexWriter optimizedJsonWriter;

  public OptimizedConversationKeyTypeAdapter(Gson gson,
      FieldIndexReader optimizedJsonReader, FieldIndexWriter optimizedJsonWriter) {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public Object read(JsonReader reader) throws IOException {
    // A null token is consumed and null is returned instead of a new ConversationKey.
    if (reader.peek() == JsonToken.NULL) {
        reader.skipValue();
        return null;
    }
    ConversationKey value = new ConversationKey();
    value.fromJson(gson, reader, optimizedJsonReader);
    return value;
  }

  @Override
  public void write(JsonWriter writer, Object value) throws IOException {
    // Any non-null value is cast to ConversationKey, so passing another type throws
    // ClassCastException.
    if (value == null) {
        writer.nullValue();
        return;
    }
    ((ConversationKey) value).toJson(gson, writer, optimizedJsonWriter);
  }
}
