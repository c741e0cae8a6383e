/*
 * Gson TypeAdapter for MessageBaseElement that delegates field handling to fromJson$10 and
 * toJson$10 on the element itself. The constructor supplies the Gson instance and two field-index
 * helpers. read uses the reader helper with a new MessageBaseElement, and write uses the writer
 * helper with the value passed in. Only a JSON null, or a null object, is handled directly.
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

public class OptimizedMessageBaseElementTypeAdapter extends TypeAdapter implements AdapterFactory {
    /**
     * Given to both delegate calls so nested values use the same Gson setup.
     */
    private Gson gson;
    private FieldIndexReader optimizedJsonReader;
    private FieldIndexWriter optimizedJsonWriter;

    public OptimizedMessageBaseElementTypeAdapter(Gson gson, FieldIndexReader optimizedJsonReader, FieldIndexWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public Object read(JsonReader jsonStreamReader) throws IOException {
        // NULL ends the read with a null result and no MessageBaseElement is created.
        if (jsonStreamReader.f() == JsonToken.NULL) {
            jsonStreamReader.o();
            return null;
        }
        // A fresh object per read, so two reads never return the same instance.
        MessageBaseElement bean = new MessageBaseElement();
        bean.fromJson$10(gson, jsonStreamReader, optimizedJsonReader);
        return bean;
    }

    @Override
    public void write(JsonWriter jsonStreamWriter, Object object) throws IOException {
        // A null value goes to e(). A non-null value of any type other than MessageBaseElement
        // fails the cast.
        if (object == null) {
            jsonStreamWriter.e();
            return;
        }
        ((MessageBaseElement) object).toJson$10(gson, jsonStreamWriter, optimizedJsonWriter);
    }
}
