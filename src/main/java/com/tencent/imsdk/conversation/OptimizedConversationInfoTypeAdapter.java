/*
 * Lets Gson read and write ConversationInfo by handing the object body to the model's own fromJson
 * and toJson, along with the stored FieldIndexReader or FieldIndexWriter; JSON null is dealt with
 * here rather than in the model.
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

public class OptimizedConversationInfoTypeAdapter extends TypeAdapter implements AdapterFactory {
  private Gson gson;

  private FieldIndexReader optimizedJsonReader;

  private FieldIndexWriter optimizedJsonWriter;

  public OptimizedConversationInfoTypeAdapter(Gson gson,
      FieldIndexReader optimizedJsonReader, FieldIndexWriter optimizedJsonWriter) {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public Object read(JsonReader reader) throws IOException {
    // Skipping the null token keeps the reader in step with the enclosing array or object before
    // null is returned.
    if (reader.peek() == JsonToken.NULL) {
        reader.skipValue();
        return null;
    }
    ConversationInfo value = new ConversationInfo();
    value.fromJson(gson, reader, optimizedJsonReader);
    return value;
  }

  @Override
  public void write(JsonWriter writer, Object value) throws IOException {
    // A null is emitted as JSON null, so toJson never runs with a null receiver.
    if (value == null) {
        writer.nullValue();
        return;
    }
    ((ConversationInfo) value).toJson(gson, writer, optimizedJsonWriter);
  }
}
