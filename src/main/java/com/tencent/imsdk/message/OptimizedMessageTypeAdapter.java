/*
 * Adapts Message for Gson by delegation. read returns null for a JSON null token, otherwise it
 * creates a Message and calls its fromJson$74 with the Gson instance, the stream and the saved
 * reader helper. write sends null to e() and otherwise calls toJson$74 on the cast value with the
 * saved writer helper. The constructor sets all three fields.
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

public class OptimizedMessageTypeAdapter extends TypeAdapter implements AdapterFactory {
    /**
     * Passed to both delegate methods so nested values use the same Gson configuration.
     */
    private Gson gson;
    private FieldIndexReader optimizedJsonReader;
    private FieldIndexWriter optimizedJsonWriter;

    public OptimizedMessageTypeAdapter(Gson gson, FieldIndexReader optimizedJsonReader, FieldIndexWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public Object read(JsonReader jsonStreamReader) throws IOException {
        // A JSON null gives null with no Message allocated.
        if (jsonStreamReader.f() == JsonToken.NULL) {
            jsonStreamReader.o();
            return null;
        }
        Message bean = new Message();
        bean.fromJson$74(gson, jsonStreamReader, optimizedJsonReader);
        return bean;
    }

    @Override
    public void write(JsonWriter jsonStreamWriter, Object object) throws IOException {
        // Any non-null value that is not a Message throws ClassCastException at the cast below.
        if (object == null) {
            jsonStreamWriter.e();
            return;
        }
        ((Message) object).toJson$74(gson, jsonStreamWriter, optimizedJsonWriter);
    }
}
