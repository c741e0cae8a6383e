/*
 * Delegates Gson serialization of IMConversation to the model's fromJson and toJson, supplying the
 * shared Gson instance and the FieldIndexReader or FieldIndexWriter kept in fields; JSON null
 * becomes null and back.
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

public class OptimizedIMConversationTypeAdapter extends TypeAdapter implements AdapterFactory {
  private Gson gson;

  private FieldIndexReader optimizedJsonReader;

  private FieldIndexWriter optimizedJsonWriter;

  public OptimizedIMConversationTypeAdapter(Gson gson,
      FieldIndexReader optimizedJsonReader, FieldIndexWriter optimizedJsonWriter) {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public Object read(JsonReader reader) throws IOException {
    // A JSON null is consumed and yields null; any other token is handed to a new IMConversation's
    // fromJson.
    if (reader.peek() == JsonToken.NULL) {
        reader.skipValue();
        return null;
    }
    IMConversation value = new IMConversation();
    value.fromJson(gson, reader, optimizedJsonReader);
    return value;
  }

  @Override
  public void write(JsonWriter writer, Object value) throws IOException {
    // Null input is written as JSON null; other values are cast to IMConversation before toJson.
    if (value == null) {
        writer.nullValue();
        return;
    }
    ((IMConversation) value).toJson(gson, writer, optimizedJsonWriter);
  }
}
