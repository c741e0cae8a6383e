/*
 * Holds a user ID and a shut-up time and converts them to and from JSON objects whose member names
 * are integer indices from a FieldIndexReader or FieldIndexWriter. fromJson walks the members and
 * dispatches each by index to fromJsonField, while toJson writes both members; indices 3 and 439
 * must match on both sides.
 */
package com.tencent.imsdk.group;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.JsonToken;
import com.google.gson.Gson;

import optimized.json.runtime.FieldIndexReader;
import optimized.json.runtime.FieldIndexWriter;
import optimized.json.runtime.AdapterResolver;

import java.io.IOException;
import java.io.Serializable;

public class GroupMemberInfoChangeItem implements Serializable {
  private long shutUpTime;

  private String userID;

  public void fromJson(Gson gson, JsonReader reader,
      FieldIndexReader optimizedJsonReader) throws IOException {
    // Each pass consumes one member: its name index via readNameIndex, then its value in
    // fromJsonField.
    reader.beginObject();
    while (reader.hasNext()) {
        fromJsonField(gson, reader, optimizedJsonReader.readNameIndex(reader));
    }
    reader.endObject();
  }

  protected void fromJsonField(Gson gson, JsonReader reader, int fieldIndex) throws
      IOException {
    boolean nextNonNull = (reader.peek() != JsonToken.NULL);
    switch (fieldIndex) {
      case 3:
        if (nextNonNull) {
            // A boolean is kept as text, for example true becomes "true"; other non-null tokens go
            // through nextString.
            if (reader.peek() != JsonToken.BOOLEAN) {
              userID = reader.nextString();
            } else {
              userID = Boolean.toString(reader.nextBoolean());
            }
        } else {
            userID = null;
            reader.nextNull();
        }
        return;
      case 439:
        if (nextNonNull) {
            shutUpTime = gson.getAdapter(Long.class).read(reader);
        } else {
            // A null leaves shutUpTime unchanged, which is 0 on a fresh instance, since a long
            // cannot hold null.
            reader.nextNull();
        }
        return;
      default:
        // Unknown indices skip the whole value, nested content included, so the loop stays aligned
        // on the next member.
        reader.skipValue();
    }
  }

  public long getShutUpTime() {
    return shutUpTime;
  }

  public String getUserID() {
    return userID;
  }

  public void toJson(Gson gson, JsonWriter writer,
      FieldIndexWriter optimizedJsonWriter) throws IOException {
    writer.beginObject();
    toJsonBody(gson, writer, optimizedJsonWriter);
    writer.endObject();
  }

  protected void toJsonBody(Gson gson, JsonWriter writer,
      FieldIndexWriter optimizedJsonWriter) throws IOException {
    // always true, so the id is written even when it is null
    if ((Object) this != userID) {
        optimizedJsonWriter.writeNameIndex(writer, 3);
        writer.value(userID);
    }
    optimizedJsonWriter.writeNameIndex(writer, 439);
    AdapterResolver.resolve(gson, long.class, shutUpTime).write(writer, shutUpTime);
  }
}
