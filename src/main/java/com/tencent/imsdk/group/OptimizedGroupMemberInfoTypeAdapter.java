/*
 * Reads and writes GroupMemberInfo for Gson by delegating to the model's fromJson and toJson with
 * the stored Gson, FieldIndexReader and FieldIndexWriter; this adapter only decides how JSON null
 * is handled.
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

public class OptimizedGroupMemberInfoTypeAdapter extends TypeAdapter implements AdapterFactory {
  private Gson gson;

  private FieldIndexReader optimizedJsonReader;

  private FieldIndexWriter optimizedJsonWriter;

  public OptimizedGroupMemberInfoTypeAdapter(Gson gson,
      FieldIndexReader optimizedJsonReader, FieldIndexWriter optimizedJsonWriter) {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public Object read(JsonReader reader) throws IOException {
    // A null token is consumed and null returned, keeping the reader positioned on the next value.
    if (reader.peek() == JsonToken.NULL) {
        reader.skipValue();
        return null;
    }
    GroupMemberInfo value = new GroupMemberInfo();
    value.fromJson(gson, reader, optimizedJsonReader);
    return value;
  }

  @Override
  public void write(JsonWriter writer, Object value) throws IOException {
    // A null reference becomes JSON null; anything else is cast to GroupMemberInfo and writes
    // itself.
    if (value == null) {
        writer.nullValue();
        return;
    }
    ((GroupMemberInfo) value).toJson(gson, writer, optimizedJsonWriter);
  }
}
