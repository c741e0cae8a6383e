/*
 * Turns MessageAtInfo objects into JSON and back for Gson, keeping no logic beyond null handling.
 * read allocates a MessageAtInfo and calls its fromJson$123 with the Gson instance, the stream and
 * the saved FieldIndexReader. write calls toJson$123 on the cast value with the saved
 * FieldIndexWriter. Both helpers and the Gson instance are fixed by the constructor.
 */
package com.tencent.imsdk.message;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import jsonoptimizer.runtime.adapter.AdapterFactory;
import jsonoptimizer.runtime.adapter.FieldIndexReader;
import jsonoptimizer.runtime.adapter.FieldIndexWriter;

import java.io.IOException;

public class OptimizedMessageAtInfoTypeAdapter extends TypeAdapter implements AdapterFactory {
    private Gson gson;
    private FieldIndexReader optimizedJsonReader;
    /**
     * Reaches the element only through toJson$123 in write.
     */
    private FieldIndexWriter optimizedJsonWriter;

    public OptimizedMessageAtInfoTypeAdapter(Gson gson, FieldIndexReader optimizedJsonReader, FieldIndexWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public Object read(JsonReader jsonStreamReader) throws IOException {
        // For a NULL token the result is null and no MessageAtInfo exists.
        if (jsonStreamReader.f() == JsonToken.NULL) {
            jsonStreamReader.o();
            return null;
        }
        MessageAtInfo bean = new MessageAtInfo();
        bean.fromJson$123(gson, jsonStreamReader, optimizedJsonReader);
        return bean;
    }

    @Override
    public void write(JsonWriter jsonStreamWriter, Object object) throws IOException {
        // Null goes to e(); only a MessageAtInfo gets past the cast below, others throw
        // ClassCastException.
        if (object == null) {
            jsonStreamWriter.e();
            return;
        }
        ((MessageAtInfo) object).toJson$123(gson, jsonStreamWriter, optimizedJsonWriter);
    }
}
