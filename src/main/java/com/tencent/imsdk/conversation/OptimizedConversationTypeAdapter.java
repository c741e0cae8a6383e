/*
 * Bridges Gson and Conversation: the adapter only screens out JSON null and otherwise passes the
 * reader or writer, plus the FieldIndexReader or FieldIndexWriter held from construction, to the
 * model's own fromJson or toJson.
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

public class OptimizedConversationTypeAdapter extends TypeAdapter implements AdapterFactory {
  private Gson gson;

  private FieldIndexReader optimizedJsonReader;

  private FieldIndexWriter optimizedJsonWriter;

  public OptimizedConversationTypeAdapter(Gson gson,
      FieldIndexReader optimizedJsonReader, FieldIndexWriter optimizedJsonWriter) {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public Object read(JsonReader reader) throws IOException {
    // Peeking before creating the object lets a null value be skipped without calling fromJson on
    // it.
    if (reader.peek() == JsonToken.NULL) {
        reader.skipValue();
        return null;
    }
    Conversation value = new Conversation();
    value.fromJson(gson, reader, optimizedJsonReader);
    return value;
  }

  @Override
  public void write(JsonWriter writer, Object value) throws IOException {
    // Writing nullValue here turns a null Conversation into JSON null instead of calling toJson on
    // null.
    if (value == null) {
        writer.nullValue();
        return;
    }
    ((Conversation) value).toJson(gson, writer, optimizedJsonWriter);
  }
}
