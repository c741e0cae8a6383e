/*
 * Lets Gson read and write TextElement values. On input, a new TextElement receives the Gson
 * instance, the stream and the stored reader helper through fromJson$122. On output, the cast
 * value receives the writer and the stored writer helper through toJson$122. The adapter's own
 * logic is limited to the null case on each side.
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

public class OptimizedTextElementTypeAdapter extends TypeAdapter implements AdapterFactory {
    private Gson gson;
    /**
     * Only forwarded, to fromJson$122 in read.
     */
    private FieldIndexReader optimizedJsonReader;
    private FieldIndexWriter optimizedJsonWriter;

    public OptimizedTextElementTypeAdapter(Gson gson, FieldIndexReader optimizedJsonReader, FieldIndexWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public Object read(JsonReader jsonStreamReader) throws IOException {
        // A NULL token returns null, so no empty TextElement is produced.
        if (jsonStreamReader.f() == JsonToken.NULL) {
            jsonStreamReader.o();
            return null;
        }
        // One new instance per read; callers never share a returned object.
        TextElement bean = new TextElement();
        bean.fromJson$122(gson, jsonStreamReader, optimizedJsonReader);
        return bean;
    }

    @Override
    public void write(JsonWriter jsonStreamWriter, Object object) throws IOException {
        // A null value goes to e(). A non-TextElement value throws ClassCastException at the cast.
        if (object == null) {
            jsonStreamWriter.e();
            return;
        }
        ((TextElement) object).toJson$122(gson, jsonStreamWriter, optimizedJsonWriter);
    }
}
