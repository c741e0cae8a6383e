/*
 * Serves FaceElement to Gson as a TypeAdapter, handling the JSON null case itself and leaving all
 * field work to FaceElement. read builds a fresh FaceElement and calls its fromJson$43 with the
 * Gson instance, the stream and the stored reader helper. write casts the value and calls
 * toJson$43 with the matching writer helper.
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

public class OptimizedFaceElementTypeAdapter extends TypeAdapter implements AdapterFactory {
    private Gson gson;
    /**
     * Both helpers come from the constructor and are only forwarded; optimizedJsonReader reaches
     * fromJson$43, optimizedJsonWriter reaches toJson$43.
     */
    private FieldIndexReader optimizedJsonReader;
    private FieldIndexWriter optimizedJsonWriter;

    public OptimizedFaceElementTypeAdapter(Gson gson, FieldIndexReader optimizedJsonReader, FieldIndexWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public Object read(JsonReader jsonStreamReader) throws IOException {
        // On a NULL token the method returns null after calling o(), so no FaceElement is built
        // for it.
        if (jsonStreamReader.f() == JsonToken.NULL) {
            jsonStreamReader.o();
            return null;
        }
        FaceElement bean = new FaceElement();
        bean.fromJson$43(gson, jsonStreamReader, optimizedJsonReader);
        return bean;
    }

    @Override
    public void write(JsonWriter jsonStreamWriter, Object object) throws IOException {
        // Null is routed to e(); anything that is not a FaceElement throws ClassCastException at
        // the cast below.
        if (object == null) {
            jsonStreamWriter.e();
            return;
        }
        ((FaceElement) object).toJson$43(gson, jsonStreamWriter, optimizedJsonWriter);
    }
}
