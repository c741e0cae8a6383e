/*
 * Serializes VideoElement for Gson by forwarding to the element's fromJson$9 and toJson$9. The
 * constructor stores a Gson instance, a FieldIndexReader used when reading and a FieldIndexWriter
 * used when writing. read returns null for a JSON null token and otherwise returns a newly built
 * VideoElement. write handles null itself before the cast.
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

public class OptimizedVideoElementTypeAdapter extends TypeAdapter implements AdapterFactory {
    private Gson gson;
    private FieldIndexReader optimizedJsonReader;
    /**
     * Passed only to toJson$9 in write.
     */
    private FieldIndexWriter optimizedJsonWriter;

    public OptimizedVideoElementTypeAdapter(Gson gson, FieldIndexReader optimizedJsonReader, FieldIndexWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public Object read(JsonReader jsonStreamReader) throws IOException {
        // NULL in the stream produces null, and no VideoElement is made.
        if (jsonStreamReader.f() == JsonToken.NULL) {
            jsonStreamReader.o();
            return null;
        }
        VideoElement bean = new VideoElement();
        bean.fromJson$9(gson, jsonStreamReader, optimizedJsonReader);
        return bean;
    }

    @Override
    public void write(JsonWriter jsonStreamWriter, Object object) throws IOException {
        // Null is sent to e(). The cast below requires a VideoElement and throws
        // ClassCastException for any other type.
        if (object == null) {
            jsonStreamWriter.e();
            return;
        }
        ((VideoElement) object).toJson$9(gson, jsonStreamWriter, optimizedJsonWriter);
    }
}
