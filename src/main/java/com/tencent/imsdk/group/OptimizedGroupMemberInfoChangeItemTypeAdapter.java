/*
 * Connects GroupMemberInfoChangeItem to Gson. After the null check, read builds an instance and
 * calls its fromJson, which walks the object by name index. write calls toJson, which always emits
 * both the user ID and the shut-up time members.
 */
package com.tencent.imsdk.group;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.JsonToken;
import com.google.gson.TypeAdapter;
import com.google.gson.Gson;

import optimized.json.runtime.FieldIndexReader;
import optimized.json.runtime.FieldIndexWriter;
import optimized.json.runtime.AdapterFactory;

import java.io.IOException;

public class OptimizedGroupMemberInfoChangeItemTypeAdapter extends TypeAdapter implements AdapterFactory {
  private Gson gson;

  private FieldIndexReader optimizedJsonReader;

  private FieldIndexWriter optimizedJsonWriter;

  public OptimizedGroupMemberInfoChangeItemTypeAdapter(Gson gson,
      FieldIndexReader optimizedJsonReader, FieldIndexWriter optimizedJsonWriter) {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public Object read(JsonReader reader) throws IOException {
    // A JSON null is consumed and returns null, so fromJson, which starts with beginObject, never
    // sees it.
    if (reader.peek() == JsonToken.NULL) {
        reader.skipValue();
        return null;
    }
    GroupMemberInfoChangeItem value = new GroupMemberInfoChangeItem();
    value.fromJson(gson, reader, optimizedJsonReader);
    return value;
  }

  @Override
  public void write(JsonWriter writer, Object value) throws IOException {
    // Null is written as JSON null before the cast and the toJson call.
    if (value == null) {
        writer.nullValue();
        return;
    }
    ((GroupMemberInfoChangeItem) value).toJson(gson, writer, optimizedJsonWriter);
  }
}
