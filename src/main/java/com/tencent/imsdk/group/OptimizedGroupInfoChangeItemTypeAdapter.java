/*
 * Gson adapter for GroupInfoChangeItem that leaves field handling to the model's fromJson and
 * toJson. It passes them the FieldIndexReader or FieldIndexWriter it was built with and treats
 * JSON null as null in both directions.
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

public class OptimizedGroupInfoChangeItemTypeAdapter extends TypeAdapter implements AdapterFactory {
  private Gson gson;

  private FieldIndexReader optimizedJsonReader;

  private FieldIndexWriter optimizedJsonWriter;

  public OptimizedGroupInfoChangeItemTypeAdapter(Gson gson,
      FieldIndexReader optimizedJsonReader, FieldIndexWriter optimizedJsonWriter) {
    this.gson = gson;
    this.optimizedJsonReader = optimizedJsonReader;
    this.optimizedJsonWriter = optimizedJsonWriter;
  }

  @Override
  public Object read(JsonReader reader) throws IOException {
    // The null token is skipped so the stream advances past it before null is returned.
    if (reader.peek() == JsonToken.NULL) {
        reader.skipValue();
        return null;
    }
    GroupInfoChangeItem value = new GroupInfoChangeItem();
    value.fromJson(gson, reader, optimizedJsonReader);
    return value;
  }

  @Override
  public void write(JsonWriter writer, Object value) throws IOException {
    // Non-null values are cast to GroupInfoChangeItem; another type throws ClassCastException.
    if (value == null) {
        writer.nullValue();
        return;
    }
    ((GroupInfoChangeItem) value).toJson(gson, writer, optimizedJsonWriter);
  }
}
