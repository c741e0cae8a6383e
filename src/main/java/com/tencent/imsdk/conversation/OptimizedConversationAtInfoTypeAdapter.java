/*
 * Serializes ConversationAtInfo through Gson by handing the object body to the class's own
 * fromJson and toJson methods. It passes along the FieldIndexReader or FieldIndexWriter given at
 * construction. JSON null is handled here on both sides, so the model methods only see real
 * objects.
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

public class OptimizedConversationAtInfoTypeAdapter extends TypeAdapter implements AdapterFactory {
  private Gson gson;

  private FieldIndexReader optimizedJsonReader;

  private FieldIndexWriter optimizedJsonWriter;

  public OptimizedConversationAtInfoTypeAdapter(Gson gson,
      FieldIndexReader optimizedJsonReader, FieldIndexWriter optimizedJsonWriter) {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public Object read(JsonReader reader) throws IOException {
    // The null token is consumed, not just peeked, so the stream is positioned after it when null
    // is returned.
    if (reader.peek() == JsonToken.NULL) {
        reader.skipValue();
        return null;
    }
    ConversationAtInfo value = new ConversationAtInfo();
    value.fromJson(gson, reader, optimizedJsonReader);
    return value;
  }

  @Override
  public void write(JsonWriter writer, Object value) throws IOException {
    // The raw Object is cast only after this check; a non-null value of another type throws
    // ClassCastException.
    if (value == null) {
        writer.nullValue();
        return;
    }
    ((ConversationAtInfo) value).toJson(gson, writer, optimizedJsonWriter);
  }
}
